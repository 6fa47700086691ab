package com.daltavel.carRentalSoftware.travelDesk.Utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.daltavel.carRentalSoftware.travelDesk.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Dialogs and small checks shared by the screens.
 */
public class Util {

	/**
	 * A progress dialog that the caller shows while a request runs; it cannot be cancelled.
	 */
	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("Please wait...");
		dialog.setCancelable(false);
		return dialog;
	}

	public static void alertDialogForEmtyField(Context context) {
		showAlert(context, "Please fill in all the fields.");
	}

	public static void invalidData(Context context) {
		showAlert(context, "Invalid mobile number or password.");
	}

	public static void dialogCheckInterConnection(Context context) {
		showAlert(context, "Please check your internet connection.");
	}

	private static void showAlert(Context context, String message) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}

	public static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * The first IPv4 address of this device's network interfaces that is not a loopback one, or
	 * null when there is none.
	 */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e("Util", "no network address", e);
		}
		return null;
	}

	/**
	 * Reports a failed call. There is no mail service here, so the report goes to the log.
	 */
	public static void email(String report) {
		Log.e("Util", "report (written to the log, no mail service): " + report);
	}
}
