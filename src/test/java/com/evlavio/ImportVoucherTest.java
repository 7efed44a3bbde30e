/*
 * Tests importing vouchers held under another e-mail. askCode signs in, opens the import screen
 * from the drawer, submits an e-mail and returns the code-entry view, keeping the activity in main
 * for errorShown. The tests then cover three cases: a correct code that grows the dashboard list,
 * a wrong code together with the resend limit and its timer, and masking of the code boxes after
 * the screen is left and reopened.
 */
package com.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.dialog.InfoDialogFragment;
import com.evlavio.ui.fragment.importvoucher.ImportVoucherIdentityFragment;
import com.evlavio.ui.fragment.importvoucher.ImportVoucherValidateFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Import vouchers sent to another e-mail or mobile. */
public class ImportVoucherTest extends AppTestCase {

    /**
     * Set by askCode, and errorShown reads dialogs from it, so askCode must run first in every
     * test.
     */
    private MainActivity main;

    private View askCode(String email) throws InterruptedException {
        main = signIn("juan@example.com", "secret1");
        main.onDrawerItemSelectedForPh(null, 7);
        View identity = ((ImportVoucherIdentityFragment) fragment(main, ImportVoucherIdentityFragment.TAG)).requireView();
        type(identity, R.id.importVoucherIdentityEmail, email);
        click(identity, R.id.importNow);
        waitUntil(() -> fragment(main, ImportVoucherValidateFragment.TAG) != null);
        return ((ImportVoucherValidateFragment) fragment(main, ImportVoucherValidateFragment.TAG)).requireView();
    }

    private String errorShown() {
        InfoDialogFragment dialog = (InfoDialogFragment) main.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.TAG);
        // Returns null while no info dialog is attached, which lets waitUntil poll it until the
        // error appears.
        return dialog == null ? null : ((TextView) dialog.requireView().findViewById(R.id.dialogSubTitle)).getText().toString();
    }

    @Test
    public void rightCodeImportsTheIdentitysVouchers() throws Exception {
        View validate = askCode("gift@example.com");
        assertTrue(((TextView) validate.findViewById(R.id.importVoucherValidateDisclaimer)).getText().toString().contains("gift@example.com"));
        // lastCode supplies the code logged for that address, and after typing, the box editText6
        // must show a mask character instead of a digit.
        type(validate, R.id.importVoucherValidationVerificationCode, lastCode("gift@example.com"));
        assertEquals("*", ((TextView) validate.findViewById(R.id.editText6)).getText().toString());
        click(validate, R.id.bottommenu3);
        waitUntil(() -> {
            RecyclerView dashboard = main.findViewById(R.id.dashboardVoucherList);
            return dashboard != null && dashboard.getAdapter().getItemCount() == 4;
        });
        assertEquals("2 vouchers imported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resendWaitsForTheTimerAndStopsAtTheAttemptsLeftAndWrongCodeIsRefused() throws Exception {
        View validate = askCode("gift@example.com");
        // Picks a code certain to differ from the logged one: 000000, or 111111 if 000000 is the
        // real code.
        type(validate, R.id.importVoucherValidationVerificationCode, "000000".equals(lastCode("gift@example.com")) ? "111111" : "000000");
        click(validate, R.id.bottommenu3);
        waitUntil(() -> errorShown() != null);
        assertEquals("Invalid code", errorShown());

        // sends starts at 2 because the log already holds askCode's request. Each pass resends and
        // checks that a second tap while the button is disabled sends nothing. It then advances
        // the main looper clock 11 seconds so that the button is enabled again.
        for (int sends = 2; sends <= 3; sends++) {
            click(validate, R.id.bottommenu2);
            waitUntil(() -> !validate.findViewById(R.id.bottommenu2).isEnabled());
            assertEquals(sends, server.log().size());
            click(validate, R.id.bottommenu2);
            assertEquals(sends, server.log().size());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertTrue(validate.findViewById(R.id.bottommenu2).isEnabled());
        }
        // A further request after three sends is refused: the log stays at 3 and the
        // maximum-attempts message shows.
        click(validate, R.id.bottommenu2);
        assertEquals(3, server.log().size());
        assertEquals(main.getString(R.string.max_otp_attemps_reached), errorShown());
    }

    @Test
    public void comingBackAfterAResendMasksTheCodeInItsBoxes() throws Exception {
        View validate = askCode("gift@example.com");
        click(validate, R.id.bottommenu2);
        waitUntil(() -> !validate.findViewById(R.id.bottommenu2).isEnabled());
        // Drawer entry 10 moves away from the validate screen while its resend timer runs. Going
        // back after advancing the clock returns to it, and the fresh view must still mask typed
        // digits, here in editText1.
        main.onDrawerItemSelectedForPh(null, 10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        main.onBackPressed();
        View again = ((ImportVoucherValidateFragment) fragment(main, ImportVoucherValidateFragment.TAG)).requireView();
        type(again, R.id.importVoucherValidationVerificationCode, "123456");
        assertEquals("*", ((TextView) again.findViewById(R.id.editText1)).getText().toString());
    }
}
