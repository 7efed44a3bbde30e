/*
 * A Dagger module built with one LoginView; its provider returns that same instance wherever a
 * LoginView is injected.
 */
package com.evlavio.ui.fragment.account;

import dagger.Module;
import dagger.Provides;

/**
 * Gives LoginFragment's presenter its view.
 */
@Module
public class LoginFragmentModule {

    private final LoginView view;

    public LoginFragmentModule(LoginView view) {
        this.view = view;
    }

    @Provides
    LoginView view() {
        return view;
    }
}
