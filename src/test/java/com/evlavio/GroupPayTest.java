/*
 * Drives the group pay flow from start to finish. From the tags screen it opens the voucher picker
 * and checks that submitting with nothing chosen only shows an error dialog. It then picks two
 * vouchers to create tag GP-1001, backs out twice, and checks that the tags screen lists exactly
 * that one tag. Screen lookups go through PayTest's static helpers.
 */
package com.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.evlavio.database.DatabaseManager;
import com.evlavio.model.groupandpay.GroupPayVoucher;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.fragment.grouppay.GroupPayDoneFragment;
import com.evlavio.ui.fragment.grouppay.GroupPayFragment;
import com.evlavio.ui.fragment.grouppay.GroupPayTagsFragment;

import org.junit.Test;

/** Group pay tags. */
public class GroupPayTest extends AppTestCase {

    @Test
    public void chosenVouchersBecomeATagListedOnTheTagsScreen() throws Exception {
        MainActivity main = signIn("juan@example.com", "secret1");
        // Vouchers must be stored before the drawer entry is opened, so the picker has rows to
        // choose from.
        waitUntil(() -> !DatabaseManager.getInstance().getVouchers().isEmpty());
        main.onDrawerItemSelectedForPh(null, 4);
        View tags = PayTest.waitFor(main, GroupPayTagsFragment.TAG);
        // The tags list gets its adapter only once it has loaded, and clicking its action before
        // that would race the load.
        waitUntil(() -> ((ListView) tags.findViewById(R.id.listView)).getAdapter() != null);
        click(tags, R.id.listAction);

        View choose = PayTest.waitFor(main, GroupPayFragment.TAG);
        assertEquals("Total: PHP 0", PayTest.text(choose, R.id.listHeader));
        click(choose, R.id.listAction);
        // PayTest.dialog also dismisses the error, so it cannot linger over the later steps.
        assertEquals(main.getString(R.string.gp_none_chosen), PayTest.dialog(main));
        assertNull(fragment(main, GroupPayDoneFragment.TAG));
        ListView list = choose.findViewById(R.id.listView);
        // Rows 0 and 5 are chosen, and the done screen then expects a total of PHP 600 and a
        // two-row list.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 5, 5);
        click(choose, R.id.listAction);
        View done = PayTest.waitFor(main, GroupPayDoneFragment.TAG);
        assertEquals("Tag GP-1001\nTotal: PHP 600", PayTest.text(done, R.id.listHeader));
        assertEquals(2, ((ListView) done.findViewById(R.id.listView)).getAdapter().getCount());

        // The first back leaves the done screen for the picker, and the second returns to the tags
        // screen, which reloads its list.
        main.onBackPressed();
        main.onBackPressed();
        View listed = PayTest.waitFor(main, GroupPayTagsFragment.TAG);
        ListView tagList = listed.findViewById(R.id.listView);
        waitUntil(() -> tagList.getAdapter() != null);
        assertEquals(1, tagList.getAdapter().getCount());
        assertEquals("GP-1001", ((GroupPayVoucher) tagList.getAdapter().getItem(0)).getCode());
    }
}
