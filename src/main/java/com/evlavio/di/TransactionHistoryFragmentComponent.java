/*
 * Dagger subcomponent that, given a TransactionHistoryFragmentModule, fills the injected fields of
 * a TransactionHistoryFragment.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.transactionhistory.TransactionHistoryFragment;
import com.evlavio.ui.fragment.transactionhistory.TransactionHistoryFragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = TransactionHistoryFragmentModule.class)
public interface TransactionHistoryFragmentComponent {
    void inject(TransactionHistoryFragment fragment);
}
