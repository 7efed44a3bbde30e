/*
 * Dagger subcomponent that fills a PinSetupFragment's injected fields from PinFragmentModule and
 * the app graph.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.account.PinFragmentModule;
import com.evlavio.ui.fragment.account.PinSetupFragment;

import dagger.Subcomponent;

@Subcomponent(modules = PinFragmentModule.class)
public interface PinFragmentComponent {
    void inject(PinSetupFragment fragment);
}
