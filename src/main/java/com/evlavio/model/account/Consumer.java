/*
 * Account data Gson fills from the login, registration and profile answers, which all hold it
 * under consumer. Every field is read-only except pinSetup.
 */
package com.evlavio.model.account;

/**
 * The signed-in consumer as the server sends it; stored as JSON in sdxo_prefs.
 */
public class Consumer {
    /**
     * Boxed, so it is null when the JSON omits it; LoginResponse.toString prints only this id, not
     * the token.
     */
    private Long id;
    private String name;
    private String email;
    private String mobile;
    private String authToken;
    private boolean pinSetup;
    private String gender;
    private String birthDate;
    private String city;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * The only field with a setter, so the PIN flag can be changed locally while every other value
     * stays as Gson read it.
     */
    public boolean getPinSetup() {
        return pinSetup;
    }

    public void setPinSetup(boolean pinSetup) {
        this.pinSetup = pinSetup;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCity() {
        return city;
    }
}
