// Stand-in for the Facebook SDK 3 Request: the "/me" request answers the stand-in Session's account
// (null when the session is not open), delivered on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /** Posts each request's answer to the main looper. */
    public static void executeBatchAsync(Request... requests) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final Request request : requests) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliver();
                }
            });
        }
    }

    private void deliver() {
        // Answers from the session alone, with no network call and an empty Response, unlike the
        // SDK, which asks the Graph API.
        GraphUser user = session != null ? session.getOpenUser() : null;
        if (callback != null) {
            callback.onCompleted(user, new Response());
        }
    }
}
