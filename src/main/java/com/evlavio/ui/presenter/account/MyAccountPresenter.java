/*
 * Requests the profile and one-time codes for a new e-mail or mobile, with one status check shared
 * by all three calls. The from tag is fixed when each request is sent and travels with its own
 * callback. Answers that arrive in any order therefore still reach the view with the right tag.
 */
package com.evlavio.ui.presenter.account;

import com.evlavio.model.account.MyAccountResponse;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.account.MyAccountView;
import com.google.gson.JsonObject;

import javax.inject.Inject;

/**
 * Fetches the profile and asks for a one-time code to a new e-mail or mobile; "from" tells the
 * view which answer it gets.
 */
public class MyAccountPresenter {

    public static final int FROM_PROFILE = 0;
    public static final int FROM_EMAIL = 1;
    public static final int FROM_MOBILE = 2;

    private final MyAccountView view;
    private final ApiService apiService;

    @Inject
    public MyAccountPresenter(MyAccountView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    public void getProfile() {
        apiService.getProfile().enqueue(callback(FROM_PROFILE));
    }

    public void sendProfileOtp(boolean isEmail, String value) {
        JsonObject body = new JsonObject();
        body.addProperty(isEmail ? "email" : "mobile", value);
        apiService.sendProfileOtp(body).enqueue(callback(isEmail ? FROM_EMAIL : FROM_MOBILE));
    }

    private ApiCallback<MyAccountResponse> callback(final int from) {
        return new ApiCallback<MyAccountResponse>(view) {
            @Override
            protected void onSuccess(MyAccountResponse response) {
                // Non-200 answers show the server message and never reach performSuccessAction, so
                // the view gets no from value for them.
                if (response.getStatus() == 200) {
                    view.performSuccessAction(response, from);
                } else {
                    view.showError(response.getMessage());
                }
            }
        };
    }
}
