package com.evlavio.ui.fragment.account;

import dagger.Module;
import dagger.Provides;

/**
 * Gives MyAccountFragment's presenter its view.
 */
@Module
public class MyAccountFragmentModule {

    private final MyAccountView view;

    public MyAccountFragmentModule(MyAccountView view) {
        this.view = view;
    }

    @Provides
    MyAccountView view() {
        return view;
    }
}
