/*
 * Answer of the voucher import code endpoints; attemptsRemaining reads 0 when the JSON omits it.
 */
package com.evlavio.model.account;

public class OTPResponse {
    private int status;
    private String message;
    private int attemptsRemaining;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getAttemptsRemaining() {
        return attemptsRemaining;
    }
}
