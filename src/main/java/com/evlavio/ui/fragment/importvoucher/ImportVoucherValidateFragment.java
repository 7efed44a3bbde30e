/*
 * Collects the verification code sent to a stored email or mobile number, submits it, and lets the
 * user ask for a resend with a cooldown. A single input field takes the typed code, while six
 * boxes only echo its length as asterisks and pass taps back to that field. onActivityCreated
 * reads the contact from shared preferences and fills the disclaimer and bottom menu. Codes go to
 * presenter.doSubmitValidateCode; resends go to presenter.resendOTP, whose reply arrives in
 * performOTPResponse, which stores the remaining attempts and starts a ten-second countdown.
 * countDownTimer is non-null only while that countdown runs, and onClick uses it to block resends.
 */
package com.evlavio.ui.fragment.importvoucher;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlavio.R;
import com.evlavio.model.account.OTPResponse;
import com.evlavio.model.importvoucher.ResendOTPRequest;
import com.evlavio.model.importvoucher.VerificationRequest;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.util.ArrayList;
import java.util.List;

public class ImportVoucherValidateFragment extends BaseImportVoucherFragment {


    public static final String TAG = ImportVoucherValidateFragment.class.getSimpleName();

    /**
     * Starts at 1 so the first resend is allowed before the server has reported a count; each
     * OTPResponse overwrites it, and at 0 or below a resend shows the max-attempts error.
     */
    private int attemptsRemaining = 1;

    @BindView(R.id.timer_text)
    TextView timerText;

    @BindView(R.id.importVoucherValidationVerificationCode)
    EditText mVerificationCode;

    @BindView(R.id.importVoucherValidateDisclaimer)
    TextView mDisclaimer;

    @BindView(R.id.editText1)
    EditText editText1;

    @BindView(R.id.editText2)
    EditText editText2;

    @BindView(R.id.editText3)
    EditText editText3;

    @BindView(R.id.editText4)
    EditText editText4;

    @BindView(R.id.editText5)
    EditText editText5;

    @BindView(R.id.editText6)
    EditText editText6;

    /**
     * Null means no cooldown is running; onFinish and cancelCountDownTimer reset it to null.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Holds the six display boxes in screen order; filled by addEditTextsToList after binding.
     */
    private List<EditText> editTextList = new ArrayList<>();

    public static ImportVoucherValidateFragment newInstance() {
        return new ImportVoucherValidateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_voucher_validate, container, false);
        ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind because it reads the bound boxes, and before
        // initializeOtpViews, which loops over this list to attach click listeners.
        addEditTextsToList();
        initializeOtpViews();
        return view;
    }

    private void addEditTextsToList() {
        // The list is a field that outlives the view, so clearing it keeps a recreated view from
        // adding a second set of six boxes.
        editTextList.clear();
        editTextList.add(editText1);
        editTextList.add(editText2);
        editTextList.add(editText3);
        editTextList.add(editText4);
        editTextList.add(editText5);
        editTextList.add(editText6);
    }

    /**
     * Masks the code: the first length boxes show "*" and the rest are emptied. For length 3,
     * boxes 1 to 3 show "*" and boxes 4 to 6 are blank; any length of six or more fills all six.
     */
    private void setTextViewStateBasedOnLenght(int length) {
        int initialPointer = 1;
        for (EditText et : editTextList) {
            if (initialPointer <= length) {
                et.setText("*");
            } else {
                et.setText("");
            }
            initialPointer++;
        }
    }

    private void initializeOtpViews() {
        mVerificationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's next action submits the code; returning true consumes it so focus
                // does not move.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    proceedForOtpValidation();
                    return true;
                }
                return false;
            }
        });

        mVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed, so leading or trailing spaces do not light up a box.
                int length = editable.toString().trim().length();
                setTextViewStateBasedOnLenght(length);
            }
        });

        // The boxes only display, so a tap on any of them moves focus to the real input field and
        // asks for the soft keyboard.
        for (final EditText et : editTextList) {
            et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVerificationCode.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mVerificationCode, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    private String email;

    private String mobile;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        email = sharedPreferenceUtil.getVerificationEmail();
        mobile = sharedPreferenceUtil.getVerificationMobile();
        String emailOrMobile;
        // When both are stored, the email wins; the resend request below uses the same preference.
        emailOrMobile = !TextUtils.isEmpty(email) ? email : mobile;
        String disclaimer;
        if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            disclaimer = !TextUtils.isEmpty(email) ? String.format(getString(R.string.import_voucher_validate_disclaimer_email), emailOrMobile) :
                    String.format(getString(R.string.import_voucher_validate_disclaimer_mobile), emailOrMobile);
        } else {
            disclaimer = String.format(getString(R.string.import_voucher_validate_disclaimer), emailOrMobile);
        }
        mDisclaimer.setText(disclaimer);
        LinearLayout dashboardBottomMenu = (LinearLayout) getView().findViewById(R.id.dashboardBottomMenu);
        // The labels home, resend OTP and done match what onClick does for bottommenu1,
        // bottommenu2 and bottommenu3.
        int[] textResourceIds = new int[]{R.string.home, R.string.resend_otp, R.string.done};
        TypedArray typedArray = getResources().obtainTypedArray(R.array.import_validate_bottom_icons);
        setBottomMenu(dashboardBottomMenu, textResourceIds, typedArray);
    }

    @OnClick({R.id.bottommenu1, R.id.bottommenu2, R.id.bottommenu3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottommenu1:
                // Stops any running countdown before leaving, so its callbacks stop updating this
                // screen.
                cancelCountDownTimer();
                mListener.moveToDashboardFragment();
                break;
            case R.id.bottommenu2:
                // While a countdown runs, a resend tap is ignored.
                if (countDownTimer != null) {
                } else if (CommonUtils.checkConnection(getContext())) {
                    if (attemptsRemaining > 0) {
                        ResendOTPRequest resendOTPRequest = new ResendOTPRequest();
                        // The request carries only one contact, the email if present, otherwise
                        // the mobile.
                        if (!TextUtils.isEmpty(email)) {
                            resendOTPRequest.setEmail(email);
                        } else {
                            resendOTPRequest.setMobile(mobile);
                        }
                        showLoader();
                        presenter.resendOTP(resendOTPRequest);
                    } else {
                        showError(getString(R.string.max_otp_attemps_reached));
                    }
                } else {
                    showNetworkNotAvailable(getString(R.string.no_internet_message));
                }
                break;
            case R.id.bottommenu3:
                proceedForOtpValidation();
                break;
        }
    }

    private void proceedForOtpValidation() {
        String verificationCode = mVerificationCode.getText().toString().trim();
        // A missing contact and a lost connection both show the no-internet message; an empty code
        // sends nothing and shows nothing.
        if ((TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email))
                || !CommonUtils.checkConnection(getContext())) {
            showNetworkNotAvailable(getString(R.string.no_internet_message));
        } else if (!TextUtils.isEmpty(verificationCode)) {
            // Arguments go in the order email, code, mobile; one of the two contacts may be empty.
            VerificationRequest verificationRequest = new VerificationRequest(email,
                    verificationCode, mobile);
            showLoader();
            presenter.doSubmitValidateCode(verificationRequest);
        }
    }

    @Override
    public void performOTPResponse(OTPResponse otpResponse) {
        hideLoader();
        // The resend button stays disabled and dimmed until the countdown ends and
        // resetTimerTextView restores it.
        LinearLayout second = (LinearLayout) getView().findViewById(R.id.bottommenu2);
        second.setEnabled(false);
        second.setAlpha(0.5f);
        // The server's count replaces the local one and is what the next resend tap checks.
        attemptsRemaining = otpResponse.getAttemptsRemaining();
        initCountDownTimer();
    }

    private void initCountDownTimer() {
        // Runs 10000 ms with a tick each 1000 ms. seconds uses integer division, so 4500 ms left
        // shows 4; only a tick with at least 10000 ms left gives 10 and the two-digit text.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                if (seconds == 10) {
                    timerText.setText(String.format(getString(R.string.resend_otp_in_seconds_two_digit), seconds));
                } else {
                    timerText.setText(String.format(getString(R.string.resent_otp_in_seconds_single_digit), seconds));
                }
            }

            @Override
            public void onFinish() {
                // Nulling the field reopens the resend gate checked in onClick before the UI is
                // reset.
                countDownTimer.cancel();
                countDownTimer = null;
                resetTimerTextView();
            }
        };
        countDownTimer.start();
    }

    private void resetTimerTextView() {
        LinearLayout second = (LinearLayout) getView().findViewById(R.id.bottommenu2);
        second.setEnabled(true);
        second.setAlpha(1.0f);
        // Clears the countdown text left by the last tick.
        timerText.setText("");
    }

    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so its tick and finish callbacks do not reach views that are gone.
        cancelCountDownTimer();
    }
}
