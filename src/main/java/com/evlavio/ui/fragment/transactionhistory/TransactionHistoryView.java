/*
 * Callback through which the screen is handed the user's transaction ledger to show.
 */
package com.evlavio.ui.fragment.transactionhistory;

import com.evlavio.model.transactionhistory.UserTransactionLedger;
import com.evlavio.ui.fragment.base.BaseView;

public interface TransactionHistoryView extends BaseView {
    void showTransactionHistory(UserTransactionLedger userTransactionLedger);
}
