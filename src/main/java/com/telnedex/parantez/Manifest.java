package com.telnedex.parantez;

/**
 * Holds two permission-name strings as constants inside a nested permission class.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = ".permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = ".permission.MAPS_RECEIVE";
    }
}
