/*
 * Asks for an identification code and checks it with the web service before the login screen
 * opens. The submit button checks connectivity and non-empty input, then HomeActvityAsyTask posts
 * {"code": ...}. On Status "1" the task stores the returned OrgId under "OrgId" in the default
 * shared preferences and starts MainActivity. On Status "0" the server's message is shown as an
 * error on the input. When this activity was started with extras, a "pnr" extra is passed on and
 * the task stack is cleared.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Activity {

	private EditText mEdtVendorCode;
	private Button mSubmit;
	String vendorCode;
	String identificationCode;
	
	private ProgressDialog progressDialog;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar feature must be requested before setContentView; that gives getActionBar
		// a bar to hide.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getActionBar().hide();
		setContentView(R.layout.home);
		mEdtVendorCode = (EditText) findViewById(R.id.edtIdentificationCade);
		mSubmit = (Button) findViewById(R.id.btn_submit);
		
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			if (isNetworkAvailable() == true) {
				vendorCode = mEdtVendorCode.getText().toString();
				// Only an empty string is rejected; whitespace is sent as typed.
				if (!vendorCode.equalsIgnoreCase("")){
					new HomeActvityAsyTask().execute(vendorCode);
					mEdtVendorCode.setError(null);
				}else{
					mEdtVendorCode.setError("Please Enter Code");
				}
				
			}else{
				Toast.makeText(Home.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
			}
				
			}
		});
	}

	/**
	 * The progress dialog goes with this screen, so a request that answers later finds it closed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Wraps the code as {"code": code} and returns it as a string, or null if put throws.
	 */
	public static String loginJson(String code) {

		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();

	}
	
	
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}
	
	// This class is call the API and parse the data through the ASYSCTASK
		private class HomeActvityAsyTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// One dialog is created on first use and reused for later submissions.
				if (progressDialog == null) {
					progressDialog = Util.createProgressDialog(Home.this);
					progressDialog.show();
				} else {
					progressDialog.show();
				}
			}

			@Override
			protected String doInBackground(String... params) {
				
				String response = null;
				ServiceInvoker serviceInvoker = new ServiceInvoker();
				try {
					// Any exception leaves response null, which onPostExecute reports as a slow
					// connection or busy server.
					response = serviceInvoker.sendJson(Constant.REQUESTEDURL+ "AppsWebServicesTravelDeskLogIn.asmx/"+ "ValidateTravelDeskCode", Home.loginJson(params[0].toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			@SuppressLint("NewApi")
			@Override
			protected void onPostExecute(String data) {
				// Dismissed before parsing, so the dialog closes on every outcome.
				progressDialog.dismiss();
				System.out.println("code " + data);
				try {
					if (data != null) {
						JSONObject json = new JSONObject(data);
						JSONArray cargoArray = new JSONArray(json.getString("Cargo"));

						if (cargoArray != null) {
							if (cargoArray.getJSONObject(0).getString("Status") != null) {
								// Only the first Cargo row is read.
								if (cargoArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
									String OrgId = cargoArray.getJSONObject(0).getString("OrgId");
									String Message = cargoArray.getJSONObject(0).getString("Message");
									System.out.println();
									SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Home.this);
					        
									 SharedPreferences.Editor editor = preferences.edit();
								     editor.putString("OrgId", OrgId);
								     // apply writes to disk asynchronously, but the value is
								     // visible in memory to readers of these preferences at once.
								     editor.apply();
									Bundle extras = getIntent().getExtras();
									// Any extras bundle takes this branch, even one without "pnr",
									// in which case the forwarded pnr is null.
									if (extras !=null)
									{
										String pnr = extras.getString("pnr");
										Intent intentSignUP = new Intent(Home.this,MainActivity.class);
										intentSignUP.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
										// setFlags replaces all flags, leaving NEW_TASK and
										// CLEAR_TASK. This clears the task, so back does not
										// return to this screen.
										intentSignUP.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
										intentSignUP.putExtra("pnr", pnr);
										startActivity(intentSignUP);
										overridePendingTransition( -5, -5);
										finish();
										
									}else{
										// Without extras, MainActivity opens on top and this
										// screen is not finished, so back returns to it.
										Intent intentSignUP = new Intent(Home.this,MainActivity.class);
										startActivity(intentSignUP);
										overridePendingTransition( -5, -5);
									}
								}else if (cargoArray.getJSONObject(0).getString("Status").equalsIgnoreCase("0")){
									String Message = cargoArray.getJSONObject(0).getString("Message");
									mEdtVendorCode.setError(Message);
								}
							}
						}
					} else {
						Toast.makeText(getApplicationContext(),"Internet connection is slow or server is busy",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),"Internet connection is slow or server is busy",Toast.LENGTH_SHORT).show();
				}

			}
		}
}
