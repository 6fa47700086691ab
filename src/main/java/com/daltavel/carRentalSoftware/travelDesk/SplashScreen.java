/*
 * Shows the splash layout for two seconds, then routes on whether an advisor login row exists in
 * SQLiteDB. Without a login it opens MainActivity when an OrgId preference is stored, else Home;
 * with a login it opens PersonDetails for a pnr extra, else DashBoard. Any stored booking id is
 * then cleared and the splash finishes. getRegisterationID separately asks GCM for a registration
 * id on a background thread.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;

import java.io.IOException;

public class SplashScreen extends Activity {

	// Splash screen timer SPLASH_TIME_OUT
	private static int SPLASH_TIME_OUT = 2000;


	String regId ="";
	private GoogleCloudMessaging gcm;
	String msg = "";
	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getActionBar().hide();	setContentView(R.layout.splashscreen);
	// The Handler is created on the main thread, so this Runnable and its database calls run there
	// after the delay.
	new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
			Intent i = null;
			SQLiteDB remote = new SQLiteDB(SplashScreen.this);
			int dataCount = remote.isLogedIn();
			Bundle extras =getIntent().getExtras();
			// dataCount is 0 both when no advisor row exists and when the query failed.
			if(dataCount<1)
			{
				// not logged in: MainActivity if an organisation is stored, otherwise Home
				String orgIdIdentificationcode = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this).getString("OrgId", "");
				if (extras != null) {


					// pnr may be null even when extras exist; it is forwarded either way.
					String pnr =extras.getString("pnr");

					if(!orgIdIdentificationcode.equalsIgnoreCase(""))
					{
						i = new Intent(SplashScreen.this, MainActivity.class);

						i.putExtra("pnr", pnr);
						startActivity(i);
					}
					else {
						i = new Intent(SplashScreen.this, Home.class);

						i.putExtra("pnr", pnr);
						startActivity(i);
					}

				}
				else
				{
					if(!orgIdIdentificationcode.equalsIgnoreCase(""))
					{
						i = new Intent(SplashScreen.this, MainActivity.class);
						startActivity(i);
					}
					else {
						i = new Intent(SplashScreen.this, Home.class);
						startActivity(i);
					}
				}

			}

			else {
				if (extras != null) {
					String pnr =extras.getString("pnr");
					// Example: logged in and launched with pnr set leads to PersonDetails carrying
					// that pnr; extras without pnr lead to DashBoard.
					if (pnr != null) {
						Intent intentSignUP = new Intent(SplashScreen.this, PersonDetails.class);
						// setFlags replaces any earlier flags before addFlags adds clear-task and
						// new-task, so PersonDetails starts a fresh task with no screens beneath
						// it and stays out of history.
						intentSignUP.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intentSignUP.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
						intentSignUP.putExtra("pnr", pnr);
						startActivity(intentSignUP);
						overridePendingTransition(-5, -5);
						finish();
					}
					else
					{
						i = new Intent(SplashScreen.this, DashBoard.class);
						startActivity(i);
					}
				}
				else
				{
					i = new Intent(SplashScreen.this, DashBoard.class);
					startActivity(i);
				}
			}




			// This runs on the main thread before the newly started screen's onCreate can run, so
			// that screen finds no stored booking id.
			int dataCount1 = remote.hasBookingId();
			if (dataCount1 >= 1) {
				remote.removeBookingId();
			}


			// close this activity
			finish();
		}
	}, SPLASH_TIME_OUT);
}


public void getRegisterationID(final String senderId) {
	new AsyncTask<Object, Object, Object>() {

		@Override
		protected Object doInBackground(Object... params) {
			String msg;
			try {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(SplashScreen.this);
				}
				// register blocks on the network, which is why it sits in doInBackground; the
				// local msg shadows the field msg, so the field stays empty.
				regId = gcm.register(senderId);
				msg = "Device registered, registration ID=" + regId;

			} catch (IOException ex) {
				msg = "Error :" + ex.getMessage();
			}
			return msg;
		}
	}.execute(null, null, null);
}
}
