/*
 * Shows a welcome dialog whose body layout comes from a resource id stored in the fragment
 * arguments, and passes its action button to an optional OnProceedListener. newInstance packs the
 * title, subtitle, action text and layout id into the argument bundle. getLayoutToBeInserted
 * inflates that layout and registers this fragment as the action-button listener. The skip button,
 * bound by the generated binder, dismisses the dialog; in one country branch it first asks the
 * hosting MainActivity to open PIN setup, which relies on mContext held from onAttach.
 */
package com.evlavio.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evlavio.R;
import com.evlavio.ui.activity.dashboard.MainActivity;
import com.evlavio.ui.util.Country;

public class WelcomeDialogFragment
        extends BaseDialogFragment
        implements BaseDialogFragment.DialogActionButtonClickListener {
    public static final String TAG = WelcomeDialogFragment.class.getSimpleName();

    /**
     * Package-private so the generated binder can assign it; it is null before binding and after
     * unbind.
     */
    Button skipBtn;
    private OnProceedListener onProceedListener;
    private Context mContext;

    public WelcomeDialogFragment() {}

    public static WelcomeDialogFragment newInstance(String title,
                                                    String subTitle,
                                                    String actionText,
                                                    int viewId) {
        WelcomeDialogFragment fragment = new WelcomeDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("sub_title", subTitle);
        args.putString("action_title", actionText);
        args.putInt("view_id", viewId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if("philippines".equalsIgnoreCase(Country.INDONESIA.getName()))
            skipBtn.setText("PIN Setup");
    }

    @Override
    public View getLayoutToBeInserted(LayoutInflater inflater) {
        // The layout id is the "view_id" argument set in newInstance. Inflating with a null parent
        // means the root's XML layout params are not applied.
        View view = inflater.inflate(dataBundle.getInt("view_id"), null, false);
        setDialogActionButtonClickListener(this);
        return view;
    }

    @Override
    public void onDialogActionButtonClicked() {
        // If no listener has been set, the action button does nothing here.
        if(onProceedListener != null)
            onProceedListener.startProcess();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.skipButton:
                // The cast assumes the host is a MainActivity; any other host throws
                // ClassCastException. mContext is non-null only between onAttach and onDetach.
                if("philippines".equalsIgnoreCase(Country.INDONESIA.getName()))
                        ((MainActivity)mContext).moveToPinSetupFragment();
                dismiss();
                break;
        }
    }

    public void setOnProceedListener(OnProceedListener onProceedListener) {
        this.onProceedListener = onProceedListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    public interface OnProceedListener {
        void startProcess();
    }
}
