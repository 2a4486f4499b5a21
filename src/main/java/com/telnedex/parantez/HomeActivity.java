/*
 * Builds the home screen from one of two layouts, chosen by login state at creation. For members
 * it then loads today's check-ins, opens a merchant queued for check-in and may show a daily
 * reward dialog. Server calls run on background threads and hand their results to UI-thread
 * methods. The check-ins live in a fragment that is replaced whenever the saved home version key
 * differs from the one read at the last replacement; each new fragment calls back through
 * onFragmentReady, which fetches the list and fills it.
 */
package com.telnedex.parantez;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.google.inject.Inject;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.account.NotificationSettingsActivity_;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.fragments.BannerRotatorFragment;
import com.telnedex.parantez.fragments.BottomMenuFragment;
import com.telnedex.parantez.fragments.TodaysCheckinsFragment;
import com.telnedex.parantez.fragments.TodaysCheckinsFragment_;
import com.telnedex.parantez.io.BannerModel;
import com.telnedex.parantez.io.CheckInApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.RewardsApiRequest;
import com.telnedex.parantez.io.UserRewardApiModel;
import com.telnedex.parantez.ui.AreYouSureDialog;
import com.telnedex.parantez.ui.RoboActivityBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Home screen (bottom menu HOME). A logged-in user sees stats, banners for the user's city, today's
 * check-ins, the near merchant and recommended merchants; a guest sees the guest message and the
 * default city's banners. It is a RoboGuice context, which BannerRotatorFragment needs.
 */
@EActivity
public class HomeActivity extends RoboActivityBase implements BottomMenuFragment.BottomMenuListener,
		BannerRotatorFragment.HasBannerRotator, TodaysCheckinsFragment.TodaysCheckinsFragmentListner,
		AreYouSureDialog.AreYouSureDialogListener {

	private static final String TAG = HomeActivity.class.getSimpleName();

	@FragmentById(R.id.menuFragment)
	BottomMenuFragment menuFragment;

	@FragmentById(R.id.bannerRotatorFragment)
	BannerRotatorFragment bannerRotatorFragment;

	@Inject
	ParantezRestClient restClient;

	@Pref
	AppPreferences_ prefs;

	/**
	 * Fixed in onCreate, and the layout, afterViews and the resume check all go by it, so a login
	 * after creation is not seen by this instance.
	 */
	Boolean isAuthenticated;

	/**
	 * The home version key of the check-ins shown. A different key in prefs on return means a
	 * check-in changed elsewhere.
	 */
	String versionKey;

	/**
	 * Null until the first replacement; a fetched list is dropped if this fragment is not
	 * attached.
	 */
	TodaysCheckinsFragment todaysCheckinsFragment;

	/**
	 * Fragment transactions are only committed while not paused.
	 */
	Boolean isPaused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAuthenticated = LoginManager.getInstance().isAuthenticated();
		setContentView(isAuthenticated ? R.layout.activity_home : R.layout.activity_home_anonym);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getSegmentTracker().activityScreen(this, getTitle().toString());
		menuFragment.setCurrentMenu();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		// Reloads only when a fragment was placed and the saved key has moved on since; for
		// example, a held "a" against "b" in prefs triggers a reload.
		if (isAuthenticated && versionKey != null
				&& !versionKey.equals(prefs.homeVersionKey().get())) {
			setTodaysCheckinsFragment();
		}
	}

	@AfterViews
	void afterViews() {
		if (isAuthenticated) {
			setTodaysCheckinsFragment();

			// A merchant picked for check-in before login is opened once, ready for check-in.
			int merchId = prefs.checkinMerchantId().get();
			// The id is zeroed before the detail screen starts, so the next afterViews does not
			// open it again.
			if (merchId > 0) {
				prefs.edit().checkinMerchantId().put(0).apply();
				MerchantDetailActivity_.intent(this).merchantId(merchId).withCheckin(true).start();
			}

			// Runs on a background thread, so the reward check does not hold up the screen.
			getRewardsInTheBackground();
		}
	}

	@Override
	public String getCurrentMenu() {
		return BottomMenuFragment.HOME;
	}

	/*
	 * Banners
	 */

	@Override
	public void reloadBanners(Integer cityId) {
		if (bannerRotatorFragment != null) {
			bannerRotatorFragment.setCity(cityId);
		}
	}

	@Override
	public void onViewOffer(BannerModel model) {
		if (model != null && model.getMerchantId() != null) {
			MerchantDetailActivity_.intent(this).merchantId(model.getMerchantId()).start();
		}
	}

	/*
	 * Today's check-ins
	 */

	public void setVersionKey(String key) {
		versionKey = key;
	}

	/**
	 * A fresh fragment asks for its data in onFragmentReady, so replacing it reloads the check-ins.
	 */
	void setTodaysCheckinsFragment() {
		// The key is read at the moment of replacement, so any later change to prefs marks this
		// fragment as stale.
		if (!isPaused) {
			versionKey = prefs.homeVersionKey().get();
			todaysCheckinsFragment = new TodaysCheckinsFragment_();
			getFragmentManager().beginTransaction()
					.replace(R.id.lyt_home_checkins, todaysCheckinsFragment).commit();
		}
	}

	@Override
	public void onFragmentReady() {
		getTodaysCheckinsInTheBackground();
	}

	/**
	 * Comes from the fragment's background thread. While paused the reload waits for the return,
	 * where the changed version key triggers it.
	 */
	@Override
	@UiThread
	public void onCheckin() {
		setTodaysCheckinsFragment();
	}

	@Background
	void getTodaysCheckinsInTheBackground() {
		try {
			// A failed or null response leaves the fragment as it is, and exceptions are only
			// logged.
			RestApiResponse<List<CheckInApiModel>> results = restClient.GetCheckins(new RewardsApiRequest());
			if (results.isSuccess() && results.getResult() != null) {
				setTodaysCheckins(results.getResult());
			}
		} catch (Exception ex) {
			Log.e(TAG, "Couldn't get today's checkins", ex);
		}
	}

	@UiThread
	void setTodaysCheckins(List<CheckInApiModel> checkins) {
		// The fetch can finish after the fragment was replaced or detached, and then the list is
		// dropped.
		if (todaysCheckinsFragment != null && todaysCheckinsFragment.isAdded()) {
			todaysCheckinsFragment.setData(checkins);
		}
	}

	/*
	 * SMS notification reminder
	 */

	/**
	 * With SMS off, offers the notification settings at most once a day.
	 */
	public void setNotificationSettingsMessage() {
		if (!prefs.smsAllowed().get()) {
			SimpleDateFormat dayFormat = new SimpleDateFormat("dd.MM.yyyy");
			long now = System.currentTimeMillis();
			// Comparing formatted days rather than milliseconds allows one alert per calendar day;
			// for example, an alert at 23:50 and a call at 00:10 the next day fall on different
			// days, so the alert shows again.
			String lastAlertDay = dayFormat.format(new Date(prefs.notificationAlertDate().get()));
			if (!lastAlertDay.equals(dayFormat.format(new Date(now))) && !isFinishing()) {
				// The day is saved before the dialog shows, so a dialog dismissed without a choice
				// still counts for today.
				prefs.edit().notificationAlertDate().put(now).apply();

				AreYouSureDialog dialog = new AreYouSureDialog(this,
						getString(R.string.notification_settings_alert),
						getString(R.string.notification_settings_go), getString(R.string.cancel));
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
			}
		}
	}

	@Override
	public void positiveButtonClicked() {
		NotificationSettingsActivity_.intent(this).start();
	}

	@Override
	public void negativeButtonClicked() {

	}

	/*
	 * Reward message
	 */

	/**
	 * Once a day, by the date kept in the "lastRewardShow" file.
	 */
	@Background
	void getRewardsInTheBackground() {
		try {
			SharedPreferences lastRewardShow = getSharedPreferences("lastRewardShow", Context.MODE_PRIVATE);
			String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
			// The server is asked only when the stored day differs from today. The day is written
			// only once a dialog shows, so a day with no rewards is checked again on the next
			// visit.
			if (!lastRewardShow.getString("date", "").equals(today)) {
				RestApiResponse<List<UserRewardApiModel>> results = restClient.GetRewards();
				// Any non-empty reward list triggers the dialog; the rewards themselves are not
				// passed on.
				if (results.isSuccess() && results.getResult() != null && !results.getResult().isEmpty()) {
					showRewardDialog(today);
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "Couldn't get rewards", ex);
		}
	}

	@UiThread
	void showRewardDialog(String today) {
		// The result can arrive after the activity began finishing; then no dialog shows and the
		// day is not saved.
		if (isFinishing()) return;

		RewardDialog dialog = new RewardDialog(this, getString(R.string.reward_dialog_message));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

		SharedPreferences lastRewardShow = getSharedPreferences("lastRewardShow", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = lastRewardShow.edit();
		// Clearing first leaves date as the file's only entry, and commit writes synchronously on
		// the UI thread.
		editor.clear();
		editor.putString("date", today);
		editor.commit();
	}
}
