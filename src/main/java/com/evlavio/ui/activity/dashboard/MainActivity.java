/*
 * Hosts the dashboard screen. It sets up the toolbar and the navigation drawer, loads the home
 * fragment into the container, and then sends each navigation request, whether from a fragment or
 * a drawer tap, to a fragment loaded into that same container. Most move methods first record a
 * title string id with addIdToTitleList and then load a fragment under its tag, so titles and
 * screens are added in step. The shared field selectedPosition holds the drawer row treated as
 * current. The three drawer callbacks ignore a tap on that row, and the move methods reset it per
 * country check because the switches number their rows differently. Logout clears stored
 * preferences and the local database before opening the login screen.
 */
package com.evlavio.ui.activity.dashboard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evlavio.R;
import com.evlavio.database.DatabaseManager;
import com.evlavio.model.account.Consumer;
import com.evlavio.model.activatecode.ActivationCode;
import com.evlavio.model.groupandpay.GroupPayVoucher;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.model.qr.MerchantVerificationDetails;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.activity.base.BaseActivity;
import com.evlavio.ui.activity.login.LoginActivity;
import com.evlavio.ui.dialog.WelcomeDialogFragment;
import com.evlavio.ui.fragment.account.MyAccountFragment;
import com.evlavio.ui.fragment.account.OtpFragment;
import com.evlavio.ui.fragment.account.PinResetFragment;
import com.evlavio.ui.fragment.account.PinSetupFragment;
import com.evlavio.ui.fragment.activationcode.ActivateCodeListFragment;
import com.evlavio.ui.fragment.activationcode.ActivationCodeValidateFragment;
import com.evlavio.ui.fragment.generic.GenericFragment;
import com.evlavio.ui.fragment.generic.GenericListFragment;
import com.evlavio.ui.fragment.grouppay.GroupPayDoneFragment;
import com.evlavio.ui.fragment.grouppay.GroupPayFragment;
import com.evlavio.ui.fragment.grouppay.GroupPayTagsFragment;
import com.evlavio.ui.fragment.importvoucher.ImportVoucherIdentityFragment;
import com.evlavio.ui.fragment.importvoucher.ImportVoucherValidateFragment;
import com.evlavio.ui.fragment.main.MainFragment;
import com.evlavio.ui.fragment.mygroupvoucher.GroupVoucherDetailsFragment;
import com.evlavio.ui.fragment.mygroupvoucher.MyGroupVoucherFragment;
import com.evlavio.ui.fragment.myvoucher.MyVoucherGroupFragment;
import com.evlavio.ui.fragment.myvoucher.MyVouchersForGroupFragment;
import com.evlavio.ui.fragment.myvoucher.VoucherDetailsFragment;
import com.evlavio.ui.fragment.qr.MerchantDetailsFragment;
import com.evlavio.ui.fragment.qr.PaymentSuccessfulFragment;
import com.evlavio.ui.fragment.qr.PinVerificationFragment;
import com.evlavio.ui.fragment.support.ContactFragment;
import com.evlavio.ui.fragment.support.SupportFragment;
import com.evlavio.ui.fragment.transactionhistory.TransactionHistoryFragment;
import com.evlavio.ui.fragment.transfer.TransferFragment;
import com.evlavio.ui.fragment.transfer.TransferProceedFragment;
import com.evlavio.ui.navdrawer.FragmentDrawer;
import com.evlavio.ui.util.Country;
import com.evlavio.ui.util.SharedPreferenceUtil;
import com.testfairy.TestFairy;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the drawer's listener, as the INavigator that fragments call to change screens, and as
 * the welcome dialog's proceed listener, so all screen changes pass through this one activity.
 */
public class MainActivity extends BaseActivity implements FragmentDrawer.FragmentDrawerListener, INavigator, WelcomeDialogFragment.OnProceedListener {
    /**
     * Holds the simple class name, "MainActivity".
     */
    private static String TAG = MainActivity.class.getSimpleName();

    /**
     * Drawer fragment looked up from the layout in showNavigationDrawer; it stays null until
     * onCreate has run.
     */
    private FragmentDrawer mNavigationDrawer;

    /**
     * The order matters: views are bound and the action bar is set up before the drawer, which is
     * given mToolbar. The fragment loader is created before showDashboardFragment, which loads
     * through it. The welcome dialog is shown last, over the home fragment.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setUpActionBar();
        createFragmentLoader(this, R.id.container_body);
        showNavigationDrawer();
        showDashboardFragment();
        showWelcomeDialog();
        // Starts a TestFairy session for this activity once the UI is in place.
        TestFairy.begin(this, "YOUR_TESTFAIRY_APP_TOKEN");
    }

    /**
     * Shows the welcome dialog only when the launching intent carries extras with is_from_register
     * set to true. Without extras, or with the flag false or missing, nothing happens.
     */
    private void showWelcomeDialog() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null
                && bundle.getBoolean("is_from_register")) {

            String title;
            // Falls back to "user" when the extra is missing. An explicitly empty name still
            // selects the plain title below.
            String fullName = bundle.getString("user_full_name", "user");
            // The personalised title needs a non-empty name and a case-insensitive match between
            // the literal "philippines" and the name of Country.PHILIPPINES or Country.INDONESIA.
            // Otherwise the generic title string is used.
            if (!fullName.isEmpty() && ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName()) ||
                    "philippines".equalsIgnoreCase(Country.INDONESIA.getName())))
                title = String.format(getString(R.string.welcome_dialog_title_with_username),
                        fullName);
            else
                title = getString(R.string.welcome_dialog_title);

            // Reads the stored consumer as a JSON string from the private preferences file and
            // parses it with Gson. The email check below dereferences the result, so a consumer
            // must have been stored before a registration launch.
            SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(getSharedPreferences("sdxo_prefs", MODE_PRIVATE));
            final Consumer consumer = new Gson().fromJson(prefs.getConsumer(), Consumer.class);
            String btnString = null;
            // A consumer with an email on record gets the mobile setup label. One without an email
            // gets the email setup label.
            if(consumer.getEmail() != null) {
                btnString = getString(R.string.mobile_setup);
            } else {
                btnString = getString(R.string.email_setup);
            }

            WelcomeDialogFragment fragment = WelcomeDialogFragment
                    .newInstance(title,
                            getString(R.string.welcome_dialog_message),
                            btnString,
                            R.layout.fragment_dialog_welcome);
            // Registers this activity so the dialog's proceed action calls back here.
            fragment.setOnProceedListener(this);
            fragment.show(getSupportFragmentManager(), WelcomeDialogFragment.TAG);
        }
    }

    /**
     * Adds the home title and loads MainFragment under its tag. moveToDashboardFragment later pops
     * back to this tag.
     */
    private void showDashboardFragment() {
        addIdToTitleList(R.string.title_home);
        loadFragment(MainFragment.createMainFragment(), MainFragment.TAG, true);
    }

    private void showMyVoucherGroupFragment() {
        // Marks the My Vouchers drawer row as current. It is row 2 when the Philippines name check
        // matches, as in onDrawerItemSelectedForPh, and row 1 otherwise.
        selectedPosition = "philippines".equalsIgnoreCase(Country.PHILIPPINES.getName()) ? 2 : 1;
        addIdToTitleList(R.string.title_my_vouchers);
        loadFragment(MyVoucherGroupFragment.newInstance("user_id"), MyVoucherGroupFragment.TAG, true);
    }

    private void showMyGroupVoucherFragment() {
        // Marks the group vouchers row as current: row 3 for the Philippines check, row 2
        // otherwise.
        selectedPosition = "philippines".equalsIgnoreCase(Country.PHILIPPINES.getName()) ? 3 : 2;
        addIdToTitleList(R.string.title_my_group_vouchers);
        loadFragment(MyGroupVoucherFragment.newInstance(), MyGroupVoucherFragment.TAG, true);
    }

    private void showImportVoucherIdentityFragment() {
        // Row 7 exists only in the Philippines switch. Elsewhere -1 matches no row, so any later
        // drawer tap counts as a change.
        selectedPosition = "philippines".equalsIgnoreCase(Country.PHILIPPINES.getName()) ? 7 : -1;
        addIdToTitleList(R.string.title_import_vouchers);
        loadFragment(ImportVoucherIdentityFragment.newInstance(), ImportVoucherIdentityFragment.TAG, true);
    }

    private void showImportVoucherValidateFragment() {
        // Shares the import title and row value with the identity step, so the drawer shows the
        // same row during validation.
        selectedPosition = "philippines".equalsIgnoreCase(Country.PHILIPPINES.getName()) ? 7 : -1;
        addIdToTitleList(R.string.title_import_vouchers);
        loadFragment(ImportVoucherValidateFragment.newInstance(), ImportVoucherValidateFragment.TAG, true);
    }

    private void showNavigationDrawer() {
        // The drawer is a fragment declared in the layout rather than added in code, so
        // findFragmentById returns it right after setContentView.
        mNavigationDrawer = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        mNavigationDrawer.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        mNavigationDrawer.setDrawerListener(this);
        // Takes the drawer's toggle so its toolbar navigation icon can act as a back button.
        mActionBarDrawerToggle = mNavigationDrawer.getmDrawerToggle();
        mActionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the toolbar navigation icon behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hide account menu when profile fragment is displayed
        if ((titleIdList != null) && (titleIdList.get(0).equals(R.string.title_profile))) {
            return false;
        }

        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The theme-aware getDrawable overload needs API 21 (Lollipop), so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.profile_icon, getTheme()));
        } else {
            mToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.profile_icon));
        }

        return true;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handles account, logout and home, then always passes the item on to the superclass. Its
        // result is what gets returned.
        switch (item.getItemId()) {
            case R.id.action_account:
                moveToMyAccountFragment();
                break;
            case R.id.action_log_out:
                performLogout();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer callback for the default row order, 0 to 10. A tap on the row already recorded in
     * selectedPosition is ignored, so the current screen is not loaded again.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        if (selectedPosition != position) {
            switch (position) {
                case 0:
                    moveToDashboardFragment();
                    break;
                case 1:
                    movetoMyVoucherGroupFragment();
                    break;
                case 2:
                    movetoMyGroupVoucherFragment();
                    break;
                case 3:
                    moveToGroupPayTagsFragment();
                    break;
                case 4:
                    moveToActivateVoucherListFragment();
                    break;
                case 5:
                    moveToTransferFragment();
                    break;
                case 6:
                    moveToTransferGVFragment();
                    break;
                case 7:
                    moveToMyAccountFragment();
                    break;
                case 8:
                    moveToTransactionHistoryFragment();
                    break;
                case 9:
                    moveToSupportFragment();
                    break;
                case 10:
                    performLogout();
                    break;
                default:
                    break;
            }
            // Overwrites any value the move method set, so the recorded row always equals the
            // tapped position. Logout at row 10 also sets it, but the activity is already
            // finishing.
            selectedPosition = position;
        }
    }

    /**
     * Row order used for the Philippines layout, 0 to 11. The account row sits at 1 and import
     * vouchers at 7. For example, tapping 7 calls moveToImportVoucherIdentityFragment, which sets
     * 7 or -1, and then this line stores 7.
     */
    @Override
    public void onDrawerItemSelectedForPh(View view, int position) {
        if (selectedPosition != position) {
            switch (position) {
                case 0:
                    moveToDashboardFragment();
                    break;
                case 1:
                    moveToMyAccountFragment();
                    break;
                case 2:
                    movetoMyVoucherGroupFragment();
                    break;
                case 3:
                    movetoMyGroupVoucherFragment();
                    break;
                case 4:
                    moveToGroupPayTagsFragment();
                    break;
                case 5:
                    moveToTransferFragment();
                    break;
                case 6:
                    moveToTransferGVFragment();
                    break;
                case 7:
                    moveToImportVoucherIdentityFragment();
                    break;
                case 8:
                    moveToActivateVoucherListFragment();
                    break;
                case 9:
                    moveToTransactionHistoryFragment();
                    break;
                case 10:
                    moveToSupportFragment();
                    break;
                case 11:
                    performLogout();
                    break;

                default:
                    break;
            }
            selectedPosition = position;
        }
    }

    /**
     * Shorter row order, 0 to 7. It has no group voucher, Group and Pay tags or import rows, and
     * activation codes sit at 2.
     */
    @Override
    public void onDrawerItemSelectedForId(View view, int position) {
        if (selectedPosition != position) {
            switch (position) {
                case 0:
                    moveToDashboardFragment();
                    break;
                case 1:
                    movetoMyVoucherGroupFragment();
                    break;
                case 2:
                    moveToActivateVoucherListFragment();
                    break;
                case 3:
                    moveToTransferFragment();
                    break;
                case 4:
                    moveToMyAccountFragment();
                    break;
                case 5:
                    moveToTransactionHistoryFragment();
                    break;
                case 6:
                    moveToSupportFragment();
                    break;
                case 7:
                    performLogout();
                    break;

                default:
                    break;
            }
            selectedPosition = position;
        }
    }

    /**
     * Lower-case variant from an interface, delegating to the same superclass keyboard hiding as
     * hideKeyboard.
     */
    @Override
    public void hidekeyboard() {
        super.hideKeyboard();
    }

    @Override
    public void movetoMyVoucherGroupFragment() {
        showMyVoucherGroupFragment();
    }

    @Override
    public void movetoMyGroupVoucherFragment() {
        showMyGroupVoucherFragment();
    }

    /**
     * Unlike the other moves, this one loads no new fragment. It resets the title list to the home
     * title alone, then pops the fragment stack back to MainFragment. invalidateOptionsMenu reruns
     * onCreateOptionsMenu, so the account menu reappears after the profile screen.
     */
    @Override
    public void moveToDashboardFragment() {
        titleIdList.clear();
        addIdToTitleList(R.string.title_home);
        mFragmentLoader.popUpToThisFragmentFromBackStack(MainFragment.TAG);
        invalidateOptionsMenu();
        selectedPosition = 0;
    }

    @Override
    public void moveToImportVoucherIdentityFragment() {
        showImportVoucherIdentityFragment();
    }

    @Override
    public void moveToImportVoucherValidateFragment() {
        showImportVoucherValidateFragment();
    }


    @Override
    public void moveToTransactionHistoryFragment() {

        // Row 9 when the literal "philippines" matches Country.PHILIPPINES. Row 5 when it matches
        // Country.INDONESIA, as in onDrawerItemSelectedForId. Row 8 otherwise, as in the default
        // order.
        if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName()))
            selectedPosition = 9;
        else if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName()))
            selectedPosition = 5;
        else {
            selectedPosition = 8;
        }

        addIdToTitleList(R.string.title_my_transactions);
        loadFragment(TransactionHistoryFragment.newInstance(), TransactionHistoryFragment.TAG, true);
    }

    @Override
    public void moveToActivateVoucherListFragment() {
        // Row 8, 2 or 4 follows where activation codes sit in the Philippines, short and default
        // row orders.
        if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName()))
            selectedPosition = 8;
        else if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName()))
            selectedPosition = 2;
        else {
            selectedPosition = 4;
        }
        addIdToTitleList(R.string.title_activation_code);
        mFragmentLoader.loadFragment(ActivateCodeListFragment.newInstance(), ActivateCodeListFragment.TAG, true);
    }

    @Override
    public void moveToGroupPayDoneFragment(GroupPayVoucher gPVoucher, List<Voucher> vouchers) {
        addIdToTitleList(R.string.title_group_n_pay);
        // The first argument is passed as an empty string. The Group and Pay voucher and its
        // member vouchers go to the done screen.
        mFragmentLoader.loadFragment(GroupPayDoneFragment.newInstance("", gPVoucher, vouchers), GroupPayDoneFragment.TAG, true);
    }

    @Override
    public void moveToActivateVoucherValidationCodeFragment(ActivationCode activationCode) {
        addIdToTitleList(R.string.title_activation_code);
        mFragmentLoader.loadFragment(ActivationCodeValidateFragment.newInstance(activationCode), ActivationCodeValidateFragment.TAG, true);
    }

    @Override
    public void performLogout() {
        // Resets the preferences, deletes the database, then starts LoginActivity and finishes
        // this activity, so back does not return to the dashboard.
        SharedPreferenceUtil prefs = SharedPreferenceUtil.getInstance(getSharedPreferences("sdxo_prefs", MODE_PRIVATE));
        prefs.reset();
        DatabaseManager.getInstance().deleteDatabase();
        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void moveToMyAccountFragment() {
        // Row 1 for the Philippines check. Row 7 when the literal matches Country.VIETNAM, which
        // is the default order's account row. Row 4 otherwise, the short order's account row.
        if ("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName()))
            selectedPosition = 1;
        else if ("philippines".equalsIgnoreCase(Country.VIETNAM.getName()))
            selectedPosition = 7;
        else {
            selectedPosition = 4;
        }

        // Pushing the profile title is what makes onCreateOptionsMenu hide the account menu,
        // provided that title is the first entry it reads.
        addIdToTitleList(R.string.title_profile);
        mFragmentLoader.loadFragment(MyAccountFragment.newInstance(), MyAccountFragment.TAG, true);
    }

    @Override
    public void moveToOtpFragment(boolean isEmailUpdate, String value) {
        addIdToTitleList(R.string.title_otp);
        // The OTP fragment takes the email and the mobile value in separate slots. The value goes
        // to the email slot when isEmailUpdate is true and to the mobile slot otherwise, with null
        // in the other slot.
        if (isEmailUpdate) {
            mFragmentLoader.loadFragment(OtpFragment.newInstance(isEmailUpdate, value, null), OtpFragment.TAG, true);
        } else {
            mFragmentLoader.loadFragment(OtpFragment.newInstance(isEmailUpdate, null, value), OtpFragment.TAG, true);
        }
    }

    @Override
    public void moveToMyVoucherForGroupFragment(List<Voucher> vouchers) {
        addIdToTitleList(R.string.title_my_vouchers);
        mFragmentLoader.loadFragment(MyVouchersForGroupFragment.newInstance(vouchers), MyVouchersForGroupFragment.TAG, true);
    }

    @Override
    public void moveToVoucherDetails(List<Voucher> vouchers, int position) {
        addIdToTitleList(R.string.title_voucher_details);
        mFragmentLoader.loadFragment(VoucherDetailsFragment.newInstance(vouchers, position), VoucherDetailsFragment.TAG, true);
    }

    @Override
    public void moveToSupportFragment() {
        // Row 6, 9 or 10 follows the support row in the short, default and Philippines orders,
        // chosen by matching the literal against Country.INDONESIA and then Country.VIETNAM.
        if ("philippines".equalsIgnoreCase(Country.INDONESIA.getName()))
            selectedPosition = 6;
        else if ("philippines".equalsIgnoreCase(Country.VIETNAM.getName()))
            selectedPosition = 9;
        else {
            selectedPosition = 10;
        }
        addIdToTitleList(R.string.support);
        mFragmentLoader.loadFragment(SupportFragment.newInstance(), SupportFragment.TAG, true);
    }

    @Override
    public void moveToGenericFragment(String query, int menuResourceId) {
        // The caller's menu resource id becomes the screen title entry.
        addIdToTitleList(menuResourceId);
        mFragmentLoader.loadFragment(GenericFragment.newInstance(query), GenericFragment.TAG, true);
    }

    @Override
    public void moveToGenericFragment(String query, String title, int menuResourceId) {
        // Same as the overload above, but it also passes a title string to the fragment.
        addIdToTitleList(menuResourceId);
        mFragmentLoader.loadFragment(GenericFragment.newInstance(query, title), GenericFragment.TAG, true);
    }

    @Override
    public void moveToGenericListFragment(String[] headers, String[] items, int menuResourceId) {
        addIdToTitleList(menuResourceId);
        mFragmentLoader.loadFragment(GenericListFragment.newInstance(headers, items), GenericListFragment.TAG, true);
    }

    @Override
    public void moveToContactFragment() {
        addIdToTitleList(R.string.sodexo_contact);
        mFragmentLoader.loadFragment(ContactFragment.newInstance(), ContactFragment.TAG, true);
    }

    @Override
    public void moveToTransferFragment() {
        addIdToTitleList(R.string.transfer);

        // Row 3 in the short order and row 5 in both other orders.
        selectedPosition = "philippines".equalsIgnoreCase(Country.INDONESIA.getName()) ?
                3 : 5;

        mFragmentLoader.loadFragment(TransferFragment.newInstance(""), TransferFragment.TAG, true);
    }

    @Override
    public void moveToTransferProceedFragmentForVouchers(List<Voucher> vouchers) {
        // Both proceed variants use the transfer title and the same fragment tag. The group
        // voucher variant passes an extra true flag.
        addIdToTitleList(R.string.transfer);
        mFragmentLoader.loadFragment(TransferProceedFragment.newInstance("", vouchers), TransferProceedFragment.TAG, true);
    }

    @Override
    public void moveToTransferProceedFragmentForGroupVouchers(List<GroupVoucher> vouchers) {
        addIdToTitleList(R.string.transfer);
        mFragmentLoader.loadFragment(TransferProceedFragment.newInstance("", vouchers, true), TransferProceedFragment.TAG, true);
    }

    /**
     * Opens the transfer screen preloaded with vouchers. It does not touch selectedPosition, so
     * the drawer's current row stays unchanged.
     */
    @Override
    public void moveToTransferFragment(ArrayList<Voucher> vouchers) {
        addIdToTitleList(R.string.transfer);
        mFragmentLoader.loadFragment(TransferFragment.newInstance("", vouchers), TransferFragment.TAG, true);
    }

    @Override
    public void moveToGroupPayFragment(List<Voucher> vouchers, boolean forTags) {
        addIdToTitleList(R.string.title_group_n_pay);
        mFragmentLoader.loadFragment(GroupPayFragment.newInstance(vouchers, forTags), GroupPayFragment.TAG, true);
    }

    @Override
    public void moveToGroupPayFragment(List<Voucher> vouchers, boolean forTags, MerchantVerificationDetails merchantVerificationDetails) {
        // This overload carries merchant verification details and uses a different title from the
        // plain Group and Pay entry.
        addIdToTitleList(R.string.title_select_vouchers);
        mFragmentLoader.loadFragment(GroupPayFragment.newInstance(vouchers, forTags, merchantVerificationDetails), GroupPayFragment.TAG, true);
    }

    @Override
    public void moveToGroupVoucherDetails(List<GroupVoucher> groupVouchers, int position) {
        addIdToTitleList(R.string.title_group_voucher_details);
        mFragmentLoader.loadFragment(GroupVoucherDetailsFragment.newInstance(groupVouchers, position), GroupVoucherDetailsFragment.TAG, true);
    }

    @Override
    public void moveToGroupPayTagsFragment() {
        // Row 3 when the literal matches Country.VIETNAM, which is not the default order's tags
        // row. Row 4 otherwise, as in the Philippines order.
        selectedPosition = "philippines".equalsIgnoreCase(Country.VIETNAM.getName()) ? 3 : 4;
        addIdToTitleList(R.string.title_group_n_pay_tags);
        loadFragment(GroupPayTagsFragment.newInstance(), GroupPayTagsFragment.TAG, true);
    }

    @Override
    public void moveToPinSetupFragment() {
        addIdToTitleList(R.string.title_pin_setup);
        loadFragment(PinSetupFragment.newInstance(), PinSetupFragment.TAG, true);
    }

    @Override
    public void moveToPinResetFragment() {
        addIdToTitleList(R.string.title_pin_reset);
        loadFragment(PinResetFragment.newInstance(), PinResetFragment.TAG, true);
    }

    @Override
    public void moveToMerchantDetailsFragment(List<Voucher> vouchers, MerchantVerificationDetails merchantVerificationDetails) {
        addIdToTitleList(R.string.title_merchant_details);
        loadFragment(MerchantDetailsFragment.newInstance(vouchers, merchantVerificationDetails), MerchantDetailsFragment.TAG, true);
    }

    @Override
    public void moveToTransferGVFragment() {
        addIdToTitleList(R.string.transfer);
        // The short row order has no group voucher transfer row, so -1 is used there. Row 6 holds
        // it in the other two orders.
        selectedPosition = "philippines".equalsIgnoreCase(Country.INDONESIA.getName()) ?
                -1 : 6;
        // Opens the same TransferFragment tag as voucher transfers, with a true flag added to the
        // factory call.
        mFragmentLoader.loadFragment(TransferFragment.newInstance("", true), TransferFragment.TAG, true);
    }

    @Override
    public void moveToTransferGVFragment(List<GroupVoucher> gVouchers) {
        addIdToTitleList(R.string.transfer);
        mFragmentLoader.loadFragment(TransferFragment.newInstance("", gVouchers, true), TransferFragment.TAG, true);
    }

    @Override
    public void moveToPinVerificationFragment(List<Voucher> vouchers, MerchantVerificationDetails merchantVerificationDetails) {
        addIdToTitleList(R.string.title_pin_verification);
        loadFragment(PinVerificationFragment.newInstance(vouchers, merchantVerificationDetails), PinVerificationFragment.TAG, true);
    }

    @Override
    public void moveToPaymentSuccessFragment(String transactionId) {
        addIdToTitleList(R.string.title_payment_status);
        loadFragment(PaymentSuccessfulFragment.newInstance(transactionId), PaymentSuccessfulFragment.TAG, true);
    }

    @Override
    public void startProcess() {
        moveToMyAccountFragment();
    }

    @Override
    public void setScreenTitle(String title) {
        // Sets the action bar title directly. It does not add to titleIdList.
        actionBar.setTitle(title);
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
    }

    /**
     * Reacts only to the first grant result, and only when it is granted. An empty result array,
     * which can occur when the request is interrupted, is skipped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The cast assumes the dashboard MainFragment is the fragment in container_body when
            // the result arrives. Any other fragment there throws ClassCastException.
            MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.container_body);
            fragment.getPermissionAndLaunchBarcodeActivity();
        }
    }

}
