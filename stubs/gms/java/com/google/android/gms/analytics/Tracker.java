/*
 * Stand-in for Google Play services' analytics tracker (see GoogleAnalytics): it sets the screen
 * name on each hit it is sent and writes the hit to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(hit);
		sent.put("screenName", screenName);
		Log.i("GoogleAnalytics", trackingId + " " + sent);
	}
}
