/*
 * Handles email and password login plus password reset, and hands the Facebook button to
 * LoginActivityBase. The login runs on a background thread. On success it stores the ticket
 * through loginManager, then links the device's Android id and stored push registration id to the
 * user with updateDeviceUser. Only then does it report to the UI thread, which closes this screen
 * and opens Home or toasts the server message. The overrides of the base class's external-login
 * hooks only add thread annotations, so the base logic runs on the right thread.
 */
package com.telnedex.parantez.account;

import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.model.GraphUser;
import com.telnedex.parantez.HomeActivity_;
import com.telnedex.parantez.LoadingDialog;
import com.telnedex.parantez.R;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.ForgotPasswordApiRequest;
import com.telnedex.parantez.io.ForgotPasswordResponse;
import com.telnedex.parantez.io.LoginApiRequest;
import com.telnedex.parantez.io.LoginApiResponse;
import com.telnedex.parantez.io.LoginExternalApiModel;
import com.telnedex.parantez.io.MobileDeviceUserApiModel;
import com.telnedex.parantez.ui.LoginActivityBase;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Member login with email and password; the Facebook button goes through LoginActivityBase. On
 * success the ticket is saved, the device is linked to the user and Home opens.
 */
@EActivity(R.layout.activity_login)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class LoginActivity extends LoginActivityBase {
	private static final String TAG = LoginActivity.class.getSimpleName();

	@ViewById
	EditText edt_login_email;

	@ViewById
	EditText edt_login_password;

	@Pref
	AppPreferences_ prefs;

	/**
	 * Shared by the login and reset flows.
	 */
	LoadingDialog progress;

	@Override
	protected AppPreferences_ getAppPreference() {
		return prefs;
	}

	@Click(R.id.btn_login)
	void loginButtonClicked() {
		LoginApiRequest request = new LoginApiRequest();
		request.setUsername(edt_login_email.getText().toString());
		request.setPassword(edt_login_password.getText().toString());
		login(request);
	}

	@Background
	void login(LoginApiRequest request) {
		// showProgress is a UI-thread method, so this call only posts the dialog to the UI thread
		// and the login continues at once.
		showProgress(true);
		try {
			LoginApiResponse response = restClient.Login(request);

			if (response.isSuccess()) {
				AuthTicketModel authTicketModel = new AuthTicketModel();
				authTicketModel.setAuthTicket(response.getResult().getAuthTicket());
				authTicketModel.setUserId(response.getResult().getUserId());
				loginManager.saveAuthTicket(authTicketModel);

				MobileDeviceUserApiModel apiModel = new MobileDeviceUserApiModel();
				apiModel.setDeviceUID(getAndroidID());
				// The push registration id saved in preferences is sent as the device token, and
				// the Android id names the device.
				apiModel.setDeviceToken(getAppPreference().registrationId().get());
				apiModel.setUserId(response.getResult().getUserId());
				// Its result is not read; only an exception interrupts the flow and goes to the
				// catch below.
				restClient.updateDeviceUser(apiModel);
			}

			onLoginResult(response);
		} catch (Exception ex) {
			Log.e(TAG, "Error during login", ex);
			// Exceptions from the email login go through the same failure handler as the Facebook
			// login.
			onExternalLoginFailure(ex);
		}
	}

	@UiThread
	void onLoginResult(LoginApiResponse loginResult) {
		showProgress(false);

		if (loginResult.isSuccess()) {
			getSegmentTracker().trackLogin(getClass().getSimpleName(), "Mobil");
			// Finishing before starting Home takes the login screen off the back stack.
			finish();
			HomeActivity_.intent(this).start();
		} else {
			showResult(loginResult.getMessage());
		}
	}

	@Click(R.id.txt_forgot_password)
	void forgotPasswordClicked() {
		ForgotPasswordApiRequest request = new ForgotPasswordApiRequest();
		request.setEmail(edt_login_email.getText().toString());
		forgotPassword(request);
	}

	@Background
	void forgotPassword(ForgotPasswordApiRequest request) {
		showProgress(true);
		try {
			ForgotPasswordResponse response = restClient.ForgotPassword(request);
			// The dialog is hidden and the server's message is shown whether the reset succeeded
			// or not.
			showProgress(false);
			showResult(response.getMessage());
		} catch (Exception ex) {
			Log.e(TAG, "Error during forgot password", ex);
			showProgress(false);
			showResult(getString(R.string.error_connecting_server));
		}
	}

	@Click(R.id.btn_facebook)
	void facebookButtonClicked() {
		processFbLoginButtonClick();
	}

	@Override
	@UiThread
	protected void showProgress(boolean show) {
		if (show) {
			// Created lazily and kept, so later calls show and dismiss the same dialog.
			if (progress == null) {
				progress = new LoadingDialog(this);
			}
			progress.show();
		} else if (progress != null) {
			progress.dismiss();
		}
	}

	@Override
	@Background
	protected void callExternalLogin(LoginExternalApiModel model, GraphUser user) {
		// The server login blocks, so it runs off the UI thread; its handlers come back to it.
		super.callExternalLogin(model, user);
	}

	@Override
	@UiThread
	protected void onExternalLoginFailure(Exception ex) {
		super.onExternalLoginFailure(ex);
	}

	@Override
	@UiThread
	protected void onExternalLoginResult(LoginApiResponse result) {
		super.onExternalLoginResult(result);
	}

	@UiThread
	void showResult(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	private String getAndroidID() {
		// Read on the background thread during login to identify the device to the server.
		return Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
