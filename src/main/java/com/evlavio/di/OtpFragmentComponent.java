/*
 * Dagger subcomponent that fills an OtpFragment's injected fields from OtpFragmentModule.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.account.OtpFragment;
import com.evlavio.ui.fragment.account.OtpFragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = OtpFragmentModule.class)
public interface OtpFragmentComponent {
    void inject(OtpFragment fragment);
}
