/*
 * Answer of the profile and profile one-time code endpoints: a status, a message and the consumer.
 */
package com.evlavio.model.account;

public class MyAccountResponse {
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
}
