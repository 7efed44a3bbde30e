/*
 * Exercises My Account and Support through a signed-in dashboard, reading each screen back from
 * its ListView adapter. Changing the e-mail or mobile goes through the row's edit dialog, then a
 * one-time code that lastCode finds in the stub server's log. After that, the test waits for the
 * list to show the new value.
 */
package com.evlavio;

import static com.evlavio.SignInTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.dialog.EditableDialogFragment;
import com.evlavio.ui.fragment.account.MyAccountFragment;
import com.evlavio.ui.fragment.account.PinResetFragment;
import com.evlavio.ui.fragment.generic.GenericFragment;
import com.evlavio.ui.fragment.generic.GenericListFragment;
import com.evlavio.ui.fragment.support.ContactFragment;
import com.evlavio.ui.fragment.support.SupportFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My account and support. */
public class AccountTest extends AppTestCase {

    @Test
    public void accountShowsProfileAndTakesNewEmail() throws Exception {
        MainActivity main = signIn("juan@example.com", "secret1");
        main.onDrawerItemSelectedForPh(null, 1);
        // The profile arrives asynchronously; rows() stays empty until the fragment's list exists,
        // so the test polls for all six rows.
        waitUntil(() -> rows(main, MyAccountFragment.TAG).size() == 6);
        assertEquals("[Full name: Juan Dela Cruz, E-mail: juan@example.com, Mobile number: +639171234567, "
                + "Birth date: 1990-05-01, City: Manila, Gender: MALE]", rows(main, MyAccountFragment.TAG).toString());
        // My Account leaves the toolbar with no menu items.
        assertEquals(0, ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().size());
        change(main, 1, "juan.new@example.com");
        enterCode(main, lastCode("juan.new@example.com"));
        waitUntil(() -> rows(main, MyAccountFragment.TAG).contains("E-mail: juan.new@example.com"));
        // The consumer JSON stored under the "consumer" preference must carry the new e-mail too,
        // not only the screen.
        assertTrue(prefs().getString("consumer", "").contains("juan.new@example.com"));
        assertEquals("Updated to juan.new@example.com", ShadowToast.getTextOfLatestToast());
        // each verified code frees the sends for the next change
        String[] values = {"+639170000001", "juan.next@example.com", "+639170000002"};
        // Row 2 (mobile) on even i and row 1 (e-mail) on odd i, matching values: mobile, e-mail,
        // mobile.
        for (int i = 0; i < values.length; i++) {
            // A per-iteration copy, because the lambda below needs an effectively final variable
            // and i is not.
            String value = values[i];
            change(main, i % 2 == 0 ? 2 : 1, value);
            enterCode(main, lastCode(value));
            waitUntil(() -> rows(main, MyAccountFragment.TAG).toString().contains(value));
        }
        // The list's action button leads to the PIN reset screen.
        click(shown(main, MyAccountFragment.TAG), R.id.listAction);
        assertNotNull(fragment(main, PinResetFragment.TAG));
    }

    @Test
    public void invalidValuesAndWrongCode() throws Exception {
        MainActivity main = signIn("maria@example.com", "secret2");
        // Opens My Account directly instead of through drawer item 1.
        main.moveToMyAccountFragment();
        waitUntil(() -> rows(main, MyAccountFragment.TAG).size() == 6);
        change(main, 1, "maria@");
        assertEquals(main.getString(R.string.email_validation_message), ShadowToast.getTextOfLatestToast());
        change(main, 2, "12345");
        assertEquals(main.getString(R.string.mobile_validation_message), ShadowToast.getTextOfLatestToast());
        // Both invalid values were stopped by the screen's own checks, so no request reached the
        // server.
        assertTrue(server.log().isEmpty());
        // A local number with a leading 0; its code is looked up under +639221234567, so the app
        // sends it in international form.
        change(main, 2, "09221234567");
        enterCode(main, wrong(lastCode("+639221234567")));
        assertEquals("Invalid code", message(main));
    }

    @Test
    public void supportItemsOpenTheirScreens() throws Exception {
        MainActivity main = signIn("juan@example.com", "secret1");
        main.onDrawerItemSelectedForPh(null, 10);
        String[] items = main.getResources().getStringArray(R.array.support_items);
        String[] questions = main.getResources().getStringArray(R.array.support_questions);
        String[] answers = main.getResources().getStringArray(R.array.support_answers);
        for (int i = 0; i < items.length; i++) {
            ((ListView) shown(main, SupportFragment.TAG).findViewById(R.id.listView)).performItemClick(null, i, i);
            idle();
            assertEquals(items[i], main.getSupportActionBar().getTitle().toString());
            // Items 0 to 2 load web pages (tnc, faq, privacy in that order), item 3 lists each
            // question with its answer, and the last item lists the contact rows.
            if (i < 3) {
                WebView page = (WebView) shown(main, GenericFragment.TAG);
                assertEquals("http://127.0.0.1:18080/support/" + new String[]{"tnc", "faq", "privacy"}[i],
                        shadowOf(page).getLastLoadedUrl());
            } else if (i == 3) {
                for (int q = 0; q < questions.length; q++) {
                    assertEquals(questions[q] + ": " + answers[q], rows(main, GenericListFragment.TAG).get(q));
                }
            } else {
                assertEquals("[Phone: +63 2 8888 1234, E-mail: support@example.com]", rows(main, ContactFragment.TAG).toString());
            }
            // Back returns to the Support list so the next item can be clicked.
            main.onBackPressed();
        }
    }

    /** Taps the e-mail (1) or mobile (2) row of My Account and submits the value. */
    private static void change(MainActivity main, int row, String value) throws Exception {
        MyAccountFragment account = fragment(main, MyAccountFragment.TAG);
        ((ListView) account.getView().findViewById(R.id.listView)).performItemClick(null, row, row);
        // The dialog is a child of the account fragment, so it is found through that fragment's
        // child manager.
        View dialog = shown(account.getChildFragmentManager(), EditableDialogFragment.TAG);
        type(dialog, R.id.dialogEditText, value);
        click(dialog, R.id.dialogActionButton);
    }

    /** The rows of the list of the screen under that tag, as "header: item". */
    private static List<String> rows(MainActivity main, String tag) {
        List<String> rows = new ArrayList<>();
        Fragment screen = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A missing fragment or view gives an empty list instead of a failure, so waitUntil can
        // poll before the screen exists.
        ListView list = screen == null || screen.getView() == null ? null : screen.getView().findViewById(R.id.listView);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Each adapter item is a map with "header" and "item" keys.
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
            rows.add(row.get("header") + ": " + row.get("item"));
        }
        return rows;
    }
}
