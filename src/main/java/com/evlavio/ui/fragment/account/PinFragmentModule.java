package com.evlavio.ui.fragment.account;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the PIN screens' presenter its view.
 */
@Module
public class PinFragmentModule {

    private final PinView view;

    public PinFragmentModule(PinView view) {
        this.view = view;
    }

    @Provides
    PinView view() {
        return view;
    }
}
