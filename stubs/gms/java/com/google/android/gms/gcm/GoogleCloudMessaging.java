/*
 * Stand-in for Google Play services' cloud messaging client (not served by any reachable
 * registry). It keeps the members that the app calls: registration hands out an id for each
 * sender, and a received push intent's message type is read from its "message_type" extra.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "message";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private static GoogleCloudMessaging instance;

	private final Map<String, String> registrations = new HashMap<String, String>();
	private final String packageName;

	private GoogleCloudMessaging(Context context) {
		packageName = context.getPackageName();
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging(context);
		}
		return instance;
	}

	/**
	 * The registration id of this app for the given senders; the same senders get the same id.
	 */
	public synchronized String register(String... senderIds) throws IOException {
		if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].trim().isEmpty()) {
			throw new IOException("INVALID_SENDER");
		}
		String key = String.join(",", senderIds);
		String id = registrations.get(key);
		if (id == null) {
			id = packageName + ":" + UUID.randomUUID();
			registrations.put(key, id);
		}
		return id;
	}

	/** The message type of a received push intent; a plain message when none is given. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}
}
