// Stand-in for the Facebook SDK 3 Response: handed to a Request callback; the callers read nothing from it.
package com.facebook;

public class Response {
    /**
     * No graph object or error, unlike the SDK's Response.
     */
    Response() {
    }
}
