package com.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavio.database.DatabaseManager;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.dialog.InfoDialogFragment;
import com.evlavio.ui.fragment.transfer.TransferFragment;
import com.evlavio.ui.fragment.transfer.TransferProceedFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Transfer vouchers and group vouchers. */
public class TransferTest extends AppTestCase {

    private static MainActivity dashboard(MainActivity main, int rows) throws InterruptedException {
        waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.dashboardVoucherList);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        return main;
    }

    private static ListView transferList(MainActivity main, int drawerItem) {
        ((ListView) main.findViewById(R.id.fragment_navigation_drawer)).performItemClick(null, drawerItem, drawerItem);
        return ((Fragment) fragment(main, TransferFragment.TAG)).getView().findViewById(R.id.listView);
    }

    /** Chooses the row and goes on to the recipient form. */
    private static View choose(MainActivity main, ListView list, int row) {
        list.setItemChecked(row, true);
        click((View) list.getParent(), R.id.listAction);
        return ((Fragment) fragment(main, TransferProceedFragment.TAG)).getView();
    }

    /** Sends to the recipient; returns the field's error. */
    private static String send(View form, String recipient) {
        type(form, R.id.formInput1, recipient);
        click(form, R.id.formAction);
        return String.valueOf(((EditText) form.findViewById(R.id.formInput1)).getError());
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void voucherSentLeavesSenderAndReachesRecipient() throws Exception {
        MainActivity juan = dashboard(signIn("juan@example.com", "secret1"), 3);
        ListView list = transferList(juan, 5);
        assertEquals("PH100-0001  PHP 100", list.getItemAtPosition(5));
        send(choose(juan, list, 5), "maria@example.com");
        waitForToast("Transferred to Maria Santos");
        dashboard(juan, 2);
        View transferred = TransactionHistoryTest.page(TransactionHistoryTest.openHistory(juan), 1);
        assertTrue(TransactionHistoryTest.row(transferred, 0).endsWith("|PHP 100|Transferred to Maria Santos|"));

        juan.performLogout();
        MainActivity maria = dashboard(signIn("maria@example.com", "secret2"), 2);
        assertEquals("PH100-0001  PHP 100", transferList(maria, 5).getItemAtPosition(0));
    }

    @Test
    public void groupVoucherSentToMobile() throws Exception {
        MainActivity juan = dashboard(signIn("juan@example.com", "secret1"), 3);
        send(choose(juan, transferList(juan, 6), 0), "09181234567");
        waitForToast("Transferred to Maria Santos");
        assertEquals("GV-1002  1 vouchers", transferList(juan, 6).getItemAtPosition(0));
    }

    @Test
    public void errorsMoveNothing() throws Exception {
        MainActivity juan = dashboard(signIn("juan@example.com", "secret1"), 3);
        juan.moveToTransferFragment(new ArrayList<>(DatabaseManager.getInstance().getVouchers().subList(0, 2)));
        View screen = ((Fragment) fragment(juan, TransferFragment.TAG)).getView();
        click(screen, R.id.listAction);
        waitForToast(juan.getString(R.string.transfer_nothing_chosen));
        assertNull(fragment(juan, TransferProceedFragment.TAG));

        View form = choose(juan, (ListView) screen.findViewById(R.id.listView), 1);
        assertEquals(juan.getString(R.string.email_validation_message), send(form, "juan@"));
        assertEquals(juan.getString(R.string.mobile_validation_message), send(form, "12345"));
        send(form, "nobody@example.com");
        waitUntil(() -> fragment(juan, InfoDialogFragment.TAG) != null);
        assertTrue(TransactionHistoryTest.texts(((Fragment) fragment(juan, InfoDialogFragment.TAG)).getView())
                .startsWith("No consumer found for nobody@example.com|"));
        assertEquals(6, DatabaseManager.getInstance().getVouchers().size());
    }
}
