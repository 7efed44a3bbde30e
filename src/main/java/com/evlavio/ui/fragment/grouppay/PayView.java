package com.evlavio.ui.fragment.grouppay;

import com.evlavio.model.ApiResponse;
import com.evlavio.ui.fragment.base.BaseView;

/**
 * A group-pay or payment screen; it gets the server's successful answer to its request.
 */
public interface PayView extends BaseView {
    void showResponse(ApiResponse response);
}
