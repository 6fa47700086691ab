/*
 * Shows the signed-in user's account profile in read-only fields. onCreateView logs a screen view
 * to Google Analytics and reads the org, login and advisor ids from the local SQLite store. It
 * starts GetAccountDetails with those ids; that task posts a JSON body built by getAccountJson to
 * the account-details web service. On the UI thread it copies the returned Name, Email, Mobile,
 * CityName and CompanyName into the fields and locks them. Both AsyncTasks and onDestroyView share
 * the progressDialog field; setAccountDetails and SetAdvisorAccountDetails build and send a
 * fifteen-key update request the same way.
 */
package com.daltavel.carRentalSoftware.travelDesk.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.GoogleAnalyticsApp;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;
import com.daltavel.carRentalSoftware.travelDesk.R;
import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AccountFragment extends Fragment {

	Context context;
	EditText edtAgencyName, edtName, edtMobileNo, edtEmailId, edtCityName;
	Button btnSubmit, btnBack;
	ProgressDialog progressDialog;

	LinearLayout lytNextButton, lytDeatils;

	String srtAgencyname;
	String srtName;
	String strMobileNo;
	String strEmailId;
	String strCityName;
	String strAddress;
	String strLocation;
	String strTINNUmber;
	String strPANNUmber;
	String email;

	/**
	 * Empty-string defaults are what the fields show when the response is null, fails to parse or
	 * has no status-1 entry; email is declared separately without a default and stays null in
	 * those cases.
	 */
	String name = "", mobile = "", cityName = "", address = "", companyName = "", lcocation = "", bankName = "", holderName = "",
			accountNo = "", iFSC = "", branchName = "", PanNumber = "", TinNumber = "";

	UserLoginDetailsModel userLoginModel = new UserLoginDetailsModel();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_account, container, false);

		context = getActivity().getApplicationContext();
		
		// The cast requires the application object to be a GoogleAnalyticsApp, otherwise it throws
		// ClassCastException.
		Tracker t = ((GoogleAnalyticsApp) context).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName("user Acount Setting");

        GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(0);

        t.send(new HitBuilders.ScreenViewBuilder().build());

		edtAgencyName = (EditText) rootView.findViewById(R.id.edt_agencyName);
		edtName = (EditText) rootView.findViewById(R.id.edt_name);
		edtMobileNo = (EditText) rootView.findViewById(R.id.edt_mobileno);
		edtEmailId = (EditText) rootView.findViewById(R.id.edt_emailId);
		edtCityName = (EditText) rootView.findViewById(R.id.edt_city);

		btnSubmit = (Button) rootView.findViewById(R.id.btn_submitt);
		btnBack = (Button) rootView.findViewById(R.id.btn_back);

		lytDeatils = (LinearLayout) rootView.findViewById(R.id.lytd_details);

		SQLiteDB db = new SQLiteDB(context);
		// The three ids are passed positionally and read back as urls[0], urls[1] and urls[2], so
		// their order must match getAccountJson's orgid, loginid, CompanyUserId parameters; the
		// advisor id is sent under the CompanyUserId key.
		userLoginModel = db.getAdvisorDetails();
		String orgId = userLoginModel.getAdvisorOrgId();
		String loginId = userLoginModel.getAdvisorLoginId();
		String advisorId = userLoginModel.getAdvisorAdvisorId();

		// The task runs asynchronously, so the fields are filled only later, when onPostExecute
		// runs.
		new GetAccountDetails().execute(orgId, loginId, advisorId);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses a dialog still showing if the view is torn down while a task is in flight.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Returns the three-key request body as a string, or null if JSONObject.put throws
	 * JSONException.
	 */
	public static String getAccountJson(String orgid, String loginid, String CompanyUserId) {

		JSONObject json = new JSONObject();

		try {
			json.put("orgid", orgid);
			json.put("loginid", loginid);
			json.put("CompanyUserId", CompanyUserId);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();

	}

	private class GetAccountDetails extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created on first use and reused afterwards, including by
			// SetAdvisorAccountDetails.
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(getActivity());
				progressDialog.show();
			} else {

				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				response = serviceInvoker
						.sendJson(Constant.REQUESTEDURL + "AppsWebServicesTravelDeskBookingDetails.asmx/GetTravelDeskAccountDetails",
								getAccountJson(urls[0].toString(), urls[1].toString(), urls[2].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String dataa) {

			progressDialog.dismiss();
			
			System.out.println("dataa " + dataa);
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					// The "Cargo" member holds the array as a string, so it is read with getString
					// and parsed again; a missing key or malformed text throws JSONException and
					// skips straight to the field updates below.
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							// Status is read from element 0 on every pass, so if that entry's
							// Status is "1" (any case) each entry is copied in turn and the last
							// one wins, e.g. two entries leave the second's values; otherwise
							// nothing is copied.
							if (json2.getJSONObject(0).getString("Status") != null
									&& json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
								name = json2.getJSONObject(i).getString("Name");
								email = json2.getJSONObject(i).getString("Email");
								mobile = json2.getJSONObject(i).getString("Mobile");
								cityName = json2.getJSONObject(i).getString("CityName");
								companyName = json2.getJSONObject(i).getString("CompanyName");
							}

						}
					}

				} else {
					Toast.makeText(context, "Internet connection is slow or server is busy on", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after success, a null response or a caught JSONException alike, showing
			// whatever the fields hold, then all five inputs are made non-focusable and
			// non-clickable.
			edtName.setText(name);
			edtEmailId.setText(email);
			edtMobileNo.setText(mobile);
			edtCityName.setText(cityName);

			edtMobileNo.setFocusable(false);
			edtMobileNo.setClickable(false);
			edtCityName.setFocusable(false);
			edtCityName.setClickable(false);
			edtAgencyName.setText(companyName);
			edtAgencyName.setClickable(false);
			edtAgencyName.setFocusable(false);
			edtName.setClickable(false);
			edtName.setFocusable(false);
			edtEmailId.setClickable(false);
			edtEmailId.setFocusable(false);
		}
	}

	/**
	 * Builds the fifteen-key update body with lowercase keys in parameter order; returns null on
	 * JSONException.
	 */
	public static String setAccountDetails(String orgid, String loginid, String advisorid, String companyname,
			String name, String address, String location, String email, String bankname, String holdername,
			String accountno, String ifsccode, String branchname, String panno, String tinno) {

		JSONObject json = new JSONObject();

		try {
			json.put("orgid", orgid);
			json.put("loginid", loginid);
			json.put("advisorid", advisorid);
			json.put("companyname", companyname);
			json.put("name", name);
			json.put("address", address);
			json.put("location", location);
			json.put("email", email);
			json.put("bankname", bankname);
			json.put("holdername", holdername);
			json.put("accountno", accountno);
			json.put("ifsccode", ifsccode);
			json.put("branchname", branchname);
			json.put("panno", panno);
			json.put("tinno", tinno);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();

	}

	private class SetAdvisorAccountDetails extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(getActivity());
				progressDialog.show();
			} else {

				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				response = serviceInvoker.sendJson(
						Constant.REQUESTEDURL + "AppsWebServicesTravelDeskBookingDetails.asmx/SetTravelDeskAccountDetails",
						setAccountDetails(urls[0].toString(), urls[1].toString(), urls[2].toString(), urls[3].toString(),
								urls[4].toString(), urls[5].toString(), urls[6].toString(), urls[7].toString(),
								urls[8].toString(), urls[9].toString(), urls[10].toString(), urls[11].toString(),
								urls[12].toString(), urls[13].toString(), urls[14].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String dataa) {

			progressDialog.dismiss();
			String msg = "";
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							// Uses the same first-element status check; msg ends up as the Message
							// of the last entry.
							if (json2.getJSONObject(0).getString("Status") != null
									&& json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
								msg = json2.getJSONObject(i).getString("Message");
							}
						}
					}
				} else {
					Toast.makeText(context, "Internet connection is slow or server is busy on", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Shown on every outcome, so a null response produces the connection toast followed by
			// an empty one.
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

}
