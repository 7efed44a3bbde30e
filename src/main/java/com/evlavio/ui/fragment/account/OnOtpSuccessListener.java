/*
 * Single callback fired on OTP success, passed the fragmentToLoadAfterOtpSuccess string.
 */
package com.evlavio.ui.fragment.account;

public interface OnOtpSuccessListener {
    void onOtpSuccess(String fragmentToLoadAfterOtpSuccess);
}
