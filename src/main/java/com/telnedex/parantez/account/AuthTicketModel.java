/*
 * Plain holder for a login ticket and a user id; isAuthenticated decides login state from the
 * ticket alone.
 */
package com.telnedex.parantez.account;

/**
 * The server's auth ticket and the id of the user it belongs to, both as the server sends them.
 */
public class AuthTicketModel {

    private String authTicket;
    private String userId;

    public String getAuthTicket() {
        return authTicket;
    }

    public void setAuthTicket(String authTicket) {
        this.authTicket = authTicket;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * True while a ticket is held.
     */
    public boolean isAuthenticated() {
        // A null or empty ticket both count as logged out, and the user id is not checked.
        return authTicket != null && authTicket.length() > 0;
    }
}
