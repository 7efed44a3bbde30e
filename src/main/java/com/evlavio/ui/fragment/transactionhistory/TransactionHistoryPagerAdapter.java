/*
 * Supplies the history ViewPager with one page per tab title, choosing a redemption page or a
 * transfer page by that title. The constructor unpacks the ledger's inner object into the two
 * record lists once. getItem builds a fresh page fragment on each call, and that page takes its
 * own reversed copy of the list. The title array alone sets the page count and the page titles.
 */
package com.evlavio.ui.fragment.transactionhistory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evlavio.model.transactionhistory.RedemptionRecord;
import com.evlavio.model.transactionhistory.TransferTransaction;
import com.evlavio.model.transactionhistory.UserTransactionLedger;
import com.evlavio.model.transactionhistory.UserTransactionLedger_;
import com.evlavio.ui.util.Country;

import java.util.List;

class TransactionHistoryPagerAdapter extends FragmentStatePagerAdapter {

    private String tabTitles[];
    private List<RedemptionRecord> redemptionRecords;
    private List<TransferTransaction> transferRecords;

    TransactionHistoryPagerAdapter(FragmentManager fragmentManager, UserTransactionLedger userTransactionLedger, String[] tabTitle) {
        super(fragmentManager);
        // The ledger and its inner object must be non-null; the two lists may be null, because
        // both page factories turn null into an empty list.
        UserTransactionLedger_ userTransactionLedger_ = userTransactionLedger.getUserTransactionLedger();
        redemptionRecords = userTransactionLedger_.getRedemptionRecords();
        transferRecords = userTransactionLedger_.getTransferTransactions();
        tabTitles = tabTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // Redeemed tab (English or Vietnamese title) shows redemptions, every other tab shows transfers
        if (tabTitles[position].equalsIgnoreCase("redeemed") || ("philippines".equalsIgnoreCase(Country.VIETNAM.getName()) && tabTitles[position].equalsIgnoreCase("Đã Sử Dụng"))) {
            // The shared list is passed as is; newInstance reverses a copy, so repeated getItem
            // calls always start from the same order.
            return TransactionHistoryPageFragment.newInstance(redemptionRecords);
        } else {
            return TransferRecordsPageFragment.newInstance(transferRecords);
        }
    }

    @Override
    public int getCount() {
        // For example, two titles give two pages, one per tab.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TabLayout.setupWithViewPager takes the tab labels from these titles.
        return tabTitles[position];
    }
}
