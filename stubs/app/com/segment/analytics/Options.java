// Stand-in for Segment's Options: the options argument of identify; the callers pass null and set nothing.
package com.segment.analytics;

public class Options {
}
