/*
 * A RecyclerView adapter that draws one row per redemption record from the shared
 * transaction-history row layout. Its inner holder binds its views with ButterKnife and fills them
 * from one RedemptionRecord: date, currency amount, an optional approval code, a fixed success
 * status, a merchant line and voucher codes. Name checks on the Country constants change the
 * amount separator and whether the voucher rows are shown. The adapter keeps the list and the
 * context, and the holder uses that context for its format strings.
 */
package com.evlavio.ui.fragment.transactionhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlavio.R;
import com.evlavio.model.transactionhistory.RedemptionRecord;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.util.List;

public class TransactionHistoryPageListAdapter extends RecyclerView.Adapter<TransactionHistoryPageListAdapter.TransactionHistoryVoucherViewHolder> {

    /**
     * Kept by reference, not copied; it must be non-null because getItemCount calls size on it.
     */
    private List<RedemptionRecord> redemptionRecords;
    private Context context;

    public TransactionHistoryPageListAdapter(Context context, List<RedemptionRecord> redemptionRecords) {
        this.redemptionRecords = redemptionRecords;
        this.context = context;
    }

    @Override
    public TransactionHistoryVoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, no parent layout params are applied when the row is inflated.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_snippet_transaction_history, null, false);
        return new TransactionHistoryVoucherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionHistoryVoucherViewHolder holder, int position) {
        holder.bind(redemptionRecords.get(position));
    }

    @Override
    public int getItemCount() {
        return redemptionRecords.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Giving each position its own view type means a holder is only rebound to the same position.
     * Visibility that bind turns on, such as the approval code or the voucher rows, therefore
     * never carries over to a different record.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class TransactionHistoryVoucherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dateTextView)
        TextView dateTextView;
        @BindView(R.id.amountTextView)
        TextView amountTextView;
        @BindView(R.id.atTextView)
        TextView atTextView;
        @BindView(R.id.statusTextView)
        TextView statusTextView;
        @BindView(R.id.voucherContainer)
        LinearLayout voucherLinearLayout;
        @BindView(R.id.voucherList)
        TextView voucherTextView;

        @BindView(R.id.txt_approval_code) TextView approvalCode;
        @BindView(R.id.groupVoucherList)
        TextView groupVoucherList;
        @BindView(R.id.groupVoucherContainer)
        LinearLayout groupVoucherContainer;

        TransactionHistoryVoucherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RedemptionRecord redemptionRecord) {
            dateTextView.setText(redemptionRecord.getRedeemedAt());
            // longValue discards any fractional part before formatting: for example, 1500.75
            // becomes 1500.
            String transactionValue = CommonUtils.formatCurrency(Long.valueOf(redemptionRecord.getTransactionValue().longValue()));
            String amount = "";
            // The currency comes from the voucher's country. The separator is a space or ". ": for
            // example, a symbol S with "1,500" gives "S 1,500" or "S. 1,500".
            if("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                amount = CommonUtils.getCurrency(redemptionRecord.getVoucher().getCountry()) + " " + transactionValue;
            } else {
                amount = CommonUtils.getCurrency(redemptionRecord.getVoucher().getCountry()) + ". " + transactionValue;
            }
            amountTextView.setText(amount);
            // Shown only when a code is present; bind never hides the view, so the default comes
            // from the layout. The "Approval Code: " prefix is a literal, not a string resource.
            if(redemptionRecord.getApprovalCode() != null) {
                approvalCode.setVisibility(View.VISIBLE);
                approvalCode.setText("Approval Code: " + redemptionRecord.getApprovalCode());
            }
            // Every redemption row shows the same success status string.
            statusTextView.setText(R.string.redemption_record_state_success);
            atTextView.setText(String.format(context.getString(R.string.redeemed_at_s), redemptionRecord.getMerchant().getCustomName()));
            // The coupon code is set first; the branch below replaces it with the voucher string.
            voucherTextView.setText(redemptionRecord.getVoucher().getCouponCode());
            // Runs when the name of Country.VIETNAM equals "philippines", ignoring case. The group
            // voucher row appears only when a group code is present.
            if("philippines".equalsIgnoreCase(Country.VIETNAM.getName())) {
                voucherLinearLayout.setVisibility(View.VISIBLE);
                this.voucherTextView.setText(redemptionRecord.getVoucherString());
                if(redemptionRecord.getGroupVoucherCode() != null) {
                    groupVoucherList.setText(redemptionRecord.getGroupVoucherCode());
                    groupVoucherContainer.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
