/*
 * Body for vouchers/import/verify carrying the code with an e-mail and a mobile; Gson omits
 * whichever is null.
 */
package com.evlavio.model.importvoucher;

public class VerificationRequest {
    private String email;
    private String code;
    private String mobile;

    public VerificationRequest(String email, String code, String mobile) {
        this.email = email;
        this.code = code;
        this.mobile = mobile;
    }
}
