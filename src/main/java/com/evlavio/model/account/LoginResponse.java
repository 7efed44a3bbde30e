package com.evlavio.model.account;

/**
 * Answer to login, password and one-time code requests: a status (200 on success, 406 for an
 * expired password), the server's message and the consumer.
 */
public class LoginResponse {
    private int status;
    private String message;
    private Consumer consumer;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Consumer getConsumer() {
        return consumer;
    }

    @Override
    public String toString() {
        return "LoginResponse{status=" + status + ", message='" + message + "', consumerId="
                + (consumer == null ? null : consumer.getId()) + "}";
    }
}
