/*
 * View callback through which an account response arrives, with an int from value passed alongside
 * it.
 */
package com.evlavio.ui.fragment.account;

import com.evlavio.model.account.MyAccountResponse;
import com.evlavio.ui.fragment.base.BaseView;

public interface MyAccountView extends BaseView {
    void performSuccessAction(MyAccountResponse myAccountResponse, int from);
}
