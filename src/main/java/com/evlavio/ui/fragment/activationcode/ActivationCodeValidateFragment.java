/*
 * Shows an activation code, collects any extra details it asks for, and submits it for validation.
 * The code arrives as a serializable argument from newInstance and is read back in onCreate.
 * onViewCreated then uses it to show up to three additional-info fields and an optional
 * verification field, and to label the bottom menu. The third bottom-menu item checks the form
 * with isFormValid and builds a JSON request from the code, the verification value, the additional
 * info from getJsonObject and, in one country branch, the consent checkbox. The server's answer
 * comes back through showVouchers, which hides the loader and shows either a success screen or an
 * error.
 */
package com.evlavio.ui.fragment.activationcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evlavio.R;
import com.evlavio.model.activatecode.ActivateCodeResponse;
import com.evlavio.model.activatecode.ActivationCode;
import com.evlavio.model.activatecode.AdditionalInfoKey;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.util.List;

public class ActivationCodeValidateFragment extends BaseActivationCodeFragment {

    public static final String TAG = ActivationCodeValidateFragment.class.getSimpleName();
    /**
     * Bundle key that newInstance writes and onCreate reads; both must use this same constant.
     */
    private static final String ARG_ACTIVATION_CODE = "activation_code";

    /**
     * Set once in onCreate, before onViewCreated, showUI and onClick read it.
     */
    private ActivationCode activationCode;

    @BindView(R.id.activationCodeDisclaimerTextView)
    protected TextView activationCodeDisclaimerTextView;

    @BindView(R.id.activation_consent_checkbox)
    protected CheckBox activationConsentCheckbox;

    @BindView(R.id.code)
    protected TextView activationCodeTextview;
    // Additional Info Layout
    @BindView(R.id.txtAdditionalInfoTitle)
    protected TextView additionalInfoTitle;
    @BindView(R.id.additionalInfoLayout)
    protected LinearLayout additionalInfoLayout;
    @BindView(R.id.txtFirstAdditionalInfo)
    protected EditText etFirstAdditionalInfo;
    @BindView(R.id.txtSecondAdditionalInfo)
    protected EditText etSecondAdditionalInfo;
    @BindView(R.id.txtThirdAdditionalInfo)
    protected EditText etThirdAdditionalInfo;
    // Verification Code Layout
    @BindView(R.id.llVerificationInfo)
    protected LinearLayout verificationInfoLayout;
    @BindView(R.id.txtVerificationInfoTitle)
    protected TextView verificationInfoTitle;
    @BindView(R.id.txtVerificationCode)
    protected TextView verificationCode;
    @BindView(R.id.txtVerificationMessage)
    protected TextView verificationCodeMessage;


    public ActivationCodeValidateFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment ActivationCodeValidateFragment.
     */
    public static ActivationCodeValidateFragment newInstance(ActivationCode activationCode) {
        // Going through this factory is what puts the code into the arguments; an instance made
        // any other way has no arguments for onCreate to read.
        ActivationCodeValidateFragment fragment = new ActivationCodeValidateFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_ACTIVATION_CODE, activationCode);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    void showVouchers(ActivateCodeResponse activateCodeResponse) {
        // Logs the whole response as JSON at debug level.
        Log.d("ActivateCodeResponse3", new Gson().toJson(activateCodeResponse));
        // The loader is hidden before branching, so both the success path and the showError path
        // start with it hidden.
        hideLoader();
        // Only status 200 counts as success; any other code shows the server message through
        // showError.
        if (activateCodeResponse.getStatusCode().intValue() == 200) {
            // Request posted successfully
            if (activateCodeResponse.getMessage().contains(getString(R.string.activated_successfully_message))) {
                // Success is detected by the message containing the localized
                // activated-successfully string, so the check depends on the server text matching
                // that resource.
                postValidateCodeOperation(getString(R.string.code_activated_title), getString(R.string.country_activated_successfuly_message));
            }
            // for vietnam we have to show message based on other condition
            else if ("philippines".equalsIgnoreCase(Country.VIETNAM.getName()) && (activateCodeResponse.getMessage().contains("Request Received Successfully"))) {
                postValidateCodeOperation(getString(R.string.request_received_successfully),getString(R.string.activation_request_received_country_message));
            }
            else if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName()) && (activateCodeResponse.getMessage().contains("Request Received Successfully"))) {
                postValidateCodeOperation(getString(R.string.request_received_successfully),getString(R.string.activation_request_received_country_message));
            }else {
                // Fallback for any other 200 response: generic title, with the server's own
                // message shown unchanged.
                postValidateCodeOperation(getString(R.string.request_received_successfully), activateCodeResponse.getMessage());
            }
        } else {
            showError(activateCodeResponse.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        activationCode = (ActivationCode) getArguments().getSerializable(ARG_ACTIVATION_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_activation_code_validate, container, false);
        // Binds the @BindView fields to the inflated view; every field access in onViewCreated,
        // showUI and onClick depends on this having run.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the code into the activate_code_string format resource, for example a pattern with
        // one placeholder and code "ABC123".
        activationCodeTextview.setText(String.format(getString(R.string.activate_code_string), activationCode.getCode()));
        // Must run after binding, because it sets the visibility that isFormValid, onClick and
        // getJsonObject later read back.
        showUI();

        // The two branches differ only in the third menu title; setBottomMenu pairs titles and
        // icons with the menu's LinearLayout children in order.
        if ("philippines".equalsIgnoreCase(Country.VIETNAM.getName())) {
            setBottomMenu((LinearLayout) getView().findViewById(R.id.dashboardBottomMenu)
                    , new int[]{R.string.home,R.string.myvouchers, R.string.activate},
                    getResources().obtainTypedArray(R.array.activation_validate_bottom_icons));

        } else {
            setBottomMenu((LinearLayout) getView().findViewById(R.id.dashboardBottomMenu)
                    , new int[]{R.string.home, R.string.myvouchers, R.string.activate_code_confirm_text},
                    getResources().obtainTypedArray(R.array.activation_validate_bottom_icons));
        }
    }

    private void showUI() {
        List<AdditionalInfoKey> additionInfoKeyList = activationCode.getAdditionalInfoKeysList();
        // With an empty key list the additional-info layout keeps its layout-defined visibility
        // and no hints are set.
        if (additionInfoKeyList.size() > 0) {
            int additionalInfoLength = additionInfoKeyList.size();

            if (additionalInfoLength == 0) {
                return;
            }
            if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName())) {
                additionalInfoTitle.setBackgroundColor(getResources().getColor(R.color.colorSecondaryColor));
            }
            // Display Additional Info Layout
            if (additionalInfoLength == 1) {
                additionalInfoLayout.setVisibility(View.VISIBLE);
                etFirstAdditionalInfo.setVisibility(View.VISIBLE);
                etSecondAdditionalInfo.setVisibility(View.GONE);
                etThirdAdditionalInfo.setVisibility(View.GONE);

                etFirstAdditionalInfo.setHint(additionInfoKeyList.get(0).getName());
            } else if (additionalInfoLength == 2) {
                additionalInfoLayout.setVisibility(View.VISIBLE);
                etFirstAdditionalInfo.setVisibility(View.VISIBLE);
                etSecondAdditionalInfo.setVisibility(View.VISIBLE);
                etThirdAdditionalInfo.setVisibility(View.GONE);

                etFirstAdditionalInfo.setHint(additionInfoKeyList.get(0).getName());
                etSecondAdditionalInfo.setHint(additionInfoKeyList.get(1).getName());

            } else {
                additionalInfoLayout.setVisibility(View.VISIBLE);
                etFirstAdditionalInfo.setVisibility(View.VISIBLE);
                etSecondAdditionalInfo.setVisibility(View.VISIBLE);
                etThirdAdditionalInfo.setVisibility(View.VISIBLE);

                etFirstAdditionalInfo.setHint(additionInfoKeyList.get(0).getName());
                etSecondAdditionalInfo.setHint(additionInfoKeyList.get(1).getName());
                etThirdAdditionalInfo.setHint(additionInfoKeyList.get(2).getName());
            }
        }
        // The verification block is shown only when a verification key is present; that key
        // becomes the input's hint and is also the field name in the "Please enter" prompt.
        if (!TextUtils.isEmpty(activationCode.getVerificationKey())) {
            // Display Verification Key Info Layout
            verificationInfoLayout.setVisibility(View.VISIBLE);

            if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName())) {
                verificationInfoTitle.setBackgroundColor(getResources().getColor(R.color.colorSecondaryColor));
            }

            verificationCode.setHint(activationCode.getVerificationKey());
            verificationCodeMessage.setText(activationCode.getVerificationMessage());
        }
        // The disclaimer appears only when at least one input section is visible; with no extra
        // keys and no verification key, only the code is shown.
        if(additionalInfoLayout.getVisibility() == View.VISIBLE || verificationInfoLayout.getVisibility() == View.VISIBLE) {
            activationCodeDisclaimerTextView.setVisibility(View.VISIBLE);
        }else{
            activationCodeDisclaimerTextView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bottommenu1, R.id.bottommenu2, R.id.bottommenu3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottommenu1:
                // The first two items only navigate; only the third sends anything.
                mListener.moveToDashboardFragment();
                break;
            case R.id.bottommenu2:
                mListener.movetoMyVoucherGroupFragment();
                break;
            case R.id.bottommenu3:
                // submit code validation
                if (isFormValid()) {
                    // The loader is shown only after validation passes, so a failed form shows
                    // just a toast.
                    showLoader();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", activationCode.getCode());

                    // The verification value is sent only if its section is visible and the
                    // trimmed text is not empty.
                    if (verificationInfoLayout.getVisibility() == View.VISIBLE && !CommonUtils.textIsEmpty(verificationCode.getText().toString().trim())) {
                        jsonObject.addProperty("verificationValue", verificationCode.getText().toString().trim());
                    }
                    if (additionalInfoLayout.getVisibility() == View.VISIBLE) {
                        // getJsonObject always returns an object, so "additionalInfo" is added
                        // whenever the section is visible, even if it is an empty {}.
                        JsonObject mJsonObject = getJsonObject();
                        if (mJsonObject != null) {
                            jsonObject.add("additionalInfo", mJsonObject);
                        }
                    }
                    // The consent flag goes into the request only in this country branch, and it
                    // is sent as true or false from the checkbox.
                    if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                        jsonObject.addProperty("consentForActivationCode", activationConsentCheckbox.isChecked());
                    }
                    presenter.submitValidationCode(jsonObject);
                }
                break;
        }
    }

    private JsonObject getJsonObject() {
        JsonObject mJsonObject = new JsonObject();
        // The key and value for each field stay null unless that field is visible, so hidden
        // fields never reach the map.
        String keyOne = null, keyTwo = null, keyThree = null, valueOne = null, valueTwo = null, valueThree = null;

        if (etFirstAdditionalInfo.getVisibility() == View.VISIBLE) {
            keyOne = etFirstAdditionalInfo.getHint().toString();
            valueOne = CommonUtils.getString(etFirstAdditionalInfo);
        }

        if (etSecondAdditionalInfo.getVisibility() == View.VISIBLE) {
            keyTwo = etSecondAdditionalInfo.getHint().toString();
            valueTwo = CommonUtils.getString(etSecondAdditionalInfo);
        }
        if (etThirdAdditionalInfo.getVisibility() == View.VISIBLE) {
            keyThree = etThirdAdditionalInfo.getHint().toString();
            valueThree = CommonUtils.getString(etThirdAdditionalInfo);
        }
        // A pair is added only when both key and value are non-empty, so a blank field is left out
        // rather than sent as an empty string.
        if (!TextUtils.isEmpty(keyOne) && !TextUtils.isEmpty(valueOne)) {
            mJsonObject.addProperty(keyOne, valueOne);
        }
        if (!TextUtils.isEmpty(keyTwo) && !TextUtils.isEmpty(valueTwo)) {
            mJsonObject.addProperty(keyTwo, valueTwo);
        }
        if (!TextUtils.isEmpty(keyThree) && !TextUtils.isEmpty(valueThree)) {
            mJsonObject.addProperty(keyThree, valueThree);
        }
        return mJsonObject;
    }

    private boolean isFormValid() {
        // An empty err means the form is valid; each failed check writes a message and shows it as
        // a toast.
        String err = "";
        // In the PHILIPPINES-name branch the additional-info fields are not required; elsewhere
        // only the first empty visible field in order one, two, three is reported.
        if (additionalInfoLayout.getVisibility() == View.VISIBLE && !"philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            if (etFirstAdditionalInfo.getVisibility() == View.VISIBLE && CommonUtils.textIsEmpty(etFirstAdditionalInfo.getText().toString().trim())) {
                err = "Please enter " + etFirstAdditionalInfo.getHint().toString() + ".";
                CommonUtils.makeToast(getActivity(), err);
            } else if (etSecondAdditionalInfo.getVisibility() == View.VISIBLE && CommonUtils.textIsEmpty(etSecondAdditionalInfo.getText().toString().trim())) {
                err = "Please enter " + etSecondAdditionalInfo.getHint().toString() + ".";
                CommonUtils.makeToast(getActivity(), err);
            } else if (etThirdAdditionalInfo.getVisibility() == View.VISIBLE && CommonUtils.textIsEmpty(etThirdAdditionalInfo.getText().toString().trim())) {
                err = "Please enter " + etThirdAdditionalInfo.getHint().toString() + ".";
                CommonUtils.makeToast(getActivity(), err);
            }
        }
        // Checked on its own after the additional-info checks, so one submit can raise two toasts,
        // one for an info field and one for the verification code, and err keeps the last message.
        if (verificationInfoLayout.getVisibility() == View.VISIBLE && CommonUtils.textIsEmpty(verificationCode.getText().toString().trim())) {
            err = "Please enter " + verificationCode.getHint().toString() + ".";
            CommonUtils.makeToast(getActivity(), err);
        }
        // Returns true only when no check set a message; for example, a visible empty verification
        // field with hint "PIN" sets "Please enter PIN." and returns false.
        return err.length() == 0;
    }
}
