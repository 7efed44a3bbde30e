/*
 * Runs the login screen: it validates the typed username and password, passes them to an injected
 * LoginPresenter, and handles the presenter's replies through the LoginView callbacks. Results go
 * to the host activity, which must implement OnLoginScreenOperationListener, and a successful
 * login saves the session through sharedPreferenceUtil. The forgot-password link opens an
 * EditableDialogFragment. Its submitted value comes back through submitData, is sorted into email
 * or mobile, and is kept in mEmail and mMobileNumber so the later success callback can word its
 * dialog.
 */
package com.evlavio.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evlavio.R;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.account.LoginResponse;
import com.evlavio.ui.dialog.EditableDialogFragment;
import com.evlavio.ui.dialog.InfoDialogFragment;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.account.LoginPresenter;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import javax.inject.Inject;

public class LoginFragment
        extends BaseFragment
        implements LoginView, EditableDialogFragment.OnSubmitDataListener {

    public static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * Filled by the Dagger subcomponent built in initializeFragment; it stays null until that
     * runs.
     */
    @Inject LoginPresenter presenter;

    Button loginButton;
    TextView loginRegisterTextView;
    TextView loginForgotPasswordTextView;
    EditText mLoginUserName;
    EditText mLoginPassword;

    private OnLoginScreenOperationListener onLoginScreenOperationListener;

    /**
     * Both hold the last forgot-password entry. After a mobile entry mEmail is null, and that is
     * how performSuccessForgotPasswordAction tells the two cases apart.
     */
    private String mEmail;
    private String mMobileNumber;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // OnLoginScreenOperationListener.
        onLoginScreenOperationListener = (OnLoginScreenOperationListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills the view fields and installs the click listeners through the generated binder;
        // those listeners call onClick below.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        DaggerApplication
                .get(getActivity())
                .getAppComponent()
                .plus(new LoginFragmentModule(this))
                .inject(this);
    }

    /**
     * Not an override: it is called by the listeners the binder installs, and branches on the
     * clicked view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                initiateLogin();
                break;

            case R.id.loginForgotPasswordTextView:
                EditableDialogFragment dialogFragment = EditableDialogFragment.newInstance(getString(R.string.forgot_password_title),
                                                                                           getString(R.string.forgot_password_sub_title),
                                                                                           getString(R.string.forgot_password_action_title),
                                                                                           getString(R.string.tap_to_enter_your_email_mobile),
                                                                                           R.layout.fragment_dialog_editable);
                dialogFragment.setOnSubmitDataListener(this);
                dialogFragment.setCancelable(true);
                dialogFragment.show(getChildFragmentManager(), EditableDialogFragment.TAG);
                break;

            case R.id.loginRegisterTextView:
                onLoginScreenOperationListener.showRegisterFragment();
                break;
        }
    }

    @Override
    public void submitData(String... data) {
        if (CommonUtils.checkConnection(getContext())) {
            // Only the first submitted value is read; an empty array would throw here.
            String emailOrMobile = data[0];
            if (CommonUtils.isEmail(emailOrMobile)) {
                // mEmail is set before validation, so it keeps the entry even when the address
                // then fails the check.
                mEmail = emailOrMobile;
                if (CommonUtils.isValidEmail(mEmail)) {
                    presenter.forgotPassword(mEmail);
                } else {
                    CommonUtils.makeToast(getContext(), "Please enter valid email address");
                }
            } else {
                mMobileNumber = emailOrMobile;
                // Clearing mEmail makes the later success dialog use the SMS wording.
                mEmail = null;
                if (CommonUtils.isValidMobile(mMobileNumber)) {
                    // mMobileNumber is overwritten with the prefixed form; that value goes to the
                    // presenter and is also what the SMS message later shows.
                    mMobileNumber = CommonUtils.prefixCountryCode(mMobileNumber);
                    presenter.forgotPassword(mMobileNumber);
                } else {
                    CommonUtils.makeToast(getContext(), "Please enter valid mobile number");
                }
            }
        } else {
            showNetworkNotAvailable(getString(R.string.no_internet_message));
        }

    }

    @Override
    public void showDialog() {

    }

    private void initiateLogin() {
        String username = mLoginUserName.getText().toString().trim();
        String password = mLoginPassword.getText().toString().trim();

        // An email username is sent as typed; anything else is treated as a mobile number and gets
        // the country code. isLoginValid re-reads and checks the unprefixed field text.
        if (!CommonUtils.isEmail(username)) {
            username = CommonUtils.prefixCountryCode(username);
        }

        if (isLoginValid()) {
            if (CommonUtils.checkConnection(getContext())) {
                // The loader is shown only when a request is actually sent; each login callback
                // below calls hideLoader.
                showLoader();
                presenter.doLogin(username, password);
            } else {
                showNetworkNotAvailable(getString(R.string.no_internet_message));
            }
        }

    }

    @Override
    public void performSuccessLoginAction(LoginResponse loginResponse) {
        hideLoader();
        // A null response only hides the loader, leaving the user on this screen with no message.
        if (loginResponse != null) {
            sharedPreferenceUtil.setIsLoggedIn(true);
            sharedPreferenceUtil.setAuthToken(loginResponse.getConsumer().getAuthToken());
            sharedPreferenceUtil.setUserId(loginResponse.getConsumer().getId());
            // The consumer is saved as Gson JSON together with its token and id before the host is
            // told, so the next screen can read the stored session.
            sharedPreferenceUtil.setConsumer(new Gson().toJson(loginResponse.getConsumer()));
            onLoginScreenOperationListener.onLoginSuccess();
        }
    }

    @Override
    public void performSuccessForgotPasswordAction(LoginResponse loginResponse) {
        String message, actionTitle;
        // The message depends on Country.PHILIPPINES's name, while the title and action text below
        // depend only on mEmail. For example, after a mobile entry with a non-matching name, the
        // message is sms_sent_sub_title formatted with the prefixed number.
        if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            message = getString(R.string.custom_image_text_for_icon);
        } else {
            if (mEmail != null && !mEmail.isEmpty()) {
                message = String.format(getString(R.string.mail_sent_sub_title), mEmail);
            } else {
                message = String.format(getString(R.string.sms_sent_sub_title), mMobileNumber);
            }
        }

        InfoDialogFragment infoDialogFragment;
        if (mEmail != null && !mEmail.isEmpty()) {
            actionTitle = getString(R.string.mail_sent_action_title);
            infoDialogFragment = InfoDialogFragment.newInstance(getString(R.string.mail_sent_title),
                                                                       message, actionTitle);
        } else {
            actionTitle = getString(R.string.sms_sent_action_title);
            infoDialogFragment = InfoDialogFragment.newInstance(getString(R.string.sms_sent_title),
                                                                message, actionTitle);
        }
        infoDialogFragment.setCancelable(true);
        infoDialogFragment.show(getChildFragmentManager(), InfoDialogFragment.TAG);

    }

    /**
     * Sets inline errors on the fields and returns true only when both error strings stay empty.
     * The empty-username check runs after the format checks, so its message replaces theirs.
     * Example: username "" and password "  " give the username_validation_message error, the
     * trimmed password is empty, and the result is false.
     */
    private boolean isLoginValid() {
        String username = mLoginUserName.getText().toString().trim();
        String password = mLoginPassword.getText().toString().trim();
        String usernameError = "";
        String passwordError = "";

        if (CommonUtils.isEmail(username)) {
            if (!CommonUtils.isValidEmail(username)) {
                usernameError = getString(R.string.email_validation_message);
                mLoginUserName.setError(usernameError);
            }
        } else {
            if (!CommonUtils.isValidMobile(username)) {
                usernameError = getString(R.string.mobile_validation_message);
                mLoginUserName.setError(usernameError);
            }
        }

        if (username.isEmpty()) {
            usernameError = getString(R.string.username_validation_message);
            mLoginUserName.setError(usernameError);
        }

        if (CommonUtils.textIsEmpty(password)) {
            passwordError = getString(R.string.password_validation_message);
            mLoginPassword.setError(passwordError);
        }

        return usernameError.length() == 0 && passwordError.length() == 0;
    }

    @Override
    public void performUnsuccessfulRegistration(LoginResponse loginResponse) {
        hideLoader();
        // Even on this path the response's token and user id are stored before the host gets the
        // consumer's email; getConsumer() must be non-null.
        sharedPreferenceUtil.setAuthToken(loginResponse.getConsumer().getAuthToken());
        sharedPreferenceUtil.setUserId(loginResponse.getConsumer().getId());
        CommonUtils.makeToast(getContext(), loginResponse.getMessage());
        onLoginScreenOperationListener.onRegisterSuccess(loginResponse.getConsumer().getEmail());
    }

    @Override
    public void performUnsuccessfulLoginAction(LoginResponse loginResponse) {
        hideLoader();
        CommonUtils.makeToast(getContext(), loginResponse.getMessage());
        // 406: password expired
        if(loginResponse.getStatus() == 406) {
            Log.d("Consumer Details where Password is expired..",loginResponse.toString());
            onLoginScreenOperationListener.onUnsuccessfullLogin(loginResponse.getConsumer().getEmail());
        }
     }

}
