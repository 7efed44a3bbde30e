package com.evlavio.ui.fragment.importvoucher;

import dagger.Module;
import dagger.Provides;

/**
 * Gives the import voucher screens' presenter its view.
 */
@Module
public class ImportVoucherFragmentModule {

    private final ImportVoucherView view;

    public ImportVoucherFragmentModule(ImportVoucherView view) {
        this.view = view;
    }

    @Provides
    ImportVoucherView view() {
        return view;
    }
}
