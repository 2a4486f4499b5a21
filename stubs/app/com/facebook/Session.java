// Stand-in for the Facebook SDK 3 Session: a sign-in service, not rebuilt. The account that signs in
// is named by the system property "parantez.facebook.account" as "id,name,email"; without it the
// login is cancelled (the session is CLOSED and the callback hears so).
package com.facebook;

import android.app.Activity;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Session {
    static final String ACCOUNT_PROPERTY = "parantez.facebook.account";

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;

    private final StatusCallback callback;
    private final GraphUser user;
    private final String accessToken;
    private SessionState state;

    private Session(GraphUser user, StatusCallback callback) {
        this.user = user;
        this.callback = callback;
        // A random UUID, not a token issued by Facebook as in the SDK.
        this.accessToken = user != null ? UUID.randomUUID().toString() : null;
        this.state = user != null ? SessionState.OPENED : SessionState.CLOSED;
    }

    /** Opens a session for the configured account and reports its state through the callback at once. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions, StatusCallback callback) {
        // The activity, allowLoginUI and permissions are ignored and the callback hears the state
        // at once, unlike the SDK, which may show its login screen and report later.
        Session session = new Session(readAccount(), callback);
        activeSession = session;
        if (callback != null) {
            callback.call(session, session.state, null);
        }
        return session;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void close() {
        if (state != SessionState.CLOSED) {
            state = SessionState.CLOSED;
            if (callback != null) {
                callback.call(this, state, null);
            }
        }
    }

    /** The signed-in account while the session is open, else null. */
    GraphUser getOpenUser() {
        return state == SessionState.OPENED ? user : null;
    }

    private static GraphUser readAccount() {
        String account = System.getProperty(ACCOUNT_PROPERTY);
        if (account == null) {
            return null;
        }
        int first = account.indexOf(',');
        int last = account.lastIndexOf(',');
        if (first <= 0 || last <= first) {
            return null;
        }
        return new Account(account.substring(0, first).trim(), account.substring(first + 1, last).trim(),
                account.substring(last + 1).trim());
    }

    private static final class Account implements GraphUser {
        private final String id;
        private final String name;
        private final Map<String, Object> map = new HashMap<String, Object>();

        Account(String id, String name, String email) {
            this.id = id;
            this.name = name;
            map.put("id", id);
            map.put("name", name);
            // An account given without an email has none, as one that did not grant it.
            if (!email.isEmpty()) {
                map.put("email", email);
            }
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Map<String, Object> asMap() {
            return map;
        }
    }
}
