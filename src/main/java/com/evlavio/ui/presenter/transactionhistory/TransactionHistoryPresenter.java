/*
 * Fetches the consumer's transaction ledger and gives it to the view when its status is 200;
 * otherwise it shows the ledger's message as an error.
 */
package com.evlavio.ui.presenter.transactionhistory;

import com.evlavio.model.transactionhistory.UserTransactionLedger;
import com.evlavio.network.ApiCallback;
import com.evlavio.network.ApiService;
import com.evlavio.ui.fragment.transactionhistory.TransactionHistoryView;

import javax.inject.Inject;

public class TransactionHistoryPresenter {

    private final TransactionHistoryView view;
    private final ApiService apiService;

    @Inject
    public TransactionHistoryPresenter(TransactionHistoryView view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    public void getTransactionHistory() {
        // The ledger itself carries the status and message, so it is both the answer and the data
        // shown.
        apiService.getTransactionHistory().enqueue(new ApiCallback<UserTransactionLedger>(view) {
            @Override
            protected void onSuccess(UserTransactionLedger ledger) {
                if (ledger.getStatus() == 200) {
                    view.showTransactionHistory(ledger);
                } else {
                    view.showError(ledger.getMessage());
                }
            }
        });
    }
}
