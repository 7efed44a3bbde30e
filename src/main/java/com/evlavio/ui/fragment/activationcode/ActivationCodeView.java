/*
 * Presenter callbacks for the activation code screens: the server's answer to an activation, and a
 * dialog request.
 */
package com.evlavio.ui.fragment.activationcode;

import com.evlavio.model.activatecode.ActivateCodeResponse;
import com.evlavio.ui.fragment.base.BaseView;

public interface ActivationCodeView extends BaseView {

    void performCodeResponse(ActivateCodeResponse activateCodeResponse);

    void showDialog();
}
