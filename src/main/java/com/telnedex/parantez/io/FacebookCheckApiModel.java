/*
 * Pairs a user name with an access token under the keys UserName and AccessToken. Unknown keys are
 * skipped when reading.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacebookCheckApiModel {

    private String username;

    @JsonGetter("UserName")
    public String getUsername() {
        return username;
    }

    @JsonSetter("UserName")
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The token is held as a plain string and is not checked or changed in this class.
     */
    private String accesstoken;

    @JsonGetter("AccessToken")
    public String getAccesstoken() {
        return accesstoken;
    }

    @JsonSetter("AccessToken")
    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }
}
