/*
 * Single callback for a finished registration, passed an email string.
 */
package com.evlavio.ui.fragment.account;

public interface OnRegisterSuccessListener {
    void onRegisterSuccess(String email);
}
