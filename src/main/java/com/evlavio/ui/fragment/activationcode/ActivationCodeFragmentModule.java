package com.evlavio.ui.fragment.activationcode;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the activation code screens' presenter its view.
 */
@Module
public class ActivationCodeFragmentModule {

    private final ActivationCodeView view;

    public ActivationCodeFragmentModule(ActivationCodeView view) {
        this.view = view;
    }

    @Provides
    ActivationCodeView view() {
        return view;
    }
}
