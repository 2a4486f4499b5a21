// Stand-in for Segment's Properties: the properties of an event, a plain map.
package com.segment.analytics;

import java.util.LinkedHashMap;

public class Properties extends LinkedHashMap<String, Object> {

    /** Stores the value under "id". */
    public Properties putId(String id) {
        put("id", id);
        return this;
    }
}
