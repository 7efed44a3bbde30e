/*
 * Binds MainFragment's views and one string resource after its layout is inflated, and returns an
 * unbinder that undoes that work. bind looks up four required views: the offline banner, the
 * bottom menu container, the reload button and the voucher list. It also looks up eleven optional
 * ones, and clicks on the reload button and on each optional view found go to the fragment's
 * onClick. Each clickable view is also saved in the InnerUnbinder, so its listener can be removed
 * later. InnerUnbinder.unbind is meant to be called once after bind; a second call throws.
 */
package com.evlavio.ui.fragment.main;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evlavio.R;

/**
 * Generic on the fragment type so the binder can write the fields of MainFragment or any subclass
 * directly.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be registered on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);

    // The context's resources are used only at the end, to read the merchant link string.
    Resources res = finder.getContext(source).getResources();
    View view;
    // Required lookups end binding with an exception when the id is missing from the layout, so
    // bind never returns with one of these four fields unset.
    target.internetNotAvailable = finder.findRequiredViewAsType(source, R.id.internet_not_available, "field 'internetNotAvailable'", LinearLayout.class);
    target.dashboardBottomMenu = finder.findRequiredViewAsType(source, R.id.dashboardBottomMenu, "field 'dashboardBottomMenu'", LinearLayout.class);
    // The reload button is first found as a plain view because the same object also gets the click
    // listener and is kept for unbinding.
    view = finder.findRequiredView(source, R.id.reload, "field 'reload'");
    target.reload = (Button) finder.castView(view, R.id.reload, "field 'reload'");
    ((InnerUnbinder) unbinder).view = view;

    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // re-enabled it after the previous one, so a rapid double tap does not start two fetches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVoucherList = finder.findRequiredViewAsType(source, R.id.dashboardVoucherList, "field 'mVoucherList'", RecyclerView.class);
    // Optional ids may be absent from the layout; a null lookup skips both the listener and the
    // unbinder slot, and unbind checks for that null.
    view = finder.findOptionalView(source, R.id.bottommenu2);
    if (view != null) {
      ((InnerUnbinder) unbinder).view2 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.dashboardImportVouchers);
    if (view != null) {
      ((InnerUnbinder) unbinder).view3 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.dashboardScanQr);
    if (view != null) {
      ((InnerUnbinder) unbinder).view4 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // action_account is also handled in onOptionsItemSelected; here it is treated as an ordinary
    // view when the layout contains it.
    view = finder.findOptionalView(source, R.id.action_account);
    if (view != null) {
      ((InnerUnbinder) unbinder).view5 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.dashboardTransactionHistory);
    if (view != null) {
      ((InnerUnbinder) unbinder).view6 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.merchantLocator);
    if (view != null) {
      ((InnerUnbinder) unbinder).view7 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.dashboardActivationCode);
    if (view != null) {
      ((InnerUnbinder) unbinder).view8 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.dashboardGroupNPay);
    if (view != null) {
      ((InnerUnbinder) unbinder).view9 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.dashboardTransfer);
    if (view != null) {
      ((InnerUnbinder) unbinder).view10 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.bottommenu3);
    if (view != null) {
      ((InnerUnbinder) unbinder).view11 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.bottommenu1);
    if (view != null) {
      ((InnerUnbinder) unbinder).view12 = view;

      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    // Read once at bind time; onClick parses this string when the merchant locator is tapped.
    target.merchantLink = res.getString(R.string.merchant_link);

    return unbinder;
  }

  /**
   * Keeps the target and every view given a listener, so unbind detaches exactly what bind
   * attached.
   */
  protected static class InnerUnbinder<T extends MainFragment> implements Unbinder {
    protected T target;

    /**
     * The reload button; bind always sets it, since that lookup is required.
     */
    View view;

    /**
     * view2 to view12 follow the optional lookups in bind order, from bottommenu2 to bottommenu1,
     * and stay null for ids that were not found.
     */
    View view2;

    View view3;

    View view4;

    View view5;

    View view6;

    View view7;

    View view8;

    View view9;

    View view10;

    View view11;

    View view12;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A null target marks an unbinder that has already run, so a repeat call fails instead of
      // working on cleared fields.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these fields drops the fragment's references to the old layout.
      target.internetNotAvailable = null;
      target.dashboardBottomMenu = null;
      target.reload = null;
      target.mVoucherList = null;

      // Needs no null check because bind always stores the required reload button here.
      view.setOnClickListener(null);
      view = null;
      // Optional views are touched only when bind found them.
      if (view2 != null) {
        view2.setOnClickListener(null);
      }
      view2 = null;
      if (view3 != null) {
        view3.setOnClickListener(null);
      }
      view3 = null;
      if (view4 != null) {
        view4.setOnClickListener(null);
      }
      view4 = null;
      if (view5 != null) {
        view5.setOnClickListener(null);
      }
      view5 = null;
      if (view6 != null) {
        view6.setOnClickListener(null);
      }
      view6 = null;
      if (view7 != null) {
        view7.setOnClickListener(null);
      }
      view7 = null;
      if (view8 != null) {
        view8.setOnClickListener(null);
      }
      view8 = null;
      if (view9 != null) {
        view9.setOnClickListener(null);
      }
      view9 = null;
      if (view10 != null) {
        view10.setOnClickListener(null);
      }
      view10 = null;
      if (view11 != null) {
        view11.setOnClickListener(null);
      }
      view11 = null;
      if (view12 != null) {
        view12.setOnClickListener(null);
      }
      view12 = null;

      // Set last, so the unbinder counts as used only after every listener is detached.
      this.target = null;
    }
  }
}
