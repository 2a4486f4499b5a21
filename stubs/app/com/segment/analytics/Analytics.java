// Stand-in for the Segment Analytics client: one client per process that writes each call it gets
// to android.util.Log (tag "Analytics"); nothing is sent anywhere.
package com.segment.analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance;

    private boolean shutdown;

    private Analytics() {
    }

    public static synchronized Analytics with(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void screen(String category, String name) {
        record("screen " + category + " " + name);
    }

    public void screen(String category, String name, Properties properties) {
        record("screen " + category + " " + name + " " + properties);
    }

    public void track(String event, Properties properties) {
        record("track " + event + " " + properties);
    }

    public void identify(String userId, Traits traits, Options options) {
        // The options argument is ignored here, unlike Segment, which applies it to the message it
        // builds.
        record("identify " + userId + " " + traits);
    }

    /** After shutdown the client records nothing more. */
    public void shutdown() {
        Log.i(TAG, "shutdown");
        shutdown = true;
    }

    private void record(String call) {
        if (shutdown) {
            Log.w(TAG, "dropped after shutdown: " + call);
        } else {
            Log.i(TAG, call);
        }
    }
}
