package com.evlavio.model.voucher;

import java.io.Serializable;

/**
 * One voucher of the consumer; validFrom and validTo come as "dd MMM yyyy".
 */
public class Voucher implements Serializable {
    private String couponCode;
    private Long amount;
    private String country;
    private String validFrom;
    private String validTo;

    public String getCouponCode() {
        return couponCode;
    }

    public Long getAmount() {
        return amount;
    }

    public String getCountry() {
        return country;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }
}
