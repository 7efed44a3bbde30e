/*
 * Draws transfer transactions one row at a time, reusing the redemption row layout. Each holder
 * fills in the date, the amount in the sender's currency through
 * countrySpecificCurrencyWithAmount, a fixed transferred status and a recipient line. Under a
 * country-name check it also adds the coupon codes joined into one line. The holder's constructor
 * uses the same check to decide whether to look up the extra label view, so the constructor and
 * bind must keep identical conditions.
 */
package com.evlavio.ui.fragment.transactionhistory;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlavio.R;
import com.evlavio.model.transactionhistory.TransferTransaction;
import com.evlavio.model.transactionhistory.Voucher;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.util.ArrayList;
import java.util.List;

public class TransferRecordsAdapter extends RecyclerView.Adapter<TransferRecordsAdapter.TransferRecordsViewHolder> {

    /**
     * Kept by reference, not copied; it must be non-null because getItemCount calls size on it.
     */
    private List<TransferTransaction> transferredRecords;
    private Context context;

    public TransferRecordsAdapter(Context context, List<TransferTransaction> transferredRecords) {
        this.transferredRecords = transferredRecords;
        this.context = context;
    }

    @Override
    public TransferRecordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, no parent layout params are applied when the row is inflated.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_snippet_transaction_history, null, false);
        return new TransferRecordsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransferRecordsViewHolder holder, int position) {
        holder.bind(transferredRecords.get(position));
    }

    @Override
    public int getItemCount() {
        return transferredRecords.size();
    }

    /**
     * Three formats, checked in order: currency and value on two lines, then with a space, then
     * with ". ". For example, a symbol S with "900" gives "S\n900", "S 900" or "S. 900".
     */
    private String countrySpecificCurrencyWithAmount(String currency, String transactionValue) {
        String amount;
        if("philippines".equalsIgnoreCase(Country.VIETNAM.getName())) {
            amount = CommonUtils.getCurrency(currency) + "\n" + transactionValue;
        } else if("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            amount = CommonUtils.getCurrency(currency) + " " + transactionValue;
        }
        else {
            amount = CommonUtils.getCurrency(currency) + ". " + transactionValue;
        }
        return amount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a voucher container shown for one row is never
     * reused for another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class TransferRecordsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dateTextView)
        TextView dateTextView;
        @BindView(R.id.amountTextView)
        TextView amountTextView;
        @BindView(R.id.atTextView)
        TextView atTextView;
        @BindView(R.id.statusTextView)
        TextView statusTextView;
        @BindView(R.id.voucherContainer)
        LinearLayout voucherContainer;
        @BindView(R.id.voucherList)
        TextView voucherListTextView;
        TextView voucherTextView;

        TransferRecordsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if("philippines".equalsIgnoreCase(Country.VIETNAM.getName())) {
                voucherTextView = itemView.findViewById(R.id.voucherText);
                // Looks up the same voucherList view that ButterKnife already bound.
                voucherListTextView = itemView.findViewById(R.id.voucherList);
            }
        }

        public void bind(TransferTransaction transferTransaction) {
            dateTextView.setText(transferTransaction.getTransferredAt());
            // longValue discards any fractional part before formatting.
            String transactionValue = CommonUtils.formatCurrency(Long.valueOf(transferTransaction.getTransactionValue().longValue()));
            // The currency is taken from the sending consumer's country, not from a voucher.
            String amount = countrySpecificCurrencyWithAmount(transferTransaction.getFromConsumer().getCountry(), transactionValue);
            amountTextView.setText(amount);
            statusTextView.setText(R.string.transfer_record_state_transferred);
            atTextView.setText(String.format(context.getString(R.string.transferred_to_s), transferTransaction.getToCustomerName()));
            // Needs a non-null, non-empty voucher list; otherwise the container keeps its layout
            // default.
            if("philippines".equalsIgnoreCase(Country.VIETNAM.getName()) && transferTransaction.getVouchers() != null
                    && transferTransaction.getVouchers().size() > 0) {
                voucherContainer.setVisibility(View.VISIBLE);
                List<String> couponCodes = new ArrayList<>();
                for(Voucher voucher : transferTransaction.getVouchers()) {
                    couponCodes.add(voucher.getCouponCode());
                }
                // For example, coupon codes A1 and B2 become "A1 | B2".
                String vouchers = TextUtils.join(" | ", couponCodes);
                voucherListTextView.setText(vouchers);
                voucherTextView.setText(R.string.vouchersText);
            }
        }
    }
}
