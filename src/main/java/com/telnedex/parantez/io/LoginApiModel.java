/*
 * Login request body that serializes the user name and password as UserName and Password. Both
 * values are stored and returned exactly as given, with no trimming or checks.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginApiModel {

    private String username;
    private String password;

    @JsonGetter("UserName")
    public String getUsername() {
        return username;
    }
    @JsonSetter("UserName")
    public void setUsername(String username) {
        this.username = username;
    }

    @JsonGetter("Password")
    public String getPassword() {
        return password;
    }
    @JsonSetter("Password")
    public void setPassword(String password) {
        this.password = password;
    }

}
