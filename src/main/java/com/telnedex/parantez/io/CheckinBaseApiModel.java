/*
 * Holds only a check-in's CreatedDate as a raw string, with no merchant attached. Unknown keys,
 * such as a Merchant object, are skipped when reading.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckinBaseApiModel {
    private String createddate;

    @JsonGetter("CreatedDate")
    public String getCreateddate() {
        return createddate;
    }

    @JsonSetter("CreatedDate")
    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }
}
