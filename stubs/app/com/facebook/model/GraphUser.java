// Stand-in for the Facebook SDK 3 GraphUser: the signed-in account as the stand-in Session reads it.
package com.facebook.model;

import java.util.Map;

public interface GraphUser {
    /**
     * Only id, name and the map, unlike the SDK's many getters.
     */
    String getId();

    String getName();

    /** The account's fields by name ("id", "name", "email"). */
    Map<String, Object> asMap();
}
