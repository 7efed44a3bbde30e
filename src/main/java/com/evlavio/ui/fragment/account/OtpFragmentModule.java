/*
 * Dagger module built around one OtpView instance, so the presenter injected into OtpFragment
 * receives that view.
 */
package com.evlavio.ui.fragment.account;

import dagger.Module;
import dagger.Provides;

/**
 * Gives OtpFragment's presenter its view.
 */
@Module
public class OtpFragmentModule {

    private final OtpView view;

    public OtpFragmentModule(OtpView view) {
        this.view = view;
    }

    @Provides
    OtpView view() {
        return view;
    }
}
