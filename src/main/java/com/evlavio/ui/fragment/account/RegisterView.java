/*
 * Callback a presenter invokes with the server's RegisterResponse once registration succeeds.
 */
package com.evlavio.ui.fragment.account;

import com.evlavio.model.account.RegisterResponse;
import com.evlavio.ui.fragment.base.BaseView;

public interface RegisterView extends BaseView {
    void performSuccessRegisterAction(RegisterResponse registerResponse);
}
