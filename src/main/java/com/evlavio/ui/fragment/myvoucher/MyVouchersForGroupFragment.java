/*
 * Lists the vouchers passed in the arguments as coupon code over expiry date. A tap passes the
 * same list and the tapped position to the voucher details screen.
 */
package com.evlavio.ui.fragment.myvoucher;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evlavio.R;
import com.evlavio.model.voucher.Voucher;

import java.util.ArrayList;
import java.util.List;

/**
 * The vouchers of one amount: code and expiry; one opens its details.
 */
public class MyVouchersForGroupFragment extends VoucherListFragment {

    public static final String TAG = MyVouchersForGroupFragment.class.getSimpleName();

    private List<Voucher> vouchers;

    public static MyVouchersForGroupFragment newInstance(List<Voucher> vouchers) {
        Bundle args = new Bundle();
        // Copied into an ArrayList so the Bundle gets a Serializable list.
        args.putSerializable("vouchers", new ArrayList<>(vouchers));
        MyVouchersForGroupFragment fragment = new MyVouchersForGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        // Read back from the arguments, so the list survives the fragment being recreated. Row
        // order follows this list, which onItemClick relies on.
        vouchers = (List<Voucher>) getArguments().getSerializable("vouchers");
        List<String[]> rows = new ArrayList<>();
        for (Voucher voucher : vouchers) {
            rows.add(new String[]{voucher.getCouponCode(), getString(R.string.expires_on_s, voucher.getValidTo())});
        }
        showRows(rows, R.string.my_vouchers_empty_message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mListener.moveToVoucherDetails(vouchers, position);
    }
}
