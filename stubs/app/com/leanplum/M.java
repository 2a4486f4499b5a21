// Stand-in for the Leanplum internal class M: answers a request from the request itself (nothing is
// sent). A request with fields succeeds and is echoed back; a missing or empty one fails with an error.
package com.leanplum;

import org.json.JSONException;
import org.json.JSONObject;

final class M {

    private M() {
    }

    static JSONObject a(JSONObject request) {
        JSONObject response = new JSONObject();
        try {
            boolean success = request != null && request.length() > 0;
            response.put("success", success);
            if (success) {
                response.put("request", request);
            } else {
                response.put("error", "Boş istek");
            }
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        return response;
    }

    /** True when the response reports success. */
    static boolean b(JSONObject response) {
        return response != null && response.optBoolean("success", false);
    }

    /** The response's error message, or null when it has none. */
    static String c(JSONObject response) {
        return response != null && response.has("error") ? response.optString("error") : null;
    }
}
