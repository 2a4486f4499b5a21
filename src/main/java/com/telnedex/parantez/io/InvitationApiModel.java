/*
 * Maps an invitation JSON object holding a Code string and a nested User object, which is read
 * into UserBaseApiModel. The annotated accessors set the key names, and unknown keys are ignored.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InvitationApiModel {

    private String code;

    @JsonGetter("Code")
    public String getCode() {
        return code;
    }

    @JsonSetter("Code")
    public void setCode(String code) {
        this.code = code;
    }

    private UserBaseApiModel user;

    @JsonGetter("User")
    public UserBaseApiModel getUser(){return user;}

    @JsonSetter("User")
    public void setUser(UserBaseApiModel user){this.user = user;}

}
