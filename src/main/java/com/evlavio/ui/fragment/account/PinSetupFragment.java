/*
 * Screen that takes a numeric PIN twice, checks it locally, and asks the injected presenter to
 * save it. messageId is the hook a subclass changes, as PinResetFragment does for its text. On
 * success the presenter calls onPinSaved. That marks the stored consumer JSON as having a PIN,
 * shows the server's message and goes back.
 */
package com.evlavio.ui.fragment.account;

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
import com.evlavio.model.account.Consumer;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.account.PinPresenter;
import com.evlavio.ui.util.CommonUtils;
import com.google.gson.Gson;

import javax.inject.Inject;

/**
 * Takes a new PIN twice and saves it on the server; the stored consumer then has a PIN. Opened
 * from the dashboard's scan button and from My Account.
 */
public class PinSetupFragment extends BaseFragment implements PinView {

    public static final String TAG = PinSetupFragment.class.getSimpleName();

    @Inject
    PinPresenter presenter;

    private EditText pinEditText;
    private EditText confirmEditText;

    public static PinSetupFragment newInstance() {
        return new PinSetupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form, container, false);
        ((TextView) view.findViewById(R.id.formMessage)).setText(messageId());
        pinEditText = view.findViewById(R.id.formInput1);
        confirmEditText = view.findViewById(R.id.formInput2);
        pinEditText.setHint(R.string.pin_hint);
        confirmEditText.setHint(R.string.pin_confirm_hint);
        for (EditText editText : new EditText[]{pinEditText, confirmEditText}) {
            // Number input with the password variation masks the digits in both fields.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
        // The shared form layout's second field is set visible here; OtpFragment uses the same
        // layout with one field.
        confirmEditText.setVisibility(View.VISIBLE);
        Button save = view.findViewById(R.id.formAction);
        save.setText(R.string.pin_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePin();
            }
        });
        return view;
    }

    /** The text above the fields. */
    protected int messageId() {
        // PinResetFragment overrides this, and onCreateView reads it while building the view.
        return R.string.pin_setup_message;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new PinFragmentModule(this))
                .inject(this);
    }

    private void savePin() {
        String pin = CommonUtils.getString(pinEditText);
        // Length is checked before the match, so "123" gets the too-short error even if the
        // confirmation matches. "1234" against "1243" gets the mismatch error.
        if (pin.length() < 4) {
            pinEditText.setError(getString(R.string.pin_short));
        } else if (!pin.equals(CommonUtils.getString(confirmEditText))) {
            confirmEditText.setError(getString(R.string.pin_mismatch));
        } else {
            showLoader();
            presenter.savePin(pin);
        }
    }

    @Override
    public void onPinSaved(String message) {
        Gson gson = new Gson();
        // Expects a consumer already stored as JSON; Gson returns null for a null string, and
        // setPinSetup would then throw.
        Consumer consumer = gson.fromJson(sharedPreferenceUtil.getConsumer(), Consumer.class);
        consumer.setPinSetup(true);
        sharedPreferenceUtil.setConsumer(gson.toJson(consumer));
        CommonUtils.makeToast(getContext(), message);
        // The consumer is rewritten before leaving, so screens below see the PIN as set.
        getActivity().onBackPressed();
    }
}
