/*
 * Binds LoginFragment's views with Butter Knife. The InnerUnbinder constructor looks up five
 * required views and assigns them to the fragment's package-private fields. It gives the login
 * button and the register and forgot-password text views debounced click listeners that forward to
 * target.onClick, which switches on the view id. The two edit texts only get fields. unbind clears
 * every field, each listener and then the target, so it may run only once.
 */
package com.evlavio.ui.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evlavio.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these holds one clickable view, so unbind can remove that view's listener later.
     */
    private View view2131296531;

    private View view2131296535;

    private View view2131296532;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton'");
      target.loginButton = (Button) finder.castView(view, R.id.loginButton, "field 'loginButton'");
      view2131296531 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.loginRegisterTextView, "field 'loginRegisterTextView'");
      target.loginRegisterTextView = (TextView) finder.castView(view, R.id.loginRegisterTextView, "field 'loginRegisterTextView'");
      view2131296535 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.loginForgotPasswordTextView, "field 'loginForgotPasswordTextView'");
      target.loginForgotPasswordTextView = (TextView) finder.castView(view, R.id.loginForgotPasswordTextView, "field 'loginForgotPasswordTextView'");
      view2131296532 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // findRequiredViewAsType finds the view and casts it in one step, failing if the view is
      // missing or of another type. These two fields get no click listener.
      target.mLoginUserName = finder.findRequiredViewAsType(source, R.id.loginUserNameEditText, "field 'mLoginUserName'", EditText.class);
      target.mLoginPassword = finder.findRequiredViewAsType(source, R.id.loginPasswordEditText, "field 'mLoginPassword'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and fails here instead of touching views that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.loginButton = null;
      target.loginRegisterTextView = null;
      target.loginForgotPasswordTextView = null;
      target.mLoginUserName = null;
      target.mLoginPassword = null;

      // Removing the listeners drops the anonymous listeners' references to the fragment, so the
      // views no longer keep it reachable.
      view2131296531.setOnClickListener(null);
      view2131296531 = null;
      view2131296535.setOnClickListener(null);
      view2131296535 = null;
      view2131296532.setOnClickListener(null);
      view2131296532 = null;

      this.target = null;
    }
  }
}
