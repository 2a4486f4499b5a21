/*
 * Profile editing screen that loads the user's profile once its views are ready and posts the
 * edited fields back when the form header's submit fires. Each server call runs on a background
 * thread behind a LoadingDialog. Each call then returns to the UI thread, which dismisses the
 * dialog and either fills the fields or toasts a message. RoboGuice injects the rest client in
 * afterInject, so the client exists before afterViews starts the first call.
 */
package com.telnedex.parantez.account;

import android.app.Activity;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telnedex.parantez.LoadingDialog;
import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.R;
import com.telnedex.parantez.fragments.FormHeaderFragment;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.UserBaseApiModel;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

import roboguice.RoboGuice;

/**
 * Profile form: name, email, card number and phone come from the server, and the header's submit
 * sends them back. The server's message is shown either way.
 */
@EActivity(R.layout.activity_account_settings)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class AccountSettingsActivity extends Activity implements
		FormHeaderFragment.FormHeaderListener {
	private static final String TAG = AccountSettingsActivity.class.getSimpleName();

	@ViewById
	EditText edt_account_fullname;

	@ViewById
	EditText edt_account_email;

	@ViewById
	EditText edt_account_cardNo;

	@ViewById
	EditText edt_account_phone;

	@Inject
	ParantezRestClient restClient;

	/**
	 * Each call replaces this with a new dialog, and the UI-thread handlers dismiss whichever
	 * dialog is current.
	 */
	LoadingDialog progress;

	@Override
	protected void onStart() {
		super.onStart();
		ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
	}

	@AfterViews
	void setAccountInformation() {
		progress = new LoadingDialog(this);
		progress.show();
		getUserProfileInTheBackground();
	}

	@Background
	void getUserProfileInTheBackground() {
		try {
			RestApiResponse<UserBaseApiModel> results = restClient.GetUserProfile();
			// On success the fields are filled; otherwise the server's message is toasted and the
			// fields stay empty.
			if (results.isSuccess()) {
				setViewObjects(results.getResult());
			} else {
				showResult(results.getMessage());
			}
		} catch (Exception ex) {
			Log.e(TAG, "Get profile API error", ex);
			// Network or parsing failures end in the generic connection message, which also
			// dismisses the dialog.
			showResult(getString(R.string.error_connecting_server));
		}
	}

	@UiThread
	void setViewObjects(UserBaseApiModel result) {
		if (progress != null) progress.dismiss();
		edt_account_fullname.setText(result.getFullname());
		edt_account_email.setText(result.getEmail());
		edt_account_cardNo.setText(result.getCardnumber());
		edt_account_phone.setText(result.getPhone());
	}

	@Override
	public String getFormTitle() {
		return getTitle().toString();
	}

	@Override
	public void submitClicked() {
		// The request is built from the field texts on the UI thread before the hand-off, so edits
		// made while it is sending do not change what is sent.
		UserBaseApiModel profile = new UserBaseApiModel();
		profile.setFullname(edt_account_fullname.getText().toString());
		profile.setEmail(edt_account_email.getText().toString());
		profile.setCardnumber(edt_account_cardNo.getText().toString());
		profile.setPhone(edt_account_phone.getText().toString());

		progress = new LoadingDialog(this);
		progress.show();
		updateUserProfileInTheBackground(profile);
	}

	@Background
	void updateUserProfileInTheBackground(UserBaseApiModel profile) {
		try {
			RestApiResponse<String> response = restClient.UpdateUserProfile(profile);
			// The message is toasted whatever the success flag, and the screen stays open.
			showResult(response.getMessage());
		} catch (Exception ex) {
			Log.e(TAG, "Update profile API error", ex);
			showResult(getString(R.string.error_connecting_server));
		}
	}

	@UiThread
	void showResult(String msg) {
		if (progress != null) progress.dismiss();
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	@AfterInject
	public void afterInject() {
		// injecting stuff
		RoboGuice.getBaseApplicationInjector(getApplication()).injectMembers(
				this);
	}
}
