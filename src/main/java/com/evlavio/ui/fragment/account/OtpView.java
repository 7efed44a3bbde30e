/*
 * Callback the presenter invokes on the one-time code screen once verification succeeds with a
 * login response.
 */
package com.evlavio.ui.fragment.account;

import com.evlavio.model.account.LoginResponse;
import com.evlavio.ui.fragment.base.BaseView;

public interface OtpView extends BaseView {
    void performOtpSuccess(LoginResponse loginResponse);
}
