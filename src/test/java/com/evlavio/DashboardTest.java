/*
 * Checks the dashboard's voucher rows, drawer and bottom-menu navigation, log out, and when
 * vouchers are fetched again. Small helpers act on MainActivity the way a user would and read the
 * result back as strings. screen() gives the top fragment's tag, the title and whether the drawer
 * icon shows. rows() gives the dashboard's row count, with a marker while the no-internet banner
 * shows. network() swaps the active network so a test can go offline and later restore the
 * connection it saved.
 */
package com.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavio.database.DatabaseManager;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.activity.login.LoginActivity;
import com.evlavio.ui.fragment.main.MainFragment;
import com.evlavio.ui.navdrawer.FragmentDrawer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Dashboard, navigation, log out. */
public class DashboardTest extends AppTestCase {

    /**
     * Joins the texts of the given views with no separator, so expected values read like "PHP
     * 1,000one thousand pesos".
     */
    private static String text(View row, int... ids) {
        String text = "";
        for (int id : ids) {
            text += ((TextView) row.findViewById(id)).getText();
        }
        return text;
    }

    /** The top screen's tag and title, and whether the toolbar shows the drawer icon. */
    private static String screen(MainActivity a) {
        // Runs pending work first, so fragment transactions from the last action are committed
        // before reading.
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.container_body).getTag() + " "
                + a.getSupportActionBar().getTitle() + " " + ((FragmentDrawer) a.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer)).getmDrawerToggle().isDrawerIndicatorEnabled();
    }

    /**
     * The drawer fragment's view is the ListView, and clicking position p stands for tapping that
     * drawer item.
     */
    private static void drawer(MainActivity a, int position) {
        ((ListView) a.findViewById(R.id.fragment_navigation_drawer)).performItemClick(null, position, position);
        idle();
    }

    private static void back(MainActivity a) {
        a.onBackPressed();
        idle();
    }

    private static void menu(MainActivity a, int id) {
        // Calls onOptionsItemSelected directly with the toolbar's item instead of tapping it.
        a.onOptionsItemSelected(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id));
        idle();
    }

    /** The dashboard's row count, and "banner" while the no-internet banner shows. */
    private static String rows(MainActivity a) {
        RecyclerView.Adapter adapter = ((RecyclerView) a.findViewById(R.id.dashboardVoucherList)).getAdapter();
        // A missing adapter counts as 0 rows, giving for example "0 banner" while offline with an
        // empty store.
        return (adapter == null ? 0 : adapter.getItemCount())
                + (a.findViewById(R.id.internet_not_available).getVisibility() == View.VISIBLE ? " banner" : "");
    }

    /** Sets the active network; returns the one before. */
    private static NetworkInfo network(MainActivity a, NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = manager.getActiveNetworkInfo();
        // Null makes the device look offline; the returned value lets a test restore the earlier
        // network.
        shadowOf(manager).setActiveNetworkInfo(info);
        return before;
    }

    /**
     * Leaving for drawer item 2 and coming back resumes the dashboard, which the tests use to make
     * it decide again whether to fetch.
     */
    private static void resume(MainActivity a) {
        drawer(a, 2);
        back(a);
    }

    @Test
    public void dashboardRowsHighestFirstOpenTheirVouchers() throws Exception {
        MainActivity a = signIn("juan@example.com", "secret1");
        RecyclerView list = a.findViewById(R.id.dashboardVoucherList);
        waitUntil(() -> list.getChildCount() == 3);
        // Six stored vouchers make three rows, so rows group vouchers; the 1,000 row counts two of
        // them.
        assertEquals(6, DatabaseManager.getInstance().getVouchers().size());
        assertEquals("PHP 1,000one thousand pesos2 vouchersExpires on 30 Jun 2030", text(list.getChildAt(0),
                R.id.rupee_symbol, R.id.voucher_amount, R.id.voucher_amount_words, R.id.voucher_count, R.id.voucher_expiry));
        assertEquals("500", text(list.getChildAt(1), R.id.voucher_amount));
        assertEquals("100", text(list.getChildAt(2), R.id.voucher_amount));

        // The 500 row opens its group's list of three vouchers, with no drawer icon.
        list.getChildAt(1).performClick();
        assertEquals("MyVouchersForGroupFragment My Vouchers false", screen(a));
        assertEquals(3, ((ListView) a.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void drawerItemsOpenTitledScreensAndBackReturns() throws Exception {
        MainActivity a = signIn("juan@example.com", "secret1");
        // Titles for drawer items 1 to 10 in order; items 5 and 6 both open Transfer.
        String[] screens = {"MyAccountFragment My Account", "MyVoucherGroupFragment My Vouchers",
                "MyGroupVoucherFragment My Group Vouchers", "GroupPayTagsFragment Group Pay Tags",
                "TransferFragment Transfer", "TransferFragment Transfer",
                "ImportVoucherIdentityFragment Import Vouchers", "ActivateCodeListFragment Activation Code",
                "TransactionHistoryFragment My Transactions", "SupportFragment Support"};
        for (int i = 1; i <= 10; i++) {
            drawer(a, i);
            assertEquals(screens[i - 1] + " false", screen(a));
            back(a);
            // Each back press returns to the dashboard, which shows the drawer icon.
            assertEquals(MainFragment.TAG + " Dashboard true", screen(a));
        }
        menu(a, R.id.action_account);
        assertEquals("MyAccountFragment My Account false", screen(a));
        // Item 0 goes back to the dashboard; item 11 finishes the activity.
        drawer(a, 0);
        assertEquals(MainFragment.TAG + " Dashboard true", screen(a));
        drawer(a, 11);
        assertTrue(a.isFinishing());
    }

    @Test
    public void logOutEmptiesPrefsAndStoreAndOpensLogin() throws Exception {
        MainActivity a = signIn("juan@example.com", "secret1");
        DatabaseManager store = DatabaseManager.getInstance();
        waitUntil(() -> !store.getVouchers().isEmpty());
        menu(a, R.id.action_log_out);
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Log out leaves the "sdxo_prefs" file with no keys and both voucher tables in the store
        // empty.
        assertTrue(a.getSharedPreferences("sdxo_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(0, store.getVouchers().size() + store.getGroupVouchers().size());
    }

    @Test
    public void fetchVouchersFollowsStoreAndConnection() throws Exception {
        MainActivity a = signIn("juan@example.com", "secret1");
        waitUntil(() -> rows(a).equals("3"));
        DatabaseManager store = DatabaseManager.getInstance();
        // A one-voucher slice of the fetched list, saved later to stand for stale data.
        List<Voucher> stale = store.getVouchers().subList(0, 1);

        // Offline with an empty store, the dashboard shows the banner, and Reload changes nothing
        // until the saved network comes back.
        NetworkInfo online = network(a, null);
        store.saveVouchers(new ArrayList<Voucher>());
        resume(a);
        assertEquals("0 banner", rows(a));
        click(a.findViewById(R.id.container_body), R.id.reload);
        assertEquals("0 banner", rows(a));
        network(a, online);
        click(a.findViewById(R.id.container_body), R.id.reload);
        waitUntil(() -> rows(a).equals("3"));

        // Online with one stored voucher, the stored row shows first and the fetch then brings
        // three.
        store.saveVouchers(stale);
        resume(a);
        assertEquals("1", rows(a));
        waitUntil(() -> rows(a).equals("3"));

        // Offline with stored vouchers there is no banner and no fetch, so a second of looper time
        // still leaves one row.
        network(a, null);
        store.saveVouchers(stale);
        resume(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", rows(a));
    }

    @Test
    public void screensLeftAtOnceFetchNothingAfterwards() throws Exception {
        MainActivity a = signIn("juan@example.com", "secret1");
        waitUntil(() -> rows(a).equals("3"));
        // Opens and leaves screens 8 and 9, then builds and tears down a second MainActivity.
        // There are no asserts, so the test fails only if work finishing after a screen is gone
        // throws.
        for (int item : new int[]{8, 9}) {
            drawer(a, item);
            back(a);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Robolectric.buildActivity(MainActivity.class, a.getIntent()).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void currentDrawerItemDoesNothingAndDashboardActionsMove() throws Exception {
        MainActivity a = signIn("juan@example.com", "secret1");
        View scan = a.findViewById(R.id.dashboardScanQr);
        View tags = a.findViewById(R.id.dashboardGroupNPay);
        // Native graphics gives real layout, so Scan QR and Group Pay must share a top and height,
        // sitting in one row.
        assertEquals(tags.getTop() + " " + tags.getHeight(), scan.getTop() + " " + scan.getHeight());
        // Choosing the current item adds nothing: the back stack stays at one entry, and choosing
        // item 2 twice adds only one.
        drawer(a, 0);
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        drawer(a, 2);
        drawer(a, 2);
        assertEquals(2, a.getSupportFragmentManager().getBackStackEntryCount());
        back(a);

        int[] items = {R.id.bottommenu1, R.id.bottommenu2, R.id.bottommenu3};
        String[] screens = {"My Vouchers: MyVoucherGroupFragment My Vouchers false",
                "Activation Code: ActivateCodeListFragment Activation Code false",
                "Transaction History: TransactionHistoryFragment My Transactions false"};
        for (int i = 0; i < 3; i++) {
            ViewGroup item = a.findViewById(items[i]);
            // The label is the second child of each bottom item and is checked together with the
            // screen it opens.
            String label = ((TextView) item.getChildAt(1)).getText() + ": ";
            click(item, items[i]);
            assertEquals(screens[i], label + screen(a));
            back(a);
        }
        click(a.findViewById(R.id.container_body), R.id.merchantLocator);
        // Merchant locator leaves the app with a VIEW intent for the merchant_link string.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(a.getString(R.string.merchant_link), intent.getDataString());
    }
}
