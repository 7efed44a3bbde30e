/*
 * Gson target shared by several endpoints, so each field is filled only when that answer carries
 * it and otherwise stays null, or 0 for status. A caller checks status first and then null-checks
 * the part its request returns.
 */
package com.evlavio.model;

import com.evlavio.model.groupandpay.GroupPayVoucher;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.model.qr.MerchantVerificationDetails;
import com.evlavio.model.voucher.Voucher;

import java.util.List;

/**
 * The server's answer to voucher, merchant, payment, group-pay and transfer requests: a status
 * (200 on success), its message and the parts the request asks for.
 */
public class ApiResponse {
    /**
     * Status field from the JSON body, separate from the HTTP status that ApiCallback checks
     * before onSuccess runs.
     */
    private int status;
    private String message;
    private List<Voucher> vouchers;
    private List<GroupVoucher> groupVouchers;
    /**
     * Kept as the raw string the server sends; nothing here parses it.
     */
    private String lastUpdated;
    private MerchantVerificationDetails merchant;
    private String transactionId;
    /**
     * The single tag and the list of tags are separate fields; each stays null unless the answer
     * carries it.
     */
    private GroupPayVoucher groupPayVoucher;
    private List<GroupPayVoucher> groupPayVouchers;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public List<GroupVoucher> getGroupVouchers() {
        return groupVouchers;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public MerchantVerificationDetails getMerchant() {
        return merchant;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public GroupPayVoucher getGroupPayVoucher() {
        return groupPayVoucher;
    }

    public List<GroupPayVoucher> getGroupPayVouchers() {
        return groupPayVouchers;
    }
}
