/*
 * Loads the consumer's vouchers into the local store and checks a merchant before voucher
 * selection. A voucher fetch writes both voucher kinds to DatabaseManager before the view is
 * called, so screens reading the store see the new data. A merchant check passes the server's
 * merchant object on to the view.
 */
package com.evlavio.ui.presenter.main;

import com.evlavio.database.DatabaseManager;
import com.evlavio.model.ApiResponse;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.main.MainView;
import com.evlavio.ui.util.CommonUtils;
import com.google.gson.JsonObject;

import javax.inject.Inject;

public class MainPresenter {

    private final MainView view;
    private final ApiService apiService;

    @Inject
    public MainPresenter(MainView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /** Stores the consumer's vouchers and group vouchers as the server has them, then shows them. */
    public void fetchVoucherData(String timestamp) {
        apiService.getVouchers(timestamp).enqueue(new ApiCallback<ApiResponse>(view) {
            @Override
            protected void onSuccess(ApiResponse response) {
                // On a failed status nothing is saved, so the store keeps whatever it held before.
                if (response.getStatus() != 200) {
                    view.showError(response.getMessage());
                    return;
                }
                DatabaseManager databaseManager = DatabaseManager.getInstance();
                databaseManager.saveVouchers(response.getVouchers());
                databaseManager.saveGroupVouchers(response.getGroupVouchers());
                // The view gets the vouchers grouped by amount in ascending order, along with the
                // answer's lastUpdated. For example, amounts 500, 100, 500 arrive as 100 with one
                // voucher, then 500 with two.
                view.showVouchers(CommonUtils.generateVoucherMapOnAmount(response.getVouchers()),
                        response.getLastUpdated());
            }
        });
    }

    /**
     * The merchant body is sent as the caller built it. On 200 the view moves on with the merchant
     * taken from the answer.
     */
    public void verifyMerchant(JsonObject merchant) {
        apiService.verifyMerchant(merchant).enqueue(new ApiCallback<ApiResponse>(view) {
            @Override
            protected void onSuccess(ApiResponse response) {
                if (response.getStatus() == 200) {
                    view.moveToVoucherSelectionPage(response.getMerchant());
                } else {
                    view.showError(response.getMessage());
                }
            }
        });
    }
}
