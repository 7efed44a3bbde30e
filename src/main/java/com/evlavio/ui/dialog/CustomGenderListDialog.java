/*
 * Inserts the layout passed as view_id, which must contain the RadioGroup genderGroup, and
 * registers itself as the action listener. On the action button it maps the checked button to a
 * value for its own listener. The base class then dismisses the dialog in every case.
 */
package com.evlavio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.evlavio.R;

/**
 * Lets the consumer pick a gender; hands "MALE" or "FEMALE" to its OnSubmitDataListener.
 */
public class CustomGenderListDialog extends BaseDialogFragment implements BaseDialogFragment.DialogActionButtonClickListener {

    private RadioGroup genderGroup;
    private OnSubmitDataListener onSubmitDataListener;

    public static CustomGenderListDialog newInstance(String title, String actionTitle, int layoutId) {
        CustomGenderListDialog fragment = new CustomGenderListDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("action_title", actionTitle);
        args.putInt("view_id", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLayoutToBeInserted(LayoutInflater inflater) {
        View view = inflater.inflate(dataBundle.getInt("view_id"), null, false);
        genderGroup = view.findViewById(R.id.genderGroup);
        setDialogActionButtonClickListener(this);
        return view;
    }

    @Override
    public void onDialogActionButtonClicked() {
        int checked = genderGroup.getCheckedRadioButtonId();
        // -1 means no button is checked. No value is sent, but the dialog still closes.
        if (checked != -1 && onSubmitDataListener != null) {
            // Any checked button other than genderMale is sent as FEMALE.
            onSubmitDataListener.submitData(checked == R.id.genderMale ? "MALE" : "FEMALE");
        }
    }

    public void setOnSubmitDataListener(OnSubmitDataListener onSubmitDataListener) {
        this.onSubmitDataListener = onSubmitDataListener;
    }

    public interface OnSubmitDataListener {
        void submitData(String gender);
    }
}
