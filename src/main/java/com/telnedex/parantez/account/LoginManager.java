/*
 * Persists the login ticket and user id in app preferences behind one process-wide instance. Reads
 * go through getAuthTicket or isAuthenticated, which build a new model from the stored values each
 * time. Writes go through saveAuthTicket and clearAuthTicket, so any caller's change is seen by
 * the next read anywhere.
 */
package com.telnedex.parantez.account;

import android.content.Context;

import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.config.AppPreferences_;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the auth ticket in the app preferences (ticket, userId), so it outlives the process.
 */
public class LoginManager {

    /**
     * Built by the first getInstance call and kept for the rest of the process.
     */
    private static LoginManager instance;

    private final AppPreferences_ prefs;

    private LoginManager(Context context) {
        prefs = new AppPreferences_(context);
    }

    public static LoginManager getInstance() {
        return getInstance(ParantezApp.getAppContext());
    }

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            // Holding the application context means this long-lived instance never keeps an
            // Activity alive. Contexts passed on later calls are ignored.
            instance = new LoginManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Never null; without a stored ticket the model is not authenticated.
     */
    public AuthTicketModel getAuthTicket() {
        // A fresh model on every call, so editing the returned object changes nothing stored until
        // saveAuthTicket is called with it.
        AuthTicketModel model = new AuthTicketModel();
        model.setAuthTicket(prefs.ticket().get());
        model.setUserId(prefs.userId().get());
        return model;
    }

    public void saveAuthTicket(AuthTicketModel authTicket) {
        prefs.edit()
                .ticket().put(authTicket.getAuthTicket())
                .userId().put(authTicket.getUserId())
                .apply();
    }

    public void clearAuthTicket() {
        prefs.edit()
                .ticket().remove()
                .userId().remove()
                .apply();
    }

    public boolean isAuthenticated() {
        return getAuthTicket().isAuthenticated();
    }

    /**
     * Read permissions asked for at Facebook login; the email is read from the signed-in user.
     */
    public List<String> getFacebookPermissions() {
        // Arrays.asList gives a fixed-size list, so add or remove on the result throws
        // UnsupportedOperationException.
        return Arrays.asList("public_profile", "email");
    }
}
