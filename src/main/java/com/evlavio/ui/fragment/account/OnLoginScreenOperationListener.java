/*
 * Host callbacks for login screen events; in the shown code, LoginFragment calls all of them
 * except onPasswordChangeSuccess.
 */
package com.evlavio.ui.fragment.account;

public interface OnLoginScreenOperationListener {

    void showRegisterFragment();

    void onLoginSuccess();

    void onRegisterSuccess(String email);

    void onPasswordChangeSuccess();

    void onUnsuccessfullLogin(String email);
}
