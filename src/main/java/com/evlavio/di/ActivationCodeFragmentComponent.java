/*
 * Dagger subcomponent that, built from an ActivationCodeFragmentModule, fills the injected fields
 * of a BaseActivationCodeFragment.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.activationcode.BaseActivationCodeFragment;
import com.evlavio.ui.fragment.activationcode.ActivationCodeFragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = ActivationCodeFragmentModule.class)
public interface ActivationCodeFragmentComponent {
    void inject(BaseActivationCodeFragment fragment);
}
