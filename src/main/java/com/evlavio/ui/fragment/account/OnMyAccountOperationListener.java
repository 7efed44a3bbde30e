/*
 * Single callback reporting a successful profile update, passed an email string.
 */
package com.evlavio.ui.fragment.account;

public interface OnMyAccountOperationListener {

    void onUpdateProfileSuccess(String email);

}
