/*
 * Sends a transfer of voucher or group-voucher codes to one recipient and reports the server's
 * message back to the transfer view.
 */
package com.evlavio.ui.presenter.transfer;

import com.evlavio.model.ApiResponse;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.transfer.TransferView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import javax.inject.Inject;

public class TransferPresenter {

    private final TransferView view;
    private final ApiService apiService;

    @Inject
    public TransferPresenter(TransferView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    public void transferVouchers(String recipient, List<String> codes, boolean forGroupVouchers) {
        JsonObject body = new JsonObject();
        body.addProperty("recipient", recipient);
        // The flag picks the array key, for example
        // {"recipient":"+639171234567","vouchers":["A1","B2"]}, or "groupVouchers" for group
        // codes. The recipient must already be normalized by the caller.
        body.add(forGroupVouchers ? "groupVouchers" : "vouchers", new Gson().toJsonTree(codes));
        apiService.transferVouchers(body).enqueue(new ApiCallback<ApiResponse>(view) {
            @Override
            protected void onSuccess(ApiResponse response) {
                if (response.getStatus() == 200) {
                    // Only the message goes back on success; the fragment shows it and removes the
                    // codes from the store itself.
                    view.performTransferSuccess(response.getMessage());
                } else {
                    view.showError(response.getMessage());
                }
            }
        });
    }
}
