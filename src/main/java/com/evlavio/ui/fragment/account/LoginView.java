package com.evlavio.ui.fragment.account;

import com.evlavio.model.account.LoginResponse;
import com.evlavio.ui.fragment.base.BaseView;

public interface LoginView extends BaseView {

    void performSuccessLoginAction(LoginResponse loginResponse);

    /** A password reset was issued: tells the consumer where it went. */
    void performSuccessForgotPasswordAction(LoginResponse loginResponse);

    /** Right password, but the account still waits for its one-time code. */
    void performUnsuccessfulRegistration(LoginResponse loginResponse);

    void performUnsuccessfulLoginAction(LoginResponse loginResponse);

    void showDialog();
}
