/*
 * Picks one voucher by position from the list in the arguments and shows three label-over-value
 * rows: code, formatted amount, and validity from valid-from to valid-to. Transfer sends that
 * voucher to the transfer screen.
 */
package com.evlavio.ui.fragment.myvoucher;

import android.os.Bundle;
import android.view.View;

import com.evlavio.R;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One voucher's code, amount and validity, with Transfer.
 */
public class VoucherDetailsFragment extends VoucherListFragment {

    public static final String TAG = VoucherDetailsFragment.class.getSimpleName();

    private Voucher voucher;

    public static VoucherDetailsFragment newInstance(List<Voucher> vouchers, int position) {
        Bundle args = new Bundle();
        args.putSerializable("vouchers", new ArrayList<>(vouchers));
        args.putInt("position", position);
        VoucherDetailsFragment fragment = new VoucherDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        // The position must be a valid index into the list, or get throws
        // IndexOutOfBoundsException.
        voucher = ((List<Voucher>) getArguments().getSerializable("vouchers")).get(getArguments().getInt("position"));
        // Here a row's first line is a label and its second the value. The empty message is 0
        // because three rows are always passed, so it is never used.
        showRows(Arrays.asList(
                new String[]{getString(R.string.voucher_code), voucher.getCouponCode()},
                new String[]{getString(R.string.voucher_amount), CommonUtils.formatAmount(voucher)},
                new String[]{getString(R.string.voucher_validity),
                        getString(R.string.voucher_validity_s_s, voucher.getValidFrom(), voucher.getValidTo())}), 0);
        showAction(R.string.transfer);
    }

    @Override
    public void onClick(View view) {
        // A mutable one-element ArrayList, because the transfer screen takes a list of vouchers.
        mListener.moveToTransferFragment(new ArrayList<>(Collections.singletonList(voucher)));
    }
}
