/*
 * Builds the account screen reached from the bottom menu's MORE entry. It hides account-only
 * buttons for signed-out users, opens the matching screen for each button, and shows developer
 * buttons that wipe cached preference files. Lifecycle order matters: afterInject lets RoboGuice
 * fill restClient, then afterViews sets button visibility and takes the database helper, and
 * onDestroy releases that helper. Logout runs as a chain: the confirmation dialog calls
 * positiveButtonClicked, then logOff makes the server call and clears messages on a background
 * thread, then logOffDevice clears local state on the UI thread and restarts at the landing
 * screen.
 */
package com.telnedex.parantez.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.inject.Inject;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telnedex.parantez.AboutActivity_;
import com.telnedex.parantez.InviteActivity_;
import com.telnedex.parantez.MessagesActivity_;
import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.R;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.data.DatabaseHelper;
import com.telnedex.parantez.fragments.BottomMenuFragment;
import com.telnedex.parantez.io.MobileDeviceApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.main.ui.HowItWorksActivity_;
import com.telnedex.parantez.main.ui.LandingActivity_;
import com.telnedex.parantez.ui.AreYouSureDialog;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import roboguice.RoboGuice;

@EActivity(R.layout.activity_settings)
public class SettingsActivity extends Activity implements BottomMenuFragment.BottomMenuListener, AreYouSureDialog.AreYouSureDialogListener {

    /**
     * Log tag used when the logoff REST call throws.
     */
    private static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Bottom menu fragment; onStart asks it to mark the current entry, which this activity reports
     * as MORE through getCurrentMenu.
     */
    @FragmentById(R.id.menuFragment)
    BottomMenuFragment menuFragment;

    @ViewById
    Button btn_settings_messages;
    @ViewById
    Button btn_settings_changePassword;
    @ViewById
    Button btn_settings_accountSettings;
    @ViewById
    Button btn_settings_personalSettings;
    @ViewById
    Button btn_settings_invite;
    @ViewById
    Button btn_settings_howItWorks;
    @ViewById
    Button btn_settings_logOut;
    @ViewById
    Button btn_settings_chargebackAlarm;
    /**
     * These four cache buttons are made visible only in onStart, and only when the developer flag
     * is set for a signed-in user.
     */
    @ViewById
    Button btn_clearNotificationAlertCache;
    @ViewById
    Button btn_clearTutorialCache;
    @ViewById
    Button btn_clearNearCache;
    @ViewById
    Button btn_clearRewardMessageCache;
    /**
     * App-wide default preferences, read for the push registration id during logoff and edited by
     * the notification-cache button.
     */
    @Pref
    AppPreferences_ prefs;

    /**
     * Acquired in afterViews and released in onDestroy; logOff uses it from a background thread to
     * delete stored messages.
     */
    DatabaseHelper dbHelper;

    @AfterViews
    void afterViews(){

        // Signed-out users keep only the buttons that need no account, such as how-it-works and
        // about.
        if(!LoginManager.getInstance().isAuthenticated()){
            btn_settings_messages.setVisibility(View.GONE);
            btn_settings_changePassword.setVisibility(View.GONE);
            btn_settings_accountSettings.setVisibility(View.GONE);
            btn_settings_personalSettings.setVisibility(View.GONE);
            btn_settings_invite.setVisibility(View.GONE);
            btn_settings_logOut.setVisibility(View.GONE);
            btn_settings_chargebackAlarm.setVisibility(View.GONE);
        }

        // OpenHelperManager counts each getHelper call, so the releaseHelper call in onDestroy
        // must balance this one.
        dbHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start so the menu highlight is correct again after returning from another
        // screen.
        menuFragment.setCurrentMenu();

        // Reports a screen view to analytics under the activity title.
        ParantezApp.getSegmentTracker().activityScreen(this, getTitle().toString());


        // The developer flag is read from its own private file and defaults to false, so an absent
        // file keeps the buttons hidden; nothing here hides them again once shown.
        if(LoginManager.getInstance().isAuthenticated()){
            SharedPreferences devMenuPrefs = getSharedPreferences("developerMenuEnabled", Context.MODE_PRIVATE);
            if(devMenuPrefs.getBoolean("menuEnabled", false)){
                btn_clearTutorialCache.setVisibility(View.VISIBLE);
                btn_clearNearCache.setVisibility(View.VISIBLE);
                btn_clearRewardMessageCache.setVisibility(View.VISIBLE);
                btn_clearNotificationAlertCache.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The whole developer file is wiped on every pause, so the flag has to be set again before
        // a later start can reveal the buttons.
        SharedPreferences prefs = getSharedPreferences("developerMenuEnabled", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // commit writes synchronously, so the file is cleared before onPause returns.
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the getHelper call made in afterViews.
        OpenHelperManager.releaseHelper();
    }

    @Override
    public String getCurrentMenu() {
        // Tells the bottom menu that this screen belongs to the MORE entry.
        return BottomMenuFragment.MORE;
    }

    @Click(R.id.btn_settings_messages)
    void messagesClicked() {
        MessagesActivity_.intent(this).start();

    }

    @Click(R.id.btn_settings_changePassword)
    void changePasswordClicked() {
        ChangePasswordActivity_.intent(this).start();

    }

    @Click(R.id.btn_settings_accountSettings)
    void accountSettingsClicked() {
        AccountSettingsActivity_.intent(this).start();
        
    }

    @Click(R.id.btn_settings_personalSettings)
    void personalSettingsClicked() {
        PersonalSettingsActivity_.intent(this).start();

    }

    @Click(R.id.btn_settings_invite)
    void inviteClicked() {
        InviteActivity_.intent(this).start();

    }

    @Click(R.id.btn_settings_howItWorks)
    void howItWorksClicked() {
        HowItWorksActivity_.intent(this).start();

    }

    @Click(R.id.btn_settings_logOut)
    void logOutClicked() {
        // This activity is passed as the dialog's owner and implements its listener, so the answer
        // comes back through positiveButtonClicked or negativeButtonClicked.
        AreYouSureDialog dialog = new AreYouSureDialog(this, getString(R.string.are_you_sure_to_logoff), getString(R.string.logoff_text), getString(R.string.cancel));
        // Android requires the no-title feature to be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    @Click(R.id.btn_settings_aboutBtn)
    void aboutBtnClicked(){
        AboutActivity_.intent(this).start();

    }

    @Click(R.id.btn_settings_chargebackAlarm)
    void chargebackAlarmBtnClicked(){
        NotificationSettingsActivity_.intent(this).start();
    }

    @Click(R.id.btn_clearRewardMessageCache)
    void clearRewardMessageCacheClicked(){
        // Clears every key in the lastRewardShow file by clearing the whole file, not one key.
        SharedPreferences prefs = getSharedPreferences("lastRewardShow", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    @Click(R.id.btn_clearNotificationAlertCache)
    void clearNotificationAlertCacheClicked(){
        // Removes the key, so later reads return the declared default of 0.
        prefs.notificationAlertDate().remove();
    }

    @Click(R.id.btn_clearTutorialCache)
    void tutBtnClicked(){
        // The same file is also cleared by logOffDevice during logout.
        SharedPreferences prefs = getSharedPreferences("merchantFilterTutorial", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    @Click(R.id.btn_clearNearCache)
    void nearBtnClicked(){
        SharedPreferences prefs = getSharedPreferences("lastNearMerchantShow", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Runs off the UI thread because it makes a network call. A REST failure is logged and
     * swallowed, so local logout still goes ahead when the server cannot be reached.
     */
    @Background
    void logOff() {
        try {
            MobileDeviceApiModel model = new MobileDeviceApiModel();
            String deviceId = getAndroidID();
            model.setDeviceUID(deviceId);
            model.setDeviceToken(prefs.registrationId().get());
            model.setStatus(0);
            restClient.logOff(model);
        } catch (Exception ex) {

            Log.e(TAG, "Rest Exception", ex);
        }

        // Runs whether or not the server call succeeded.
        dbHelper.clearMessages();
        // Hands off to the UI thread, because the remaining steps start an activity and finish
        // this one.
        logOffDevice();
    }

    @UiThread
    void logOffDevice() {

        // Drops the stored login, which makes isAuthenticated return false on later screens.
        LoginManager.getInstance(getBaseContext()).clearAuthTicket();

        SharedPreferences prefs = getSharedPreferences("merchantFilterTutorial", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();

        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to signed-in screens.
        LandingActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
        finish();

    }

    /**
     * Per-device identifier sent as the device UID in the logoff request.
     */
    private String getAndroidID() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    /**
     * Filled by RoboGuice in afterInject, not by AndroidAnnotations; logOff depends on that
     * injection having run.
     */
    @Inject
    ParantezRestClient restClient;

    @AfterInject
    public void afterInject() {
        // Injects the @Inject fields from the application injector into this activity.
        RoboGuice.getBaseApplicationInjector(getApplication()).injectMembers(this);
    }

    @Override
    public void positiveButtonClicked() {
        // Confirming the dialog starts the logout chain.
        logOff();
    }

    /**
     * Cancelling leaves the user signed in, so nothing runs here.
     */
    @Override
    public void negativeButtonClicked() {

    }
}
