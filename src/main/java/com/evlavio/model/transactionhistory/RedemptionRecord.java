/*
 * One redeemed voucher from the transaction ledger. In a Parcel it becomes a single JSON string:
 * writeToParcel serializes the whole object with Gson and CREATOR parses it back. A field added
 * here therefore travels with no parcel code to keep in order.
 */
package com.evlavio.model.transactionhistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One redeemed voucher. It travels between screens as its own JSON in a Parcel.
 */
public class RedemptionRecord implements Parcelable {
    private String redeemedAt;
    /**
     * Boxed, so it is null when the ledger omits the amount.
     */
    private Double transactionValue;
    /**
     * The ledger's own Voucher from this package, not model.voucher.Voucher.
     */
    private Voucher voucher;
    private String approvalCode;
    private Merchant merchant;
    private String voucherString;
    private String groupVoucherCode;

    public String getRedeemedAt() {
        return redeemedAt;
    }

    public Double getTransactionValue() {
        return transactionValue;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public String getVoucherString() {
        return voucherString;
    }

    public String getGroupVoucherCode() {
        return groupVoucherCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are not used, and a new Gson is made on each call.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Reads exactly one string to match the single writeString; a parcel written any other way
     * would not parse.
     */
    public static final Creator<RedemptionRecord> CREATOR = new Creator<RedemptionRecord>() {
        @Override
        public RedemptionRecord createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), RedemptionRecord.class);
        }

        @Override
        public RedemptionRecord[] newArray(int size) {
            return new RedemptionRecord[size];
        }
    };

    /**
     * Static nested, so Gson can create it on its own when parsing the record.
     */
    public static class Merchant {
        private String customName;

        public String getCustomName() {
            return customName;
        }
    }
}
