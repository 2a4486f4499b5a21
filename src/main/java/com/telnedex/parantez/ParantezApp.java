/*
 * Application object that runs at start. It stores the application context and a SegmentTracker in
 * static fields for code that has no Context of its own. It also installs the RoboGuice injector
 * with the default module plus InterceptorModule. The static getters return null until onCreate
 * has run.
 */
package com.telnedex.parantez;

import android.app.Application;
import android.content.Context;

import com.telnedex.parantez.io.InterceptorModule;
import com.telnedex.parantez.util.SegmentTracker;

import roboguice.RoboGuice;

public class ParantezApp extends Application {

	private static boolean useCloudMessaging = false;
	public static boolean isUseCloudMessaging() {
		return useCloudMessaging;
	}

	public static SegmentTracker segmentTracker;
	public static SegmentTracker getSegmentTracker(){
		return segmentTracker;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		ParantezApp.context = getApplicationContext();
		segmentTracker = new SegmentTracker(getApplicationContext());
		RoboGuice.setBaseApplicationInjector(this, RoboGuice.DEFAULT_STAGE,
				RoboGuice.newDefaultRoboModule(this), new InterceptorModule());
	}
	private static Context context;

	public static Context getAppContext() {
		return ParantezApp.context;
	}

}
