/*
 * Body for consumer/register, which Gson serializes field by field. It has no getters or setters,
 * so the constructor sets every value once.
 */
package com.evlavio.model.account;

public class RegisterRequest {
    private String name;
    private String username;
    private String password;
    private String gender;
    private String birthDate;
    private String city;
    private String issuingCountry;
    /**
     * Primitive, so it is always sent, as false when the terms are not accepted; null strings are
     * left out under Gson's default settings.
     */
    private boolean acceptTermsAndConditions;

    public RegisterRequest(String name, String username, String password, String gender, String birthDate,
                           String city, String issuingCountry, boolean acceptTermsAndConditions) {
        this.name = name;
        this.username = username;
        this.password = password;
        this.gender = gender;
        this.birthDate = birthDate;
        this.city = city;
        this.issuingCountry = issuingCountry;
        this.acceptTermsAndConditions = acceptTermsAndConditions;
    }
}
