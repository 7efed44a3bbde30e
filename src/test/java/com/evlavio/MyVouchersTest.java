/*
 * Checks the voucher lists by rendering the top screen into one string. screen joins the action
 * bar title, the list header, each row's two text lines and the empty message, and each test
 * compares that string with the expected text after drawer and row clicks. The tests cover
 * vouchers grouped by amount down to one voucher's details, group vouchers down to their members,
 * and the empty messages for an account with nothing stored.
 */
package com.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavio.database.DatabaseManager;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.fragment.transfer.TransferFragment;

import org.junit.Test;

import java.util.ArrayList;

/** My vouchers, my group vouchers. */
public class MyVouchersTest extends AppTestCase {

    /**
     * Hidden views contribute an empty string, so only visible text lands in the screen string,
     * each piece prefixed with " | ".
     */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? " | " + view.getText() : "";
    }

    /** The top screen's title, header, rows (first line / second line) and empty message. */
    private static String screen(MainActivity a) {
        // idle lets pending fragment transactions finish, so the new screen is the one that gets
        // read.
        idle();
        View root = a.findViewById(R.id.container_body);
        ListView list = root.findViewById(R.id.listView);
        String screen = a.getSupportActionBar().getTitle() + text(root, R.id.listHeader);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row view is built from the adapter directly, so every row counts whether or not
            // the ListView has laid it out.
            View row = list.getAdapter().getView(i, null, list);
            // substring(2) drops the leading " |" of the second line, so a row renders as " | PHP
            // 500 / 3 vouchers · ...". Every row must show its second line, since an empty string
            // cannot be cut at 2.
            screen += text(row, android.R.id.text1) + " /" + text(row, android.R.id.text2).substring(2);
        }
        return screen + text(root, R.id.listEmpty);
    }

    private static void drawer(MainActivity a, int position) {
        ((ListView) a.findViewById(R.id.fragment_navigation_drawer)).performItemClick(null, position, position);
    }

    private static void open(MainActivity a, int position) {
        ((ListView) a.findViewById(R.id.listView)).performItemClick(null, position, position);
    }

    private void transfer(MainActivity a) {
        a.findViewById(R.id.listAction).performClick();
        assertNotNull(fragment(a, TransferFragment.TAG));
        assertEquals("Transfer", a.getSupportActionBar().getTitle());
    }

    @Test
    public void myVouchersByAmountThenOneVoucher() throws Exception {
        MainActivity a = signIn("juan@example.com", "secret1");
        // The six stored vouchers appear as three amount rows of 2, 3 and 1. open(a, 1) then picks
        // the PHP 500 row, and a second open(a, 1) picks its second voucher, PH500-0002.
        waitUntil(() -> DatabaseManager.getInstance().getVouchers().size() == 6);
        drawer(a, 2);
        assertEquals("My Vouchers | PHP 1,000 / 2 vouchers · Expires on 30 Jun 2030"
                + " | PHP 500 / 3 vouchers · Expires on 31 Dec 2030 | PHP 100 / 1 vouchers · Expires on 31 Mar 2030", screen(a));
        open(a, 1);
        assertEquals("My Vouchers | PH500-0001 / Expires on 31 Dec 2030 | PH500-0002 / Expires on 31 Dec 2030"
                + " | PH500-0003 / Expires on 31 Dec 2030", screen(a));
        open(a, 1);
        assertEquals("Voucher Details | Voucher code / PH500-0002 | Amount / PHP 500"
                + " | Valid / 01 Jan 2026 to 31 Dec 2030", screen(a));
        transfer(a);
    }

    @Test
    public void myGroupVouchersThenOnesVouchers() throws Exception {
        MainActivity a = signIn("juan@example.com", "secret1");
        waitUntil(() -> DatabaseManager.getInstance().getGroupVouchers().size() == 2);
        drawer(a, 3);
        assertEquals("My Group Vouchers | GV-1001 / 2 vouchers · Expires on 31 Dec 2030"
                + " | GV-1002 / 1 vouchers · Expires on 30 Jun 2030", screen(a));
        open(a, 0);
        assertEquals("Group Voucher Details | GV-1001 | GV1001-A / PHP 250 · Expires on 31 Dec 2030"
                + " | GV1001-B / PHP 250 · Expires on 31 Dec 2030", screen(a));
        transfer(a);
    }

    @Test
    public void nothingStoredShowsEmptyMessages() throws Exception {
        MainActivity a = signIn("maria@example.com", "secret2");
        waitUntil(() -> DatabaseManager.getInstance().getVouchers().size() == 1);
        drawer(a, 3);
        assertEquals("My Group Vouchers | You have no group vouchers yet.", screen(a));
        // Clearing the stored vouchers before reopening My Vouchers makes that screen show its
        // empty message.
        DatabaseManager.getInstance().saveVouchers(new ArrayList<Voucher>());
        drawer(a, 2);
        assertEquals("My Vouchers | You have no vouchers yet.", screen(a));
    }
}
