/*
 * Sends a registration request and hands the parsed answer to the view.
 */
package com.evlavio.ui.presenter.account;

import com.evlavio.model.account.RegisterRequest;
import com.evlavio.model.account.RegisterResponse;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.account.RegisterView;

import javax.inject.Inject;

public class RegisterPresenter {

    private final RegisterView view;
    private final ApiService apiService;

    @Inject
    public RegisterPresenter(RegisterView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    public void doRegister(RegisterRequest request) {
        apiService.register(request).enqueue(new ApiCallback<RegisterResponse>(view) {
            @Override
            protected void onSuccess(RegisterResponse response) {
                // No status check is made here, so failed registrations also reach the view
                // through this success method, and the view has to read the status itself.
                view.performSuccessRegisterAction(response);
            }
        });
    }
}
