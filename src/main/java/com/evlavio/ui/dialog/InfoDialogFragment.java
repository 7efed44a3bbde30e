/*
 * Puts the message in the base dialog's sub title slot and inserts no body, so only the shared
 * frame shows, with its title, message and button.
 */
package com.evlavio.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A message with one button that closes it.
 */
public class InfoDialogFragment extends BaseDialogFragment {

    public static final String TAG = InfoDialogFragment.class.getSimpleName();

    public static InfoDialogFragment newInstance(String title, String message, String actionTitle) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("sub_title", message);
        args.putString("action_title", actionTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLayoutToBeInserted(LayoutInflater inflater) {
        // No body and no action listener are set, so the button only dismisses the dialog.
        return null;
    }
}
