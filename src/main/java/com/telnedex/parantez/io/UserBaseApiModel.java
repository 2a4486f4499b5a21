/*
 * Jackson 1.x binding for a user's basic contact details, mapping the capitalized JSON keys
 * FullName, Email, CardNumber and Phone onto four string fields in both directions. Each getter
 * and setter pair carries the same key, so an object read from JSON writes back under the same
 * names.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

/**
 * Extra keys in the incoming JSON are skipped instead of failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBaseApiModel {

    private String fullname, email, cardnumber, phone;

    @JsonGetter("Email")
    public String getEmail() {
        return email;
    }

    @JsonSetter("Email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonGetter("FullName")
    public String getFullname() {
        return fullname;
    }

    @JsonSetter("FullName")
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    @JsonGetter("CardNumber")
    public String getCardnumber() {
        return cardnumber;
    }

    @JsonSetter("CardNumber")
    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    @JsonGetter("Phone")
    public String getPhone() {
        return phone;
    }

    @JsonSetter("Phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
