/*
 * Holds an old, a new and a confirmation password, serialized as OldPassword, NewPassword and
 * ConfirmPassword. The constructor fills all three at once, and the accessors carry the JSON
 * names.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalPasswordModel {
    /**
     * The arguments are positional and all strings, so swapping two of them goes unnoticed.
     * Nothing here checks that the new and confirmation values match or are non-null.
     */
    public LocalPasswordModel(String oldPassword,String newPassword, String confirmPassword){
        this.oldpassword = oldPassword;
        this.newpassword = newPassword;
        this.confirmpassword = confirmPassword;
    }

    private String oldpassword;
    private String newpassword;
    private String confirmpassword;

    @JsonGetter("OldPassword")
    public String getOldpassword() {
        return oldpassword;
    }
    @JsonSetter("OldPassword")
    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    @JsonGetter("NewPassword")
    public String getNewpassword() {
        return newpassword;
    }
    @JsonSetter("NewPassword")
    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    @JsonGetter("ConfirmPassword")
    public String getConfirmpassword() {
        return confirmpassword;
    }
    @JsonSetter("ConfirmPassword")
    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }

}
