/*
 * One tab's list of activation codes, built from the list and flag stored in its arguments. The
 * flag picks the date label passed to the records adapter. Activate taps from that adapter are
 * forwarded to the parent fragment.
 */
package com.evlavio.ui.fragment.activationcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavio.R;
import com.evlavio.model.activatecode.ActivationCode;
import com.evlavio.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One activation code tab. Ready codes show their end date, the others their start date; an
 * Activate tap goes on to the list screen that holds the tabs.
 */
public class ActivationCodePageFragment extends BaseFragment implements ActivationCodeRecordsAdapter.OnActivateCodeClickListener {

    public static ActivationCodePageFragment newInstance(List<ActivationCode> codes, boolean isReadyForActivation) {
        Bundle args = new Bundle();
        // Copies into a new ArrayList, which is Serializable, and turns null into an empty list so
        // onCreateView can call isEmpty.
        args.putSerializable("codes", codes == null ? new ArrayList<ActivationCode>() : new ArrayList<>(codes));
        args.putBoolean("ready", isReadyForActivation);
        ActivationCodePageFragment fragment = new ActivationCodePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_voucher_list, container, false);
        List<ActivationCode> codes = (List<ActivationCode>) getArguments().getSerializable("codes");
        boolean ready = getArguments().getBoolean("ready");
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Ready codes use the expires-on label and the others the valid-from label; the flag is
        // also handed to the adapter.
        list.setAdapter(new ActivationCodeRecordsAdapter(getContext(), codes, this,
                ready ? R.string.expires_on_s : R.string.valid_from_s, ready));
        // With no codes the list stays empty and the no-codes message is shown instead.
        if (codes.isEmpty()) {
            TextView emptyView = view.findViewById(R.id.emptyTextView);
            emptyView.setText(R.string.no_activation_codes);
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    protected void initializeFragment(Bundle savedInstanceState) {
    }

    /**
     * The parent fragment must implement ActivationCodeListAdapter.OnActivateCodeClickListener,
     * otherwise the cast throws ClassCastException.
     */
    @Override
    public void activateCodeClicked(ActivationCode activationCode) {
        ((ActivationCodeListAdapter.OnActivateCodeClickListener) getParentFragment()).activateCodeClicked(activationCode);
    }
}
