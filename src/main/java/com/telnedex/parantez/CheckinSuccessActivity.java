/*
 * Shows the screen after a check-in: the message passed in, a countdown to the next local
 * midnight, and buttons to go home or share the merchant's web link on Facebook. afterView reads
 * the login state and starts the background setCheckinTracker. That method fetches the merchant's
 * details, signed in or anonymously with a service key, and reports the check-in to the segment
 * tracker. Sharing uses the Facebook share dialog when it can be shown and a plain-text send
 * chooser otherwise; onActivityResult tells their results apart by request code. The
 * UiLifecycleHelper is sent every lifecycle call so it can hand back dialog results.
 */
package com.telnedex.parantez;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.inject.Inject;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.io.DetailMerchantFilter;
import com.telnedex.parantez.io.MerchantDetailApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.ui.RoboActivityBase;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity(R.layout.activity_checkin_success)
@WindowFeature({ Window.FEATURE_NO_TITLE })
public class CheckinSuccessActivity extends RoboActivityBase {
	private static final String TAG = CheckinSuccessActivity.class.getSimpleName();

	// Request code of the chooser fallback; onActivityResult handles it itself and passes any
	// other code to the Facebook helper.
	public static final int FACEBOOK_SHARE_REQUEST_ID = 4146878;

	@ViewById
	TextView txt_checkin_countdown;
	@ViewById
	TextView txt_checkin_message;

	@Extra
	Integer merchantId;
	@Extra String message;
	@Extra String fromActivity;

	@Inject ParantezRestClient restClient;
	// Set in afterView before setCheckinTracker starts, which reads it on its background thread.
	Boolean isAuthenticated;

	UiLifecycleHelper uiHelper;
	/** The countdown to midnight, stopped when the screen is destroyed. */
	CountDownTimer countDownTimer;

	/* Facebook: Create user session -- START */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Made in onCreate because the later lifecycle methods all forward to it.
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());
	}

	/* Facebook: Create user session -- END */

	@AfterViews
	void afterView() {

		// Must be read before the tracker call below, which runs in the background and returns at
		// once, so the countdown starts without waiting for the network.
		isAuthenticated = LoginManager.getInstance().isAuthenticated();
		txt_checkin_message.setText(message);

		/** Send merchant detail information to Segment for tracking **/
		setCheckinTracker();

		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		// Milliseconds to the next midnight, e.g. 3725000 at 22:57:55.
		long diff = (c.getTimeInMillis() - System.currentTimeMillis());

		countDownTimer = new CountDownTimer(diff, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				txt_checkin_countdown.setText(formatTime(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				txt_checkin_countdown.setText("00:00");
			}
		}.start();
	}

	@Background
	void setCheckinTracker() {
		DetailMerchantFilter request = new DetailMerchantFilter();
		request.setId(merchantId);

		RestApiResponse<MerchantDetailApiModel> result;

		try {
			if (isAuthenticated) {
				result = restClient.GetMerchantInfo(request);
			} else {
				// Only the anonymous call carries the service key from resources.
				request.setKey(getString(R.string.serviceCallKey));
				result = restClient.GetMerchantInfoAnonym(request);
			}
		} catch (Exception e) {
			// Without the merchant there is nothing to track.
			Log.e(TAG, "Couldn't get the merchant to track the check-in", e);
			return;
		}

		MerchantDetailApiModel merchant = result.getResult();

		getSegmentTracker().trackCheckIn(merchant, fromActivity);
	}

	@Click(R.id.btn_checkin_done)
	void btnCheckinDoneClicked() {
		// Opens home without finishing, so this screen stays below it, unlike
		// finishAndRedirectToHome.
		HomeActivity_.intent(this).start();
	}

	@Click(R.id.btn_checkin_facebook)
	void btnCheckinFacebookClicked() {
		String linkToShare = String.format(getString(R.string.merchant_url_on_web), merchantId);

		// If the Facebook app is installed and we can present the share dialog
		if (FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
					.setLink(linkToShare)
					.setCaption(getString(R.string.message_caption_facebook_share_checkin))
					.setDescription(getString(R.string.message_facebook_share_checkin_description))
					.build();

			// Tracking the pending call lets the helper match its result in onActivityResult and
			// call back onComplete or onError.
			uiHelper.trackPendingDialogCall(shareDialog.present());

		} else {
			// Otherwise present the Android intent chooser for sharing
			try {
				// Facebook App Id
				String appId = getPackageManager()
						.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.facebook.sdk.ApplicationId");

				// A manifest with no meta-data at all makes metaData null, so the lookup above
				// throws and ends in the same toast as a missing id.
				if (appId == null) {
					throw new RuntimeException("Facebook App Id not registered in manifest");
				}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, linkToShare);
				intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", appId);
				// The result comes back with FACEBOOK_SHARE_REQUEST_ID.
				startActivityForResult(Intent.createChooser(intent, "Share"), FACEBOOK_SHARE_REQUEST_ID);
			} catch (Exception e) {
				Log.e(TAG, "Facebook App Id could not be read from manifest metadata", e);
				Toast.makeText(this, getString(R.string.error_while_processing_your_request), Toast.LENGTH_LONG).show();
			}
		}
	}

	// Same format as the list's countdown: 3725000 ms is 3725 s, 62 min, 1 h, shown as "01:02:05".
	public String formatTime(long time) {

		output = "";

		seconds = time / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;

		seconds = seconds % 60;
		minutes = minutes % 60;
		hours = hours % 60;

		String secondsD = String.valueOf(seconds);
		String minutesD = String.valueOf(minutes);
		String hoursD = String.valueOf(hours);

		if (seconds < 10)
			secondsD = "0" + seconds;
		if (minutes < 10)
			minutesD = "0" + minutes;
		if (hours < 10)
			hoursD = "0" + hours;

		output = hoursD + ":" + minutesD + ":" + secondsD;

		return output;
	}

	long seconds;
	String output;

	/* Facebook: Handle Facebook app and web response -- START */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d(TAG, "Facebook share result: " + resultCode + ". Extras: " + (data == null ? "" : data.getExtras()));

		// Only a completed share leaves the screen; a cancel stays silently, and any other code
		// shows an error.
		if (requestCode == FACEBOOK_SHARE_REQUEST_ID) {
			// RESULT_CANCELED => Share operation was cancelled
			// RESULT_OK => Share operation completed
			if (resultCode == Activity.RESULT_OK) {
				finishAndRedirectToHome();
			}
			else if (resultCode != Activity.RESULT_CANCELED) {
				Toast.makeText(this, R.string.error_while_processing_your_request, Toast.LENGTH_LONG).show();
			}
		} else {
			uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
				@Override
				public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
					Log.e(TAG, String.format("Error: %s", error.toString()));
					Toast.makeText(CheckinSuccessActivity.this, R.string.error_while_processing_your_request, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
					Log.i(TAG, "Success!");
					finishAndRedirectToHome();
				}
			});
		}
	}

	private void finishAndRedirectToHome() {
		// finish only marks the activity to close, so starting the home intent from it afterwards
		// still works.
		finish();
		HomeActivity_.intent(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume(); // want to have fb and our own handlers for onResume
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause(); // want to have both fb handler and our own handler for handling onPause
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy(); // want to have both fb handler and our own handler for handling onDestroy
		uiHelper.onDestroy();
		// Stops the ticks so they no longer write to this screen's view once it is destroyed.
		countDownTimer.cancel();
	}
	/* Facebook: Handle Facebook app and web response -- END */
}
