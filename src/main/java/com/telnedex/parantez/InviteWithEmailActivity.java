/*
 * Form that sends an invitation to one email address. The form header fragment's submit calls
 * submitClicked, which shows a loading dialog and validates the address. A valid address goes into
 * a one-element list inside an InviteFriendsApiRequest, which SendInvitation sends on a background
 * thread. Every outcome ends in showResult, which closes the dialog and toasts a message. On
 * success the user is moved to the invite screen and this form finishes. Each edit of the email
 * field passes its emptiness to the header fragment.
 */
package com.telnedex.parantez;

import android.app.Activity;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telnedex.parantez.fragments.FormHeaderFragment;
import com.telnedex.parantez.io.InviteFriendsApiRequest;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import roboguice.RoboGuice;

@EActivity(R.layout.activity_invite_with_email)
public class InviteWithEmailActivity extends Activity implements FormHeaderFragment.FormHeaderListener {

    @ViewById
    EditText edt_email;
    LoadingDialog progress;
    @Inject
    ParantezRestClient restClient;
    /**
     * Starts true because the field starts empty; after that only the text-change handler updates
     * it.
     */
    Boolean isMailEmpty = true;

    @AfterInject
    public void afterInject() {
        RoboGuice.getBaseApplicationInjector(getApplication()).injectMembers(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
    }

    @Click(R.id.btn_cancel)
    void cancelButtonClicked() {
        this.finish();
    }

    @UiThread
    void showResult(String msg) {
        // showResult is the one place the loading dialog is closed, so each submit path must end
        // here. progress is only created in submitClicked, so this must not run before a submit.
        progress.dismiss();
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Background
    void SendInvitation(InviteFriendsApiRequest request) {
        RestApiResponse<String> apiResult;
        try {
            apiResult = restClient.inviteFriends(request);
        } catch (Exception e) {
            showResult(getString(R.string.error_connecting_server));
            return;
        }
        // Both branches toast the server's message. Only success moves on to the invite screen and
        // closes the form, so after a failure the user can retry.
        if (apiResult.isSuccess()) {
            showResult(apiResult.getMessage());
            InviteActivity_.intent(this).start();
            finish();
        } else {
            showResult(apiResult.getMessage());
        }
    }

    @Override
    public String getFormTitle() {
        return this.getTitle().toString();
    }

    @Override
    public void submitClicked() {
        // The dialog opens before validation, so the invalid-email branch also needs showResult to
        // close it.
        progress = new LoadingDialog(this);
        progress.show();

        String email = this.edt_email.getText().toString();
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.length() >= 6) {
            ArrayList<String> mailList = new ArrayList<String>();
            mailList.add(email);

            InviteFriendsApiRequest request = new InviteFriendsApiRequest();
            request.setFriendList(mailList);
            SendInvitation(request);

        } else {
            showResult(getString(R.string.invalidEmail));
        }
    }

    @TextChange(R.id.edt_email)
    void onTextChangesOnSomeTextViews(TextView tv, CharSequence text) {
        Boolean isTextEmpty = text.length() == 0;

        switch (tv.getId()) {
            case R.id.edt_email:
                isMailEmpty = isTextEmpty;
                break;
        }
        // The form's emptiness is just the email field's, and the header fragment receives this
        // flag unchanged.
        Boolean isFormEmpty = isMailEmpty;

        // The header fragment is looked up by id on every change, so the layout must contain
        // account_header.
        FormHeaderFragment fragment = (FormHeaderFragment) getFragmentManager().findFragmentById(R.id.account_header);
        fragment.allowSubmitButton(isFormEmpty);
    }

}
