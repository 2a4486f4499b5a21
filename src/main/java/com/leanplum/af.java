/*
 * Runnable that, when run, passes its stored context, the stored exception's message and a display
 * flag to Y.access$4900; the message may be null, since Throwable.getMessage can return null.
 */
package com.leanplum;

import android.content.Context;

final class af implements Runnable {
    private final Context a;
    private final Exception b;
    private final boolean c;

    af(ae outer, final Context context, final Exception exception, final boolean showError) {
        this.a = context;
        this.b = exception;
        this.c = showError;
    }

    @Override public final void run() {
        Y.access$4900(this.a, this.b.getMessage(), this.c);
    }
}
