/*
 * initializeFragment injects the presenter through a subcomponent built with this fragment as its
 * view, then requests the profile when online. The presenter answers through performSuccessAction,
 * whose from value separates two replies: the profile reply fills the list and the PIN button, and
 * any other reply opens the code screen. Changing the e-mail or mobile keeps state across calls.
 * askNewValue records which field is edited, submitData validates and stores the normalized value,
 * and performSuccessAction later reads both fields.
 */
package com.evlavio.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavio.R;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.account.Consumer;
import com.evlavio.model.account.MyAccountResponse;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.dialog.EditableDialogFragment;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.fragment.generic.GenericListFragment;
import com.evlavio.ui.presenter.account.MyAccountPresenter;
import com.evlavio.ui.util.CommonUtils;

import javax.inject.Inject;

/**
 * The consumer's profile from the server. A tap on the e-mail or the mobile asks for a new one,
 * sends it a one-time code and opens the code screen; the button opens PIN setup, or PIN reset
 * once a PIN is set.
 */
public class MyAccountFragment extends BaseFragment
        implements MyAccountView, OnMyAccountOperationListener, EditableDialogFragment.OnSubmitDataListener {

    public static final String TAG = MyAccountFragment.class.getSimpleName();

    @Inject
    MyAccountPresenter presenter;

    /**
     * Cast in onAttach; a host that does not implement INavigator makes that cast throw
     * ClassCastException.
     */
    private INavigator mListener;
    private ListView listView;
    private Button pinButton;
    /**
     * isEmailUpdate is set by askNewValue and newValue by submitData. Both are read when the code
     * request succeeds.
     */
    private boolean isEmailUpdate;
    private String newValue;

    public static MyAccountFragment newInstance() {
        return new MyAccountFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (INavigator) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes MainActivity rebuild its options menu, which it hides on this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        TextView header = view.findViewById(R.id.listHeader);
        header.setText(R.string.my_account_header);
        header.setVisibility(View.VISIBLE);
        listView = view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Positions follow the label order in performSuccessAction: 1 is the e-mail row
                // and 2 the mobile row. Other rows do nothing.
                if (position == 1 || position == 2) {
                    askNewValue(position == 1);
                }
            }
        });
        pinButton = view.findViewById(R.id.listAction);
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
        // The presenter exists only after this injection, so it must come before the profile
        // request below.
        DaggerApplication.get(getActivity()).getAppComponent()
                .plus(new MyAccountFragmentModule(this))
                .inject(this);
        if (CommonUtils.checkConnection(getContext())) {
            showLoader();
            presenter.getProfile();
        } else {
            // When offline, only the message is shown and no request is made from here.
            showNetworkNotAvailable(getString(R.string.no_internet_message));
        }
    }

    @Override
    public void performSuccessAction(MyAccountResponse myAccountResponse, int from) {
        // Any from value other than FROM_PROFILE is treated as the code request's reply.
        // isEmailUpdate and newValue must therefore still hold what submitData stored.
        if (from != MyAccountPresenter.FROM_PROFILE) {
            mListener.moveToOtpFragment(isEmailUpdate, newValue);
            return;
        }
        final Consumer consumer = myAccountResponse.getConsumer();
        // Labels and values are parallel arrays of six, where index i of one pairs with index i of
        // the other. Reordering them moves the rows that the click handler above reacts to.
        GenericListFragment.showRows(listView,
                new String[]{getString(R.string.register_name_hint), getString(R.string.email_hint),
                        getString(R.string.mobile_number_hint), getString(R.string.register_birthdate_hint),
                        getString(R.string.register_city_hint), getString(R.string.register_gender_hint)},
                new String[]{consumer.getName(), consumer.getEmail(), consumer.getMobile(),
                        consumer.getBirthDate(), consumer.getCity(), consumer.getGender()});
        // consumer is captured, so the button keeps the PIN state from this reply until the
        // profile is loaded again.
        pinButton.setText(consumer.getPinSetup() ? R.string.title_pin_reset : R.string.title_pin_setup);
        pinButton.setVisibility(View.VISIBLE);
        pinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consumer.getPinSetup()) {
                    mListener.moveToPinResetFragment();
                } else {
                    mListener.moveToPinSetupFragment();
                }
            }
        });
    }

    private void askNewValue(boolean isEmail) {
        isEmailUpdate = isEmail;
        String title = getString(isEmail ? R.string.email_hint : R.string.mobile_number_hint);
        // The short newInstance gives no error message, so an empty entry just closes the dialog.
        EditableDialogFragment dialogFragment = EditableDialogFragment.newInstance(title,
                getString(R.string.change_contact_sub_title), getString(R.string.send_code), title,
                R.layout.fragment_dialog_editable);
        dialogFragment.setOnSubmitDataListener(this);
        dialogFragment.show(getChildFragmentManager(), EditableDialogFragment.TAG);
    }

    @Override
    public void submitData(String... data) {
        // A failed check only shows a toast. The dialog has already closed, so the consumer must
        // tap the row again.
        if (isEmailUpdate ? !CommonUtils.isValidEmail(data[0]) : !CommonUtils.isValidMobile(data[0])) {
            CommonUtils.makeToast(getContext(),
                    getString(isEmailUpdate ? R.string.email_validation_message : R.string.mobile_validation_message));
            return;
        }
        // Only a mobile gets the country code prefix. That prefixed value is sent now and handed
        // later to the code screen.
        newValue = isEmailUpdate ? data[0] : CommonUtils.prefixCountryCode(data[0]);
        showLoader();
        presenter.sendProfileOtp(isEmailUpdate, newValue);
    }

    @Override
    public void onUpdateProfileSuccess(String email) {
        CommonUtils.makeToast(getContext(), getString(R.string.profile_updated, email));
    }
}
