package com.evlavio.model.groupandpay;

import com.evlavio.model.voucher.Voucher;

import java.io.Serializable;
import java.util.List;

/**
 * A group-pay tag: one code standing for several vouchers.
 */
public class GroupPayVoucher implements Serializable {
    private String code;
    private Long totalValue;
    private List<Voucher> vouchers;

    public String getCode() {
        return code;
    }

    public Long getTotalValue() {
        return totalValue;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }
}
