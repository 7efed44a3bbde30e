/*
 * Keeps the TransactionHistoryView passed to its constructor and returns that same instance
 * whenever the subcomponent asks for one.
 */
package com.evlavio.ui.fragment.transactionhistory;

import dagger.Module;
import dagger.Provides;

/**
 * Gives TransactionHistoryFragment's presenter its view.
 */
@Module
public class TransactionHistoryFragmentModule {

    private final TransactionHistoryView view;

    public TransactionHistoryFragmentModule(TransactionHistoryView view) {
        this.view = view;
    }

    @Provides
    TransactionHistoryView view() {
        return view;
    }
}
