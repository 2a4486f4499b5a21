/*
 * Turns each incoming push that has the receive action and non-empty extras into a stored Message
 * row. The type extra is parsed as an integer and falls back to Message.Custom. The row is written
 * through a DatabaseHelper borrowed from OpenHelperManager and released afterwards.
 */
package com.telnedex.parantez;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telnedex.parantez.data.DatabaseHelper;
import com.telnedex.parantez.data.Message;

import java.util.Date;

/**
 * Receives GCM pushes and stores each message (extras type, key, subject, text) with the time it
 * arrived, for MessagesActivity to list.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String TAG = GcmBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return;
        }

        int type = Message.Custom;
        Object typeValue = extras.get("type");
        if (typeValue != null) {
            try {
                // Accepts a number sent as any type; for example, the string " 3 " becomes 3 after
                // trim, while text that is not a number keeps the Custom type.
                type = Integer.parseInt(String.valueOf(typeValue).trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, "Unknown message type: " + typeValue);
            }
        }
        Object key = extras.get("key");
        // A missing key is stored as an empty string, while subject and text are passed on as they
        // are and are null if absent.
        Message message = new Message(type, key == null ? "" : String.valueOf(key), extras.getString("subject"),
                extras.getString("text"), new Date());

        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            dbHelper.getMessageRuntimeExceptionDao().create(message);
        } finally {
            // Each getHelper is paired with a releaseHelper even when create throws, which keeps
            // the helper's usage count balanced.
            OpenHelperManager.releaseHelper();
        }
    }
}
