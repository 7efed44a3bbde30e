/*
 * Multi-select list for choosing what to transfer: single vouchers or group vouchers, as set by
 * the boolean "groups" argument. Items come from the "items" argument when one is given, and
 * otherwise from the local database for that kind. Transfer collects the checked rows in list
 * order and sends them to the matching proceed screen, or shows a toast when none is checked.
 * withArguments is generic and package-visible, so it can set the same keys on any BaseFragment.
 */
package com.evlavio.ui.fragment.transfer;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.database.DatabaseManager;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the vouchers or group vouchers to send.
 */
public class TransferFragment extends BaseFragment {

    public static final String TAG = TransferFragment.class.getSimpleName();

    private ListView listView;
    /**
     * Elements are Voucher or GroupVoucher according to forGroupVouchers. The casts in
     * onCreateView and the chosen navigation depend on the two matching.
     */
    private List<?> items;
    private boolean forGroupVouchers;

    public static TransferFragment newInstance(String param) {
        return newInstance(param, false);
    }

    /**
     * Caller-chosen vouchers, listed as single vouchers.
     */
    public static TransferFragment newInstance(String param, List<Voucher> vouchers) {
        return withArguments(new TransferFragment(), vouchers, false);
    }

    /**
     * No items are passed, so onCreateView loads every stored voucher or group voucher of the
     * chosen kind.
     */
    public static TransferFragment newInstance(String param, boolean forGroupVouchers) {
        return withArguments(new TransferFragment(), null, forGroupVouchers);
    }

    public static TransferFragment newInstance(String param, List<GroupVoucher> groupVouchers, boolean forGroupVouchers) {
        return withArguments(new TransferFragment(), groupVouchers, forGroupVouchers);
    }

    /** Arguments of both transfer screens; without items the stored ones are listed. */
    static <T extends BaseFragment> T withArguments(T fragment, List<?> items, boolean forGroupVouchers) {
        Bundle args = new Bundle();
        if (items != null) {
            // The key is left out when items is null, which is how onCreateView knows to fall back
            // to the database.
            args.putSerializable("items", new ArrayList<>(items));
        }
        args.putBoolean("groups", forGroupVouchers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        forGroupVouchers = getArguments().getBoolean("groups");
        items = (List<?>) getArguments().getSerializable("items");
        if (items == null) {
            // Example: "groups" is true and no items were given, so all stored group vouchers are
            // listed.
            items = forGroupVouchers ? DatabaseManager.getInstance().getGroupVouchers() : DatabaseManager.getInstance().getVouchers();
        }
        List<String> labels = new ArrayList<>();
        for (Object item : items) {
            if (forGroupVouchers) {
                GroupVoucher groupVoucher = (GroupVoucher) item;
                // A group voucher's label is its code, two spaces, then its voucher count; a
                // voucher's label is its coupon code and formatted amount.
                labels.add(groupVoucher.getCode() + "  " + getString(R.string.s_vouchers, groupVoucher.getVouchers().size()));
            } else {
                Voucher voucher = (Voucher) item;
                labels.add(voucher.getCouponCode() + "  " + CommonUtils.formatAmount(voucher));
            }
        }
        listView = view.findViewById(R.id.listView);
        // Multiple-choice mode makes getCheckedItemPositions in proceed report each row's checked
        // state.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        TextView action = view.findViewById(R.id.listAction);
        action.setText(R.string.transfer);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceed();
            }
        });
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }

    private void proceed() {
        // The SparseBooleanArray returns false for positions it holds no entry for, so unchecked
        // rows are skipped.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        List chosen = new ArrayList<>();
        // Walking items in order keeps the chosen list in the same order as the rows.
        for (int i = 0; i < items.size(); i++) {
            if (checked.get(i)) {
                chosen.add(items.get(i));
            }
        }
        // The activity is cast on each click rather than kept, and the cast throws
        // ClassCastException if the host does not implement INavigator.
        INavigator navigator = (INavigator) getActivity();
        // With nothing chosen, the screen stays open with a toast.
        if (chosen.isEmpty()) {
            CommonUtils.makeToast(getContext(), getString(R.string.transfer_nothing_chosen));
        } else if (forGroupVouchers) {
            navigator.moveToTransferProceedFragmentForGroupVouchers(chosen);
        } else {
            navigator.moveToTransferProceedFragmentForVouchers(chosen);
        }
    }
}
