package com.evlavio.model.transactionhistory;

/**
 * A voucher as the ledger names it.
 */
public class Voucher {
    private String couponCode;
    private String country;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCountry() {
        return country;
    }
}
