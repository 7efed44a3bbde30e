/*
 * Shared base of the import voucher screens. On attach it takes the host activity as its
 * INavigator. In initializeFragment it builds a subcomponent with ImportVoucherFragmentModule, so
 * the injected ImportVoucherPresenter reports back to this fragment as its ImportVoucherView. When
 * a code is verified, it shows the server's message and returns to the dashboard.
 */
package com.evlavio.ui.fragment.importvoucher;

import android.content.Context;
import android.os.Bundle;

import com.evlavio.di.DaggerApplication;
import com.evlavio.model.account.OTPResponse;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.importvoucher.ImportVoucherPresenter;
import com.evlavio.ui.util.CommonUtils;

import javax.inject.Inject;

/**
 * Base of the import voucher screens: the presenter, the navigator, and the return to the
 * dashboard once the vouchers are imported.
 */
public abstract class BaseImportVoucherFragment extends BaseFragment implements ImportVoucherView {

    /**
     * Null until initializeFragment has run the injection, so a subclass must call
     * super.initializeFragment before it uses the presenter.
     */
    @Inject
    ImportVoucherPresenter presenter;

    protected INavigator mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement INavigator.
        mListener = (INavigator) context;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new ImportVoucherFragmentModule(this))
                .inject(this);
    }

    @Override
    public void performVerificationSuccess(OTPResponse otpResponse) {
        CommonUtils.makeToast(getContext(), otpResponse.getMessage());
        // The toast comes first, so the message is shown while the dashboard replaces this screen.
        mListener.moveToDashboardFragment();
    }
}
