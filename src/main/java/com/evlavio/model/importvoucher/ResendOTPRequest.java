/*
 * Body for vouchers/import/otp; whichever of email or mobile stays unset is left out by Gson.
 */
package com.evlavio.model.importvoucher;

public class ResendOTPRequest {
    private String email;
    private String mobile;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
