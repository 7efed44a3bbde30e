/*
 * Answer of the activation code endpoints, where the codes and their lastUpdated marker sit in a
 * nested Codes object rather than at the top level.
 */
package com.evlavio.model.activatecode;

import java.util.List;

public class ActivateCodeResponse {
    /**
     * Named statusCode, not status as in the other answers; an Integer, so it is null if absent.
     */
    private Integer statusCode;
    private String message;
    private Codes codes;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Codes getCodes() {
        return codes;
    }

    /**
     * Static nested, so Gson can build it without an outer instance.
     */
    public static class Codes {
        private List<ActivationCode> activationCodes;
        private String lastUpdated;

        public List<ActivationCode> getActivationCodes() {
            return activationCodes;
        }

        public String getLastUpdated() {
            return lastUpdated;
        }
    }
}
