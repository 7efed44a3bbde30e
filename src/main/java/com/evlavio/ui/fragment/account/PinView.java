/*
 * Callback receiving the server's message after a PIN save succeeds.
 */
package com.evlavio.ui.fragment.account;

import com.evlavio.ui.fragment.base.BaseView;

public interface PinView extends BaseView {
    void onPinSaved(String message);
}
