/*
 * Dagger subcomponent that fills a TransferProceedFragment's injected fields from
 * TransferFragmentModule.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.transfer.TransferFragmentModule;
import com.evlavio.ui.fragment.transfer.TransferProceedFragment;

import dagger.Subcomponent;

@Subcomponent(modules = TransferFragmentModule.class)
public interface TransferFragmentComponent {
    void inject(TransferProceedFragment fragment);
}
