/*
 * An indeterminate progress dialog whose message comes from a string resource; it has no behaviour
 * beyond its constructor.
 */
package com.telnedex.parantez;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a server call runs; callers show() it and dismiss() it when done.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setMessage(context.getString(R.string.loading_dialog_message));
    }
}
