/*
 * Dagger subcomponent that, given an ImportVoucherFragmentModule, fills the injected fields of a
 * BaseImportVoucherFragment.
 */
package com.evlavio.di;

import com.evlavio.ui.fragment.importvoucher.BaseImportVoucherFragment;
import com.evlavio.ui.fragment.importvoucher.ImportVoucherFragmentModule;

import dagger.Subcomponent;

@Subcomponent(modules = ImportVoucherFragmentModule.class)
public interface ImportVoucherFragmentComponent {
    void inject(BaseImportVoucherFragment fragment);
}
