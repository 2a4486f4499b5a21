/*
 * Splash screen that registers the device for push messages, reports the device to the server,
 * checks the app version and then forwards to the home or landing screen. afterViews calls setGCM,
 * which updates the device directly on a debug emulator or with a stored registration id, and
 * otherwise registers first. A device update that succeeds or fails calls forwardToNextScreen,
 * which runs checkAppVersion. That either opens AppMessageActivity or posts finishAction on the
 * shared handler after SPLASH_DISPLAY_LENGTH. onDestroy removes a pending finishAction and nulls
 * the handler, which checkAppVersion checks before posting.
 */
package com.telnedex.parantez;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.inject.Inject;
import com.telnedex.parantez.account.AuthTicketModel;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.AppVersionMessage;
import com.telnedex.parantez.io.AppVersionModel;
import com.telnedex.parantez.io.MobileDeviceApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.main.ui.LandingActivity_;
import com.telnedex.parantez.ui.RoboActivityBase;
import com.telnedex.parantez.util.EnvironmentUtils;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Welcome screen that forwards user to the home or landing screen after a delay.
 * sends the device registration information to the server
 */

@EActivity(R.layout.activity_splash)
public class SplashActivity extends RoboActivityBase {

    @Inject
    ParantezRestClient restClient;

    /**
     * Holds the stored registration id and the versionCode it was obtained under, both read by
     * getRegistrationId.
     */
    @Pref
    AppPreferences_ prefs;

    /**
     * Delay in milliseconds before finishAction runs, applied on every checkAppVersion path that
     * does not open the app message screen.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 3000;

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Request code the Play Services error dialog uses for its resolution activity.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final String TAG = SplashActivity.class.getName();

    /**
     * Created in setGCM, or in registerInBackground if still null.
     */
    private GoogleCloudMessaging gcm;
    /**
     * Sent as the device token by postDeviceUpdate. On the debug emulator path it is never set and
     * stays null.
     */
    private String regid;

    private Dialog gcmErrorDialog;

    private Handler handler;

    @AfterViews
    void afterViews() {
        // A Handler built without a looper binds to the calling thread's looper, which here is the
        // UI thread, so finishAction runs there.
        handler = new Handler();
        setGCM();
    }

    /**
     * Every path either opens AppMessageActivity and finishes, or schedules finishAction. Failed
     * responses and exceptions fall back to normal forwarding. A splash destroyed meanwhile has no
     * handler and schedules nothing.
     */
    @Background
    public void checkAppVersion() {
        try {
            // The ticket may be null. The user id is attached only for an authenticated ticket
            // that has one.
            AuthTicketModel ticketModel = LoginManager.getInstance(getBaseContext()).getAuthTicket();
            AppVersionModel appVersionModel = new AppVersionModel();
            appVersionModel.setKey(getString(R.string.serviceCallKey));
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersionModel.setVersionCode(packageInfo.versionCode);
            appVersionModel.setVersionName(packageInfo.versionName);
            // The same ANDROID_ID is also sent as the device UID in postDeviceUpdate.
            appVersionModel.setApplicationId(getAndroidID());
            appVersionModel.setApplicationType(0);
            appVersionModel.setDeviceModel(Build.MODEL);

            if (ticketModel != null && ticketModel.isAuthenticated() && ticketModel.getUserId() != null)
                appVersionModel.setUserId(ticketModel.getUserId());

            RestApiResponse<AppVersionMessage> response = restClient.checkAppVersion(appVersionModel);
            if (response.isSuccess()) {
                AppVersionMessage appVersionMessage = response.getResult();
                // The server decides whether to show a message. When it does, the splash finishes
                // at once without waiting for the delay.
                if (appVersionMessage.isShowMessage()) {
                    AppMessageActivity_.intent(this)
                            .Message(appVersionMessage.getMessage())
                            .ButtonText(appVersionMessage.getButtonText())
                            .AppAllowed(appVersionMessage.isAppAllowed())
                            .Link(appVersionMessage.getLink())
                            .MessageTitle(appVersionMessage.getMessageTitle())
                            .start();
                    finish();
                } else if (handler != null) {
                    handler.postDelayed(finishAction, SPLASH_DISPLAY_LENGTH);
                }
            } else if (handler != null) {
                handler.postDelayed(finishAction, SPLASH_DISPLAY_LENGTH);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error while checkin app version", ex);
            if (handler != null)
                handler.postDelayed(finishAction, SPLASH_DISPLAY_LENGTH);
        }
    }

    /**
     * A single shared instance, so onDestroy can remove the pending post by identity with
     * removeCallbacks.
     */
    private Runnable finishAction = new Runnable() {
        @Override
        public void run() {
            finishAndForward();
        }
    };

    public void setGCM() {
        Context context = getApplicationContext();

        // A debug build on an emulator skips GCM entirely and reports the device straight away.
        if (EnvironmentUtils.isDebugMode() && EnvironmentUtils.isEmulator()) {
            updateDeviceBackground();
        } else if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(context);
            regid = getRegistrationId(context);

            // getRegistrationId returns an empty string when the id is missing or stale, so this
            // check decides between registering anew and only updating.
            if (regid.isEmpty()) {
                registerInBackground();
            } else {
                updateDeviceBackground();
            }
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }


    /**
     * Example: an id stored under versionCode 5 with the app now at 6 yields an empty string,
     * forcing a new registration.
     */
    private String getRegistrationId(Context context) {
        String registrationId = prefs.registrationId().get();

        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            registrationId = "";
        } else {
            // Check if app was updated; if so, it must clear registration ID
            // since the existing regID is not guaranteed to work with the new
            // app version.
            int registeredVersion = prefs.appVersion().get();
            // getVersion yields the versionCode as a string, or "0" if the package lookup fails,
            // so the parse always gets digits.
            int currentVersion = Integer.valueOf(getVersion());
            if (registeredVersion != currentVersion) {
                Log.i(TAG, "App version changed.");
                registrationId = "";
            }
        }
        return registrationId;
    }


    /**
     * Any result other than SUCCESS returns false. A recoverable error shows the Play Services
     * dialog; any other error finishes the activity.
     */
    private boolean checkPlayServices() {
        boolean succeed = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                showGcmErrorDialog(resultCode);
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            succeed = false;
        }
        return succeed;
    }

    private void showGcmErrorDialog(int resultCode) {
        gcmErrorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST);
        gcmErrorDialog.setOwnerActivity(this);
        gcmErrorDialog.show();
        gcmErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    private String getAndroidID() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns "0" when the package lookup fails.
     */
    private String getVersion() {
        int version = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return String.valueOf(version);
    }

    /**
     * An authenticated ticket goes to HomeActivity. A null or unauthenticated ticket goes to
     * LandingActivity. Both branches finish so Back does not return to the splash.
     */
    void finishAndForward() {
        AuthTicketModel ticketModel = LoginManager.getInstance(getBaseContext()).getAuthTicket();

        if (ticketModel != null && ticketModel.isAuthenticated()) {
            HomeActivity_.intent(this).start();
            Log.d(TAG, String.format("User already authenticated.User Id: %s", ticketModel.getUserId()));
            finish();
        }
        else {
            LandingActivity_.intent(this).start();
            finish();
        }
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    @Background(serial = "register")
    void registerInBackground() {
        try {
            if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
            }
            // gcm.register is a blocking network call, which is why this method runs in the
            // background.
            regid = gcm.register(SENDER_ID);
            Log.i(TAG, "Device registered, registration ID=" + regid);
            prefs.registrationId().put(regid);
            // Storing the versionCode alongside the id lets getRegistrationId discard the id after
            // an app update.
            prefs.appVersion().put(Integer.valueOf(getVersion()));
            postDeviceUpdate();
        } catch (IOException ex) {
            Log.e(TAG, "Error during registration :" + ex.getMessage());
        }
    }


    /**
     * Runs on the background thread of its caller, either registerInBackground or
     * updateDeviceBackground.
     */
    private void postDeviceUpdate() {
        try {
            String deviceId = getAndroidID();
            Log.d(TAG, String.format("Device id: %s , Reg id: %s ", deviceId, regid));

            MobileDeviceApiModel model = new MobileDeviceApiModel();
            model.setAppName(getPackageName());
            model.setAppVersion(getVersion());
            model.setDeviceUID(deviceId);
            model.setDeviceToken(regid);
            model.setDeviceName(Build.MODEL);
            // The constant "android" goes in the model field, while Build.MODEL is sent as the
            // device name.
            model.setDeviceModel("android");
            model.setDeviceVersion(String.valueOf(Build.VERSION.SDK_INT));
            model.setPushBadge("");
            model.setPushAlert("");
            model.setPushSound("");

            // The response is not inspected. Only an exception sends control to deviceUpdateFailed
            // instead of forwarding directly.
            restClient.updateDevice(model);
            // As a @UiThread method this is posted to the main thread, which then starts
            // checkAppVersion on a background thread.
            forwardToNextScreen();
        } catch (Exception ex) {
            deviceUpdateFailed(ex);
        }
    }

    @UiThread
    void deviceUpdateFailed(Exception ex) {
        Log.e(TAG, "Could not update device.", ex);
        forwardToNextScreen();
    }

    @UiThread
    void forwardToNextScreen() {
        checkAppVersion();
    }

    /**
     * The serial key queues these calls so they run one after another.
     */
    @Background(serial = "updateDevice")
    void updateDeviceBackground() {
        postDeviceUpdate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the pending post stops a destroyed splash from opening Home or Landing. The
        // null tells checkAppVersion not to post.
        handler.removeCallbacks(finishAction);
        handler = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the fixed screen name "Splash" to the tracker on every start.
        getSegmentTracker().activityScreen(this,"Splash");
    }
}
