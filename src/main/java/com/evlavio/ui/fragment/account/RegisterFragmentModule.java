/*
 * Dagger module that hands one RegisterView instance to whatever in the injected graph asks for
 * RegisterView.
 */
package com.evlavio.ui.fragment.account;

import dagger.Module;
import dagger.Provides;

/**
 * Gives RegisterFragment's presenter its view.
 */
@Module
public class RegisterFragmentModule {

    private final RegisterView view;

    public RegisterFragmentModule(RegisterView view) {
        this.view = view;
    }

    @Provides
    RegisterView view() {
        return view;
    }
}
