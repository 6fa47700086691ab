/*
 * Stand-in for Google Play services' analytics (not served by any reachable registry). It keeps
 * the members that the app calls and nothing else: trackers that log the hits they are sent.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** A tracker for a property id. */
	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** A tracker configured by an XML resource. */
	public Tracker newTracker(int configResId) {
		return new Tracker("xml:" + configResId);
	}

	/** Seconds between dispatches; every hit is logged at once here, whatever the period. */
	public void setLocalDispatchPeriod(int seconds) {
		Log.i("GoogleAnalytics", "dispatch period " + seconds + " s");
	}

	public void reportActivityStart(Activity activity) {
		Log.i("GoogleAnalytics", "start " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i("GoogleAnalytics", "stop " + activity.getClass().getSimpleName());
	}
}
