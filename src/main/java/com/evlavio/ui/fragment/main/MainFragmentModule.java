/*
 * Keeps the MainView passed in when the subcomponent is built and returns that same instance from
 * its provider.
 */
package com.evlavio.ui.fragment.main;

import dagger.Module;
import dagger.Provides;

/**
 * Gives MainFragment's presenter its view.
 */
@Module
public class MainFragmentModule {

    private final MainView view;

    public MainFragmentModule(MainView view) {
        this.view = view;
    }

    @Provides
    MainView view() {
        return view;
    }
}
