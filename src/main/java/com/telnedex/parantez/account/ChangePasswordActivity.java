/*
 * When the form header's submit fires, the three password fields are wrapped in one request and
 * sent on a background thread behind a LoadingDialog. The UI-thread result handler dismisses the
 * dialog and toasts the server's message or the connection error. It closes the screen only on
 * success. Nothing here compares or validates the fields before sending.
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
import com.telnedex.parantez.io.LocalPasswordModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

import roboguice.RoboGuice;

/**
 * Password change form. The header's submit sends the old, new and confirmed password; the
 * server's message is shown and the screen closes when the change succeeds.
 */
@EActivity(R.layout.activity_change_password)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class ChangePasswordActivity extends Activity implements
		FormHeaderFragment.FormHeaderListener {
	private static final String TAG = ChangePasswordActivity.class.getSimpleName();

	@ViewById
	EditText edt_password_old;

	@ViewById
	EditText edt_password_new;

	@ViewById
	EditText edt_password_confirm;

	@Inject
	ParantezRestClient restClient;

	LoadingDialog progress;

	@Override
	protected void onStart() {
		super.onStart();
		ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
	}

	@Override
	public String getFormTitle() {
		return getTitle().toString();
	}

	@Override
	public void submitClicked() {
		// The texts are read on the UI thread, and the background method only sees this request
		// object.
		LocalPasswordModel request = new LocalPasswordModel(
				edt_password_old.getText().toString(),
				edt_password_new.getText().toString(),
				edt_password_confirm.getText().toString());

		progress = new LoadingDialog(this);
		progress.show();
		changePasswordInTheBackground(request);
	}

	@Background
	void changePasswordInTheBackground(LocalPasswordModel request) {
		try {
			RestApiResponse<String> response = restClient.ChangePassword(request);
			// Success and message come straight from the server response.
			onChangePasswordResult(response.isSuccess(), response.getMessage());
		} catch (Exception ex) {
			Log.e(TAG, "Change password API error", ex);
			// Any exception counts as a failure, so the screen stays open for another try.
			onChangePasswordResult(false, getString(R.string.error_connecting_server));
		}
	}

	@UiThread
	void onChangePasswordResult(boolean success, String msg) {
		if (progress != null) progress.dismiss();
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		if (success) {
			finish();
		}
	}

	/**
	 * Runs after the generated subclass's injection, and RoboGuice then fills restClient, which
	 * submitClicked needs.
	 */
	@AfterInject
	public void afterInject() {
		// injecting stuff
		RoboGuice.getBaseApplicationInjector(getApplication()).injectMembers(
				this);
	}
}
