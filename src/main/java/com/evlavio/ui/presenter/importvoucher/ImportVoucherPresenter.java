/*
 * Two-step voucher import: first request a one-time code, then submit it for verification, with
 * each answer parsed as OTPResponse. Both steps pass only status 200 to their own view method and
 * otherwise show the server's message. The request objects are sent exactly as the caller built
 * them.
 */
package com.evlavio.ui.presenter.importvoucher;

import com.evlavio.model.account.OTPResponse;
import com.evlavio.model.importvoucher.ResendOTPRequest;
import com.evlavio.model.importvoucher.VerificationRequest;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.importvoucher.ImportVoucherView;

import javax.inject.Inject;

public class ImportVoucherPresenter {

    private final ImportVoucherView view;
    private final ApiService apiService;

    @Inject
    public ImportVoucherPresenter(ImportVoucherView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /** Asks for a one-time code to the e-mail or mobile whose vouchers are to be imported. */
    public void resendOTP(ResendOTPRequest request) {
        apiService.sendImportOtp(request).enqueue(new ApiCallback<OTPResponse>(view) {
            @Override
            protected void onSuccess(OTPResponse response) {
                if (response.getStatus() == 200) {
                    view.performOTPResponse(response);
                } else {
                    view.showError(response.getMessage());
                }
            }
        });
    }

    /**
     * Uses a different view method from resendOTP, so the view knows which step succeeded.
     */
    public void doSubmitValidateCode(VerificationRequest request) {
        apiService.verifyImportOtp(request).enqueue(new ApiCallback<OTPResponse>(view) {
            @Override
            protected void onSuccess(OTPResponse response) {
                if (response.getStatus() == 200) {
                    view.performVerificationSuccess(response);
                } else {
                    view.showError(response.getMessage());
                }
            }
        });
    }
}
