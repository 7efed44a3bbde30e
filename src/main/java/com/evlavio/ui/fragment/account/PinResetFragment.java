package com.evlavio.ui.fragment.account;

import com.evlavio.R;

/**
 * Replaces the consumer's PIN, as PIN setup saves it.
 */
public class PinResetFragment extends PinSetupFragment {

    public static final String TAG = PinResetFragment.class.getSimpleName();

    public static PinResetFragment newInstance() {
        return new PinResetFragment();
    }

    @Override
    protected int messageId() {
        return R.string.pin_reset_message;
    }
}
