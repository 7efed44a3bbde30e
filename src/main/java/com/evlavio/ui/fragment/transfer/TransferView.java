/*
 * Contract through which the transfer presenter reports a successful transfer's server message.
 */
package com.evlavio.ui.fragment.transfer;

import com.evlavio.ui.fragment.base.BaseView;

public interface TransferView extends BaseView {
    void performTransferSuccess(String message);
}
