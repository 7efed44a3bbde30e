/*
 * Body for activationcodes/validate; Gson omits code while it is unset.
 */
package com.evlavio.model.activatecode;

public class ActivateCodeRequest {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
