// Stand-in for Firebase's heartbeat storage: the time of the last heartbeat per SDK and overall,
// kept in the app's SharedPreferences.
package com.google.firebase.s;

import android.content.Context;
import android.content.SharedPreferences;

public class g {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String GLOBAL_KEY = "fire-global";
    private static g instance;
    private final SharedPreferences preferences;

    private g(Context context) {
        preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    // the storage of this app
    public static synchronized g a(Context context) {
        if (instance == null) {
            instance = new g(context.getApplicationContext());
        }
        return instance;
    }

    // true, recording millis, when the SDK sent no heartbeat in the last 24 hours
    public synchronized boolean d(String sdkName, long millis) {
        return due(sdkName, millis);
    }

    // true, recording millis, when no heartbeat was sent in the last 24 hours
    public synchronized boolean c(long millis) {
        return due(GLOBAL_KEY, millis);
    }

    private boolean due(String key, long millis) {
        if (preferences.contains(key) && millis - preferences.getLong(key, -1) < DAY_MILLIS) {
            return false;
        }
        preferences.edit().putLong(key, millis).commit();
        return true;
    }
}
