/*
 * A code grouping several vouchers, with an end date. DatabaseManager stores each one as JSON
 * under its code, nested vouchers included.
 */
package com.evlavio.model.groupvoucher;

import com.evlavio.model.voucher.Voucher;

import java.io.Serializable;
import java.util.List;

public class GroupVoucher implements Serializable {
    private String code;
    private String endDate;
    private List<Voucher> vouchers;

    public String getCode() {
        return code;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }
}
