/*
 * Form screen that sends a fixed set of voucher or group-voucher codes to one typed recipient.
 * onCreate turns the argument list into codes once, onCreateView shows them and wires the button
 * to transfer, and transfer validates the e-mail or mobile before handing recipient, codes and the
 * group flag to the injected presenter. The presenter answers through performTransferSuccess,
 * which drops those same codes from the local store and goes back to the dashboard. For that
 * reason codes and forGroupVouchers must keep the values read in onCreate for the whole request.
 */
package com.evlavio.ui.fragment.transfer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.database.DatabaseManager;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.transfer.TransferPresenter;
import com.evlavio.ui.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sends the chosen vouchers or group vouchers to a recipient's e-mail or mobile.
 */
public class TransferProceedFragment extends BaseFragment implements TransferView {

    public static final String TAG = TransferProceedFragment.class.getSimpleName();

    @Inject
    TransferPresenter presenter;

    private EditText recipientEditText;
    /**
     * Filled once in onCreate, in argument order. The on-screen message, the request and the local
     * removal after success all use this same list.
     */
    private final List<String> codes = new ArrayList<>();
    private boolean forGroupVouchers;

    public static TransferProceedFragment newInstance(String param, List<Voucher> vouchers) {
        return TransferFragment.withArguments(new TransferProceedFragment(), vouchers, false);
    }

    public static TransferProceedFragment newInstance(String param, List<GroupVoucher> groupVouchers, boolean forGroupVouchers) {
        return TransferFragment.withArguments(new TransferProceedFragment(), groupVouchers, forGroupVouchers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the "groups" flag and a serializable "items" list whose element
        // type matches the flag. A GroupVoucher read as a Voucher, or the reverse, throws
        // ClassCastException.
        forGroupVouchers = getArguments().getBoolean("groups");
        for (Object item : (List<?>) getArguments().getSerializable("items")) {
            codes.add(forGroupVouchers ? ((GroupVoucher) item).getCode() : ((Voucher) item).getCouponCode());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The form message lists the codes joined by comma and space, so codes A1 and B2 show as
        // "A1, B2".
        View view = inflater.inflate(R.layout.fragment_form, container, false);
        ((TextView) view.findViewById(R.id.formMessage)).setText(getString(R.string.transfer_recipient_message,
                TextUtils.join(", ", codes)));
        recipientEditText = view.findViewById(R.id.formInput1);
        // The hint is the login user-name hint because the field takes either an e-mail or a
        // mobile number.
        recipientEditText.setHint(R.string.login_username_hint);
        TextView send = view.findViewById(R.id.formAction);
        send.setText(R.string.transfer);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        // Builds the sub-graph with this fragment as the TransferView, so the presenter's answers
        // come back here. presenter stays null until this runs.
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new TransferFragmentModule(this))
                .inject(this);
    }

    private void transfer() {
        String recipient = CommonUtils.getString(recipientEditText);
        // Text with an '@' is checked as an e-mail and anything else as a mobile, and the error
        // names the kind it was taken for. For example, 0917-123-4567 has no '@' and fails the
        // digits-only rule, so it gets the mobile message.
        if (!CommonUtils.isValidUsername(recipient)) {
            recipientEditText.setError(getString(CommonUtils.isEmail(recipient)
                    ? R.string.email_validation_message : R.string.mobile_validation_message));
        } else {
            showLoader();
            // E-mails are sent as typed, while mobiles are normalized first, so 09171234567 is
            // sent as +639171234567.
            presenter.transferVouchers(CommonUtils.isEmail(recipient) ? recipient : CommonUtils.prefixCountryCode(recipient),
                    codes, forGroupVouchers);
        }
    }

    /** The sent items leave the store; the dashboard shows what is left. */
    @Override
    public void performTransferSuccess(String message) {
        // The same flag that chose the request's key also picks which local table loses the codes.
        if (forGroupVouchers) {
            DatabaseManager.getInstance().removeGroupVouchers(codes);
        } else {
            DatabaseManager.getInstance().removeVouchers(codes);
        }
        CommonUtils.makeToast(getContext(), message);
        ((INavigator) getActivity()).moveToDashboardFragment();
    }
}
