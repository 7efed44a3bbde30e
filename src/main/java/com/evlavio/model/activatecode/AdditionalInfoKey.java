/*
 * One named extra key inside ActivationCode; Serializable so its enclosing code can be serialized
 * whole.
 */
package com.evlavio.model.activatecode;

import java.io.Serializable;

public class AdditionalInfoKey implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
