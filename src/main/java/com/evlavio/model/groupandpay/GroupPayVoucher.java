package com.evlavio.model.groupandpay;

import com.evlavio.model.voucher.Voucher;

import java.io.Serializable;
import java.util.List;

/**
 * A group-pay tag: one code standing for several vouchers.
 */
public class GroupPayVoucher implements Serializable {
    private String code;
    private List<Voucher> vouchers;

    public String getCode() {
        return code;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }
}
