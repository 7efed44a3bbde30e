/*
 * Dagger subcomponent that fills a MyAccountFragment's injected fields from
 * MyAccountFragmentModule and the app-wide bindings.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.account.MyAccountFragment;
import com.evlavio.ui.fragment.account.MyAccountFragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = MyAccountFragmentModule.class)
public interface MyAccountFragmentComponent {
    void inject(MyAccountFragment fragment);
}
