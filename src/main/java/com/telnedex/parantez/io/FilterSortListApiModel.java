/*
 * Groups three lists that are read together, each under its own key. Categories hold
 * CategoryApiModel items, Filters hold FilterParameterApiModel items and Sorts hold
 * SortParameterApiModel items.
 */
package com.telnedex.parantez.io;

import java.util.List;

import org.codehaus.jackson.annotate.JsonGetter;
import org.codehaus.jackson.annotate.JsonSetter;

public class FilterSortListApiModel {
    /**
     * Each list is stored by reference and stays null, not empty, when its key is absent, so
     * callers need a null check before iterating.
     */
    private List<CategoryApiModel> Categories;

    @JsonGetter("Categories")
    public List<CategoryApiModel> getCategories() {
        return Categories;
    }

    @JsonSetter("Categories")
    public void setCategories(List<CategoryApiModel> categories) {
        Categories = categories;
    }

    private List<FilterParameterApiModel> Filters;
    @JsonGetter("Filters")
    public List<FilterParameterApiModel> getFilters(){
        return Filters;
    }

    @JsonSetter("Filters")
    public void setFilters(List<FilterParameterApiModel> filters){
        Filters = filters;
    }

    private List<SortParameterApiModel> Sorts;
    @JsonGetter("Sorts")
    public List<SortParameterApiModel> getSorts(){
        return Sorts;
    }

    @JsonSetter("Sorts")
    public void setSorts(List<SortParameterApiModel> sorts){
        Sorts = sorts;
    }
}
