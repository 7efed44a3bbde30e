/*
 * Wraps one SharedPreferences object with a getter and setter per key, so callers never spell the
 * key strings. Each setter writes its one key through its own editor with apply(), which updates
 * memory at once and disk in the background. reset() clears every key in that file, including ones
 * this class does not name.
 */
package com.evlavio.ui.util;

import android.content.SharedPreferences;

/**
 * Typed access to the app's preferences (the file "sdxo_prefs").
 */
public class SharedPreferenceUtil {

    private static final String CONSUMER = "consumer";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String USER_ID = "user_id";
    private static final String IS_LOGGED_IN = "is_logged_in";
    private static final String ACTIVATION_TIMESTAMP = "activation_timestamp";
    private static final String VOUCHER_TIMESTAMP = "voucher_timestamp";
    private static final String VERIFICATION_EMAIL = "verification_email";
    private static final String VERIFICATION_MOBILE = "verification_mobile";

    private final SharedPreferences preferences;

    private SharedPreferenceUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Builds a new wrapper on each call; wrappers over the same preferences share their data and
     * hold no state of their own.
     */
    public static SharedPreferenceUtil getInstance(SharedPreferences preferences) {
        return new SharedPreferenceUtil(preferences);
    }

    public void reset() {
        preferences.edit().clear().apply();
    }

    /**
     * Returns null until setConsumer runs; the value is the raw JSON string that was passed in.
     */
    public String getConsumer() {
        return preferences.getString(CONSUMER, null);
    }

    public void setConsumer(String consumerJson) {
        preferences.edit().putString(CONSUMER, consumerJson).apply();
    }

    public String getAuthToken() {
        return preferences.getString(AUTH_TOKEN, null);
    }

    public void setAuthToken(String authToken) {
        preferences.edit().putString(AUTH_TOKEN, authToken).apply();
    }

    /**
     * userId must not be null: putLong takes a primitive, so unboxing null throws
     * NullPointerException.
     */
    public void setUserId(Long userId) {
        preferences.edit().putLong(USER_ID, userId).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(IS_LOGGED_IN, false);
    }

    public void setIsLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(IS_LOGGED_IN, loggedIn).apply();
    }

    /**
     * The timestamp getters default to an empty string, not null, so callers can test isEmpty()
     * without a null check.
     */
    public String getActivationTimestamp() {
        return preferences.getString(ACTIVATION_TIMESTAMP, "");
    }

    public void setActivationTimestamp(String timestamp) {
        preferences.edit().putString(ACTIVATION_TIMESTAMP, timestamp).apply();
    }

    public String getVoucherTimestamp() {
        return preferences.getString(VOUCHER_TIMESTAMP, "");
    }

    public void setVoucherTimestamp(String timestamp) {
        preferences.edit().putString(VOUCHER_TIMESTAMP, timestamp).apply();
    }

    public String getVerificationEmail() {
        return preferences.getString(VERIFICATION_EMAIL, null);
    }

    public void setVerificationEmail(String email) {
        preferences.edit().putString(VERIFICATION_EMAIL, email).apply();
    }

    public String getVerificationMobile() {
        return preferences.getString(VERIFICATION_MOBILE, null);
    }

    public void setVerificationMobile(String mobile) {
        preferences.edit().putString(VERIFICATION_MOBILE, mobile).apply();
    }
}
