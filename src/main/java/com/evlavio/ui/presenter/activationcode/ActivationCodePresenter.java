/*
 * Lists, adds and activates the consumer's activation codes. Every answer is parsed as
 * ActivateCodeResponse and delivered to the same view method. Listing and adding share
 * codesCallback, which filters on getStatusCode; activation skips that filter and forwards every
 * answer.
 */
package com.evlavio.ui.presenter.activationcode;

import com.evlavio.model.activatecode.ActivateCodeRequest;
import com.evlavio.model.activatecode.ActivateCodeResponse;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.activationcode.ActivationCodeView;
import com.google.gson.JsonObject;

import javax.inject.Inject;

public class ActivationCodePresenter {

    private final ActivationCodeView view;
    private final ApiService apiService;

    @Inject
    public ActivationCodePresenter(ActivationCodeView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /** The consumer's codes; lastUpdated is the timestamp of the previous answer. */
    public void getCodeList(String lastUpdated) {
        // lastUpdated goes straight into the API call, and on 200 the view gets the full response.
        apiService.getActivationCodes(lastUpdated).enqueue(codesCallback());
    }

    /** Adds a typed code to the consumer's codes. */
    public void validateActivationCode(ActivateCodeRequest request) {
        apiService.validateActivationCode(request).enqueue(codesCallback());
    }

    /** Activates a code; the screen reads the outcome from the answer's status and message. */
    public void submitValidationCode(JsonObject activation) {
        apiService.activateCode(activation).enqueue(new ApiCallback<ActivateCodeResponse>(view) {
            @Override
            protected void onSuccess(ActivateCodeResponse response) {
                view.performCodeResponse(response);
            }
        });
    }

    /**
     * Built fresh for each request. It reads getStatusCode, not getStatus as the other presenters
     * do, and sends non-200 answers to showError with the server message.
     */
    private ApiCallback<ActivateCodeResponse> codesCallback() {
        return new ApiCallback<ActivateCodeResponse>(view) {
            @Override
            protected void onSuccess(ActivateCodeResponse response) {
                if (response.getStatusCode() == 200) {
                    view.performCodeResponse(response);
                } else {
                    view.showError(response.getMessage());
                }
            }
        };
    }
}
