/*
 * Reports a tap on the main list, with the list that was tapped and the row's position in it.
 */
package com.evlavio.ui.fragment.main;

import com.evlavio.model.voucher.Voucher;

import java.util.List;

public interface OnMainListClickListener {
    void onMainListClick(List<Voucher> mainVoucherList, int position);
}
