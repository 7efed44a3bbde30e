/*
 * Screen that collects a numeric one-time code and hands it to the injected presenter, together
 * with the e-mail and mobile it was created with. onCreateView fills the shared form layout and
 * wires the button to verifyCode. verifyCode checks for an empty code and for connectivity before
 * it shows the loader. The presenter answers through performOtpSuccess, which stores the consumer.
 * It then either completes login through the host activity, or reports the new e-mail or mobile to
 * the My Account fragment and goes back.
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
import com.evlavio.model.account.LoginResponse;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.fragment.main.MainFragment;
import com.evlavio.ui.presenter.account.OtpPresenter;
import com.evlavio.ui.util.CommonUtils;
import com.google.gson.Gson;

import javax.inject.Inject;

/**
 * Takes the one-time code sent to an e-mail or mobile: after registering (in LoginActivity), or
 * for a new e-mail or mobile from My Account (in MainActivity). The consumer the server answers
 * with is stored.
 */
public class OtpFragment extends BaseFragment implements OtpView {

    public static final String TAG = OtpFragment.class.getSimpleName();

    @Inject
    OtpPresenter presenter;

    private EditText codeEditText;

    /**
     * Either email or mobile may be null. onCreateView shows email when it is present and mobile
     * otherwise, and both go to the presenter unchanged.
     */
    public static OtpFragment newInstance(boolean isEmailUpdate, String email, String mobile) {
        OtpFragment fragment = new OtpFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_email_update", isEmailUpdate);
        args.putString("email", email);
        args.putString("mobile", mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form, container, false);
        String sentTo = getArguments().getString("email") != null ? getArguments().getString("email")
                : getArguments().getString("mobile");
        ((TextView) view.findViewById(R.id.formMessage)).setText(getString(R.string.otp_message, sentTo));
        codeEditText = view.findViewById(R.id.formInput1);
        codeEditText.setHint(R.string.otp_hint);
        // The numeric input type brings up a number keypad; it does not limit the length.
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button verify = view.findViewById(R.id.formAction);
        verify.setText(R.string.verify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        // Builds a subcomponent with OtpFragmentModule so the presenter gets this fragment as its
        // OtpView; presenter stays null until this runs.
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new OtpFragmentModule(this))
                .inject(this);
    }

    private void verifyCode() {
        String code = CommonUtils.getString(codeEditText);
        // An empty code marks the field with the hint text as its error and sends nothing.
        if (code.isEmpty()) {
            codeEditText.setError(getString(R.string.otp_hint));
        } else if (!CommonUtils.checkConnection(getContext())) {
            showNetworkNotAvailable(getString(R.string.no_internet_message));
        } else {
            // The loader goes up before the call because the answer arrives later, through
            // performOtpSuccess.
            showLoader();
            presenter.verifyOtp(code, getArguments().getString("email"), getArguments().getString("mobile"));
        }
    }

    @Override
    public void performOtpSuccess(LoginResponse loginResponse) {
        // The consumer is stored in both flows and before any navigation, so the next screen reads
        // the updated record.
        sharedPreferenceUtil.setConsumer(new Gson().toJson(loginResponse.getConsumer()));
        // A host implementing OnOtpSuccessListener means the login flow. The token and logged-in
        // flag are stored and the host moves to MainFragment, and returning skips the back press
        // below.
        if (getActivity() instanceof OnOtpSuccessListener) {
            sharedPreferenceUtil.setAuthToken(loginResponse.getConsumer().getAuthToken());
            sharedPreferenceUtil.setIsLoggedIn(true);
            ((OnOtpSuccessListener) getActivity()).onOtpSuccess(MainFragment.TAG);
            return;
        }
        // A new e-mail or mobile: the account screen below shows it.
        if (getFragmentManager().findFragmentByTag(MyAccountFragment.TAG) instanceof OnMyAccountOperationListener) {
            // is_email_update picks which field of the returned consumer goes back: true sends the
            // new e-mail, false the new mobile.
            boolean isEmailUpdate = getArguments().getBoolean("is_email_update");
            ((OnMyAccountOperationListener) getFragmentManager().findFragmentByTag(MyAccountFragment.TAG))
                    .onUpdateProfileSuccess(isEmailUpdate ? loginResponse.getConsumer().getEmail()
                            : loginResponse.getConsumer().getMobile());
        }
        // Pops this screen in the My Account flow, whether or not the account fragment was found.
        getActivity().onBackPressed();
    }
}
