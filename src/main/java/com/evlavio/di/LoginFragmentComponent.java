/*
 * Dagger subcomponent that fills a LoginFragment's injected fields from LoginFragmentModule and
 * the app graph.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.account.LoginFragment;
import com.evlavio.ui.fragment.account.LoginFragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = LoginFragmentModule.class)
public interface LoginFragmentComponent {
    void inject(LoginFragment fragment);
}
