/*
 * Fills the dashboard list with one row per voucher amount, highest amount first. Each row shows
 * the currency, the amount in figures and in words, the first voucher's expiry, and how many
 * vouchers share that amount. When group vouchers exist and the Country.VIETNAM name check passes,
 * an extra first row sums them up with their count and end date, and every amount row moves down
 * one place. The same condition is tested in onBindViewHolder, in the click handler and in
 * getItemCount, and all three must agree for positions to line up. Row clicks go to the
 * OnMainListClickListener with the amount's voucher list, or with null for the grouped row.
 */
package com.evlavio.ui.fragment.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlavio.R;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;
import com.evlavio.ui.util.NumberToWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.MainViewHolder> {

    /**
     * Maps each amount to the vouchers of that amount; each list is read at index 0, so it must
     * hold at least one voucher.
     */
    private TreeMap<Long, List<Voucher>> voucherMap;
    private Context context;
    private OnMainListClickListener onMainListClickListener;
    /**
     * Number of group vouchers; any value above 0 adds the grouped row, subject to the country
     * check.
     */
    private long totalGroupVoucherCount;
    private String groupVoucherEndDate;

    MainListAdapter(TreeMap<Long, List<Voucher>> voucherMap, long totalGroupVoucherCount, String groupVoucherEndDate, Context context, OnMainListClickListener onMainListClickListener){
        this.context = context;
        this.onMainListClickListener = onMainListClickListener;
        this.totalGroupVoucherCount = totalGroupVoucherCount;
        this.groupVoucherEndDate = groupVoucherEndDate;
        this.voucherMap = voucherMap;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_snippet_voucher, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // The keys are copied and sorted from highest to lowest on every bind. For amounts {50,
        // 100, 500} the order is 500, 100, 50; with the grouped row present, position 2 reads
        // index 1, which is amount 100.
        List<Long> remitlyKeyList = new ArrayList<>(voucherMap.keySet());
        Collections.sort(remitlyKeyList, Collections.reverseOrder());
        // One-slot holder for this row's voucher list, read later by the click listener; it stays
        // empty for the grouped row, whose click never reads it.
        List<List<Voucher>> vouchers = new ArrayList<>(1);
        if (totalGroupVoucherCount > 0 && position == 0 && "philippines".equalsIgnoreCase(Country.VIETNAM.getName())) {
            holder.rupeeSymbol.setVisibility(View.GONE);
            holder.voucherAmount.setText(R.string.grouped_code_dashboard);
            // The text size change stays with this holder, because each position has its own view
            // type and amount rows never reuse it.
            holder.voucherAmount.setTextSize(16);
            holder.distributedDate.setVisibility(View.GONE);
            holder.voucherAmountWords.setVisibility(View.GONE);
            holder.voucherExpiry.setText(String.format(context.getString(R.string.expires_on_s), groupVoucherEndDate));
            holder.voucherCount.setText(String.format(context.getString(R.string.s_vouchers), totalGroupVoucherCount + ""));
        } else {
            // The grouped-code row takes position 0, so amount rows shift by one
            Long amount = remitlyKeyList.get(totalGroupVoucherCount > 0 && "philippines".equalsIgnoreCase(Country.VIETNAM.getName()) ? position - 1 : position);
            vouchers.add(voucherMap.get(amount));
            holder.voucherCount.setText(String.format(context.getString(R.string.s_vouchers), vouchers.get(0).size() + ""));
            holder.distributedDate.setText("");
            // "philippines" is this build's country, as in every country check here. The Philippines
            // build shows the indicator on every amount row; other builds only where it holds more
            // than one voucher.
            if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                holder.voucherDisclosureIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.voucherDisclosureIndicator.setVisibility(vouchers.get(0).size() > 1 ? View.VISIBLE :
                        View.INVISIBLE);
            }

            // The first voucher's country picks the currency symbol and the way the amount is
            // spelled out, and its validTo gives the row's expiry text.
            String country = vouchers.get(0).get(0).getCountry();
            holder.rupeeSymbol.setText(String.format("%s ", CommonUtils.getCurrency(country)));
            holder.voucherAmount.setText(CommonUtils.formatCurrency(amount));
            holder.voucherExpiry.setText(String.format(context.getString(R.string.expires_on_s), vouchers.get(0).get(0).getValidTo()));
            // Compares the voucher's own country with the Vietnam name, unlike the build checks
            // elsewhere, which compare against "philippines".
            if (country.equalsIgnoreCase(Country.VIETNAM.getName())) {
                holder.voucherAmountWords.setText(String.format(context.getString(R.string.rupiah), NumberToWord.convertToCurrency(amount)));
            } else {
                holder.voucherAmountWords.setText(String.format(context.getString(R.string.rupiah), NumberToWord.convert(amount)));
            }

            // Removes every compound drawable from the collection label on amount rows.
            holder.yourCollection.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // A new listener is set on each bind; it reads the adapter position at click time, so it
        // still matches the row if positions shift.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMainListClickListener != null) {
                    List<Voucher> groupedVoucherList;
                    // The grouped row passes a null list, which onMainListClick uses to tell it
                    // apart from amount rows.
                    if (holder.getAdapterPosition() == 0 && "philippines".equalsIgnoreCase(Country.VIETNAM.getName()) && totalGroupVoucherCount > 0) {
                        groupedVoucherList = null;
                    } else {
                        groupedVoucherList = vouchers.get(0);
                    }
                    onMainListClickListener.onMainListClick(groupedVoucherList, holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // One more row than there are amounts when the grouped row is shown: 3 amounts and 5 group
        // vouchers give 4 rows.
        return totalGroupVoucherCount > 0 && "philippines".equalsIgnoreCase(Country.VIETNAM.getName()) ? voucherMap.size() + 1 : voucherMap.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position,
        // and changes made to one row's views do not reach another row.
        return position;
    }

    static class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.distributionDate)
        TextView distributedDate;

        @BindView(R.id.rupee_symbol)
        TextView rupeeSymbol;

        @BindView(R.id.voucher_amount)
        TextView voucherAmount;

        @BindView(R.id.voucher_amount_words)
        TextView voucherAmountWords;

        @BindView(R.id.voucher_expiry)
        TextView voucherExpiry;

        @BindView(R.id.voucher_count)
        TextView voucherCount;

        @BindView(R.id.your_collection)
        TextView yourCollection;

        @BindView(R.id.voucher_disclosure_indicator)
        ImageView voucherDisclosureIndicator;

        @BindView(R.id.parent_layout)
        RelativeLayout parentLayout;


        MainViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated list_snippet_voucher row.
            ButterKnife.bind(this, view);
        }
    }

}
