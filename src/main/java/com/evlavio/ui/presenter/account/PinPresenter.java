/*
 * Posts a new PIN as {"pin": ...} and reports the outcome to the PIN view according to the
 * answer's status.
 */
package com.evlavio.ui.presenter.account;

import com.evlavio.model.account.LoginResponse;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.account.PinView;
import com.google.gson.JsonObject;

import javax.inject.Inject;

public class PinPresenter {

    private final PinView view;
    private final ApiService apiService;

    @Inject
    public PinPresenter(PinView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /** Saves the consumer's new PIN on the server. */
    public void savePin(String pin) {
        JsonObject body = new JsonObject();
        body.addProperty("pin", pin);
        apiService.savePin(body).enqueue(new ApiCallback<LoginResponse>(view) {
            @Override
            protected void onSuccess(LoginResponse response) {
                // Both branches pass on the server's message: on 200 as confirmation text for
                // onPinSaved, otherwise as an error.
                if (response.getStatus() == 200) {
                    view.onPinSaved(response.getMessage());
                } else {
                    view.showError(response.getMessage());
                }
            }
        });
    }
}
