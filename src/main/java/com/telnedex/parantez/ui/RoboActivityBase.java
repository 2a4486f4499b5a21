/*
 * Base activity on RoboGuice's RoboActivity that gives subclasses the app-wide SegmentTracker held
 * by ParantezApp.
 */
package com.telnedex.parantez.ui;

import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.util.SegmentTracker;

import roboguice.activity.RoboActivity;

public class RoboActivityBase extends RoboActivity {

    protected SegmentTracker getSegmentTracker() {
        return ParantezApp.getSegmentTracker();
    }
}
