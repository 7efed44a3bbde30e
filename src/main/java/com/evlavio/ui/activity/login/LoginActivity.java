/*
 * Sets up the toolbar and the screen loader. It then either hands over to MainActivity at once,
 * when the stored preferences say the consumer is logged in, or shows the login screen as the root
 * back stack entry. Fragments report back through the listener interfaces. Registration success
 * opens the code screen, and code success or login success starts MainActivity and finishes this
 * activity. An expired password opens a dialog; the password entered there is sent to
 * changePassword with the user name kept from the failed login.
 */
package com.evlavio.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import com.evlavio.R;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.account.Consumer;
import com.evlavio.model.account.LoginResponse;
import com.evlavio.ui.activity.base.BaseActivity;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.dialog.EditableDialogFragment;
import com.evlavio.ui.fragment.account.LoginFragment;
import com.evlavio.ui.fragment.account.OnLoginScreenOperationListener;
import com.evlavio.ui.fragment.account.OnOtpSuccessListener;
import com.evlavio.ui.fragment.account.OnRegisterSuccessListener;
import com.evlavio.ui.fragment.account.OtpFragment;
import com.evlavio.ui.fragment.account.RegisterFragment;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: log in, register and verify the one-time code, then MainActivity. A consumer
 * still logged in goes straight on to MainActivity.
 */
public class LoginActivity extends BaseActivity implements OnLoginScreenOperationListener,
        OnRegisterSuccessListener, OnOtpSuccessListener, EditableDialogFragment.OnSubmitDataListener {

    /** The user name whose expired password is being replaced. */
    private String expiredPasswordUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setUpActionBar();
        createFragmentLoader(this, R.id.container);
        // The logged-in check runs after the loader exists but before any title or fragment is
        // added, so a returning consumer never sees the login screen.
        if (preferences().isLoggedIn()) {
            onLoginSuccess();
            return;
        }
        addIdToTitleList(R.string.title_login);
        // Loaded onto the back stack so BaseActivity counts it as the single root entry; Back
        // there finishes the activity.
        loadFragment(LoginFragment.newInstance(), LoginFragment.TAG, true);
    }

    @Override
    public void showRegisterFragment() {
        addIdToTitleList(R.string.title_register);
        loadFragment(RegisterFragment.newInstance(), RegisterFragment.TAG, true);
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes this activity, so Back from MainActivity does not return to the login
        // screens.
        finish();
    }

    /** Opens the one-time code screen for the e-mail or mobile the code was sent to. */
    @Override
    public void onRegisterSuccess(String email) {
        // An e-mail goes in the second argument and anything else in the third; the other argument
        // is null.
        boolean isEmail = CommonUtils.isEmail(email);
        addIdToTitleList(R.string.title_otp);
        loadFragment(OtpFragment.newInstance(false, isEmail ? email : null, isEmail ? null : email), OtpFragment.TAG, true);
    }

    @Override
    public void onOtpSuccess(String fragmentToLoadAfterOtpSuccess) {
        // A consumer must already be stored in the preferences, because its name is read directly
        // below.
        Consumer consumer = new Gson().fromJson(preferences().getConsumer(), Consumer.class);
        Intent intent = new Intent(this, MainActivity.class);
        // These extras tell MainActivity that the consumer comes straight from registration, and
        // give it the consumer's full name.
        intent.putExtra("is_from_register", true);
        intent.putExtra("user_full_name", consumer.getName());
        startActivity(intent);
        finish();
    }

    @Override
    public void onPasswordChangeSuccess() {
        CommonUtils.makeToast(this, getString(R.string.password_changed_message));
    }

    /** The password has expired: asks for a new one. */
    @Override
    public void onUnsuccessfullLogin(String email) {
        // Kept in a field because the dialog answers later through submitData, which receives only
        // the new password.
        expiredPasswordUsername = email;
        EditableDialogFragment dialogFragment = EditableDialogFragment.newInstance(getString(R.string.change_password_title),
                getString(R.string.change_password_sub_title),
                getString(R.string.change_password_action_title),
                getString(R.string.change_password_hint),
                getString(R.string.password_validation_message),
                R.layout.fragment_dialog_editable,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // This activity is the listener, so submitData below receives the trimmed, non-empty
        // entry.
        dialogFragment.setOnSubmitDataListener(this);
        dialogFragment.show(getSupportFragmentManager(), EditableDialogFragment.TAG);
    }

    @Override
    public void submitData(String... data) {
        JsonObject body = new JsonObject();
        body.addProperty("username", expiredPasswordUsername);
        // data[0] is the only value EditableDialogFragment ever passes.
        body.addProperty("password", data[0]);
        showLoader();
        DaggerApplication.get(this).getAppComponent().apiService().changePassword(body).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                hideLoader();
                // Only a body with status 200 counts as success. A null body hides the loader and
                // shows no message.
                if (response.body() != null && response.body().getStatus() == 200) {
                    onPasswordChangeSuccess();
                } else if (response.body() != null) {
                    CommonUtils.makeToast(LoginActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                hideLoader();
                // Every transport failure is reported with the no-connection message.
                CommonUtils.makeToast(LoginActivity.this, getString(R.string.no_internet_message));
            }
        });
    }

    private SharedPreferenceUtil preferences() {
        return SharedPreferenceUtil.getInstance(getSharedPreferences("sdxo_prefs", MODE_PRIVATE));
    }
}
