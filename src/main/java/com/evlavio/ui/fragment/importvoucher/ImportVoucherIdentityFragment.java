/*
 * Takes either an e-mail or a mobile number, checks it, and asks the presenter to send a one-time
 * code to it. The chosen identity is saved in shared preferences with the other one set to null,
 * so the next screen knows where the code went. When the presenter calls performOTPResponse, the
 * navigator moves on to the validate screen. The bottom menu leads to home, my vouchers and
 * support.
 */
package com.evlavio.ui.fragment.importvoucher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evlavio.R;
import com.evlavio.model.account.OTPResponse;
import com.evlavio.model.importvoucher.ResendOTPRequest;
import com.evlavio.ui.util.CommonUtils;

/**
 * Asks for the mobile number or the e-mail that vouchers were sent to, and has the server send a
 * one-time code there. The identity is kept for the validate screen.
 */
public class ImportVoucherIdentityFragment extends BaseImportVoucherFragment {

    public static final String TAG = ImportVoucherIdentityFragment.class.getSimpleName();

    EditText mPhoneNumber;
    EditText mEmail;
    EditText mCountryCodeEditText;

    public static ImportVoucherIdentityFragment newInstance() {
        return new ImportVoucherIdentityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_voucher_identity, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        super.initializeFragment(savedInstanceState);
        // Uses getView(), so the view must exist here. The three labels pair by index with the
        // icons in the typed array.
        setBottomMenu((LinearLayout) getView().findViewById(R.id.dashboardBottomMenu),
                new int[]{R.string.home, R.string.myvouchers, R.string.support},
                getResources().obtainTypedArray(R.array.transaction_history_bottom_icons));
    }

    /** One identity at a time: typing in one field clears the other. */
    void onFocusChange(View view) {
        // The hasFocus check means a field is cleared only when the other one gains focus, not
        // when it loses it.
        if (view == mPhoneNumber && mPhoneNumber.hasFocus()) {
            mEmail.setText("");
        } else if (view == mEmail && mEmail.hasFocus()) {
            mPhoneNumber.setText("");
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottommenu1:
                mListener.moveToDashboardFragment();
                break;
            case R.id.bottommenu2:
                mListener.movetoMyVoucherGroupFragment();
                break;
            case R.id.bottommenu3:
                mListener.moveToSupportFragment();
                break;
            case R.id.importNow:
                importVouchers();
                break;
        }
    }

    private void importVouchers() {
        String email = CommonUtils.getString(mEmail);
        String mobile = CommonUtils.getString(mPhoneNumber);
        ResendOTPRequest request = new ResendOTPRequest();
        // A valid e-mail wins even when a mobile is also filled. The mobile is used only when the
        // e-mail field is empty. Example: empty e-mail and a valid mobile, so the mobile gets its
        // country code prefix and goes out as the request's mobile.
        if (!email.isEmpty() && CommonUtils.isValidEmail(email)) {
            request.setEmail(email);
            mobile = null;
        } else if (email.isEmpty() && CommonUtils.isValidMobile(mobile)) {
            mobile = CommonUtils.prefixCountryCode(mobile);
            request.setMobile(mobile);
            email = null;
        } else {
            // The message is chosen by which field has text. A filled but invalid e-mail gives the
            // e-mail message, even if the mobile is valid. Otherwise a filled mobile gives the
            // mobile message, and two empty fields give the general message.
            CommonUtils.makeToast(getContext(), getString(!email.isEmpty() ? R.string.email_validation_message
                    : !mobile.isEmpty() ? R.string.mobile_validation_message : R.string.import_identity_validation_message));
            return;
        }
        // The connection is checked after validation, so input errors are reported even when
        // offline.
        if (!CommonUtils.checkConnection(getContext())) {
            showNetworkNotAvailable(getString(R.string.no_internet_message));
            return;
        }
        // One of the two is null here, so storing both overwrites any identity an earlier attempt
        // left behind.
        sharedPreferenceUtil.setVerificationEmail(email);
        sharedPreferenceUtil.setVerificationMobile(mobile);
        showLoader();
        presenter.resendOTP(request);
    }

    @Override
    public void performOTPResponse(OTPResponse otpResponse) {
        // The identity is already in shared preferences, so nothing is passed to the validate
        // screen.
        mListener.moveToImportVoucherValidateFragment();
    }
}
