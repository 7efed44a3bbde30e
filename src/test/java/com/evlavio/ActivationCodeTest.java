/*
 * Drives the activation-code screen, whose ViewPager holds one page of ready codes and one of the
 * rest, each a RecyclerView of code rows. codes() reads a tab back as each code and whether its
 * Activate action is enabled. The tests activate a ready code through its info form and then check
 * the dashboard. They also add typed codes and check that an unknown one is refused.
 */
package com.evlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlavio.model.activatecode.ActivateCodeResponse;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.dialog.EditableDialogFragment;
import com.evlavio.ui.dialog.InfoDialogFragment;
import com.evlavio.ui.fragment.activationcode.ActivateCodeListFragment;
import com.evlavio.ui.fragment.activationcode.ActivationCodeValidateFragment;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Activation codes. */
public class ActivationCodeTest extends AppTestCase {

    /**
     * Set by openCodes and used by the tests to reach the activity's fragment manager.
     */
    private MainActivity main;

    private ActivateCodeListFragment openCodes() throws InterruptedException {
        main = signIn("juan@example.com", "secret1");
        main.onDrawerItemSelectedForPh(null, 8);
        ActivateCodeListFragment list = fragment(main, ActivateCodeListFragment.TAG);
        // The pager adapter and the first tab fill asynchronously after drawer item 8 opens the
        // screen; the wait needs both.
        waitUntil(() -> ((ViewPager) list.requireView().findViewById(R.id.viewpager_id)).getAdapter() != null
                && !codes(list, 0).isEmpty());
        return list;
    }

    /** The rows of one tab: code, then whether Activate is enabled. */
    private static List<String> codes(ActivateCodeListFragment list, int tab) {
        List<String> rows = new ArrayList<>();
        for (Fragment page : list.getChildFragmentManager().getFragments()) {
            // A page belongs to tab 0 when its "ready" argument is true; pages whose view does not
            // exist yet are skipped rather than failing.
            if (page.getArguments().getBoolean("ready") == (tab == 0) && page.getView() != null) {
                RecyclerView recycler = page.requireView().findViewById(R.id.list);
                // Only rows the RecyclerView has laid out are read, so rows outside the visible
                // area would not count.
                for (int i = 0; i < recycler.getChildCount(); i++) {
                    View row = recycler.getChildAt(i);
                    rows.add(((TextView) row.findViewById(R.id.codeTextView)).getText() + " "
                            + row.findViewById(R.id.codeActivateTextView).isEnabled());
                }
            }
        }
        return rows;
    }

    @Test
    public void readyCodeActivatedWithItsInfoGivesItsVouchers() throws Exception {
        ActivateCodeListFragment list = openCodes();
        assertEquals("[AC-READY true]", codes(list, 0).toString());
        // The second tab fills later than the first, so it gets its own wait.
        waitUntil(() -> codes(list, 1).size() == 1);
        assertEquals("[AC-LATER false]", codes(list, 1).toString());

        // The first child fragment is taken to be the ready tab.
        RecyclerView ready = list.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.list);
        ready.getChildAt(0).findViewById(R.id.codeActivateTextView).performClick();
        idle();
        ActivationCodeValidateFragment validate = (ActivationCodeValidateFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        View form = validate.requireView();
        assertEquals("Employee ID", ((TextView) form.findViewById(R.id.txtFirstAdditionalInfo)).getHint().toString());

        // Submitting with empty fields shows a toast naming Birth year, the value that
        // txtVerificationCode takes below.
        click(form, R.id.bottommenu3);
        assertEquals("Please enter Birth year.", ShadowToast.getTextOfLatestToast());

        type(form, R.id.txtFirstAdditionalInfo, "E-77");
        type(form, R.id.txtVerificationCode, "1990");
        click(form, R.id.bottommenu3);
        waitUntil(() -> validate.getChildFragmentManager().findFragmentByTag(InfoDialogFragment.TAG) != null);
        InfoDialogFragment done = (InfoDialogFragment) validate.getChildFragmentManager().findFragmentByTag(InfoDialogFragment.TAG);
        assertEquals(main.getString(R.string.code_activated_title),
                ((TextView) done.requireView().findViewById(R.id.dialogTitle)).getText().toString());
        // The last request the server logged carries the additional-info label, showing that the
        // form sends it.
        assertTrue(server.log().get(server.log().size() - 1).contains("Employee ID"));
        click(done.requireView(), R.id.dialogActionButton);

        // After the dialog closes, the dashboard must show three rows, the first counting three
        // vouchers.
        waitUntil(() -> {
            RecyclerView dashboard = main.findViewById(R.id.dashboardVoucherList);
            return dashboard != null && dashboard.getChildCount() == 3
                    && ((TextView) dashboard.getChildAt(0).findViewById(R.id.voucher_count)).getText().toString().equals("3 vouchers");
        });
    }

    @Test
    public void typedCodeJoinsTheListInEndDateOrderAndUnknownCodeIsRefused() throws Exception {
        ActivateCodeListFragment list = openCodes();
        click(list.requireView(), R.id.bottommenu2);
        EditableDialogFragment dialog = (EditableDialogFragment) list.getChildFragmentManager().findFragmentByTag(EditableDialogFragment.TAG);
        type(dialog.requireView(), R.id.dialogEditText, "AC-NOPE");
        click(dialog.requireView(), R.id.dialogActionButton);
        // The refusal dialog sits in the activity's fragment manager, not in the list's child
        // manager where the entry dialog lives.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.TAG) != null);
        InfoDialogFragment error = (InfoDialogFragment) main.getSupportFragmentManager().findFragmentByTag(InfoDialogFragment.TAG);
        assertEquals("Invalid activation code", ((TextView) error.requireView().findViewById(R.id.dialogSubTitle)).getText().toString());
        click(error.requireView(), R.id.dialogActionButton);

        click(list.requireView(), R.id.bottommenu2);
        dialog = (EditableDialogFragment) list.getChildFragmentManager().findFragmentByTag(EditableDialogFragment.TAG);
        type(dialog.requireView(), R.id.dialogEditText, "AC-NEW");
        click(dialog.requireView(), R.id.dialogActionButton);
        waitUntil(() -> codes(list, 0).size() == 2);
        // The new code must come before AC-READY in the ready tab.
        assertEquals("[AC-NEW true, AC-READY true]", codes(list, 0).toString());
        assertFalse(codes(list, 1).toString().contains("AC-DONE"));
        // A response with status 200 and no code data must leave both tabs as they were.
        list.performCodeResponse(new Gson().fromJson("{\"statusCode\":200}", ActivateCodeResponse.class));
        idle();
        assertEquals("[AC-NEW true, AC-READY true]", codes(list, 0).toString());
    }
}
