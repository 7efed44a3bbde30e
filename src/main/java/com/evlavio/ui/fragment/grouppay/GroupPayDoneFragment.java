/*
 * Shows the result of creating a group-pay tag: a header with the tag's code and total, over one
 * row per voucher. The header total comes from the vouchers inside the returned GroupPayVoucher.
 * The rows come from the vouchers list passed in. GroupPayFragment's static helpers format both.
 */
package com.evlavio.ui.fragment.grouppay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.model.groupandpay.GroupPayVoucher;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The group-pay tag the server made: its code, total and vouchers.
 */
public class GroupPayDoneFragment extends BaseFragment {

    public static final String TAG = GroupPayDoneFragment.class.getSimpleName();

    public static GroupPayDoneFragment newInstance(String param, GroupPayVoucher groupPayVoucher, List<Voucher> vouchers) {
        GroupPayDoneFragment fragment = new GroupPayDoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("group_pay_voucher", groupPayVoucher);
        // Copied into an ArrayList so it can be stored as Serializable; a null list would throw
        // here.
        args.putSerializable("vouchers", new ArrayList<>(vouchers));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        GroupPayVoucher groupPayVoucher = (GroupPayVoucher) getArguments().getSerializable("group_pay_voucher");
        // Unchecked cast back from the ArrayList stored by newInstance.
        List<Voucher> vouchers = (List<Voucher>) getArguments().getSerializable("vouchers");
        TextView header = view.findViewById(R.id.listHeader);
        header.setVisibility(View.VISIBLE);
        // The string resource receives the tag code and the formatted total as its two arguments.
        header.setText(getString(R.string.gp_done_header, groupPayVoucher.getCode(),
                GroupPayFragment.total(groupPayVoucher.getVouchers())));
        ((ListView) view.findViewById(R.id.listView)).setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, GroupPayFragment.rows(vouchers)));
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }
}
