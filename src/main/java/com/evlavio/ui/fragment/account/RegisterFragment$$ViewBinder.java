/*
 * Connects RegisterFragment's widget fields and click handlers to views found by id in an inflated
 * layout, and later undoes that. bind passes the fragment, finder and source to InnerUnbinder,
 * whose constructor looks up each required view, casts it to the field's widget type and, for
 * clickable views, attaches a debouncing listener that forwards to the fragment. The returned
 * Unbinder is meant to be released once through unbind, which nulls the fragment's fields,
 * detaches every listener and drops the fragment; a second call throws.
 */
package com.evlavio.ui.fragment.account;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evlavio.R;

/**
 * The type bound lets the binder write the fragment's package-visible fields and call its onClick
 * and initiateRegister directly.
 */
public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run in the constructor, so a view that is missing or has the wrong type fails
    // during bind rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment and each view that got a listener, so unbind can reverse exactly what the
   * constructor set up.
   */
  protected static class InnerUnbinder<T extends RegisterFragment> implements Unbinder {
    protected T target;

    /**
     * Views kept only so unbind can clear their click listeners; fields bound without a listener
     * need no such reference.
     */
    private View registerBirthdateEditTextView;

    private View sodexoTermsAndConditionsView;

    private View registerCityEditTextView;

    private View registerGenderEditTextView;

    private View maleView;

    private View femaleView;

    /**
     * The registration button has no fragment field, so this is the only handle for removing its
     * listener.
     */
    private View registerButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view across its lookup, cast, listener attachment and storage
      // for unbind.
      View view;
      target.registerNameEditText = finder.findRequiredViewAsType(source, R.id.registerNameEditText, "field 'registerNameEditText'", EditText.class);
      target.registerUsernameEditText = finder.findRequiredViewAsType(source, R.id.registerUsernameEditText, "field 'registerUsernameEditText'", EditText.class);
      target.registerPasswordEditText = finder.findRequiredViewAsType(source, R.id.registerPasswordEditText, "field 'registerPasswordEditText'", EditText.class);
      // Looked up as a plain View and cast separately, unlike the fields above, because the uncast
      // view is also needed for the listener and for unbind.
      view = finder.findRequiredView(source, R.id.registerBirthdateEditText, "field 'registerBirthdateEditText'");
      target.registerBirthdateEditText = (EditText) finder.castView(view, R.id.registerBirthdateEditText, "field 'registerBirthdateEditText'");
      registerBirthdateEditTextView = view;
      // The debouncing listener ignores further clicks until it re-enables itself, so a burst of
      // taps opens one date picker rather than several.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // Six views forward to the fragment's single onClick, which dispatches on the clicked
          // view's id.
          target.onClick(clicked);
        }
      });
      target.registerConfirmPasswordEditText = finder.findRequiredViewAsType(source, R.id.registerConfirmPasswordEditText, "field 'registerConfirmPasswordEditText'", EditText.class);
      target.registerTnCheckbox = finder.findRequiredViewAsType(source, R.id.registerTnCheckbox, "field 'registerTnCheckbox'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.sodexoTermsAndConditions, "field 'sodexoTermsAndConditions'");
      target.sodexoTermsAndConditions = (TextView) finder.castView(view, R.id.sodexoTermsAndConditions, "field 'sodexoTermsAndConditions'");
      sodexoTermsAndConditionsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.registerCityEditText, "field 'registerCityEditText'");
      target.registerCityEditText = (EditText) finder.castView(view, R.id.registerCityEditText, "field 'registerCityEditText'");
      registerCityEditTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.autocompleteCityText = finder.findRequiredViewAsType(source, R.id.autocompleteCityText, "field 'autocompleteCityText'", AutoCompleteTextView.class);
      view = finder.findRequiredView(source, R.id.registerGenderEditText, "field 'registerGenderEditText'");
      target.registerGenderEditText = (EditText) finder.castView(view, R.id.registerGenderEditText, "field 'registerGenderEditText'");
      registerGenderEditTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.male, "field 'male'");
      target.male = (Button) finder.castView(view, R.id.male, "field 'male'");
      maleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.female, "field 'female'");
      target.female = (Button) finder.castView(view, R.id.female, "field 'female'");
      femaleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // The description names a method rather than a field; it only appears in the exception
      // raised when the button is missing from the layout.
      view = finder.findRequiredView(source, R.id.registerButton, "method 'initiateRegister'");
      registerButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is ignored; registration reads everything it needs from the
          // fragment's fields.
          target.initiateRegister();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Makes unbind one-shot: after it finishes target is null, so a second call throws instead
      // of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fragment's fields stops it from holding widgets of a discarded layout.
      target.registerNameEditText = null;
      target.registerUsernameEditText = null;
      target.registerPasswordEditText = null;
      target.registerBirthdateEditText = null;
      target.registerConfirmPasswordEditText = null;
      target.registerTnCheckbox = null;
      target.sodexoTermsAndConditions = null;
      target.registerCityEditText = null;
      target.autocompleteCityText = null;
      target.registerGenderEditText = null;
      target.male = null;
      target.female = null;

      // Listeners are removed before the references go, because each anonymous listener captures
      // target and would keep the fragment reachable from its view.
      registerBirthdateEditTextView.setOnClickListener(null);
      registerBirthdateEditTextView = null;
      sodexoTermsAndConditionsView.setOnClickListener(null);
      sodexoTermsAndConditionsView = null;
      registerCityEditTextView.setOnClickListener(null);
      registerCityEditTextView = null;
      registerGenderEditTextView.setOnClickListener(null);
      registerGenderEditTextView = null;
      maleView.setOnClickListener(null);
      maleView = null;
      femaleView.setOnClickListener(null);
      femaleView = null;
      registerButtonView.setOnClickListener(null);
      registerButtonView = null;

      // Cleared last so the guard above recognises a completed unbind.
      this.target = null;
    }
  }
}
