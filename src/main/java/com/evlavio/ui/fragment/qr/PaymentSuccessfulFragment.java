/*
 * Final step of a payment. It takes the transaction id as a string argument and shows it in the
 * success message in the list layout's header. Its Done button returns to the dashboard through
 * the host's INavigator. Only the header and the button are shown; the list stays empty.
 */
package com.evlavio.ui.fragment.qr;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;

/**
 * The payment went through: its transaction id; Done goes back to the dashboard.
 */
public class PaymentSuccessfulFragment extends BaseFragment {

    public static final String TAG = PaymentSuccessfulFragment.class.getSimpleName();

    private INavigator mListener;

    public static PaymentSuccessfulFragment newInstance(String transactionId) {
        PaymentSuccessfulFragment fragment = new PaymentSuccessfulFragment();
        Bundle args = new Bundle();
        // Read back in onCreateView under the same key, so it survives the fragment being
        // recreated.
        args.putString("transaction_id", transactionId);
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
        TextView message = view.findViewById(R.id.listHeader);
        message.setVisibility(View.VISIBLE);
        message.setText(getString(R.string.payment_success_message, getArguments().getString("transaction_id")));
        Button done = view.findViewById(R.id.listAction);
        done.setVisibility(View.VISIBLE);
        done.setText(R.string.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the dashboard; nothing about the payment is passed on.
                mListener.moveToDashboardFragment();
            }
        });
        return view;
    }

    /**
     * Empty because onCreateView builds the whole view.
     */
    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }
}
