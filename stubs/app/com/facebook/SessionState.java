// Stand-in for the Facebook SDK 3 SessionState: the states a stand-in Session reports (open or closed).
package com.facebook;

public enum SessionState {
    /**
     * Only two states, unlike the SDK's longer list.
     */
    OPENED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED;
    }
}
