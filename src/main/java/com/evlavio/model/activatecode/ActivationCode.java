/*
 * An activation code as the server sends it. DatabaseManager stores it as JSON under its code, so
 * a later code with the same value replaces the stored one. Serializable, with AdditionalInfoKey
 * also Serializable, so the whole object, list included, can be serialized.
 */
package com.evlavio.model.activatecode;

import java.io.Serializable;
import java.util.List;

/**
 * An activation code; validFrom and validTo come as "dd MMM yyyy".
 */
public class ActivationCode implements Serializable {
    private String code;
    private String state;
    private String validFrom;
    private String validTo;
    /**
     * Boxed, so it is null rather than 0 when the JSON omits it.
     */
    private Long totalValue;
    /**
     * The only setter, so this flag can be changed on a local copy while the other fields stay as
     * received.
     */
    private boolean enableActivated;
    /**
     * Null, not empty, when the JSON has no such list.
     */
    private List<AdditionalInfoKey> additionalInfoKeysList;
    private String verificationKey;
    private String verificationMessage;

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public Long getTotalValue() {
        return totalValue;
    }

    public boolean isEnableActivated() {
        return enableActivated;
    }

    public void setEnableActivated(boolean enableActivated) {
        this.enableActivated = enableActivated;
    }

    public List<AdditionalInfoKey> getAdditionalInfoKeysList() {
        return additionalInfoKeysList;
    }

    public String getVerificationKey() {
        return verificationKey;
    }

    public String getVerificationMessage() {
        return verificationMessage;
    }
}
