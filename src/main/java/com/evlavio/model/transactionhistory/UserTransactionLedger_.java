/*
 * Inner part of the transactions answer holding the two record lists; each list is null, not
 * empty, when the JSON omits it.
 */
package com.evlavio.model.transactionhistory;

import java.util.List;

/**
 * The ledger's records, oldest first.
 */
public class UserTransactionLedger_ {
    private List<RedemptionRecord> redemptionRecords;
    private List<TransferTransaction> transferTransactions;

    public List<RedemptionRecord> getRedemptionRecords() {
        return redemptionRecords;
    }

    public List<TransferTransaction> getTransferTransactions() {
        return transferTransactions;
    }
}
