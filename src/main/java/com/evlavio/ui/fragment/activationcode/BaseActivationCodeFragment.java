/*
 * Shared base for the activation code screens. It injects the presenter through
 * ActivationCodeFragmentModule, keeps the host as an INavigator, and routes every
 * performCodeResponse to the subclass's showVouchers. postValidateCodeOperation shows an info
 * dialog whose OK button sends the user to the dashboard.
 */
package com.evlavio.ui.fragment.activationcode;

import android.content.Context;
import android.os.Bundle;

import com.evlavio.R;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.activatecode.ActivateCodeResponse;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.dialog.BaseDialogFragment;
import com.evlavio.ui.dialog.InfoDialogFragment;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.activationcode.ActivationCodePresenter;

import javax.inject.Inject;

/**
 * Base of the activation code screens: the presenter, the navigator, and the dialog that follows
 * a submitted activation.
 */
public abstract class BaseActivationCodeFragment extends BaseFragment implements ActivationCodeView {

    @Inject
    ActivationCodePresenter presenter;

    protected INavigator mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement INavigator, otherwise attaching throws
        // ClassCastException.
        mListener = (INavigator) context;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new ActivationCodeFragmentModule(this))
                .inject(this);
    }

    /**
     * Subclasses decide what a code response shows; performCodeResponse only forwards to this.
     */
    abstract void showVouchers(ActivateCodeResponse activateCodeResponse);

    @Override
    public void performCodeResponse(ActivateCodeResponse activateCodeResponse) {
        showVouchers(activateCodeResponse);
    }

    /**
     * Empty by default, so a presenter call to it has no effect unless a subclass overrides it.
     */
    @Override
    public void showDialog() {
    }

    /** Shows the server's outcome; its button opens the dashboard, which fetches the new vouchers. */
    void postValidateCodeOperation(String title, String message) {
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(title, message, getString(R.string.ok));
        dialog.setDialogActionButtonClickListener(new BaseDialogFragment.DialogActionButtonClickListener() {
            @Override
            public void onDialogActionButtonClicked() {
                // The click may come after the fragment has left its activity; in that case
                // navigation is skipped.
                if (getActivity() != null) {
                    mListener.moveToDashboardFragment();
                }
            }
        });
        // Shown with the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), InfoDialogFragment.TAG);
    }
}
