/*
 * Describes one filter option by its name, numeric id and menu image URL. The capitalized private
 * fields are reached only through the annotated accessors, which fix the JSON keys Name, Id and
 * MenuImageUrl.
 */
package com.telnedex.parantez.io;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonSetter;

public class FilterParameterApiModel {

    private String Name;
    @JsonGetter("Name")
    public String getName() {
        return Name;
    }

    @JsonSetter("Name")
    public void setName(String name) {
        Name = name;
    }

    private Integer Id;
    @JsonGetter("Id")
    public Integer getId() {
        return Id;
    }

    @JsonSetter("Id")
    public void setId(Integer id) {
        Id = id;
    }

    private String MenuImageUrl;
    @JsonGetter("MenuImageUrl")
    public String getMenuImageUrl(){
        return MenuImageUrl;
    }

    /**
     * The annotation shares a line with the setter but applies to it the same way, binding it to
     * MenuImageUrl.
     */
    @JsonSetter("MenuImageUrl")public void setMenuImageUrl(String menuImageUrl){
        MenuImageUrl = menuImageUrl;
    }
}
