/*
 * Builds the Butter Knife bindings for the welcome dialog on top of the base dialog's bindings.
 * The InnerUnbinder constructor lets the parent binder bind first, then finds the required skip
 * button, stores it in skipBtn and sends its debounced clicks to target.onClick. unbind undoes
 * both steps.
 */
package com.evlavio.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlavio.R;

public class WelcomeDialogFragment$$ViewBinder<T extends WelcomeDialogFragment> extends BaseDialogFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WelcomeDialogFragment> extends BaseDialogFragment$$ViewBinder.InnerUnbinder<T> {
    private View view2131296672;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.skipButton, "field 'skipBtn'");
      target.skipBtn = (Button) finder.castView(view, R.id.skipButton, "field 'skipBtn'");
      // The skip button view is kept here so that unbind can detach its listener later.
      view2131296672 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind() runs, so this method keeps its
      // reference whatever the base unbind does to the field.
      WelcomeDialogFragment target = (WelcomeDialogFragment) this.target;
      super.unbind();

      target.skipBtn = null;

      view2131296672.setOnClickListener(null);
      view2131296672 = null;
    }
  }
}
