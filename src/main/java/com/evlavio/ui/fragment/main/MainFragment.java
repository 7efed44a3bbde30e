/*
 * Shows the user's vouchers grouped by amount on the dashboard and sends dashboard buttons to
 * other screens through the host's INavigator. onResume reads stored vouchers from
 * DatabaseManager, shows them at once through MainListAdapter and schedules a refresh.
 * fetchVouchers asks MainPresenter for a full fetch or a timestamp-based one, depending on
 * connectivity and on what is stored, and the showVouchers callback saves the new timestamp and
 * rebuilds the list. Scanning a merchant QR code passes a camera permission check and a PIN check,
 * then BarcodeActivity, then verifyMerchant. The host context is held from onAttach to onDetach,
 * and connection checks, toasts and intents rely on it.
 */
package com.evlavio.ui.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evlavio.R;
import com.evlavio.database.DatabaseManager;
import com.evlavio.di.DaggerApplication;
import com.evlavio.model.account.Consumer;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.model.qr.MerchantVerificationDetails;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.INavigator;
import com.evlavio.ui.activity.barcode.BarcodeActivity;
import com.evlavio.ui.fragment.base.BaseFragment;
import com.evlavio.ui.presenter.main.MainPresenter;
import com.evlavio.ui.util.CommonUtils;
import com.evlavio.ui.util.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Serves as the MainView for the presenter and as the row click listener for MainListAdapter.
 */
public class MainFragment extends BaseFragment implements MainView, OnMainListClickListener {

    public static String TAG = MainFragment.class.getName();

    @Inject
    MainPresenter presenter;

    @Inject
    Resources mResources;

    /**
     * Set by the view binder; onViewCreated gives it a vertical LinearLayoutManager before any
     * adapter is attached.
     */
    RecyclerView mVoucherList;

    /**
     * The host activity, cast in onAttach; every navigation from this screen goes through it.
     */
    private INavigator mListener;

    /**
     * Set in onAttach and cleared in onDetach, so code that checks the connection or starts
     * activities works only while the fragment is attached.
     */
    private Context mContext;

    /**
     * Runs the delayed refresh posted by onResume; onPause removes all of its pending callbacks.
     */
    private final Handler handler = new Handler();

    /**
     * Value 1 serves both to launch BarcodeActivity and to request the camera permission;
     * onActivityResult matches scanner results against it.
     */
    public static final int barcodeScannerRequestCode = 1;


    /**
     * The last lists read from the database in onResume or showVouchers; fetchVouchers and the QR
     * scan check read their sizes.
     */
    private List<Voucher> vouchers;
    private List<GroupVoucher> groupVouchers;
    /**
     * Stays empty until onResume finds a stored group voucher, then holds the first one's end date
     * for the grouped row.
     */
    private String groupVoucherEndDate = "";

    String merchantLink;

    public static final String BARCODE = "barcode";

    public Button reload;

    public LinearLayout dashboardBottomMenu;

    public LinearLayout internetNotAvailable;

    public static MainFragment createMainFragment() {
        return new MainFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Must follow inflation because the binder looks up views inside this view; it also sets
        // merchantLink and the click listeners.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {

        mVoucherList.setLayoutManager(new LinearLayoutManager(getContext()));
        mVoucherList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Injection fills presenter and mResources through a subcomponent built with
     * MainFragmentModule, and it reads mContext, so the fragment must be attached. The three
     * labels follow the same order as onClick's bottommenu1 to bottommenu3 actions; in the else
     * branch, home pairs with bottommenu1, which does nothing there, and support pairs with
     * bottommenu3.
     */
    @Override protected void initializeFragment(Bundle savedInstanceState) {
        DaggerApplication.get(mContext).getAppComponent()
            .plus(new MainFragmentModule(this))
            .inject(this);
        if("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
            setBottomMenu(dashboardBottomMenu, new
                    int[]{R.string.myvouchers, R.string.activate_code, R.string.transaction_history}, getResources().obtainTypedArray(R.array.main_fragment_bottom_icons));
        } else {
            setBottomMenu(dashboardBottomMenu, new
                    int[]{R.string.home, R.string.myvouchers, R.string.support}, getResources().obtainTypedArray(R.array.main_fragment_bottom_icons));
        }
    }

    @Override public void onResume() {
        super.onResume();

        // The database is read on every resume, so changes made on other screens show up on
        // return.
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        vouchers = databaseManager.getVouchers();
        groupVouchers = databaseManager.getGroupVouchers();
        // Only the first group voucher's end date is kept; when none is stored, the previous
        // value, initially empty, remains.
        if(groupVouchers.size() > 0) {
            groupVoucherEndDate = groupVouchers.get(0).getEndDate();
        }
        // Unless Country.VIETNAM's name equals "philippines" ignoring case, group vouchers become
        // an empty list, which hides the grouped row and makes fetchVouchers treat them as absent.
        if(!"philippines".equalsIgnoreCase(Country.VIETNAM.getName())) {
            groupVouchers = new ArrayList<>();
        }

        // Nothing stored locally yet: fetch right away instead of showing a list
        if (vouchers.size() <= 0 && (groupVouchers == null || groupVouchers.size() <= 0)) {
            fetchVouchers();
            return;
        }
        // Vouchers are grouped into a TreeMap keyed by amount; the adapter lists these keys from
        // highest to lowest.
        TreeMap<Long, List<Voucher>> voucherMap = CommonUtils.generateVoucherMapOnAmount(vouchers);
        mVoucherList.setAdapter(new MainListAdapter(voucherMap, groupVouchers.size(), groupVoucherEndDate, getContext(), this));
        // Stored vouchers are shown at once, and a refresh follows 300 ms later, so the list
        // appears without waiting for the network. onPause cancels a refresh not yet run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchVouchers();
            }
        }, 300);
    }

    /**
     * Takes one of four paths. Online with no vouchers or no group vouchers, it shows the loader
     * and fetches everything with an empty timestamp. Online with both stored, it fetches only
     * changes since the saved timestamp and shows no loader. Offline with stored vouchers, it
     * keeps the banner hidden because the cached list is shown. Offline with none, it shows the
     * no-internet banner, whose reload button calls this method again. For example, online with 4
     * vouchers and an empty group list takes the first path.
     */
    private void fetchVouchers() {
        if (CommonUtils.checkConnection(mContext) && (vouchers.size() <= 0 || groupVouchers.size() <= 0)) {
            showLoader();
            presenter.fetchVoucherData("");
            internetNotAvailable.setVisibility(View.GONE);
        } else if (CommonUtils.checkConnection(mContext) && vouchers.size() > 0) {
            String timestamp = sharedPreferenceUtil.getVoucherTimestamp();
            presenter.fetchVoucherData(timestamp);
            internetNotAvailable.setVisibility(View.GONE);
        } else if (!CommonUtils.checkConnection(mContext) && vouchers.size() > 0) {
            internetNotAvailable.setVisibility(View.GONE);
        } else {
            internetNotAvailable.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Cancels the refresh scheduled in onResume, so it cannot run while the screen is paused.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The account item is consumed here with no further action; its click reaches onClick through
     * the binder's listener when the layout holds that id.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_account) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "MainFragment is destroyed ...");
    }

    /**
     * MainView callback with vouchers already grouped by amount. The lists are read again from the
     * database so that later clicks and fetches see the new data. A non-empty timestamp replaces
     * the saved one for the next incremental fetch; an empty one keeps the old value.
     */
    @Override public void showVouchers(TreeMap<Long, List<Voucher>> groupedVouchers, String timestamp) {
        hideLoader();
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        vouchers = databaseManager.getVouchers();
        groupVouchers = databaseManager.getGroupVouchers();
        if(!CommonUtils.textIsEmpty(timestamp)) {
            sharedPreferenceUtil.setVoucherTimestamp(timestamp);
        }
        // A null group list counts as 0, which leaves out the grouped row.
        int groupVoucherCount = 0;
        if(groupVouchers != null) {
            groupVoucherCount = groupVouchers.size();
        }
        mVoucherList.setAdapter(new MainListAdapter(groupedVouchers, groupVoucherCount, groupVoucherEndDate, getContext(), this));
    }

    @Override
    public void moveToVoucherSelectionPage(MerchantVerificationDetails merchantVerificationDetails) {
        // Passes the voucher list last read from the database in onResume or showVouchers.
        mListener.moveToGroupPayFragment(vouchers, false, merchantVerificationDetails);
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     * @param context context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement INavigator is rejected at once, so mListener is set
        // whenever the fragment is attached.
        if (context instanceof INavigator) {
            mListener = (INavigator) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mContext = context;
    }

    /**
     * Called when the fragment is no longer attached to its activity.  This
     * is called after {@link #onDestroy()}.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Only the context is cleared; mListener still points at the old host.
        mContext = null;
    }

    /**
     * MainView callback that has no effect on this screen.
     */
    @Override
    public void onUpdateBottomBars(String line1, String line2, String line3){

    }

    /**
     * Shared target of every click listener the view binder sets; the view id picks the action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload:
                fetchVouchers();
                break;
            case R.id.action_account:
                mListener.moveToMyAccountFragment();
                break;
            case R.id.dashboardActivationCode:
                mListener.moveToActivateVoucherListFragment();
                break;
            case R.id.dashboardTransactionHistory:
                mListener.moveToTransactionHistoryFragment();
                break;
            case R.id.dashboardImportVouchers:
                mListener.moveToImportVoucherIdentityFragment();
                break;
            case R.id.dashboardScanQr:
                // Without stored vouchers the scanner does not start, and a toast is shown
                // instead.
                if (!vouchers.isEmpty()) {
                    getPermissionAndLaunchBarcodeActivity();
                } else {
                    Toast.makeText(mContext, "No Vouchers to Pay", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dashboardGroupNPay:
                mListener.moveToGroupPayTagsFragment();
                break;
            case R.id.dashboardTransfer:
                mListener.moveToTransferFragment();
                break;
            case R.id.bottommenu3:
                if("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                    mListener.moveToTransactionHistoryFragment();
                } else {
                    mListener.moveToSupportFragment();
                }
                break;
            case R.id.bottommenu2:
                if("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                    mListener.moveToActivateVoucherListFragment();
                } else {
                    mListener.movetoMyVoucherGroupFragment();
                }
                break;
            case R.id.bottommenu1:
                // Outside the Philippines branch, bottommenu1 does nothing.
                if("philippines".equalsIgnoreCase(Country.PHILIPPINES.getName())) {
                    mListener.movetoMyVoucherGroupFragment();
                }
                break;
            case R.id.merchantLocator:
                // merchantLink comes from a string resource read at bind time; the ACTION_VIEW
                // intent hands it to whatever app handles that link.
                Uri uri = Uri.parse(merchantLink);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == barcodeScannerRequestCode) {
            // RESULT_OK and RESULT_FIRST_USER both count as a scan, and the code is read from the
            // "barcode" extra, so data must be non-null for these results.
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_FIRST_USER) {
                String barcode = data.getStringExtra(BARCODE);
                verifyMerchant(barcode);
            }

        }
    }

    /**
     * Sends the scanned text as merchantId, for example {"merchantId":"<scanned text>"}; offline,
     * nothing is sent and no message is shown.
     */
    private void verifyMerchant(String barcode) {
        JsonObject object = new JsonObject();
        object.addProperty("merchantId", barcode);
        if (CommonUtils.checkConnection(mContext)) {
            showLoader();
            presenter.verifyMerchant(object);
        }
    }

    @Override
    public void onMainListClick(List<Voucher> mainVoucherList, int position) {
        // A null list at position 0 stands for the grouped row, which the adapter sends only under
        // this same Vietnam check; that row opens the group voucher screen, and every other row
        // opens the vouchers for its amount.
        if("philippines".equalsIgnoreCase(Country.VIETNAM.getName())) {
            if(position == 0 && mainVoucherList == null) {
                mListener.movetoMyGroupVoucherFragment();
            } else {
                mListener.moveToMyVoucherForGroupFragment(mainVoucherList);
            }
        } else {
            mListener.moveToMyVoucherForGroupFragment(mainVoucherList);
        }
    }

    public void dispatchBarcodeIntent() {
        Intent intent = new Intent(mContext, BarcodeActivity.class);
        // Uses request code 1, which onActivityResult matches.
        startActivityForResult(intent, barcodeScannerRequestCode);
    }

    /**
     * The camera permission is checked first, then the stored consumer's PIN setup. Without a PIN,
     * the PIN setup screen opens instead of the scanner. After a permission request, MainActivity
     * calls it again once the camera is granted.
     */
    public void getPermissionAndLaunchBarcodeActivity() {
        Gson gson = new Gson();
        // The consumer is stored as JSON in shared preferences and parsed again on each call.
        Consumer consumer = gson.fromJson(sharedPreferenceUtil.getConsumer(), Consumer.class);
        boolean cameraPermission = checkPermissions(Manifest.permission.CAMERA);
        if (cameraPermission) {
            if (consumer.getPinSetup()) {
                dispatchBarcodeIntent();
            } else {
                mListener.moveToPinSetupFragment();
            }
        } else {
            // The request uses barcodeScannerRequestCode; the scanner starts only on a later call,
            // after the permission has been granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, barcodeScannerRequestCode);
        }
    }

    private boolean checkPermissions(String permission) {
        // Checks against mContext, so it works only while the fragment is attached.
        return  (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED);
    }


}
