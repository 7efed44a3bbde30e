package com.evlavio.ui.fragment.grouppay;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the group-pay and payment screens' presenter its view.
 */
@Module
public class PayFragmentModule {

    private final PayView view;

    public PayFragmentModule(PayView view) {
        this.view = view;
    }

    @Provides
    PayView view() {
        return view;
    }
}
