/*
 * One transfer from the transaction ledger. In a Parcel it becomes a single JSON string that
 * writeToParcel produces with Gson and CREATOR parses back, so the nested FromConsumer and voucher
 * list travel along with no parcel code of their own.
 */
package com.evlavio.model.transactionhistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * One transfer to another consumer. It travels between screens as its own JSON in a Parcel.
 */
public class TransferTransaction implements Parcelable {
    private String transferredAt;
    /**
     * Boxed, so it is null when the ledger omits the value.
     */
    private Double transactionValue;
    private FromConsumer fromConsumer;
    private String toCustomerName;
    /**
     * The ledger's Voucher from this package, which holds only a coupon code and a country.
     */
    private List<Voucher> vouchers;

    public String getTransferredAt() {
        return transferredAt;
    }

    public Double getTransactionValue() {
        return transactionValue;
    }

    public FromConsumer getFromConsumer() {
        return fromConsumer;
    }

    public String getToCustomerName() {
        return toCustomerName;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object in one string; flags are not used.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Must read exactly the one string writeToParcel wrote.
     */
    public static final Creator<TransferTransaction> CREATOR = new Creator<TransferTransaction>() {
        @Override
        public TransferTransaction createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), TransferTransaction.class);
        }

        @Override
        public TransferTransaction[] newArray(int size) {
            return new TransferTransaction[size];
        }
    };

    /**
     * Static nested, so Gson can build it without a TransferTransaction instance.
     */
    public static class FromConsumer {
        private String country;

        public String getCountry() {
            return country;
        }
    }
}
