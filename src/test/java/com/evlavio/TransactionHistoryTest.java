package com.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.fragment.transactionhistory.TransactionHistoryFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The Redeemed and Transferred tabs of the server's ledger. */
public class TransactionHistoryTest extends AppTestCase {

    static ViewPager openHistory(MainActivity main) throws InterruptedException {
        ((ListView) main.findViewById(R.id.fragment_navigation_drawer)).performItemClick(null, 9, 9);
        return pager(main);
    }

    private static ViewPager pager(MainActivity main) throws InterruptedException {
        ViewPager pager = ((Fragment) fragment(main, TransactionHistoryFragment.TAG)).getView().findViewById(R.id.container);
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        return pager;
    }

    static View page(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    static String row(View page, int index) {
        return texts(((RecyclerView) page.findViewById(R.id.list)).getChildAt(index));
    }

    /** The texts shown in the view, each followed by '|'. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            return ((TextView) view).length() > 0 ? ((TextView) view).getText() + "|" : "";
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seededLedgerShowsNewestFirstInItsTabs() throws Exception {
        MainActivity main = signIn("juan@example.com", "secret1");
        ViewPager pager = openHistory(main);
        assertEquals("Redeemed|Transferred|", texts(main.findViewById(R.id.tabs)));
        assertEquals("20 Nov 2026 16:40:00|Success|PHP 100|Redeemed at Cebu Pharmacy|PH100-0902|", row(page(pager, 0), 0));
        assertEquals("02 Nov 2026 10:15:00|Success|PHP 500|Redeemed at Manila Grocer|PH500-0901|Approval Code: AP204511|",
                row(page(pager, 0), 1));
        assertEquals("05 Nov 2026 09:00:00|Transferred|PHP 1,000|Transferred to Maria Santos|", row(page(pager, 1), 0));
        // date, time and status each show whole on one line
        View first = ((RecyclerView) page(pager, 0).findViewById(R.id.list)).getChildAt(0);
        for (int id : new int[]{R.id.dateTextView, R.id.statusTextView}) {
            TextView text = first.findViewById(id);
            assertEquals(1, text.getLineCount());
            assertTrue(text.getLayout().getLineWidth(0) <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight());
        }

        // back from another screen
        click(main.findViewById(R.id.container_body), R.id.bottommenu2);
        main.onBackPressed();
        assertEquals(2, ((RecyclerView) page(pager(main), 0).findViewById(R.id.list)).getChildCount());
    }

    @Test
    public void emptyLedgerShowsEachTabsEmptyMessage() throws Exception {
        ViewPager pager = openHistory(signIn("maria@example.com", "secret2"));
        assertEquals("You have not redeemed any vouchers yet.|", texts(page(pager, 0)));
        assertEquals("You have not transferred any vouchers yet.|", texts(page(pager, 1)));
    }
}
