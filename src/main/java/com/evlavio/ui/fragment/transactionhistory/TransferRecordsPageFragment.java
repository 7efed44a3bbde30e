/*
 * The transfer counterpart of the redemption page. newInstance stores a reversed copy of the
 * transfer list in the arguments bundle, and onCreate reads it back under the same key.
 * onViewCreated shows either an empty message or a RecyclerView backed by TransferRecordsAdapter.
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
import com.evlavio.model.transactionhistory.TransferTransaction;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.util.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransferRecordsPageFragment extends BaseFragment {

    private List<TransferTransaction> transferRecords;

    @BindView(R.id.list)
    RecyclerView transactionHistoryList;
    @BindView(R.id.emptyTextView)
    TextView emptyView;

    public static TransferRecordsPageFragment newInstance(List<TransferTransaction> transferRecords) {
        // Newest records first
        ArrayList<TransferTransaction> transferTransactions = new ArrayList<>();
        // A null input becomes an empty list, and the copy leaves the caller's list untouched: for
        // example, [T1, T2] is stored as [T2, T1].
        if (transferRecords != null) {
            transferTransactions = new ArrayList<>(transferRecords);
            Collections.reverse(transferTransactions);
        }
        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putParcelableArrayList("KEY_TRANSFER_RECORDS_HISTORY_TRANSACTION", transferTransactions);

        TransferRecordsPageFragment fragment = new TransferRecordsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on newInstance having set the arguments.
        transferRecords = (List<TransferTransaction>) getArguments().get("KEY_TRANSFER_RECORDS_HISTORY_TRANSACTION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =   inflater.inflate(R.layout.layout_voucher_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The empty message needs both an empty list and the Country.PHILIPPINES name check.
        // BaseFragment.onViewCreated is reached only on the list branch.
        if (transferRecords.isEmpty() && "philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            transactionHistoryList.setVisibility(View.GONE);
            emptyView.setText(getString(R.string.transaction_transferred_list_empty_message));
            emptyView.setVisibility(View.VISIBLE);
        } else {
            super.onViewCreated(view, savedInstanceState);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            transactionHistoryList.setLayoutManager(layoutManager);
            transactionHistoryList.setItemAnimator(new DefaultItemAnimator());
            // This branch does not change emptyView's visibility, so it keeps the layout's
            // default.
            transactionHistoryList.setAdapter(new TransferRecordsAdapter(getContext(), transferRecords));
        }
    }

    /**
     * Nothing to set up, because all data comes from the arguments bundle.
     */
    @Override
    protected void initializeFragment(Bundle savedInstanceState) {

    }
}
