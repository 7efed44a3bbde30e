/*
 * Confirmation step before paying a merchant. It reads the chosen vouchers and the verified
 * merchant from the arguments. The header shows the merchant's name with GroupPayFragment.total of
 * the vouchers, and GroupPayFragment.rows fills a plain one-line list. Pay forwards both unchanged
 * to the PIN screen. Everything is built in onCreateView, with no presenter involved.
 */
package com.evlavio.ui.fragment.qr;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.model.qr.MerchantVerificationDetails;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.fragment.grouppay.GroupPayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant to pay, the total and the chosen vouchers; Pay asks for the PIN.
 */
public class MerchantDetailsFragment extends BaseFragment {

    public static final String TAG = MerchantDetailsFragment.class.getSimpleName();

    private INavigator mListener;

    public static MerchantDetailsFragment newInstance(List<Voucher> vouchers, MerchantVerificationDetails merchant) {
        MerchantDetailsFragment fragment = new MerchantDetailsFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList so the Bundle gets a Serializable list. The merchant must
        // itself be Serializable.
        args.putSerializable("vouchers", new ArrayList<>(vouchers));
        args.putSerializable("merchant", merchant);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (INavigator) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Final so the click listener below can capture it. Reading it from the arguments lets the
        // screen rebuild after the fragment is recreated.
        final List<Voucher> vouchers = (List<Voucher>) getArguments().getSerializable("vouchers");
        final MerchantVerificationDetails merchant = (MerchantVerificationDetails) getArguments().getSerializable("merchant");
        TextView header = view.findViewById(R.id.listHeader);
        header.setVisibility(View.VISIBLE);
        header.setText(getString(R.string.merchant_header, merchant.getMerchantName(), GroupPayFragment.total(vouchers)));
        ((ListView) view.findViewById(R.id.listView)).setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, GroupPayFragment.rows(vouchers)));
        Button pay = view.findViewById(R.id.listAction);
        pay.setVisibility(View.VISIBLE);
        pay.setText(R.string.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same vouchers and merchant go on, so the PIN screen works out the same total
                // with GroupPayFragment.total.
                mListener.moveToPinVerificationFragment(vouchers, merchant);
            }
        });
        return view;
    }

    /**
     * Empty because onCreateView builds the whole view and nothing is injected.
     */
    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }
}
