/*
 * Reads the group vouchers from the local database when initialized. Each is rendered as its code
 * over a line with its voucher count and end date. The same list is kept, so a tapped row's
 * position indexes it when the details screen opens.
 */
package com.evlavio.ui.fragment.mygroupvoucher;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evlavio.R;
import com.evlavio.database.DatabaseManager;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.ui.fragment.myvoucher.VoucherListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored group vouchers: code, count and end date; one opens its details.
 */
public class MyGroupVoucherFragment extends VoucherListFragment {

    public static final String TAG = MyGroupVoucherFragment.class.getSimpleName();

    /**
     * Rows are built from this list in the same order, which onItemClick relies on to map position
     * to group voucher.
     */
    private List<GroupVoucher> groupVouchers;

    public static MyGroupVoucherFragment newInstance() {
        return new MyGroupVoucherFragment();
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        groupVouchers = DatabaseManager.getInstance().getGroupVouchers();
        List<String[]> rows = new ArrayList<>();
        for (GroupVoucher groupVoucher : groupVouchers) {
            rows.add(new String[]{groupVoucher.getCode(), getString(R.string.s_vouchers, groupVoucher.getVouchers().size())
                    + " · " + getString(R.string.expires_on_s, groupVoucher.getEndDate())});
        }
        showRows(rows, R.string.my_group_vouchers_empty_message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole list plus the position is passed; the details screen picks the item itself.
        mListener.moveToGroupVoucherDetails(groupVouchers, position);
    }
}
