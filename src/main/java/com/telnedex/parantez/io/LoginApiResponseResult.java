/*
 * Result part of LoginApiResponse, holding the AuthTicket and UserId strings from the login reply.
 * UserId stays a string, so no numeric parsing happens during mapping.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginApiResponseResult {

    private String authTicket;

    @JsonGetter("AuthTicket")
    public String getAuthTicket() {return authTicket;}
    @JsonSetter("AuthTicket")
    public void setAuthTicket(String authTicket) {this.authTicket=authTicket;}

    private String userId;

    @JsonGetter("UserId")
    public String getUserId() {return userId;}
    @JsonSetter("UserId")
    public void setUserId(String userId) {this.userId=userId;}
}
