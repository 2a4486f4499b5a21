/*
 * Base activity that hands subclasses the app-wide segment tracker through one protected accessor.
 */
package com.telnedex.parantez.ui;

import android.app.Activity;

import com.telnedex.parantez.ParantezApp;
import com.telnedex.parantez.util.SegmentTracker;

public class ActivityBase extends Activity {

	protected SegmentTracker getSegmentTracker() {
		return ParantezApp.getSegmentTracker();
	}
}
