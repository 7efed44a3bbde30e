/*
 * Builds the amount groups from the database when initialized. Each row is labelled from the
 * group's first voucher. A tap hands that group's voucher list to the per-amount list screen.
 */
package com.evlavio.ui.fragment.myvoucher;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evlavio.R;
import com.evlavio.database.DatabaseManager;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored vouchers, one row per amount (highest first) as on the dashboard; a row opens that
 * amount's vouchers.
 */
public class MyVoucherGroupFragment extends VoucherListFragment {

    public static final String TAG = MyVoucherGroupFragment.class.getSimpleName();

    private List<List<Voucher>> groups;

    public static MyVoucherGroupFragment newInstance(String userId) {
        return new MyVoucherGroupFragment();
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        // descendingMap reverses the map's key order. The values are copied into a list so that a
        // ListView position can index them directly.
        groups = new ArrayList<>(CommonUtils.generateVoucherMapOnAmount(DatabaseManager.getInstance().getVouchers())
                .descendingMap().values());
        List<String[]> rows = new ArrayList<>();
        for (List<Voucher> group : groups) {
            // get(0) requires every group to hold at least one voucher. Amount and expiry are
            // taken from that first voucher only.
            rows.add(new String[]{CommonUtils.formatAmount(group.get(0)), getString(R.string.s_vouchers, group.size()) + " · "
                    + getString(R.string.expires_on_s, group.get(0).getValidTo())});
        }
        showRows(rows, R.string.my_vouchers_empty_message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same order as the rows built above, so the position picks the group the user tapped.
        mListener.moveToMyVoucherForGroupFragment(groups.get(position));
    }
}
