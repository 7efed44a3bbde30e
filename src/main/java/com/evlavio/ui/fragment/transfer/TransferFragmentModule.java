/*
 * Dagger module that holds the view passed to its constructor and provides it wherever a
 * TransferView is injected in the sub-graph built with it.
 */
package com.evlavio.ui.fragment.transfer;

import dagger.Module;
import dagger.Provides;

/**
 * Gives TransferProceedFragment's presenter its view.
 */
@Module
public class TransferFragmentModule {

    private final TransferView view;

    public TransferFragmentModule(TransferView view) {
        this.view = view;
    }

    @Provides
    TransferView view() {
        return view;
    }
}
