package com.evlavio.ui.util;

/**
 * The countries the app is built for. Code compares their names with "philippines" to pick the
 * branch of the country this build serves.
 */
public enum Country {
    PHILIPPINES("philippines"),
    INDONESIA("indonesia"),
    VIETNAM("vietnam");

    private final String name;

    Country(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
