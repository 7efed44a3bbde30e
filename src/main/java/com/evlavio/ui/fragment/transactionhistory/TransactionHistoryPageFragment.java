/*
 * One page of the history pager, listing redemption records. newInstance copies and reverses the
 * given list and stores it in the arguments bundle. onCreate reads the list back under the same
 * key, and onViewCreated shows either an empty message or a RecyclerView backed by
 * TransactionHistoryPageListAdapter. Because the data lives in the arguments, a page the pager
 * recreates gets its list back without help from the parent.
 */
package com.evlavio.ui.fragment.transactionhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlavio.R;
import com.evlavio.model.transactionhistory.RedemptionRecord;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.util.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransactionHistoryPageFragment extends BaseFragment {

    private List<RedemptionRecord> redemptionRecords;

    @BindView(R.id.list)
    RecyclerView transactionHistoryRecyclerView;
    @BindView(R.id.emptyTextView)
    TextView emptyView;

    /**
     * A null input becomes an empty list, so later isEmpty and size calls see a list. The copy
     * leaves the caller's list untouched: for example, [A, B, C] is stored as [C, B, A].
     */
    public static TransactionHistoryPageFragment newInstance(List<RedemptionRecord> redemptionRecords) {

        // Newest records first
        ArrayList<RedemptionRecord> redemptionRecordsList = new ArrayList<>();
        if (redemptionRecords != null) {
            redemptionRecordsList = new ArrayList<>(redemptionRecords);
            Collections.reverse(redemptionRecordsList);
        }

        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putParcelableArrayList("thplkey", redemptionRecordsList);
        TransactionHistoryPageFragment fragment = new TransactionHistoryPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on newInstance having set the arguments; a fragment
        // constructed any other way would have null arguments here.
        redemptionRecords = (List<RedemptionRecord>) getArguments().get("thplkey");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_voucher_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty message needs both an empty list and the Country.PHILIPPINES name check.
        // Otherwise the list is set up even when it is empty, showing no rows while the empty text
        // is hidden.
        if (redemptionRecords.isEmpty() && "philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            transactionHistoryRecyclerView.setVisibility(View.GONE);
            emptyView.setText(getString(R.string.transaction_redemption_list_empty_message));
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            transactionHistoryRecyclerView.setLayoutManager(layoutManager);
            transactionHistoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
            transactionHistoryRecyclerView.setAdapter(new TransactionHistoryPageListAdapter(getContext(), redemptionRecords));
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing to set up, because all data comes from the arguments bundle.
     */
    @Override
    protected void initializeFragment(Bundle savedInstanceState) {

    }
}
