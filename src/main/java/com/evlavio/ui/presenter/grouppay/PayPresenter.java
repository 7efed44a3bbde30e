package com.evlavio.ui.presenter.grouppay;

import com.evlavio.database.DatabaseManager;
import com.evlavio.model.ApiResponse;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.grouppay.PayView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        final JsonArray codes = codes(vouchers);
        JsonObject body = new JsonObject();
        body.addProperty("merchantId", merchantId);
        body.addProperty("pin", pin);
        body.add("vouchers", codes);
        apiService.redeemVouchers(body).enqueue(new ApiCallback<ApiResponse>(view) {
            @Override
            protected void onSuccess(ApiResponse response) {
                if (response.getStatus() == 200) {
                    DatabaseManager databaseManager = DatabaseManager.getInstance();
                    List<Voucher> kept = new ArrayList<>();
                    for (Voucher voucher : databaseManager.getVouchers()) {
                        if (!codes.contains(new JsonPrimitive(voucher.getCouponCode()))) {
                            kept.add(voucher);
                        }
                    }
                    databaseManager.saveVouchers(kept);
                }
                show(response);
            }
        });
    }

    private void show(ApiResponse response) {
        if (response.getStatus() == 200) {
            view.showResponse(response);
        } else {
            view.showError(response.getMessage());
        }
    }

    private static JsonArray codes(List<Voucher> vouchers) {
        JsonArray codes = new JsonArray();
        for (Voucher voucher : vouchers) {
            codes.add(voucher.getCouponCode());
        }
        return codes;
    }
}
