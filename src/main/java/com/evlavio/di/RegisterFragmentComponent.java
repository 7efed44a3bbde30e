/*
 * Dagger subcomponent that fills a RegisterFragment's injected fields from RegisterFragmentModule
 * and the app graph.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.account.RegisterFragment;
import com.evlavio.ui.fragment.account.RegisterFragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = RegisterFragmentModule.class)
public interface RegisterFragmentComponent {
    void inject(RegisterFragment fragment);
}
