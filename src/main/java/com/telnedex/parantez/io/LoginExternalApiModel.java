/*
 * Login request for an outside identity provider, serialized as UserName, ProviderName,
 * ProviderUserId and AccessToken. It carries the user name, the provider name, the user's id at
 * that provider and the provider's access token.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginExternalApiModel {

    /**
     * All four values are plain strings passed through unchanged. The JSON keys come only from the
     * annotations, so renaming a field or accessor leaves the wire format intact.
     */
    private String userName;
    private String providerName;
    private String providerUserId;
    private String accessToken;

    @JsonGetter("UserName")
    public String getUserName() {
        return userName;
    }
    @JsonSetter("UserName")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JsonGetter("ProviderName")
    public String getProviderName() {
        return providerName;
    }
    @JsonSetter("ProviderName")
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    @JsonGetter("ProviderUserId")
    public String getProviderUserId() {
        return providerUserId;
    }
    @JsonSetter("ProviderUserId")
    public void setProviderUserId(String providerUserId) {
        this.providerUserId = providerUserId;
    }

    @JsonGetter("AccessToken")
    public String getAccessToken() {
        return accessToken;
    }
    @JsonSetter("AccessToken")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
