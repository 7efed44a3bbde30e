/*
 * Callbacks the main screen gets from its presenter: vouchers grouped under Long keys in a sorted
 * TreeMap with a timestamp, a switch to voucher selection for a verified merchant, and three
 * bottom-bar lines.
 */
package com.evlavio.ui.fragment.main;

import com.evlavio.model.qr.MerchantVerificationDetails;
import com.evlavio.model.voucher.Voucher;
import com.evlavio.ui.fragment.base.BaseView;

import java.util.List;
import java.util.TreeMap;

public interface MainView extends BaseView {

    void showVouchers(TreeMap<Long, List<Voucher>> groupedVouchers, String timestamp);

    void moveToVoucherSelectionPage(MerchantVerificationDetails merchantVerificationDetails);

    void onUpdateBottomBars(String line1, String line2, String line3);
}
