/*
 * Tests scanning a merchant code and paying with chosen vouchers, setting up a PIN, and the
 * refusals along the way. The camera grant is simulated by granting the permission on the shadow
 * application and calling onRequestPermissionsResult directly. scan hands the dashboard a barcode
 * as if the scanner activity had returned it. From there control runs through the voucher picker,
 * the merchant details, the PIN check and the success screen. The static helpers waitFor, dialog
 * and text are shared with the other test classes.
 */
package com.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavio.database.DatabaseManager;
import com.evlavio.model.account.Consumer;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.barcode.BarcodeActivity;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.dialog.InfoDialogFragment;
import com.evlavio.ui.fragment.account.PinSetupFragment;
import com.evlavio.ui.fragment.grouppay.GroupPayFragment;
import com.evlavio.ui.fragment.main.MainFragment;
import com.evlavio.ui.fragment.qr.MerchantDetailsFragment;
import com.evlavio.ui.fragment.qr.PaymentSuccessfulFragment;
import com.evlavio.ui.fragment.qr.PinVerificationFragment;
import com.evlavio.ui.util.SharedPreferenceUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Scan and pay, PIN setup, and their error paths. */
public class PayTest extends AppTestCase {

    @Test
    public void scanWithoutPinOpensPinSetupWhichSavesIt() throws Exception {
        MainActivity main = signIn("maria@example.com", "secret2");
        waitUntil(() -> !DatabaseManager.getInstance().getVouchers().isEmpty());
        // Without a camera grant the tap only requests the permission, and the
        // onRequestPermissionsResult call below plays the user's answer.
        click(this.<Fragment>fragment(main, MainFragment.TAG).getView(), R.id.dashboardScanQr);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(MainFragment.barcodeScannerRequestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // For this account the granted camera leads to the PIN setup form rather than to the
        // scanner.
        View form = this.<Fragment>fragment(main, PinSetupFragment.TAG).getView();
        type(form, R.id.formInput1, "2468");
        type(form, R.id.formInput2, "2468");
        click(form, R.id.formAction);
        // getPinSetup is read from the consumer JSON saved in preferences, so this waits for the
        // save to land there.
        waitUntil(() -> consumer(main).getPinSetup());
        assertTrue(fragment(main, MainFragment.TAG) != null && fragment(main, PinSetupFragment.TAG) == null);
    }

    @Test
    public void scannedMerchantIsPaidWithChosenVouchersAndPin() throws Exception {
        MainActivity main = signIn("juan@example.com", "secret1");
        waitUntil(() -> !DatabaseManager.getInstance().getVouchers().isEmpty());
        click(this.<Fragment>fragment(main, MainFragment.TAG).getView(), R.id.dashboardScanQr);
        // The first tap only asks for CAMERA. The scanner starts once the grant arrives, and scan
        // then uses that pending start instead of tapping again.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(MainFragment.barcodeScannerRequestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scanner = scan(main, "M-1001");
        assertEquals(BarcodeActivity.class.getName(), scanner.getComponent().getClassName());
        // Building BarcodeActivity from the captured intent checks that the scanner can start with
        // it and does not finish at once.
        assertFalse(Robolectric.buildActivity(BarcodeActivity.class, scanner).setup().get().isFinishing());

        View choose = waitFor(main, GroupPayFragment.TAG);
        ListView list = choose.findViewById(R.id.listView);
        // Rows 3 and 4 together total PHP 2,000, and after paying, no stored voucher code starts
        // with PH1000.
        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 4, 4);
        assertEquals("Total: PHP 2,000", text(choose, R.id.listHeader));
        click(choose, R.id.listAction);
        View details = waitFor(main, MerchantDetailsFragment.TAG);
        assertEquals("Manila Grocer\nTotal: PHP 2,000", text(details, R.id.listHeader));
        assertEquals(2, ((ListView) details.findViewById(R.id.listView)).getAdapter().getCount());
        click(details, R.id.listAction);
        View pin = waitFor(main, PinVerificationFragment.TAG);
        type(pin, R.id.formInput1, "1234");
        click(pin, R.id.formAction);

        View success = waitFor(main, PaymentSuccessfulFragment.TAG);
        assertEquals("Payment successful\nTransaction ID: TXN100001", text(success, R.id.listHeader));
        for (Voucher voucher : DatabaseManager.getInstance().getVouchers()) {
            assertFalse(voucher.getCouponCode().startsWith("PH1000"));
        }
        click(success, R.id.listAction);
        // Back on the dashboard, the voucher list must come down to two entries after the payment.
        waitUntil(() -> main.findViewById(R.id.dashboardVoucherList) != null
                && ((RecyclerView) main.findViewById(R.id.dashboardVoucherList)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void unknownMerchantNoVouchersWrongPinAndPinMismatchAreRefused() throws Exception {
        // dashboard grants the camera up front, so each scan tap starts the scanner directly.
        MainActivity main = dashboard("juan@example.com", "secret1");
        scan(main, "M-9999");
        // dialog dismisses the error, so the next scan and the next dialog lookup do not find this
        // one.
        assertEquals("Unknown merchant M-9999", dialog(main));

        scan(main, "M-1002");
        View choose = waitFor(main, GroupPayFragment.TAG);
        click(choose, R.id.listAction);
        assertEquals(main.getString(R.string.gp_none_chosen), dialog(main));
        assertNull(fragment(main, MerchantDetailsFragment.TAG));
        ((ListView) choose.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        click(choose, R.id.listAction);
        click(waitFor(main, MerchantDetailsFragment.TAG), R.id.listAction);
        View pin = waitFor(main, PinVerificationFragment.TAG);
        type(pin, R.id.formInput1, "0000");
        click(pin, R.id.formAction);
        assertEquals("Wrong PIN", dialog(main));
        assertEquals(6, DatabaseManager.getInstance().getVouchers().size());

        main.moveToPinSetupFragment();
        View form = waitFor(main, PinSetupFragment.TAG);
        // A two-digit PIN is refused on the first field with pin_short. Equal-length but differing
        // values are refused on the second field with pin_mismatch, and the loader is expected to
        // stay GONE.
        type(form, R.id.formInput1, "12");
        click(form, R.id.formAction);
        assertEquals(main.getString(R.string.pin_short), ((EditText) form.findViewById(R.id.formInput1)).getError().toString());
        type(form, R.id.formInput1, "1234");
        type(form, R.id.formInput2, "4321");
        click(form, R.id.formAction);
        assertEquals(main.getString(R.string.pin_mismatch), ((EditText) form.findViewById(R.id.formInput2)).getError().toString());
        assertEquals(View.GONE, main.findViewById(R.id.loader).getVisibility());
    }

    /** Signed in, camera granted, vouchers loaded on the dashboard. */
    private MainActivity dashboard(String user, String password) throws InterruptedException {
        MainActivity main = signIn(user, password);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        waitUntil(() -> !DatabaseManager.getInstance().getVouchers().isEmpty());
        return main;
    }

    /** Taps scan unless the scanner was just started, and hands the dashboard the scanned text, as the scanner would; returns the scanner's intent. */
    private Intent scan(MainActivity main, String barcode) {
        MainFragment dashboard = fragment(main, MainFragment.TAG);
        // getNextStartedActivityForResult removes the pending start, so a later call finds nothing
        // pending and taps scan again.
        if (shadowOf(main).peekNextStartedActivityForResult() == null) {
            click(dashboard.getView(), R.id.dashboardScanQr);
        }
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        // Calling onActivityResult directly delivers the barcode under MainFragment.BARCODE with
        // RESULT_OK, as a finished scanner would.
        dashboard.onActivityResult(MainFragment.barcodeScannerRequestCode, Activity.RESULT_OK,
                new Intent().putExtra(MainFragment.BARCODE, barcode));
        return scanner;
    }

    static View waitFor(MainActivity main, String tag) throws InterruptedException {
        // A fragment can be attached before its view exists, so the helper waits for both.
        waitUntil(() -> fragment(main, tag) != null && ((Fragment) fragment(main, tag)).getView() != null);
        return ((Fragment) fragment(main, tag)).getView();
    }

    /** The message of the error dialog shown, which is then closed. */
    static String dialog(MainActivity main) throws InterruptedException {
        waitUntil(() -> fragment(main, InfoDialogFragment.TAG) != null);
        DialogFragment dialog = fragment(main, InfoDialogFragment.TAG);
        // Dismissing and idling remove the dialog before returning, so a later call waits for a
        // new dialog instead of rereading this one. The message is taken from the dialog's
        // sub_title argument.
        dialog.dismiss();
        idle();
        return dialog.getArguments().getString("sub_title");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Consumer consumer(MainActivity main) {
        // Parses the consumer JSON kept in the sdxo_prefs preferences into a Consumer.
        return new Gson().fromJson(SharedPreferenceUtil.getInstance(main.getSharedPreferences("sdxo_prefs", Context.MODE_PRIVATE)).getConsumer(), Consumer.class);
    }
}
