/*
 * Loads the user's SMS notification setting from the server on a worker thread once the views are
 * bound, shows it in a checkbox, and sends changes back. Checking the box while the loaded value
 * is not true sends the update at once. Turning SMS off goes through the submit button and a
 * confirmation dialog. Each update disables the checkbox and its label; they are re-enabled when
 * the request fails or the dialog is cancelled, and a successful update opens SettingsActivity and
 * finishes this screen.
 */
package com.telnedex.parantez.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.R;
import com.telnedex.parantez.io.NotificationSettingsApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.ui.AreYouSureDialog;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import roboguice.RoboGuice;

@EActivity(R.layout.activity_notification_settings)
public class NotificationSettingsActivity extends Activity implements
		AreYouSureDialog.AreYouSureDialogListener {

	@ViewById
	CheckBox checkbox_smsAllowed;

	@ViewById
	Button btn_submit;

	@ViewById
	TextView txt_notification_checkbox;

	@Inject
	ParantezRestClient restClient;

	/**
	 * Last value loaded from the server, null until it loads. Clicks compare it with the box to
	 * spot an off-to-on change; while it is unknown, SMS counts as off, as the box shows it.
	 */
	Boolean smsAllowed;

	@AfterViews
	void SetNotificationSettings() {
		// The fetch starts only after view binding, because its result is written into the
		// checkbox and the submit button.
		getNotificationSettingsInTheBackground();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    // The screen is reported under the class's simple name.
	    ParantezApp.getSegmentTracker().activityScreen(this, this.getClass().getSimpleName());
	}

	@Background
	void getNotificationSettingsInTheBackground() {
		RestApiResponse<NotificationSettingsApiModel> results;
		// Any exception from the call ends in the generic connection-error toast and leaves
		// smsAllowed null.
		try {
			results = restClient.GetNotificationSettings();
		} catch (Exception e) {
			showResult(getString(R.string.error_connecting_server));
			return;
		}

		if (results.isSuccess()) {
			SetViewObjects(results.getResult());
		} else {
			showResult(results.getMessage());
		}
	}

	@UiThread
	void SetViewObjects(NotificationSettingsApiModel result) {
		// Stored first so that later clicks compare the box against the server's value rather than
		// against what the user has toggled.
		smsAllowed=result.getSmsAllowed();
		checkbox_smsAllowed.setChecked(result.getSmsAllowed());
		// Only a server value of true makes the submit button visible here, so turning SMS off
		// needs the loaded value to be true.
		if (result.getSmsAllowed()) {
			btn_submit.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * Casts the view to CheckBox, so it must only be bound to a CheckBox. Example: loaded false,
	 * user checks the box, and the update is sent; loaded true, user unchecks it, and nothing is
	 * sent until submit.
	 */
	public void onCheckboxClicked(View view) {
		boolean checked = ((CheckBox) view).isChecked();
		if (!Boolean.TRUE.equals(smsAllowed) && checked)
		{
			enableCheckbox(false);
			updateNotificationSettings();
		}
	}

	public void onTextClick(View view) {
		// The label is a separate view, so the box is toggled by hand and the same off-to-on rule
		// is applied.
		boolean switchChecked = !checkbox_smsAllowed.isChecked();
		checkbox_smsAllowed.setChecked(switchChecked);

		if (!Boolean.TRUE.equals(smsAllowed) && switchChecked)
		{			
			enableCheckbox(false);
			updateNotificationSettings();
		}
	}

	@Click(R.id.btn_submit)
	public void submitButtonClicked() {
		// Disabled before branching; on the dialog path only negativeButtonClicked or a failed
		// update re-enables it.
		enableCheckbox(false);
		if (checkbox_smsAllowed.isChecked()) {
			updateNotificationSettings();
		} else {
			// An unchecked box means SMS is being turned off, which is confirmed before sending.
			AreYouSureDialog areYouSure = new AreYouSureDialog(this,
					getString(R.string.are_you_sure_chargeback_alarm),
					getString(R.string.yes), getString(R.string.cancel));

			areYouSure.requestWindowFeature(Window.FEATURE_NO_TITLE);
			areYouSure.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			areYouSure.show();

		}
	}

	@Background
	void updateNotificationSettings() {
		NotificationSettingsApiModel request = new NotificationSettingsApiModel();
		// Reads the box at send time, so the sent value is whatever the box shows then.
		request.setSmsAllowed(checkbox_smsAllowed.isChecked());
		RestApiResponse<String> response;
		try {
			response = restClient.UpdateNotificationSettings(request);
		} catch (Exception e) {
			// On both connection failure and server rejection the controls come back so the user
			// can retry.
			showResult(getString(R.string.error_connecting_server));
			enableCheckbox(true);
			return;
		}

		if (response.isSuccess()) {
			showResult(response.getMessage());
			SettingsActivity_.intent(this).start();
			finish();
		} else {
			showResult(response.getMessage());
			enableCheckbox(true);
		}
	}

	@UiThread
	void enableCheckbox(Boolean value) {
		checkbox_smsAllowed.setEnabled(value);
		txt_notification_checkbox.setEnabled(value);
	}

	@UiThread
	void showResult(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	@AfterInject
	public void afterInject() {
		// injecting stuff
		RoboGuice.getBaseApplicationInjector(getApplication()).injectMembers(
				this);
	}

	@Override
	public void positiveButtonClicked() {
		// The box is already unchecked here, so the update sends false.
		updateNotificationSettings();
	}

	@Override
	public void negativeButtonClicked() {
		// Cancel leaves the box unchecked but unsent and only restores the controls.
		enableCheckbox(true);

	}

}
