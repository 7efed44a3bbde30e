/*
 * Sends a one-time code together with the e-mail and mobile it belongs to. A 200 answer goes to
 * the view's success method; any other status shows the server's message as an error.
 */
package com.evlavio.ui.presenter.account;

import com.evlavio.model.account.LoginResponse;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.account.OtpView;
import com.google.gson.JsonObject;

import javax.inject.Inject;

public class OtpPresenter {

    private final OtpView view;
    private final ApiService apiService;

    @Inject
    public OtpPresenter(OtpView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /** Checks the code the server sent to the e-mail or mobile; the consumer comes back updated. */
    public void verifyOtp(String code, String email, String mobile) {
        // All three keys are always sent, and Gson stores a null e-mail or mobile as JSON null
        // rather than dropping the key.
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("email", email);
        body.addProperty("mobile", mobile);
        apiService.verifyOtp(body).enqueue(new ApiCallback<LoginResponse>(view) {
            @Override
            protected void onSuccess(LoginResponse response) {
                if (response.getStatus() == 200) {
                    view.performOtpSuccess(response);
                } else {
                    view.showError(response.getMessage());
                }
            }
        });
    }
}
