/*
 * Full-screen message page driven by intent extras for its text, title, button label and link,
 * plus an AppAllowed flag. When AppAllowed is false, the close button is hidden, and the
 * call-to-action is hidden too if there is no link, so a blocked user cannot leave. The
 * call-to-action opens the link in a browser, or without a link it forwards like close. Forwarding
 * goes to HomeActivity_ when LoginManager holds an authenticated ticket and to LandingActivity_
 * otherwise, clearing the task. As the task root, the page closes on back only after a second
 * press within three seconds.
 */
package com.telnedex.parantez;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telnedex.parantez.account.AuthTicketModel;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.main.ui.LandingActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_app_message)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class AppMessageActivity extends Activity {

    private static final String TAG = AppMessageActivity.class.getName();

    /**
     * Time of the last back press that showed the warning toast; the initial 0 makes the first
     * press always show it.
     */
    private long lastBackPressTime = 0;

    private Toast toast;

    @Extra
    boolean AppAllowed;

    @Extra
    String Message;

    @Extra
    String Link;

    @Extra
    String ButtonText;

    @Extra
    String MessageTitle;

    @ViewById
    Button btn_message_cta;

    @ViewById
    ImageButton btn_message_close;

    @ViewById
    TextView txt_message;

    @ViewById
    TextView txt_message_title;

    @AfterViews
    void afterViews() {
        // Null or empty extras leave the layout's default texts in place; the same rule holds for
        // the button label and the title below.
        if (Message != null && !Message.isEmpty()) {
            txt_message.setText(Message);
        }

        if (!AppAllowed) {
            //User not allowed for use of this application.Remove the back button of the screen.
            btn_message_close.setVisibility(View.GONE);

            //If CTA Button doesn't have a link , it's not needed in this case.Hide it.
            if (Link == null || Link.isEmpty())
                btn_message_cta.setVisibility(View.GONE);
        }

        if (ButtonText != null && !ButtonText.isEmpty()) {
            btn_message_cta.setText(ButtonText);
        }

        if (MessageTitle != null && !MessageTitle.isEmpty()) {
            txt_message_title.setText(MessageTitle);
        }
    }

    @Click(R.id.btn_message_cta)
    void ctaButtonClicked() {
        if (Link != null && !Link.isEmpty()) {
            if (!Link.startsWith("http://") && !Link.startsWith("https://"))
                Link = "http://" + Link;

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Link));
            // This activity stays open under the browser, so returning lands back on the message.
            startActivity(browserIntent);
        } else {
            finishAndForward();
        }
    }

    @Click(R.id.btn_message_close)
    void closeButtonClicked() {
        finishAndForward();
    }

    void finishAndForward() {
        LoginManager loginManager = LoginManager.getInstance(getBaseContext());
        AuthTicketModel authTicket = loginManager.getAuthTicket();

        if (authTicket != null && authTicket.isAuthenticated()) {
            // NEW_TASK with CLEAR_TASK empties the back stack, so the next screen becomes the task
            // root and back cannot return here.
            HomeActivity_.intent(AppMessageActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();

            Log.d(TAG, String.format("User already authenticated.User Id: %s", authTicket.getUserId()));

            finish();
        } else {
            LandingActivity_.intent(AppMessageActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        boolean isRoot = isTaskRoot();

        if (isRoot) {
            // Example: a warning at t=10000 stores 10000; a press at 11500 fails 10000 < 8500 and
            // closes; a press at 14000 passes 10000 < 11000 and warns again.
            if (lastBackPressTime < System.currentTimeMillis() - 3000) {
                toast = Toast.makeText(this, getString(R.string.app_close_message), Toast.LENGTH_SHORT);
                toast.show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                if (toast != null) {
                    toast.cancel();
                }
                super.onBackPressed();
            }
        } else {
            // When other activities sit below this one, back works normally with no warning.
            super.onBackPressed();
        }
    }
}
