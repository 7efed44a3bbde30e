/*
 * Handles group-pay calls: listing tags, making a tag from vouchers, and redeeming vouchers at a
 * merchant. All three receive an ApiResponse and end in show, which splits on status 200. Only
 * redeeming changes local data. The codes it sent are removed from the store on success, before
 * the view is told.
 */
package com.evlavio.ui.presenter.grouppay;

import com.evlavio.database.DatabaseManager;
import com.evlavio.model.ApiResponse;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.grouppay.PayView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PayPresenter {

    private final PayView view;
    private final ApiService apiService;

    @Inject
    public PayPresenter(PayView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /** The consumer's group-pay tags. */
    public void getGroupPayVouchers() {
        apiService.getGroupPayVouchers().enqueue(new ApiCallback<ApiResponse>(view) {
            @Override
            protected void onSuccess(ApiResponse response) {
                show(response);
            }
        });
    }

    /** Makes one group-pay tag of the vouchers. */
    public void createGroupPayVoucher(List<Voucher> vouchers) {
        JsonObject body = new JsonObject();
        // The server receives coupon codes only, under "vouchers", for example
        // {"vouchers":["A1","B2"]}.
        body.add("vouchers", codes(vouchers));
        apiService.createGroupPayVoucher(body).enqueue(new ApiCallback<ApiResponse>(view) {
            @Override
            protected void onSuccess(ApiResponse response) {
                show(response);
            }
        });
    }

    /** Pays the merchant with the vouchers; once paid they leave the store. */
    public void redeemVouchers(List<Voucher> vouchers, String merchantId, String pin) {
        // Held in a final list because the callback removes exactly these codes from the store
        // after a 200.
        final List<String> codes = new ArrayList<>();
        for (Voucher voucher : vouchers) {
            codes.add(voucher.getCouponCode());
        }
        JsonObject body = new JsonObject();
        body.addProperty("merchantId", merchantId);
        body.addProperty("pin", pin);
        // Gson turns the list into a JSON array, the same shape that codes() builds.
        body.add("vouchers", new Gson().toJsonTree(codes));
        apiService.redeemVouchers(body).enqueue(new ApiCallback<ApiResponse>(view) {
            @Override
            protected void onSuccess(ApiResponse response) {
                if (response.getStatus() == 200) {
                    // Done before show, so by the time the view handles the answer the store no
                    // longer holds the spent codes. Any other status leaves the store as it was.
                    DatabaseManager.getInstance().removeVouchers(codes);
                }
                show(response);
            }
        });
    }

    /**
     * Shared status check: on 200 the whole response goes to the view; for anything else, only its
     * message.
     */
    private void show(ApiResponse response) {
        if (response.getStatus() == 200) {
            view.showResponse(response);
        } else {
            view.showError(response.getMessage());
        }
    }

    /**
     * Keeps voucher order, and duplicate vouchers give duplicate codes.
     */
    private static JsonArray codes(List<Voucher> vouchers) {
        JsonArray codes = new JsonArray();
        for (Voucher voucher : vouchers) {
            codes.add(voucher.getCouponCode());
        }
        return codes;
    }
}
