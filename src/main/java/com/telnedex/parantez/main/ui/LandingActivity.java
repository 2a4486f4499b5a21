/*
 * Entry screen offering Facebook login, registration, member login, guest browsing and the
 * walkthrough, each button starting the matching activity. Facebook login runs through
 * LoginActivityBase: the overrides here only delegate to it, while the annotations put
 * callExternalLogin on a background thread and the progress, failure and result callbacks on the
 * UI thread. The injected preferences hold the one-time check-in message flag and reach the base
 * class through getAppPreference. At the task root, leaving takes two back presses within three
 * seconds.
 */
package com.telnedex.parantez.main.ui;

import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.model.GraphUser;
import com.telnedex.parantez.HomeActivity_;
import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.R;
import com.telnedex.parantez.account.LoginActivity_;
import com.telnedex.parantez.account.RegisterActivity_;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.LoginApiResponse;
import com.telnedex.parantez.io.LoginExternalApiModel;
import com.telnedex.parantez.ui.LoginActivityBase;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_landing)
@WindowFeature({Window.FEATURE_NO_TITLE})
public class LandingActivity extends LoginActivityBase {

    private static final String TAG = LandingActivity.class.getSimpleName();
    @Pref
    AppPreferences_ prefs;

    @ViewById
    ProgressBar progress;

    // The exit-hint toast, kept so the second back press can cancel it before the activity closes.
    private Toast toast;
    // Time in milliseconds of the last back press that showed the hint; starting at 0 makes the
    // first press always show it.
    private long lastBackPressTime = 0;

    @Override
    protected void onStart() {
        super.onStart();
        {
            ParantezApp.getSegmentTracker().activityScreen(this, this.getTitle().toString());
        }
    }


    @Override
    protected AppPreferences_ getAppPreference(){
        return prefs;
    }


    @AfterViews
    void afterViews() {

        // Shows the check-in message only while the flag is unset, then stores the flag with apply
        // so later launches skip it.
        if(!prefs.checkinMessageShowed().get()){

           showResult( getString(R.string.login_checkin_message));

           prefs.edit().checkinMessageShowed().put(true).apply();
        }
    }

    @Click({R.id.landing_fb_login_button})
    void fbButtonClicked() {

        processFbLoginButtonClick();
    }

    @Click({R.id.landing_register_button})
    void RegisterButtonClicked(){
        RegisterActivity_.intent(this).start();
    }

    @Click({R.id.landing_member_button})
    void MemberButtonClicked(){
        LoginActivity_.intent(this).start();
    }

    @Click({R.id.landing_guest_button})
    void GuestButtonClicked(){
        HomeActivity_.intent(this).start();
        // Entering as a guest writes 0 as the stored check-in merchant id.
        prefs.edit().checkinMerchantId().put(0).apply();
    }

    @Click({R.id.landing_howitworks_button})
    void HowItWorks(){
        HowItWorksActivity_.intent(this).start();
    }

    // Fb Login Methods --------
    @Override
    @UiThread
    protected void showProgress(boolean show){
        progress.setVisibility(show? View.VISIBLE : View.GONE);
    }

    @Override
    @Background
    protected void callExternalLogin(LoginExternalApiModel model, GraphUser user) {
        super.callExternalLogin(model, user);

    }

    @Override
    @UiThread
    protected void onExternalLoginFailure(Exception ex) {
        super.onExternalLoginFailure(ex);

    }

    @Override
    @UiThread
    protected void onExternalLoginResult(LoginApiResponse result){
        super.onExternalLoginResult(result);
    }

    @UiThread
    void showResult(String msg){
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
    // Fb Login Methods End --------


    @Override
    public void onBackPressed() {
        // at the task root, require a second back press within the time window to close
        if(this.isTaskRoot()) {
            // Example: a hint shown at t=10000 sets lastBackPressTime to 10000; a press at 12000
            // tests 10000 < 9000, false, so the activity closes; a press at 14000 tests 10000 <
            // 11000, true, so the hint shows again.
            if (lastBackPressTime < System.currentTimeMillis() - 3000 /*allow 3 seconds*/ ) {
                toast = Toast.makeText(this, getString(R.string.app_close_message), Toast.LENGTH_SHORT);
                toast.show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                if (toast != null) {
                    toast.cancel();
                }
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
