/*
 * Dagger subcomponent for the group-pay screens and PIN verification; each inject overload fills a
 * different fragment's fields, and all three draw on the same PayFragmentModule bindings.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.grouppay.GroupPayFragment;
import com.evlavio.ui.fragment.grouppay.GroupPayTagsFragment;
import com.evlavio.ui.fragment.grouppay.PayFragmentModule;
import com.evlavio.ui.fragment.qr.PinVerificationFragment;

import dagger.Subcomponent;

@Subcomponent(modules = PayFragmentModule.class)
public interface PayFragmentComponent {
    void inject(GroupPayFragment fragment);

    void inject(GroupPayTagsFragment fragment);

    void inject(PinVerificationFragment fragment);
}
