/*
 * Shows one group voucher, picked by position from the list in the arguments. Its code fills the
 * header, and each of its vouchers gets a row with the coupon code over the formatted amount and
 * expiry. Transfer sends that one group voucher to the group transfer screen.
 */
package com.evlavio.ui.fragment.mygroupvoucher;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.fragment.myvoucher.VoucherListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One group voucher's code over its vouchers, with Transfer.
 */
public class GroupVoucherDetailsFragment extends VoucherListFragment {

    public static final String TAG = GroupVoucherDetailsFragment.class.getSimpleName();

    private GroupVoucher groupVoucher;

    public static GroupVoucherDetailsFragment newInstance(List<GroupVoucher> groupVouchers, int position) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable, and the caller's
        // List type may not be one.
        args.putSerializable("groupVouchers", new ArrayList<>(groupVouchers));
        args.putInt("position", position);
        GroupVoucherDetailsFragment fragment = new GroupVoucherDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        // The position must be a valid index into the list, or get throws
        // IndexOutOfBoundsException. Reading from the arguments lets the screen rebuild after the
        // fragment is recreated.
        groupVoucher = ((List<GroupVoucher>) getArguments().getSerializable("groupVouchers")).get(getArguments().getInt("position"));
        TextView header = getView().findViewById(R.id.listHeader);
        // The header is hidden in fragment_list unless a screen shows it, as here.
        header.setText(groupVoucher.getCode());
        header.setVisibility(View.VISIBLE);
        List<String[]> rows = new ArrayList<>();
        for (Voucher voucher : groupVoucher.getVouchers()) {
            rows.add(new String[]{voucher.getCouponCode(), CommonUtils.formatAmount(voucher) + " · "
                    + getString(R.string.expires_on_s, voucher.getValidTo())});
        }
        showRows(rows, 0);
        // The button's clicks come to onClick below, which overrides the base class's empty
        // handler.
        showAction(R.string.transfer);
    }

    @Override
    public void onClick(View view) {
        // Wrapped in a one-element list because the group transfer screen takes a list.
        mListener.moveToTransferGVFragment(Collections.singletonList(groupVoucher));
    }
}
