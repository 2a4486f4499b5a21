/*
 * Jackson 1.x binding for a check-in record: a merchant id, a user id and the user's full name,
 * under the keys MerchantId, UserId and UserFullName.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCheckinApiModel {

    /**
     * These are stored as primitives. An absent key reads back as 0 rather than null, and passing
     * null to either setter throws NullPointerException on unboxing.
     */
    private int merchantid, userid;
    private String userfullname;

    @JsonGetter("MerchantId")
    public Integer getMerchantid() {
        return merchantid;
    }

    @JsonSetter("MerchantId")
    public void setMerchantid(Integer merchantid) {
        this.merchantid = merchantid;
    }

    @JsonGetter("UserId")
    public Integer getUserid() {
        return userid;
    }

    @JsonSetter("UserId")
    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    @JsonGetter("UserFullName")
    public String getUserfullname() {
        return userfullname;
    }

    @JsonSetter("UserFullName")
    public void setUserfullname(String userfullname) {
        this.userfullname = userfullname;
    }
}
