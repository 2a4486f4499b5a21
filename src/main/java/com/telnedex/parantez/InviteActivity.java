/*
 * Lets the user invite others by email, SMS or tweet. The phonebook and tweet buttons call
 * getInviteLink on a background thread. It fetches an invite link from the REST client once and
 * caches the link, title and composed message in fields. It then hands off to sendInvite on the UI
 * thread, which opens a tweet-composing URL or an SMS composer. The email button opens a separate
 * form activity instead. A failed request only shows a toast, and no invite is sent.
 */
package com.telnedex.parantez;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telnedex.parantez.fragments.BottomMenuFragment;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

import roboguice.RoboGuice;

@EActivity(R.layout.activity_invite)
public class InviteActivity extends Activity implements BottomMenuFragment.BottomMenuListener {

    /**
     * sendInvite compares types with ==, so callers must pass these exact constants; an equal
     * string built elsewhere matches neither branch and nothing opens.
     */
    public static String TWEET = "tweet";
    public static String SMS = "sms";
    @Inject
    ParantezRestClient restClient;
    String inviteMsg;
    String inviteTitle;
    String inviteLink;

    @Override
    protected void onStart() {
        super.onStart();
        ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
    }

    @Click(R.id.btn_emailButton)
    void emailButtonClicked() {
        InviteWithEmailActivity_.intent(this).start();
    }

    @Override
    public String getCurrentMenu() {
        return BottomMenuFragment.MORE;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Background
    void getInviteLink(String type) {
        // inviteMsg doubles as the cache flag: after one successful fetch, later clicks reuse the
        // stored link without another request. The fields are written on the background thread and
        // read by sendInvite on the UI thread.
        if (inviteMsg == null) {
            RestApiResponse<String> response;
            try {
                response = restClient.GetInviteLink();
            } catch (Exception e) {
                showResult(getString(R.string.error_connecting_server));
                return;
            }
            inviteLink = response.getResult();
            inviteTitle = getString(R.string.invite_message_with_link);
            // Example: title "Join us" and link "L" give the SMS text "Join us L".
            inviteMsg = String.format(inviteTitle + " %s", response.getResult());
        }
        sendInvite(type);
    }

    @UiThread
    void sendInvite(String type) {
        if (type == TWEET) {
            // Title and link are encoded separately, so spaces or ampersands in them cannot break
            // the query string.
            String url = "http://twitter.com/intent/tweet?text=" + Uri.encode(inviteTitle) + "&url=" + Uri.encode(inviteLink) + "&via=parantez";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } else if (type == SMS) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", inviteMsg);
            // This MIME type, together with the sms_body extra, asks the messaging app to open a
            // new message prefilled with inviteMsg.
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);
        }
    }

    @UiThread
    void showResult(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Click(R.id.btn_phonebookButton)
    void invitePhonebookClicked() {
        getInviteLink(SMS);
    }

    @Click(R.id.btn_tweetButton)
    void tweetButtonClicked() {
        getInviteLink(TWEET);
    }

    @AfterInject
    public void afterInject() {
        // restClient carries a Guice @Inject, which AndroidAnnotations does not fill, so the
        // application's RoboGuice injector fills it here once AndroidAnnotations' own injection
        // has run.
        RoboGuice.getBaseApplicationInjector(getApplication()).injectMembers(this);
    }
}
