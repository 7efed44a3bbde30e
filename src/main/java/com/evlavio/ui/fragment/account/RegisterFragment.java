/*
 * Runs the account registration screen: it collects name, email-or-mobile username, password with
 * confirmation, birthdate, gender, city and terms acceptance, validates them and sends a
 * RegisterRequest through the injected presenter. The generated binder fills the widget fields in
 * onCreateView, initializeFragment injects the presenter, and the host Context, which must
 * implement OnRegisterSuccessListener, receives the registered email or mobile on success. Date,
 * gender and city pickers write back into the widgets and the gender field. Several branches
 * compare a Country constant's name with "philippines", switching between the dialog-backed city
 * field and an autocomplete one.
 */
package com.evlavio.ui.fragment.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.evlavio.R;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.account.RegisterRequest;
import com.evlavio.model.account.RegisterResponse;
import com.evlavio.ui.dialog.CustomGenderListDialog;
import com.evlavio.ui.dialog.DatePickerFragment;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.account.RegisterPresenter;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class RegisterFragment extends BaseFragment implements RegisterView, DatePickerFragment.DatePickerFragmentListener, CustomGenderListDialog.OnSubmitDataListener {

    public static final String TAG = RegisterFragment.class.getSimpleName();
    /**
     * Package-visible rather than private so the generated binder can assign and clear these
     * widgets; they are null before onCreateView binds them.
     */
    EditText registerNameEditText;
    EditText registerUsernameEditText;
    EditText registerPasswordEditText;
    EditText registerBirthdateEditText;
    EditText registerConfirmPasswordEditText;
    CheckBox registerTnCheckbox;

    TextView sodexoTermsAndConditions;

    EditText registerCityEditText;
    AutoCompleteTextView autocompleteCityText;
    EditText registerGenderEditText;
    Button male;
    Button female;
    /**
     * Set only by the Dagger injection in initializeFragment.
     */
    @Inject
    RegisterPresenter presenter;

    /**
     * The host, cast in onAttach; told the registered email or mobile after a 200 response.
     */
    private OnRegisterSuccessListener onRegisterSuccessListener;
    /**
     * Empty until a gender button or the gender dialog sets it; isFormValid treats blank as no
     * gender chosen, and the request sends it as is, e.g. "MALE" or "FEMALE" from the buttons.
     */
    String gender = "";

    /**
     * To create new instance of RegisterFragment
     *
     * @return RegisterFragment
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement
        // OnRegisterSuccessListener, so only such hosts can attach this fragment.
        onRegisterSuccessListener = (OnRegisterSuccessListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding has to happen here, before onViewCreated reads the checkbox and the city
        // widgets.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Link movement lets clickable spans in the checkbox text respond to taps; applied only
        // when the PHILIPPINES constant's name matches.
        if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            registerTnCheckbox.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // When the INDONESIA constant's name matches, city entry moves from the dialog-backed
        // field to an autocomplete field restricted to the cities array.
        if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName())) {
            autocompleteCityText.setVisibility(View.VISIBLE);
            registerCityEditText.setVisibility(View.GONE);
            String[] cities = getResources().getStringArray(R.array.cities);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, cities);

            autocompleteCityText.setAdapter(adapter);
            // Touching the field opens the full suggestion list; returning false lets normal touch
            // handling such as focusing and cursor placement still run.
            autocompleteCityText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    autocompleteCityText.showDropDown();
                    return false;
                }
            });
            autocompleteCityText.setValidator(new AutoCompleteTextView.Validator() {

                @Override
                public boolean isValid(CharSequence text) {
                    // Exact, case-sensitive membership: text passes only if it equals an array
                    // entry character for character, so a differently capitalised city fails.
                    List<String> list = Arrays.asList(cities);
                    return list.contains(text.toString());
                }

                @Override
                public CharSequence fixText(CharSequence invalidText) {
                    // No corrected text is offered; the toast asks the user to pick a city from
                    // the list instead.
                    CommonUtils.makeToast(getContext(), getString(R.string.select_city_from_list));
                    return null;
                }
            });
        }

    }

    @Override
    protected void initializeFragment(final Bundle savedInstanceState) {
        // Builds a subcomponent with RegisterFragmentModule bound to this fragment, which is what
        // sets presenter.
        DaggerApplication.get(getActivity())
                .getAppComponent()
                .plus(new RegisterFragmentModule(this))
                .inject(this);
    }

    /**
     * Api call method to register
     */
    public void initiateRegister() {

        Editable city;
        // Always "PHILIPPINES" after upper-casing; sent as the issuing country.
        String code = "philippines".toUpperCase();
        // Nothing is sent, and no loader shown, unless validation passes and a connection is
        // available.
        if (isFormValid()) {

            if (CommonUtils.checkConnection(getActivity())) {

                showLoader();
                // Reads whichever city widget onViewCreated left visible, using the same
                // country-name test.
                if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName())) { //In case of Indonesia
                    city = autocompleteCityText.getText();
                } else {
                    city = registerCityEditText.getText();

                }
                String pass = registerPasswordEditText.getText().toString().trim();
                String name = registerNameEditText.getText().toString().trim();
                String mobile = registerUsernameEditText.getText().toString().trim();
                // A mobile number gets a country-code prefix before sending; an email username
                // goes as typed, only trimmed.
                if (!CommonUtils.isEmail(mobile)) {
                    mobile = CommonUtils.prefixCountryCode(mobile);
                }
                // The birthdate stays in the text form the date picker wrote and is converted by
                // getStringDob when the request is built.
                String enteredBirthDate = registerBirthdateEditText.getText().toString();
                String issuingCountry = code;
                String cityName = city.toString();

                boolean accept_t_and_c = registerTnCheckbox.isChecked();

                /*Call method to perform action to doRegister*/
                presenter.doRegister(new RegisterRequest(name, mobile, pass, gender,
                        CommonUtils.getStringDob(enteredBirthDate), cityName, issuingCountry, accept_t_and_c));

            } else {
                showNetworkNotAvailable(getString(R.string.no_internet_message));
            }
        }
    }

    @Override
    public void performSuccessRegisterAction(RegisterResponse registerResponse) {
        // The loader from initiateRegister is hidden whatever status came back.
        hideLoader();
        // Only status 200 counts as success; any other status shows the server message and stores
        // no credentials.
        if (registerResponse.getStatus() == 200L) {
            sharedPreferenceUtil.setAuthToken(registerResponse.getConsumer().getAuthToken());
            sharedPreferenceUtil.setUserId(registerResponse.getConsumer().getId());
            String response = registerResponse.getConsumer().getEmail();
            // A consumer without an email falls back to its mobile, so email null and mobile set
            // passes the mobile to the host.
            if (response == null) {
                response = registerResponse.getConsumer().getMobile();
            }
            onRegisterSuccessListener.onRegisterSuccess(response);
        } else {
            showError(registerResponse.getMessage());
        }
    }

    /**
     * To perform appropriate actions when the views are clicked
     *
     * @param view clicked view
     */
    public void onClick(View view) {

        // Dispatches every click the binder forwards; ids without a case fall to default and do
        // nothing.
        switch (view.getId()) {

            case R.id.registerBirthdateEditText:

                DatePickerFragment.newInstance(this).show(getChildFragmentManager(), "datePicker");
                break;

            case R.id.registerGenderEditText:

                genderDialog();
                break;
            case R.id.registerCityEditText:
                cityDialog();
                break;

            // The two buttons act as a radio pair: selecting one deselects the other and
            // overwrites gender.
            case R.id.male:
                male.setSelected(true);
                female.setSelected(false);
                gender = "MALE";
                break;
            case R.id.female:
                male.setSelected(false);
                female.setSelected(true);
                gender = "FEMALE";
                break;
            case R.id.sodexoTermsAndConditions:
                // The terms page opens in a WebView dialog only under the INDONESIA name test;
                // otherwise this click does nothing.
                if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName())) { //In case of Indonesia
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DatePickerDialogTheme);
                    WebView webView = new WebView(getContext());
                    webView.loadUrl("https://register.example/api/v1/consumer/support/tnc?country=philippines");
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            return super.shouldOverrideUrlLoading(view, request);
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                            // A load error shows a toast but leaves the dialog open with whatever
                            // the WebView displays.
                            CommonUtils.makeToast(getContext(), "Unable to connect server, please try again after some time.");
                        }
                    });
                    builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    builder.setView(webView);
                    builder.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Function to set selected birthdate in edittext
     *
     * @param date selected Date
     */
    @Override
    public void onDateSet(String date) {
        // DatePickerFragment callback; the text it writes is what initiateRegister later converts
        // with getStringDob.
        registerBirthdateEditText.setText(date);
    }

    /**
     * Function to validate the the register form
     *
     * @return true if all field are valid
     */
    private boolean isFormValid() {
        // Checks form one else-if chain in screen order, so only the first failing field gets an
        // error, and the form counts as valid exactly when no branch stores a message.
        String message = "";

        if (CommonUtils.textIsEmpty(registerNameEditText.getText().toString().trim())) {
            message = getString(R.string.enter_name_validation_message);
            registerNameEditText.setError(message);
        } else if (CommonUtils.textIsEmpty(registerBirthdateEditText.getText().toString().trim())) {
            message = getString(R.string.select_birthdate_validation_message);
            registerBirthdateEditText.setError(message);
        } else if (CommonUtils.textIsEmpty(gender.trim())) {
            message = getString(R.string.select_gender_validation_message);
            CommonUtils.makeToast(getActivity(), message);
        }
        else if (CommonUtils.textIsEmpty(registerCityEditText.getText().toString().trim()) && !"philippines".equalsIgnoreCase(Country.INDONESIA.getName())) {
            message = getString(R.string.select_city_validation_message);
            registerCityEditText.setError(message);
        } else if ((!CommonUtils.textIsEmpty(autocompleteCityText.getText().toString()) && autocompleteCityText.getValidator().isValid(autocompleteCityText.getText().toString())) || !"philippines".equalsIgnoreCase(Country.INDONESIA.getName())) {


            //Validating username (email or mobile)
            if (!CommonUtils.isValidUsername(registerUsernameEditText.getText().toString().trim())) {
                // A username that fails isValidUsername is re-checked as email or mobile to choose
                // the error text.
                String email_or_mobile = registerUsernameEditText.getText().toString().trim();
                if (CommonUtils.isEmail(email_or_mobile)) {
                    if (!CommonUtils.isValidEmail(email_or_mobile)) {
                        message = getString(R.string.email_validation_message);
                        registerUsernameEditText.setError(message);
                    }
                } else {
                    if (!CommonUtils.isValidMobile(email_or_mobile)) {
                        message = getString(R.string.mobile_validation_message);
                        registerUsernameEditText.setError(message);
                    }

                }
                // For an empty entry the field's error text is replaced by a generic one.
                if (email_or_mobile.isEmpty()) {
                    registerUsernameEditText.setError("Enter valid username");
                }
            }
            else if (CommonUtils.textIsEmpty(registerPasswordEditText.getText().toString().trim())) {
                message = getString(R.string.password_validation_message);
                registerPasswordEditText.setError(message);
            } else if (CommonUtils.textIsEmpty(registerConfirmPasswordEditText.getText().toString().trim())) {
                message = getString(R.string.confirm_password_validation_message);
                registerConfirmPasswordEditText.setError(message);
            } else if (!registerPasswordEditText.getText().toString().trim().equals(registerConfirmPasswordEditText.getText().toString().trim())) {
                message = getString(R.string.password_mismatch_message);
                CommonUtils.makeToast(getContext(), message);
                registerConfirmPasswordEditText.getText().clear();
                registerConfirmPasswordEditText.requestFocus();
            }
        } else {
            message = getString(R.string.select_city_from_list);
            autocompleteCityText.setError(message);
        }

        return message.length() == 0;
    }

    private void cityDialog() {
        // Same cities array as the autocomplete; the tapped index i selects the text written into
        // the field.
        final CharSequence[] items = getResources().getStringArray(R.array.cities);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.select_city_title));

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                registerCityEditText.setText(items[i]);
            }
        });
        builder.create().show();
    }

    /**
     * function to show gender dialog
     */
    private void genderDialog() {

        // The choice returns through submitData, because this fragment registers itself as the
        // submit listener.
        CustomGenderListDialog genderListDialog = CustomGenderListDialog.newInstance(getString(R.string.select_gender_validation_message), getString(R.string.done), R.layout.gender_picker_layout);
        genderListDialog.setCancelable(true);
        genderListDialog.setOnSubmitDataListener(this);
        // Shown through the parent fragment manager with this fragment's tag, unlike the date
        // picker, which uses the child manager.
        genderListDialog.show(getFragmentManager(), getTag());
    }

    @Override
    public void submitData(String gender) {
        // Writes the dialog's choice to the visible field and to gender, the value isFormValid
        // checks and the request sends.
        registerGenderEditText.setText(gender);
        this.gender = gender;

    }
}
