/*
 * onCreateView inflates the shared frame and asks the subclass for its body through
 * getLayoutToBeInserted. It adds that body before binding the views, then fills the three texts
 * from the arguments. dataBundle is set before getLayoutToBeInserted runs, so subclasses read
 * their own arguments from it there. A subclass that registers a listener through
 * setDialogActionButtonClickListener does its work in that listener, and the dialog is dismissed
 * afterwards.
 */
package com.evlavio.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlavio.R;

/**
 * A dialog with a title, a sub title, an action button and the body a subclass inserts. The
 * arguments "title", "sub_title" and "action_title" fill the texts. The action button calls the
 * action listener, then closes the dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @BindView(R.id.dialogTitle)
    TextView titleTextView;
    @BindView(R.id.dialogSubTitle)
    TextView subTitleTextView;
    @BindView(R.id.dialogContainer)
    FrameLayout container;
    @BindView(R.id.dialogActionButton)
    Button actionButton;

    protected Bundle dataBundle;
    private DialogActionButtonClickListener dialogActionButtonClickListener;

    public abstract View getLayoutToBeInserted(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Arguments must be set, as every newInstance factory does, because the texts below are
        // read from this bundle.
        dataBundle = getArguments();
        View view = inflater.inflate(R.layout.fragment_dialog_base, parent, false);
        View body = getLayoutToBeInserted(inflater);
        // A null body, as InfoDialogFragment returns, leaves the container empty.
        if (body != null) {
            ((FrameLayout) view.findViewById(R.id.dialogContainer)).addView(body);
        }
        ButterKnife.bind(this, view);
        setText(titleTextView, dataBundle.getString("title"));
        setText(subTitleTextView, dataBundle.getString("sub_title"));
        setText(actionButton, dataBundle.getString("action_title"));
        return view;
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
        // A missing or empty text hides its view. For example, CustomGenderListDialog passes no
        // sub_title, so the sub title line disappears.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setDialogActionButtonClickListener(DialogActionButtonClickListener listener) {
        this.dialogActionButtonClickListener = listener;
    }

    @OnClick(R.id.dialogActionButton)
    public void onClick(View view) {
        if (view.getId() == R.id.dialogActionButton) {
            if (dialogActionButtonClickListener != null) {
                dialogActionButtonClickListener.onDialogActionButtonClicked();
            }
            // Dismissal comes after the listener, so the listener can still read the dialog's
            // views. The dialog closes whether or not a listener is set.
            dismiss();
        }
    }

    public interface DialogActionButtonClickListener {
        void onDialogActionButtonClicked();
    }
}
