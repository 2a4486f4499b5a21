/*
 * Wraps a CategoryApiModel for the filter list, keeping its name, its code as text and a mutable
 * selection flag.
 */
package com.telnedex.parantez.io;

/**
 * A category offered in the merchant filter, with whether the user has selected it.
 */
public class CategoryModel {

    private String name;
    private String code;
    private boolean selected;

    public CategoryModel(CategoryApiModel category) {
        this.name = category.getName();
        // String.valueOf turns the code into text, for example 7 becomes "7".
        this.code = String.valueOf(category.getCode());
        // Every new wrapper starts unselected, whatever was chosen before.
        this.selected = false;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
