// Stand-in for the Leanplum internal class Y: the static members ab, ad and af call. The access
// methods keep what they get in static fields; access$4900 logs the error and shows it when asked.
package com.leanplum;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

final class Y {
    private static final String TAG = "Leanplum";

    interface ResponseCallback {
        void onResponse(boolean success);
    }

    /** Told the result of a successful request (see ad). */
    static ResponseCallback e;

    static boolean flag;
    static Object value;
    static String errorMessage;
    static boolean errorShown;

    private Y() {
    }

    static void access$4500(boolean newFlag) {
        flag = newFlag;
    }

    static void access$4600(Object newValue) {
        value = newValue;
    }

    static void access$4900(Context context, String message, boolean show) {
        errorMessage = message;
        errorShown = show;
        Log.e(TAG, "Error: " + message);
        if (show) {
            new AlertDialog.Builder(context).setTitle("Hata").setMessage(message).setPositiveButton("Tamam", null).show();
        }
    }
}
