/*
 * Turns a Facebook sign-in into a login on the app's own server, for abstract subclasses that
 * supply the app preferences. A button handler sets loginClicked and opens a Facebook session. The
 * status callback, kept informed by UiLifecycleHelper through the lifecycle methods, reacts to an
 * opened session by requesting the Graph user and then posting the user's details to the REST
 * client's external login. If the server login fails, the user is sent to registration with the
 * Facebook data. If it succeeds, the code stores the auth ticket, registers this device with the
 * server, tracks the login and opens the home screen.
 */
package com.telnedex.parantez.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.google.inject.Inject;
import com.telnedex.parantez.HomeActivity_;
import com.telnedex.parantez.R;
import com.telnedex.parantez.account.AuthTicketModel;
import com.telnedex.parantez.account.LoginManager;
import com.telnedex.parantez.account.RegisterActivity_;
import com.telnedex.parantez.config.AppPreferences_;
import com.telnedex.parantez.io.LoginApiResponse;
import com.telnedex.parantez.io.LoginExternalApiModel;
import com.telnedex.parantez.io.MobileDeviceUserApiModel;
import com.telnedex.parantez.io.ParantezRestClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class LoginActivityBase extends RoboActivityBase {

    /**
     * Filled by Guice injection, not by the constructor, so it cannot be used before the injector
     * has run.
     */
    @Inject
    protected ParantezRestClient restClient;
    /**
     * The button handler below uses its own local manager from getInstance(this), which shadows
     * this field; the other methods use this field.
     */
    protected LoginManager loginManager;
    private UiLifecycleHelper uiHelper;
    /**
     * Set when the login button is pressed and cleared once the Graph request starts.
     * onSessionStateChange uses it to tell a user-started login apart from a session that opens
     * without a press.
     */
    protected boolean loginClicked = false;

    public LoginActivityBase() {
        loginManager = LoginManager.getInstance();
    }


    /*
     * Module methods for login
     */

    protected void processFbLoginButtonClick() {
        // Set before the session is opened so that the status callback, whenever it fires, sees
        // the press.
        loginClicked = true;

        LoginManager loginManager =   LoginManager.getInstance(this);
        List<String> permissions = loginManager.getFacebookPermissions();

        // The true argument lets the Facebook login UI appear; each state change of the session is
        // then passed to callback.
        Session.openActiveSession(this, true, permissions, callback);
    }

    //(bundan fb ten gelen bilgilerle sistemin lgoin olmasini saglayicaz)
    private void onFacebookLogin(final Session session) {

        // Cleared first, so any later opened state for this session closes the session instead of
        // starting a second server login.
        loginClicked = false;

        showProgress(true);

        // Asks the Graph API for the signed-in user. A null user or a null session in the callback
        // hides progress and shows the Facebook error toast instead of logging in.
        Request request = Request.newMeRequest(session,
                new Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        if (user != null && session != null) {
                            LoginExternalApiModel loginExternalApiModel = new LoginExternalApiModel();

                            // An account with no email, or that did not grant it, gives an empty
                            // one: the register form then asks for it.
                            Object email = user.asMap().get("email");
                            loginExternalApiModel.setUserName(email == null ? "" : email.toString());
                            loginExternalApiModel.setProviderName("facebook");
                            loginExternalApiModel.setProviderUserId(user.getId());
                            loginExternalApiModel.setAccessToken(session.getAccessToken());

                            // The GraphUser is passed along only so that registration can prefill
                            // the full name.
                            callExternalLogin(loginExternalApiModel, user);

                        } else {
                            showProgress(false);
                            Toast.makeText(getApplicationContext(), getString(R.string.error_facebook_login), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Runs asynchronously, so this method returns before the user arrives.
        Request.executeBatchAsync(request);
    }

    /**
     * No-op hook for subclasses. It is called with true when work starts and with false on most of
     * the paths that end it.
     */
    protected void showProgress(boolean show)
    {

    }


    /*
     * Facebook api methods
     */

    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state,
                         Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    /**
     * Only the opened and closed states trigger an action; every other state and the exception
     * argument are ignored.
     */
    protected void onSessionStateChange(final Session session, SessionState state,
                                        Exception exception) {
        if (state.isOpened()) {

            // A session that opens without a button press is closed at once, so no server login
            // happens behind the user's back.
            if (!loginClicked)
                session.close();
            else {
                Log.i(getLocalClassName(), "Logged in...");

                if (loginClicked)
                    onFacebookLogin(session);
            }

        } else if (state.isClosed()) {
            Log.i(getLocalClassName(), "Logged out...");
        }
    }

    /*
    *   Server'a login isteği gönderdiğimiz yer.
    * */

    protected void callExternalLogin(LoginExternalApiModel loginExternalApiModel, GraphUser user) {

        // The REST client returns its results directly, so this method waits for both server
        // calls. Any exception thrown anywhere in the block, including one from a null result or
        // from the preference read, goes to onExternalLoginFailure.
        showProgress(true);

        try {
            final LoginApiResponse externalLoginResult = restClient.externalLogin(loginExternalApiModel);

            // Login işlemi başarısız ise user'ı register etmeye gönder.
            if (!externalLoginResult.isSuccess()) {
                // Registration receives the provider, token, provider id, the email (which may be
                // empty) and the Facebook name.
                RegisterActivity_.intent(this)
                        .providerName(loginExternalApiModel.getProviderName())
                        .accessToken(loginExternalApiModel.getAccessToken())
                        .providerUserId(loginExternalApiModel.getProviderUserId())
                        .userName(loginExternalApiModel.getUserName())
                        .fullName(user.getName())
                        .start();
            } else {
                AuthTicketModel authTicketModel = new AuthTicketModel();
                authTicketModel.setAuthTicket(externalLoginResult.getResult().getAuthTicket());
                authTicketModel.setUserId(externalLoginResult.getResult().getUserId());

                // The ticket is saved before the device update. If updateDeviceUser throws, the
                // ticket stays stored, but the user sees the connection error and the home screen
                // is not opened.
                loginManager.saveAuthTicket(authTicketModel);

                // Login işlemi başarılı ise mobil diviceId'yi server'a gönder.
                String userDeviceId = getAndroidID();

                MobileDeviceUserApiModel apiModel = new MobileDeviceUserApiModel();
                apiModel.setDeviceUID(userDeviceId);
                // The push registration id comes from the subclass's preferences.
                apiModel.setDeviceToken(getAppPreference().registrationId().get());
                apiModel.setUserId(externalLoginResult.getResult().getUserId());

                restClient.updateDeviceUser(apiModel);

                // On this path the result is always successful, so the else branch of the next
                // method serves only other callers.
                onExternalLoginResult(externalLoginResult);
            }

        } catch (Exception ex) {
            Log.e(getLocalClassName(), "Error during external login", ex);
            onExternalLoginFailure(ex);
        }
    }

    /**
     * Supplies the preferences that hold the push registration id sent with the device update.
     */
    protected abstract AppPreferences_ getAppPreference();

    /**
     * On success, records a login with the concrete class name and source "MobilFacebook",
     * finishes this activity and starts home. On failure, closes the Facebook session and shows
     * the server's message.
     */
    protected void onExternalLoginResult(LoginApiResponse loginResult)
    {
        showProgress(false);

        if (loginResult.isSuccess())
        {
            getSegmentTracker().trackLogin(getClass().getSimpleName(), "MobilFacebook");
            finish();
            HomeActivity_
                    .intent(this)
                    .start();
        } else  {
            closeSession();
            Toast.makeText(this, loginResult.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Does nothing when no active session exists.
     */
    void closeSession() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.close();
        }
    }

    /**
     * Hides progress and closes the Facebook session so that the next press starts a fresh login.
     */
    protected void onExternalLoginFailure(Exception ex)
    {
        showProgress(false);
        closeSession();
        Toast.makeText(this, getString(R.string.error_connecting_server), Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper must receive each lifecycle call forwarded below. Through onActivityResult,
        // the outcome of the Facebook login screen reaches the session and then the callback.
        uiHelper = new UiLifecycleHelper(this, callback);
        uiHelper.onCreate(savedInstanceState);

        // Logs the key hash each time the activity is created.
        showHashKey(this);
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        getSegmentTracker().activityScreen(this, "Anasayfa");
        // A user who is already signed in skips this screen: the activity finishes and home is
        // started.
        if (loginManager.isAuthenticated())
        {
            finish();
            HomeActivity_.intent(this).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        uiHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    /*
    * Uygulamanin imza anahtar hash'ini facebook entegrasyonu icin log'a yazar.
    **/

    public static void showHashKey(Context context) {
        // Looks up the hard-coded package name rather than the context's own package. It hashes
        // each signing certificate with SHA and logs the digest in Base64. A missing package or
        // algorithm is caught and nothing is logged.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    "com.telnedex.parantez",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    private String getAndroidID()
    {
        // This id is sent as the device UID in the device update after login.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /* Facebook api methods END */
}
