// Stand-in for Segment's Traits: the traits of an identified user, a plain map.
package com.segment.analytics;

import java.util.LinkedHashMap;

public class Traits extends LinkedHashMap<String, Object> {
}
