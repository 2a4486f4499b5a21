// Stand-in for the Facebook SDK 3 FacebookDialog: the share dialog can never be presented here, so
// canPresentShareDialog is false and callers take their own sharing path.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class FacebookDialog {

    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {
        PendingCall() {
        }
    }

    private FacebookDialog() {
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        // Always false, unlike the SDK, which answers true when an installed Facebook app can show
        // the dialog.
        return false;
    }

    public PendingCall present() {
        throw new IllegalStateException("The share dialog can not be presented");
    }

    public static class ShareDialogBuilder {

        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setLink(String link) {
            return this;
        }

        public ShareDialogBuilder setCaption(String caption) {
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog();
        }
    }
}
