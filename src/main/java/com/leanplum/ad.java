/*
 * Runnable that passes its stored JSON to M.a and tests the result with M.b. On success it shows a
 * thank-you dialog, but only when the flag is set, and then calls Y.e with true if Y.e is set. On
 * failure it hands the context, M.c of the result and the same flag to Y.access$4900.
 */
package com.leanplum;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

final class ad implements Runnable {
    private final JSONObject a;
    private final boolean b;
    private final Context c;

    ad(ac outer, final JSONObject json, final boolean showDialog, final Context context) {
        this.a = json;
        this.b = showDialog;
        this.c = context;
    }

    @Override public final void run() {
        final JSONObject response = com.leanplum.M.a(this.a);
        if (M.b(response)) {
            if (this.b) {
                new AlertDialog.Builder(this.c).setTitle("Thank You!").setMessage("Your device has been registered.").setPositiveButton("OK", null).show();
            }
            if (Y.e != null) {
                Y.e.onResponse(true);
            }
        }
        else {
            // The dialog flag is passed on here as well, so the failure path is told whether a
            // dialog was wanted.
            Y.access$4900(this.c, M.c(response), this.b);
        }
    }
}
