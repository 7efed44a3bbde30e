/*
 * Answer of the transactions endpoint: a status and a message wrapping a nested object of the same
 * JSON name, which Gson maps to UserTransactionLedger_.
 */
package com.evlavio.model.transactionhistory;

public class UserTransactionLedger {
    private int status;
    private String message;
    private UserTransactionLedger_ userTransactionLedger;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserTransactionLedger_ getUserTransactionLedger() {
        return userTransactionLedger;
    }
}
