/*
 * Registers a new account either directly or, when all five external extras are present, with an
 * external provider's credentials. In that case the Facebook container is hidden and the email and
 * name are prefilled. submitClicked validates the form on the UI thread, disables the submit
 * button and starts the matching background registration. If a ticket is already authenticated,
 * that registration only updates the device record. Otherwise it registers, saves the new ticket,
 * links this device and starts the merchant or home screen in a cleared task. A finally block
 * always re-enables the button. Text watchers tell the header fragment whether any field is empty.
 * The Facebook button hands off to the base class's login flow, whose server call is moved to a
 * worker thread.
 */
package com.telnedex.parantez.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.model.GraphUser;
import com.google.inject.Inject;
import com.telnedex.parantez.HomeActivity_;
import com.telnedex.parantez.MerchantsActivity_;
import com.telnedex.parantez.R;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.fragments.FormHeaderFragment;
import com.telnedex.parantez.io.LoginApiResponse;
import com.telnedex.parantez.io.LoginExternalApiModel;
import com.telnedex.parantez.io.MobileDeviceUserApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RegisterApiRequest;
import com.telnedex.parantez.io.RegisterExternalApiRequest;
import com.telnedex.parantez.ui.ContentDialog;
import com.telnedex.parantez.ui.LoginActivityBase;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_regsiter)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class RegisterActivity extends LoginActivityBase implements
		FormHeaderFragment.FormHeaderListener, ContentDialog.ContentDialogListener {
	private static final String TAG = RegisterActivity.class.getSimpleName();

	@ViewById
	EditText edt_register_mail;

	@ViewById
	EditText edt_register_name;

	@ViewById
	EditText edt_register_cardNo;

	@ViewById
	EditText edt_register_password;

	@ViewById
	EditText edt_register_passwordConfirm;

	@ViewById
	CheckBox checkbox_smsAllowed;

	@ViewById
	ImageButton btn_submit;

	@ViewById
	LinearLayout lin_facebook_container;

	@ViewById
	TextView txt_user_agreement;

	@Inject
	ParantezRestClient restClient;

	@Pref
	AppPreferences_ prefs;

	@Extra
	String providerName;

	@Extra
	String providerUserId;

	@Extra
	String accessToken;

	@Extra
	String userName;

	@Extra
	String fullName;

	Boolean isNameEmpty = true;
	Boolean isMailEmpty = true;
	Boolean isCardNoEmpty = true;
	Boolean isPasswordEmpty = true;
	Boolean isPassword2Empty = true;

	@AfterViews
	void afterViews() {		
		String text = getString(R.string.user_agreement_link);
		// The agreement string holds HTML markup, which Html.fromHtml renders as styled text.
		txt_user_agreement.setText(Html.fromHtml(text));

		if (isExternal()) {
			lin_facebook_container
					.setVisibility(LinearLayout.INVISIBLE);
			edt_register_mail.setText(userName);
			edt_register_name.setText(fullName);
		}
	}

	boolean isExternal() {
		// All five extras must be non-null; if any one is missing, the screen acts as a plain
		// registration.
		return (providerName != null && providerUserId != null
				&& accessToken != null && userName != null && fullName != null);
	}

	@Background
	void Register(RegisterApiRequest request) {
		try {
			// An already authenticated ticket skips registration and only updates the device, with
			// no navigation afterwards.
			AuthTicketModel authTicket = LoginManager.getInstance()
					.getAuthTicket();
			if (authTicket.isAuthenticated()) {
				updateDeviceUser(authTicket);
			} else {
				LoginApiResponse registerResponse = restClient
						.Register(request);

				if (registerResponse.isSuccess()) {
					// The source label distinguishes this path from the external one.
					getSegmentTracker().trackRegister("","Mobil");
					// The ticket is built from the response and saved before the device update,
					// which reads its user id.
					AuthTicketModel newAuthTicket = new AuthTicketModel();
					newAuthTicket.setAuthTicket(registerResponse.getResult()
							.getAuthTicket());
					newAuthTicket.setUserId(registerResponse.getResult()
							.getUserId());
					LoginManager.getInstance().saveAuthTicket(newAuthTicket);
					updateDeviceUser(newAuthTicket);

					// A positive stored check-in merchant id is used once: it is reset to 0 and
					// passed to MerchantsActivity, e.g. 42 opens merchant 42. A value of 0 or less
					// opens home.
					int merchId = prefs.checkinMerchantId().get();
					if (merchId > 0) {
						prefs.edit().checkinMerchantId().put(0).apply();
						// NEW_TASK together with CLEAR_TASK empties the back stack, so Back does
						// not return to registration.
						MerchantsActivity_.intent(this)
								.flags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK)
								.merchantId(merchId).start();
					} else {
						HomeActivity_.intent(this)
								.flags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK)
								.start();
					}
				} else {
					showResult(registerResponse.getMessage());
				}
			}
		} catch (Exception e) {
			// Any exception in the block, including one from the device update after the ticket is
			// saved, ends in the generic registration-error toast.
			Log.e(TAG, "Register API error", e);
			showResult(getString(R.string.error_register));
		} finally {
			// Runs on every path, so the button disabled in submitClicked always comes back.
			onRegisterResult();
		}
	}

	private void updateDeviceUser(AuthTicketModel authTicket) {
		// The device is identified by its ANDROID_ID and paired with the stored registration id
		// and the ticket's user id.
		String deviceId = getAndroidID();
		MobileDeviceUserApiModel device = new MobileDeviceUserApiModel();
		device.setDeviceUID(deviceId);
		device.setDeviceToken(prefs.registrationId().get());
		device.setUserId(Integer.valueOf(authTicket.getUserId()));
		// A blocking call, made only from the background registration methods.
		restClient.updateDeviceUser(device);
	}

	private String getAndroidID() {
		return Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	@Override
	protected AppPreferences_ getAppPreference() {
		return prefs;
	}

	@Background
	void externalRegister(RegisterExternalApiRequest externalApiRequest) {
		try {

			AuthTicketModel authTicket = LoginManager.getInstance()
					.getAuthTicket();
			if (authTicket.isAuthenticated()) {
				updateDeviceUser(authTicket);
			} else {
				LoginApiResponse response = restClient
						.externalRegister(externalApiRequest);

				if (response.isSuccess()) {
					getSegmentTracker().trackRegister("","MobilFacebook");
					AuthTicketModel newAuthTicket = new AuthTicketModel();
					newAuthTicket.setAuthTicket(response.getResult()
							.getAuthTicket());
					newAuthTicket.setUserId(response.getResult().getUserId());
					LoginManager.getInstance().saveAuthTicket(newAuthTicket);					
					updateDeviceUser(newAuthTicket);
					int merchId = prefs.checkinMerchantId().get();
					if (merchId > 0) {
						prefs.edit().checkinMerchantId().put(0).apply();
						MerchantsActivity_.intent(this)
								.flags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK)
								.merchantId(merchId).start();
					} else {
						HomeActivity_.intent(this)
								.flags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK)
								.start();
					}
				} else {
					showResult(response.getMessage());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "External register API error", e);
			showResult(getString(R.string.error_register));
		} finally {
			onRegisterResult();
		}
	}

	@UiThread
	void onExternalRegisterFailure() {
		Toast.makeText(this, "Hata!", Toast.LENGTH_LONG);
	}

	@UiThread
	void showResult(String msg) {
		// Posted to the UI thread because the background methods call it.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public String getFormTitle() {
		// The form header shows the activity title.
		return getTitle().toString();
	}

	@Override
	public void submitClicked() {

		// Called by the header fragment's submit button.
		String email = edt_register_mail.getText().toString();
		String name = edt_register_name.getText().toString();
		String cardNo = edt_register_cardNo.getText().toString();
		String password = edt_register_password.getText().toString();
		String passwordConfirm = edt_register_passwordConfirm.getText()
				.toString();

		Boolean isValid = true;
		// The address must match Android's email pattern.
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()
				|| email.length() <= 0) {
			edt_register_mail.setError(getString(R.string.email_error_message));
			isValid = false;
		}

		// Every check runs, so each invalid field shows its error at once. Rules: name at least 6
		// characters, card number at least 16, password at least 6, and the confirmation must
		// equal the password.
		if (name.length() < 6) {
			edt_register_name.setError(getString(R.string.fullname_error_message));
			isValid = false;
		}

		if (cardNo.length() < 16) {
			edt_register_cardNo.setError(getString(R.string.cardNo_error_message));
			isValid = false;
		}

		if (password.length() < 6) {
			edt_register_password.setError(getString(R.string.password_error_message_lenght));
			isValid = false;
		}

		if (!password.equals(passwordConfirm)) {
			edt_register_passwordConfirm.setError(getString(R.string.confirmpassword_error_message));
			isValid = false;
		}

		if (isValid) {
			// Disabled before the background call, which always re-enables it through
			// onRegisterResult.
			btn_submit.setEnabled(false);

			if (!isExternal()) {
				RegisterApiRequest request = new RegisterApiRequest(email,
						password, cardNo, name, null,
						checkbox_smsAllowed.isChecked());
				Register(request);
			} else {
				// Carries the provider credentials together with the form values, so an edited
				// prefilled email or name is sent as typed.
				RegisterExternalApiRequest request = new RegisterExternalApiRequest(
						providerName, providerUserId, null, password, cardNo,
						accessToken, name, email,
						checkbox_smsAllowed.isChecked());
				externalRegister(request);
			}
		}
	}

	@UiThread
	void onRegisterResult() {
		btn_submit.setEnabled(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The screen is reported under a fixed name.
		getSegmentTracker().activityScreen(this, "Üye Kayıt");
	}

	@Click(R.id.txt_user_agreement)
	void userAgreementClicked() {
		// The dialog is given the "userAgreement" key for the content it shows.
		ContentDialog contentDialog = new ContentDialog(this, "userAgreement");

		contentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		contentDialog.show();
	}

	@Override
	public void acceptButton(String dialogType) {

	}

	@Click(R.id.btn_facebook)
	void facebookButtonClicked() {
		processFbLoginButtonClick();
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
		// Also posted to the UI thread, for the same reason.
		super.onExternalLoginResult(result);
	}

	@TextChange({ R.id.edt_register_name, R.id.edt_register_mail,
			R.id.edt_register_cardNo, R.id.edt_register_password,
			R.id.edt_register_passwordConfirm })
	void onTextChangesOnSomeTextViews(TextView tv, CharSequence text) {

		// Only the flag of the field that changed is updated; the others keep their last value.
		Boolean isEmpty = text.length() == 0;

		switch (tv.getId()) {
		case R.id.edt_register_name:
			isNameEmpty = isEmpty;
			break;

		case R.id.edt_register_mail:
			isMailEmpty = isEmpty;
			break;

		case R.id.edt_register_cardNo:
			isCardNoEmpty = isEmpty;
			break;

		case R.id.edt_register_password:
			isPasswordEmpty = isEmpty;
			break;

		case R.id.edt_register_passwordConfirm:
			isPassword2Empty = isEmpty;
			break;
		default:
			break;
		}

		// True if any of the five fields is empty, e.g. all filled but the confirmation gives
		// true. The fragment decides what that value does to its button.
		Boolean isFormEmpty = isNameEmpty | isMailEmpty | isCardNoEmpty
				| isPasswordEmpty | isPassword2Empty;

		// The header fragment is looked up on each change and must be present under
		// account_header.
		FormHeaderFragment fragment = (FormHeaderFragment) getFragmentManager()
				.findFragmentById(R.id.account_header);
		fragment.allowSubmitButton(isFormEmpty);
	}

	public void onTextClick(View view) {
		// The label is a separate view, so tapping it toggles the SMS box by hand.
		boolean switchChecked = !checkbox_smsAllowed.isChecked();
		checkbox_smsAllowed.setChecked(switchChecked);
	}
}
