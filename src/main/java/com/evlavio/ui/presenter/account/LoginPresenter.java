/*
 * Sends login and forgot-password requests and routes each parsed answer to the view by its status
 * field. ApiCallback is built with the view, and the onSuccess overrides here only sort the answer
 * by status. A login answer has three outcomes and a forgot-password answer has two.
 */
package com.evlavio.ui.presenter.account;

import com.evlavio.model.account.LoginResponse;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.account.LoginView;
import com.google.gson.JsonObject;

import javax.inject.Inject;

public class LoginPresenter {

    /** The server's status for a right password on an account that still waits for its code. */
    static final int STATUS_NOT_VERIFIED = 403;

    private final LoginView view;
    private final ApiService apiService;

    @Inject
    public LoginPresenter(LoginView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * The body is {"username": ..., "password": ...}. Status 200 logs in, and 403 goes to the
     * registration path for unverified accounts. Any other status goes to the failed-login path
     * with the whole answer.
     */
    public void doLogin(String username, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("password", password);
        apiService.login(body).enqueue(new ApiCallback<LoginResponse>(view) {
            @Override
            protected void onSuccess(LoginResponse response) {
                if (response.getStatus() == 200) {
                    view.performSuccessLoginAction(response);
                } else if (response.getStatus() == STATUS_NOT_VERIFIED) {
                    view.performUnsuccessfulRegistration(response);
                } else {
                    view.performUnsuccessfulLoginAction(response);
                }
            }
        });
    }

    /**
     * Only status 200 reaches the view's success method; otherwise the server's message is shown
     * as an error.
     */
    public void forgotPassword(String username) {
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        apiService.forgotPassword(body).enqueue(new ApiCallback<LoginResponse>(view) {
            @Override
            protected void onSuccess(LoginResponse response) {
                if (response.getStatus() == 200) {
                    view.performSuccessForgotPasswordAction(response);
                } else {
                    view.showError(response.getMessage());
                }
            }
        });
    }
}
