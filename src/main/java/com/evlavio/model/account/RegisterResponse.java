/*
 * Registration answer; unlike the others its status is a boxed Long, null when absent.
 */
package com.evlavio.model.account;

public class RegisterResponse {
    private Long status;
    private String message;
    private Consumer consumer;

    public Long getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Consumer getConsumer() {
        return consumer;
    }
}
