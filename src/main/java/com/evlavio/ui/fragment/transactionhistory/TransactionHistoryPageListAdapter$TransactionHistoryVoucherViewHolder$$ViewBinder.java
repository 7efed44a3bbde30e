/*
 * Binds and unbinds the nine view fields of TransactionHistoryVoucherViewHolder. bind returns an
 * InnerUnbinder whose constructor looks up each field's view by ID in source through the Finder
 * and assigns it to the holder. Every lookup is required and typed, and the quoted field name
 * appears in the failure message when a view is missing or of the wrong class. unbind nulls the
 * same nine fields and then drops the target, so the binding can be released only once.
 */
package com.evlavio.ui.fragment.transactionhistory;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evlavio.R;

public class TransactionHistoryPageListAdapter$TransactionHistoryVoucherViewHolder$$ViewBinder<T extends TransactionHistoryPageListAdapter.TransactionHistoryVoucherViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder both performs the binding, in its constructor, and keeps the target so the
    // binding can be reversed later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransactionHistoryPageListAdapter.TransactionHistoryVoucherViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each ID here must exist in the row layout with the listed type, otherwise binding fails on
      // that field.
      target.dateTextView = finder.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
      target.amountTextView = finder.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
      target.atTextView = finder.findRequiredViewAsType(source, R.id.atTextView, "field 'atTextView'", TextView.class);
      target.statusTextView = finder.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
      target.voucherLinearLayout = finder.findRequiredViewAsType(source, R.id.voucherContainer, "field 'voucherLinearLayout'", LinearLayout.class);
      target.voucherTextView = finder.findRequiredViewAsType(source, R.id.voucherList, "field 'voucherTextView'", TextView.class);
      target.groupVoucherContainer = finder.findRequiredViewAsType(source, R.id.groupVoucherContainer, "field 'groupVoucherContainer'", LinearLayout.class);
      target.approvalCode = finder.findRequiredViewAsType(source, R.id.txt_approval_code, "field 'approvalCode'", TextView.class);
      target.groupVoucherList = finder.findRequiredViewAsType(source, R.id.groupVoucherList, "field 'groupVoucherList'", TextView.class);
    }

    @Override
    public void unbind() {
      // A null target marks an unbinder that is already cleared, so a second unbind throws instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dateTextView = null;
      target.amountTextView = null;
      target.atTextView = null;
      target.statusTextView = null;
      target.voucherLinearLayout = null;
      target.voucherTextView = null;
      target.groupVoucherContainer = null;
      target.approvalCode = null;
      target.groupVoucherList = null;

      this.target = null;
    }
  }
}
