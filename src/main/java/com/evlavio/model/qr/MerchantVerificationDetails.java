/*
 * Merchant id and name held in ApiResponse.merchant; with no setters, the values only come from
 * Gson.
 */
package com.evlavio.model.qr;

import java.io.Serializable;

public class MerchantVerificationDetails implements Serializable {
    private String merchantId;
    private String merchantName;

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
