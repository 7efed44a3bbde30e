/*
 * Dagger subcomponent that fills a MainFragment's injected fields from MainFragmentModule.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.main.MainFragment;
import com.evlavio.ui.fragment.main.MainFragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = MainFragmentModule.class)
public interface MainFragmentComponent {
    void inject(MainFragment fragment);
}
