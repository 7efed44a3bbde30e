/*
 * Last step before payment. It shows the total and the merchant's name and takes a numeric PIN in
 * a masked field. Pay shows the loader and asks the injected PayPresenter to redeem the vouchers
 * at the merchant's id with that PIN. The presenter is bound to this fragment as PayView through
 * PayFragmentModule, and a successful response's transaction id goes to the success screen.
 */
package com.evlavio.ui.fragment.qr;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.ApiResponse;
import com.evlavio.model.qr.MerchantVerificationDetails;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.fragment.grouppay.GroupPayFragment;
import com.evlavio.ui.fragment.grouppay.PayFragmentModule;
import com.evlavio.ui.fragment.grouppay.PayView;
import com.evlavio.ui.presenter.grouppay.PayPresenter;
import com.evlavio.ui.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Takes the PIN; the server checks it and redeems the vouchers at the merchant.
 */
public class PinVerificationFragment extends BaseFragment implements PayView {

    public static final String TAG = PinVerificationFragment.class.getSimpleName();

    /**
     * Injected in initializeFragment, so the Pay click relies on injection having happened before
     * the user can tap.
     */
    @Inject
    PayPresenter presenter;

    private INavigator mListener;

    public static PinVerificationFragment newInstance(List<Voucher> vouchers, MerchantVerificationDetails merchant) {
        PinVerificationFragment fragment = new PinVerificationFragment();
        Bundle args = new Bundle();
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
        View view = inflater.inflate(R.layout.fragment_form, container, false);
        // Final so the click listener can capture it. Taken from the arguments, as the merchant
        // screen passed them.
        final List<Voucher> vouchers = (List<Voucher>) getArguments().getSerializable("vouchers");
        final MerchantVerificationDetails merchant = (MerchantVerificationDetails) getArguments().getSerializable("merchant");
        ((TextView) view.findViewById(R.id.formMessage)).setText(getString(R.string.pin_pay_message,
                GroupPayFragment.total(vouchers), merchant.getMerchantName()));
        final EditText pinEditText = view.findViewById(R.id.formInput1);
        pinEditText.setHint(R.string.pin_hint);
        // The number class with the password variation gives a digits-only keyboard and masks the
        // typed characters.
        pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button pay = view.findViewById(R.id.formAction);
        pay.setText(R.string.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader goes up before the request. The PIN is read when Pay is tapped and
                // sent without any local check.
                showLoader();
                presenter.redeemVouchers(vouchers, merchant.getMerchantId(), CommonUtils.getString(pinEditText));
            }
        });
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        // Binds this fragment as the PayView the presenter reports to. It must run before any Pay
        // click calls presenter.
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new PayFragmentModule(this))
                .inject(this);
    }

    @Override
    public void showResponse(ApiResponse response) {
        // Only the response's transaction id is carried to the success screen.
        mListener.moveToPaymentSuccessFragment(response.getTransactionId());
    }
}
