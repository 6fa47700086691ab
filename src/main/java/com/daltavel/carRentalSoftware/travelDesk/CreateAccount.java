/*
 * Registers a new booker. On start it fetches a city list from the web service and fills the city
 * spinner. The register button then checks connectivity and the required fields, and posts the
 * form as JSON. Both requests run as AsyncTasks that share the one progressDialog field: each
 * shows it in onPreExecute and dismisses it in onPostExecute. The cityList field holds the spinner
 * entries in adapter order, so the selected spinner position indexes straight into it to give the
 * city id. A successful registration opens the success screen; failures show toasts or a retry
 * dialog.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.SpinnerCityNameId;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;
import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateAccount extends Activity {

	EditText edtAgencyName, edtUserNAme, edtMobileNo, edtEmailid,
	edtAddress;
	Spinner spinnerCityName;
	/**
	 * Built while the fields are initialized, with this activity as context, before onCreate runs.
	 */
	SQLiteDB dbHandler = new SQLiteDB(this);
	ArrayList<UserLoginDetailsModel> userArray = new ArrayList<UserLoginDetailsModel>();
	Button btnRegister, btnBackToLoginPage;
 	/**
 	 * Filled by CityNameSpinner.onPostExecute with the placeholder at index 0. Index i matches
 	 * spinner position i because the adapter is built from this list in the same order.
 	 */
 	List<SpinnerCityNameId> cityList = new ArrayList<SpinnerCityNameId>();
 	ProgressDialog progressDialog;
 	Context mContext;
	/**
	 * Relative path of the registration endpoint. It is appended to Constant.REQUESTEDURL when
	 * sending, and it is also quoted in the report made when the response is null.
	 */
	String createAccount = "AppsWebServicesBookerLogIn.asmx/GetBookerLogIn";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		getWindowManager().getDefaultDisplay().getRealMetrics(metrics); 

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE	| 
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.signup);
		// Keep the screen on while this window is visible
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run before the listeners below are attached, since they dereference the view fields
		// that dataBindar assigns.
		dataBindar();
		// Report this screen to Google Analytics
		Tracker t = ((GoogleAnalyticsApp) this.getApplication()).getTracker(
				GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Create Account");
		GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(0);
		t.send(new HitBuilders.AppViewBuilder().build());
		spinnerSetOnItemSelectedListener();
		
		
		btnBackToLoginPage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			// Opens the login screen without finishing this one, so this screen stays on the back
			// stack.
			Intent intent = new Intent(CreateAccount.this,MainActivity.class);
			startActivity(intent);
				
			}
		});
		

		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked first; with no connection only a toast is shown and no
				// field is validated.
				if (isNetworkAvailableOnCreateAccount() == true) {
					// "0" is the placeholder's id, so it means no city has been chosen.
					String cityId = "0";
					// Child 0 is the spinner's rendered selected view. It is null until the
					// adapter from the city request has been set and laid out; until then cityId
					// stays "0" and the form is rejected.
					if ((spinnerCityName != null)&& ((spinnerCityName.getChildAt(0)) != null)) {
						cityId = cityList.get(spinnerCityName.getSelectedItemPosition()).getCityId();
					}
					String agencyName = edtAgencyName.getText().toString();
					String userNAme = edtUserNAme.getText().toString();
					String mobileNo = edtMobileNo.getText().toString();
					String emailid = edtEmailid.getText().toString();
					String address = edtAddress.getText().toString();
					// Any blank field, or the placeholder city, blocks submission. The trim makes
					// whitespace-only input count as blank, so an agency name of "   " fails.
					if (cityId.equalsIgnoreCase("0") || agencyName.trim().equals("")|| userNAme.trim().equals("") || mobileNo.trim().equals("")|| emailid.trim().equals("") || address.trim().equals("")) {
						
						// Each field has its error set or cleared, so an error from an earlier
						// attempt disappears once that field is filled. A missing city on its own
						// sets no error on any view.
						if (agencyName.trim().equals("")) {
							edtAgencyName.setError("Agency name is required!");
						} else {
							edtAgencyName.setError(null);
						}
						if (userNAme.trim().equals("")) {
							edtUserNAme.setError("User name is required!");
						} else {
							edtUserNAme.setError(null);
						}
						if (mobileNo.trim().equals("")) {
							edtMobileNo.setError("Mobile No. is required!");
						} else {
							edtMobileNo.setError(null);
						}
						if (emailid.trim().equals("")) {
							edtEmailid.setError("EmailId is required!");
						} else {
							edtEmailid.setError(null);
						}
						if (address.trim().equals("")) {
							edtAddress.setError("Address is required!");
						} else {
							edtAddress.setError(null);
						}
					}else{
						
						
						// Sent as the "flag" value of the registration JSON; the city request
						// sends "3" instead.
						String flag ="4";
						boolean isValidEmailId = Util.isValidEmail(emailid);
						if (isValidEmailId) {
							 // Arguments follow createAccount's parameter order (flag, city,
							 // agency name, user name, mobile, email, address), and doInBackground
							 // reads them back by index 0 to 6.
							 new submitRegistrationDetails().execute(flag,cityId, agencyName, userNAme,mobileNo, emailid, address);
						    
						}else{
							
							edtEmailid.setError("Please Enter Valid EmailId");
						}
						
						
					}
				} else {
					
					Toast.makeText(CreateAccount.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
					
				}
			}
		});
		
		
		// Started last in onCreate; the spinner gets its city adapter only when this response
		// arrives.
		new CityNameSpinner().execute("3");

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

	// Databinding method
	public void dataBindar() {
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnBackToLoginPage = (Button) findViewById(R.id.btnLinkToLoginScreen);
		spinnerCityName = (Spinner) findViewById(R.id.spin_cityName);
		edtAgencyName = (EditText) findViewById(R.id.edt_agency_name);
		edtUserNAme = (EditText) findViewById(R.id.edt_user_name);
		edtMobileNo = (EditText) findViewById(R.id.edt_mobile_no);
		edtEmailid = (EditText) findViewById(R.id.edt_emailid);
		edtAddress = (EditText) findViewById(R.id.edt_address);

	}
	
	/**
	 * Only restyles the selected view as black text of size 15. The selection itself is read when
	 * register is pressed.
	 */
	public void spinnerSetOnItemSelectedListener() {
		spinnerCityName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(android.widget.AdapterView<?> parent,	View view, final int position, final long id) {
				if ((spinnerCityName != null)
						&& ((spinnerCityName.getChildAt(0)) != null)) {
					// Child 0 is the selected item's view, inflated from simple_spinner_item,
					// which is a TextView.
					TextView spinnerText = (TextView) spinnerCityName.getChildAt(0);
					spinnerText.setTextColor(Color.BLACK);
					spinnerText.setTextSize(15);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	
	/**
	 * Builds {"flag": flag} as a string. Returns null if JSONObject.put throws.
	 */
	public static String cityJson(String flag) {

		JSONObject json = new JSONObject();
		try {
			json.put("flag", flag);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();

	}

	/**
	 * Puts all seven values into one JSON object under the keys flag, city, agencyname, name,
	 * mobile, emailid and address, and returns it as a string. Returns null on a JSONException.
	 */
	public static String createAccount(String flag,String city, String agencyname,
			String name, String mobile, String emailid, String address) {

		JSONObject json = new JSONObject();
		try {
			json.put("flag", flag);
			json.put("city", city);
			json.put("agencyname", agencyname);
			json.put("name", name);
			json.put("mobile", mobile);
			json.put("emailid", emailid);
			json.put("address", address);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();

	}
	//This method will be checking the internet connection
	private boolean isNetworkAvailableOnCreateAccount() {
		// True only when an active network exists and reports connected; with no active network,
		// getActiveNetworkInfo gives null and this returns false.
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}

	// Checks whether an internet connection is available.
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}

	public void preloadData() {
		// A local list shadows the cityList field, so this shows only the placeholder and leaves
		// the field untouched.
		List<SpinnerCityNameId> cityList = new ArrayList<SpinnerCityNameId>();
		cityList.add(new SpinnerCityNameId("Please Select City", "0"));
		List<String> spinnerlist = new ArrayList<String>();
		for (int i = 0; i < cityList.size(); i++) {
			SpinnerCityNameId cityNamepojo = cityList.get(i);
			final String cityName = cityNamepojo.getCityName();
			spinnerlist.add(cityName);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, spinnerlist);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinnerCityName.setAdapter(dataAdapter);
	}
	// This class is call the API and parse the data through the ASYSCTASK and populating into the Spinner
	@SuppressWarnings("unused")
	private class CityNameSpinner extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both tasks share this one dialog, created on first use and reused afterwards.
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(CreateAccount.this);
				progressDialog.show();
			} else {
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Any exception from sendJson leaves response null, which onPostExecute treats as a
			// failed request.
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				// Posts {"flag": value passed to execute}, which is "3" from onCreate, to the
				// advisor login endpoint; its "Cargo" rows carry the city names and ids.
				response = serviceInvoker.sendJson(Constant.REQUESTEDURL+ "AppsWebServicesAdvisorLogIn.asmx/"
						+ "GetAdvisorLogIn", CreateAccount.cityJson(params[0].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String data) {
			// Dismissed before parsing, so the dialog closes on every outcome.
			progressDialog.dismiss();
			try {
			
				// The placeholder entry comes first, so no city is chosen until the user picks one.
				cityList.add(new SpinnerCityNameId("Please Select City","0"));
				// A null response means the request failed, and a dialog offers to reopen this
				// screen or go back to login.
				if (data == null) {

					
				final 	Dialog myDialog = new Dialog(CreateAccount.this);
					myDialog.requestWindowFeature(myDialog.getWindow().FEATURE_NO_TITLE);
					myDialog.setContentView(R.layout.createaccountalert);
					myDialog.setCanceledOnTouchOutside(false);
					Button submitPassword = (Button) myDialog
							.findViewById(R.id.btn_submitforgotpassword);
					Button cancleForgotPasswordDialog = (Button) myDialog
							.findViewById(R.id.btn_cancleforgotpassword);
					myDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// The retry button gets a click handler only if a connection exists at this
					// moment; the cancel button always gets one.
					if (isNetworkAvailable() == true) {
						submitPassword.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Retry starts a new CreateAccount on top of this one, which runs
								// the city request again; this instance is not finished.
								Intent intent = new Intent(CreateAccount.this,CreateAccount.class);
								startActivity(intent);
								myDialog.dismiss();
							}
						});
					}

					cancleForgotPasswordDialog.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(CreateAccount.this, MainActivity.class);
									startActivity(intent);
									finish();
									myDialog.dismiss();
								}
							});
					myDialog.setCancelable(true);
					myDialog.setTitle("Please Confirm Email Id");
					myDialog.show();
				} else {
					JSONObject json = new JSONObject(data);
					// "Cargo" is read as a string and parsed again as an array of rows.
					JSONArray cargoArray = new JSONArray(json.getString("Cargo"));

					// Each row with Status "1" adds its CityName and CityId after the placeholder,
					// in server order. Every other row shows a toast and adds nothing.
					if (cargoArray != null) {

						for (int i = 0; i < cargoArray.length(); i++) {
							// getString throws a JSONException when a key is missing, which lands
							// in the catch below.
							if (cargoArray.getJSONObject(i).getString("Status") != null) {
								if (cargoArray.getJSONObject(i).getString("Status").equalsIgnoreCase("1")) {
									String cityName = cargoArray.getJSONObject(i).getString("CityName");
									String cityId = cargoArray.getJSONObject(i).getString("CityId");
									cityList.add(new SpinnerCityNameId(cityName,cityId));
								}else{
									Toast.makeText(getApplicationContext(),"User Already Registered ",Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(getApplicationContext(),"Internet connection is slow or server is busy",Toast.LENGTH_LONG).show();
							}
						}

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),"Internet connection is slow or server is busy",Toast.LENGTH_LONG).show();
			}
			
			// Runs after every outcome, including the retry dialog and parse errors, so the
			// spinner always gets at least the placeholder entry.
			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < cityList.size(); i++) {
				SpinnerCityNameId cityNamepojo = cityList.get(i);
				final String cityName = cityNamepojo.getCityName();
				spinnerlist.add(cityName);
			}
			
			// Names are added in cityList order, so spinner positions line up with cityList
			// indexes.
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CreateAccount.this,	
			android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			spinnerCityName.setAdapter(dataAdapter);
		}

	}

	// This class is call the API and parse the data through the ASYSCTASK
	private class submitRegistrationDetails extends
			AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(CreateAccount.this);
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
				// Posts the seven execute arguments as the JSON built by createAccount to the
				// registration endpoint.
				response = serviceInvoker.sendJson(Constant.REQUESTEDURL+ createAccount, CreateAccount.createAccount(params[0]
										.toString(), params[1].toString(),
										params[2].toString(),
										params[3].toString(),
										params[4].toString(),
										params[5].toString(),
										params[6].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Rebuilds the same JSON and prints it to standard output after the request, whatever
			// its outcome.
			System.out.println(" "+createAccount(params[0].toString(),
							params[1].toString(), params[2].toString(),
							params[3].toString(), params[4].toString(),
							params[5].toString(), params[6].toString()));
			return response;
		}

		@Override
		protected void onPostExecute(String data) {
			progressDialog.dismiss();
			try {
				
				if (data != null) {
					JSONObject json = new JSONObject(data);
					JSONArray cargoArray = new JSONArray(json.getString("Cargo"));

					if (cargoArray != null) {
						// Only the first Cargo row is read. Status "1" opens the success screen
						// without finishing this one; any other status shows the
						// already-registered toast.
						if (cargoArray.getJSONObject(0).getString("Status") != null) {
							if (cargoArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
								Intent intentSignUP = new Intent(CreateAccount.this,SuccessFullRegistrationMessage.class);
								startActivity(intentSignUP);
							}else{
								Toast.makeText(getApplicationContext(),"User Already Registered ",Toast.LENGTH_LONG).show();
							}
						}
					}
				}else{
					// A null response, from a network failure or a caught exception, is reported
					// through Util.email with the endpoint path and then shown as a toast.
					Util.email("Internet connection is slow or server is busy on "+ createAccount);
					Toast.makeText(getApplicationContext(),"Internet connection is slow or server is busy",Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),"Internet connection is slow or server is busy",Toast.LENGTH_LONG).show();
			}

		}
	}
}
