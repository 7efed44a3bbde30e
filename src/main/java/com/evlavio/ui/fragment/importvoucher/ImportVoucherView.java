package com.evlavio.ui.fragment.importvoucher;

import com.evlavio.model.account.OTPResponse;
import com.evlavio.ui.fragment.base.BaseView;

public interface ImportVoucherView extends BaseView {

    /** A one-time code went to the identity whose vouchers are imported. */
    void performOTPResponse(OTPResponse otpResponse);

    /** The right code was given: the vouchers are now the consumer's. */
    void performVerificationSuccess(OTPResponse otpResponse);
}
