/*
 * Adds an EditText from the layout given as view_id, sets its hint and input type from the
 * arguments, and acts as its own action listener. A click first passes through the overriding
 * onClick. If an error message was given and the trimmed text is empty, it shows the error and
 * keeps the dialog open. Otherwise the base class calls onDialogActionButtonClicked and dismisses.
 * The short newInstance passes no error message, so an empty entry there just closes the dialog
 * without calling the listener.
 */
package com.evlavio.ui.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evlavio.R;

/**
 * A dialog that asks for one value and hands it to its OnSubmitDataListener. An empty value
 * keeps the dialog open with the error message, when one is given.
 */
public class EditableDialogFragment extends BaseDialogFragment implements BaseDialogFragment.DialogActionButtonClickListener {

    public static final String TAG = EditableDialogFragment.class.getSimpleName();

    private EditText editText;
    private OnSubmitDataListener onSubmitDataListener;

    public static EditableDialogFragment newInstance(String title, String subTitle, String actionTitle, String hint, int layoutId) {
        // Plain text input with a null error message.
        return newInstance(title, subTitle, actionTitle, hint, null, layoutId, InputType.TYPE_CLASS_TEXT);
    }

    public static EditableDialogFragment newInstance(String title, String subTitle, String actionTitle, String hint,
                                                     String errorMessage, int layoutId, int inputType) {
        EditableDialogFragment fragment = new EditableDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("sub_title", subTitle);
        args.putString("action_title", actionTitle);
        args.putString("hint", hint);
        args.putString("error_message", errorMessage);
        args.putInt("view_id", layoutId);
        args.putInt("input_type", inputType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLayoutToBeInserted(LayoutInflater inflater) {
        View view = inflater.inflate(dataBundle.getInt("view_id"), null, false);
        editText = view.findViewById(R.id.dialogEditText);
        editText.setHint(dataBundle.getString("hint"));
        editText.setInputType(dataBundle.getInt("input_type"));
        setDialogActionButtonClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        String errorMessage = dataBundle.getString("error_message");
        // Both conditions are needed to block the click. Without an error message, an empty value
        // falls through to the base class and the dialog closes with nothing submitted.
        if (editText.getText().toString().trim().isEmpty() && !TextUtils.isEmpty(errorMessage)) {
            editText.setError(errorMessage);
            return;
        }
        super.onClick(view);
    }

    @Override
    public void onDialogActionButtonClicked() {
        // Trimmed, so surrounding spaces never reach the listener: " a " submits "a".
        String value = editText.getText().toString().trim();
        if (!value.isEmpty() && onSubmitDataListener != null) {
            onSubmitDataListener.submitData(value);
        }
    }

    public void setOnSubmitDataListener(OnSubmitDataListener onSubmitDataListener) {
        this.onSubmitDataListener = onSubmitDataListener;
    }

    public interface OnSubmitDataListener {
        /**
         * Implementers read data[0]; this class always passes exactly one value.
         */
        void submitData(String... data);
    }
}
