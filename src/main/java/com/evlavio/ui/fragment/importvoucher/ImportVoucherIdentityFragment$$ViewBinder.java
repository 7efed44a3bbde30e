/*
 * Binds the fragment's phone, email and country-code fields to views from the layout and wires
 * focus and click listeners that forward to the fragment. bind hands work to InnerUnbinder, whose
 * constructor looks each view up in source through Finder, stores it in a target field or keeps it
 * in a private field, and attaches a listener. unbind reverses this: it clears the fields and
 * listeners, then drops target so a second call fails. The phone and email views are required; the
 * four clickable views are optional and wired only when the layout has them.
 */
package com.evlavio.ui.fragment.importvoucher;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evlavio.R;

public class ImportVoucherIdentityFragment$$ViewBinder<T extends ImportVoucherIdentityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder keeps the only references needed to detach the listeners, so its
    // unbind should be called when the fragment's view goes away.
    return new ImportVoucherIdentityFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ImportVoucherIdentityFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the focus listener set on this view.
     */
    private View view2131296504;

    private View view2131296503;

    private View view2131296350;

    private View view2131296351;

    private View view2131296501;

    private View view2131296352;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent, and the description string names the field
      // and method in that error.
      view = finder.findRequiredView(source, R.id.importVoucherIdentityMobileNumber, "field 'mPhoneNumber' and method 'onFocusChange'");
      target.mPhoneNumber = finder.castView(view, R.id.importVoucherIdentityMobileNumber, "field 'mPhoneNumber'");
      view2131296504 = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusChange(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.importVoucherIdentityEmail, "field 'mEmail' and method 'onFocusChange'");
      target.mEmail = finder.castView(view, R.id.importVoucherIdentityEmail, "field 'mEmail'");
      view2131296503 = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onFocusChange(p0);
        }
      });
      target.mCountryCodeEditText = finder.findRequiredViewAsType(source, R.id.countryCodeEditText, "field 'mCountryCodeEditText'", EditText.class);
      // findOptionalView returns null for an id the layout lacks; the listener and stored view are
      // then skipped, which is why unbind null-checks these four fields.
      view = finder.findOptionalView(source, R.id.bottommenu1);
      if (view != null) {
        view2131296350 = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }
      view = finder.findOptionalView(source, R.id.bottommenu2);
      if (view != null) {
        view2131296351 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }
      view = finder.findOptionalView(source, R.id.importNow);
      if (view != null) {
        view2131296501 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }
      view = finder.findOptionalView(source, R.id.bottommenu3);
      if (view != null) {
        view2131296352 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a repeated unbind lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneNumber = null;
      target.mEmail = null;
      target.mCountryCodeEditText = null;

      // The two focus views are required, so they cannot be null here and need no check.
      view2131296504.setOnFocusChangeListener(null);
      view2131296504 = null;
      view2131296503.setOnFocusChangeListener(null);
      view2131296503 = null;
      if (view2131296350 != null) {
        view2131296350.setOnClickListener(null);
        view2131296350 = null;
      }
      if (view2131296351 != null) {
        view2131296351.setOnClickListener(null);
        view2131296351 = null;
      }
      if (view2131296501 != null) {
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
      }
      if (view2131296352 != null) {
        view2131296352.setOnClickListener(null);
        view2131296352 = null;
      }

      this.target = null;
    }
  }
}
