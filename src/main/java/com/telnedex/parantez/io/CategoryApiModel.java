/*
 * Maps a category with a numeric code, an image URL and a name, under the keys Code, ImageUrl and
 * Name.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonSetter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryApiModel {
    /**
     * Code is boxed here but stored as a primitive int. This getter therefore never returns null
     * and reads 0 when Code was absent, and passing null to the setter throws NullPointerException
     * on unboxing.
     */
    @JsonGetter("Code")
    public Integer getCode() {
        return code;
    }

    @JsonSetter("Code")
    public void setCode(Integer code) {
        this.code = code;
    }

    private int code;

    @JsonGetter("ImageUrl")
    public String getImageurl() {
        return imageurl;
    }

    @JsonSetter("ImageUrl")
    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    private String imageurl;

    @JsonGetter("Name")
    public String getName() {
        return name;
    }

    @JsonSetter("Name")
    public void setName(String name) {
        this.name = name;
    }

    private String name;
}
