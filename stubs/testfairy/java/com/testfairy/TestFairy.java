package com.testfairy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TestFairy SDK, which no package registry serves. The real SDK records test
 * sessions and sends them to TestFairy's service; this one only notes that a session began.
 */
public class TestFairy {

    public static void begin(Context context, String appToken) {
        Log.i("TestFairy", "stand-in: session not recorded for " + context.getPackageName());
    }
}
