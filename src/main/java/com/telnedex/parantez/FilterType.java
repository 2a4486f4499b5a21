/*
 * A plain two-constant enum with no fields or methods.
 */
package com.telnedex.parantez;

/**
 * Which kind of merchant view a filter is built for: the list or the map.
 */
public enum FilterType {
    LIST, MAP
}
