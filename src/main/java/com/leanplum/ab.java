/*
 * Handles a dialog being cancelled by calling two static accessors on Y, first with false and then
 * with null.
 */
package com.leanplum;

import android.content.DialogInterface;

final class ab implements DialogInterface.OnCancelListener {
    @Override public final void onCancel(final DialogInterface dialog) {
        Y.access$4500(false);
        Y.access$4600(null);
    }
}
