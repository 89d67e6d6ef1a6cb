package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the crash report kit: reports go to the log, not to a server.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "reported", throwable);
    }
}
