/*
 * Shows the details of one booking and lets the user resend its SMS or email, or pass it on for
 * update. The data comes from one of two places. With a "pnr" extra, the screen posts a search
 * request built from the advisor ids stored in the local database, then fills the views from the
 * reply. Without one, every value comes from the intent extras, and the booking status decides
 * which buttons show. Both background tasks share one progress dialog, shown before each request
 * and dismissed after it. The two static JSON builders take their values in the same positional
 * order that the tasks receive from execute.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;
import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonDetails extends Activity{
	TextView btnBack;
	Button btnResend;
	Button btnUpdate;
	String internalBookingId;
	LinearLayout lytVisibility;
	LinearLayout lytChauffeur;
	/**
	 * Shared by both background tasks: created on first use, shown again by later tasks, and
	 * dismissed when each task finishes or when the screen is destroyed.
	 */
	ProgressDialog progressDialog;
	UserLoginDetailsModel userLoginModel = new UserLoginDetailsModel();
	TextView tvPickUpTime,tvDroptime,tvDropdate,tvChauffeur,tvChauffeurMob,tvCarNo,tvCarAllocated;
	TextView tvPickUpLocation,tvPickUpdate,tvPickUpAddress,tvPickUpLandMark,tvDropLocation,tvDropaddress,tvDroplandmark,tvInstructin;
	TextView tvName,tvMobileNo,tvEmailId,tvBookingIdPnr,tvCityName,tvBookingType,tvVehicleType;
	String bookingId;
	CheckBox sendMsg,sendEmail;
	/**
	 * msgdata and emaildate are "0"/"1" flags sent as the sms and email fields of the resend
	 * request.
	 */
	String msgdata = "0";
	String emaildate = "0";
	/**
	 * Sent as the bookingid of a resend; it stays "0" unless the opening intent carries an
	 * "orgBookingId" extra.
	 */
	String boookingIdOrg="0";
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.bookingdetailslistviewallinformation);

		btnBack = (TextView) findViewById(R.id.tv_backarrow);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvMobileNo = (TextView) findViewById(R.id.tv_mobileno);
		tvEmailId = (TextView) findViewById(R.id.tv_emailid);
		tvBookingIdPnr = (TextView) findViewById(R.id.tv_bookingidpnr);
		tvCityName = (TextView) findViewById(R.id.tv_cityname);
		tvBookingType = (TextView) findViewById(R.id.tv_bookingtype);
		
		tvVehicleType = (TextView) findViewById(R.id.tv_vehicletype);
		tvPickUpLocation = (TextView) findViewById(R.id.tv_pickuplocation);
		tvPickUpdate = (TextView) findViewById(R.id.tv_pickupdate);
		tvPickUpTime = (TextView) findViewById(R.id.tv_pickuptime);
		tvPickUpAddress = (TextView) findViewById(R.id.tv_pickupaddress);
		tvPickUpLandMark = (TextView) findViewById(R.id.tv_pickuplandmark);
		tvDropLocation = (TextView) findViewById(R.id.tv_droplocation);
		tvDropdate = (TextView) findViewById(R.id.tv_dropdate);
		tvDroptime = (TextView) findViewById(R.id.tv_droptime);
		tvDropaddress = (TextView) findViewById(R.id.tv_dropaddress);
		tvDroplandmark = (TextView) findViewById(R.id.tv_droplandmark);
		tvInstructin = (TextView) findViewById(R.id.tv_instructin);
		btnUpdate = (Button) findViewById(R.id.btn_update);
		btnResend = (Button) findViewById(R.id.btn_resend);

		tvChauffeur= (TextView) findViewById(R.id.tvChauffeur);
		tvChauffeurMob= (TextView) findViewById(R.id.tvChauffeurMob);
		tvCarNo= (TextView) findViewById(R.id.tvCarNo);
		tvCarAllocated= (TextView) findViewById(R.id.tvCarAllocated);

		lytChauffeur= (LinearLayout) findViewById(R.id.tvChauffeurDetails);

		lytVisibility= (LinearLayout) findViewById(R.id.LinearLayout1);
		
		// The "pnr" extra picks where the data comes from: with it, the booking is fetched from
		// the server and shown when the reply arrives; without it, every shown value is read from
		// the extras. With no extras at all, the views keep their layout text and the back button
		// gets no listener.
		Bundle extras = getIntent().getExtras();
		if(extras!= null){
			String pnr = extras.getString("pnr");
			if(pnr!= null){
				SQLiteDB db= new SQLiteDB(PersonDetails.this);
				// The stored advisor's org, login and advisor ids scope the search request.
				UserLoginDetailsModel userDetailsModel = db.getAdvisorDetails();
				String orgId = userDetailsModel.getAdvisorOrgId();
				String loginId = userDetailsModel.getAdvisorLoginId();
				String advisorId = userDetailsModel.getAdvisorAdvisorId();
				// Arguments are positional and map onto getBookingSearchJson: the org, login and
				// advisor ids, four empty date filters, the PNR, an empty email, name and mobile,
				// vehicle, trip and city ids of "0", and a status of "100".
				new getBookingSearchDetailsAsy().execute(orgId,loginId,advisorId,"","","","",pnr,"","","","0","0","0","100");
				btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PersonDetails.this, DashBoard.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						// The second setFlags call replaces the first, so the intent carries
						// NEW_TASK and CLEAR_TASK, and the dashboard starts in a cleared task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						overridePendingTransition(-5, -5);
					}
				});
			}else{
				btnBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When the screen is opened with full extras, back just closes it and
						// returns to the screen that opened it.
						finish();
					}
				});
				// This path shows the details block at once; the PNR path shows it only after a
				// reply row with Status "1" arrives.
				lytVisibility.setVisibility(View.VISIBLE);
				internalBookingId = extras.getString("internalBookingId");
				String name = extras.getString("name");
				String mobileNo = extras.getString("mobileNo");
				String emailId = extras.getString("emailId");
				bookingId = extras.getString("bookingId");
				String cityName = extras.getString("cityName");
				String bookingTypeName = extras.getString("bookingTypeName");
				String vehicleName = extras.getString("vehicleName");
				String pickUploaction = extras.getString("pickUploaction");
				String pickUpDate = extras.getString("pickUpDate");
				String pickUpTime = extras.getString("pickUpTime");
				String pickUpAddress = extras.getString("pickUpAddress");
				String droploaction = extras.getString("droploaction");
				String status = extras.getString("status");
				// Only this extra has a default; if it is missing, boookingIdOrg stays "0" for the
				// resend request.
				boookingIdOrg = extras.getString("orgBookingId", "0");
				String pickUpLandmark = extras.getString("pickUpLandmark");
				String dropDate= extras.getString("dropDate");
				String dropTime = extras.getString("dropTime");
				String dropAddress= extras.getString("dropAddress");
				String dropAddressLandMark = extras.getString("dropAddressLandMark");
				String instruction = extras.getString("instruction");

				String Chauffeur = extras.getString("Chauffeur");
				String ChauffeurMob = extras.getString("ChauffeurMob");
				String CarNo = extras.getString("CarNo");
				String CarAllocated = extras.getString("CarAllocated");
				
				
				tvName.setText(name);
				tvMobileNo.setText(mobileNo);
				tvEmailId.setText(emailId);
				tvBookingIdPnr.setText(bookingId);
				tvCityName.setText(cityName);
				tvBookingType.setText(bookingTypeName);
				tvVehicleType.setText(vehicleName);
				tvPickUpLocation.setText(pickUploaction);
				tvPickUpdate.setText(pickUpDate);
				tvPickUpTime.setText(pickUpTime);
				tvPickUpAddress.setText(pickUpAddress);
				tvPickUpLandMark.setText(pickUpLandmark);
				tvDropLocation.setText(droploaction);
				tvDropdate.setText(dropDate);
				tvDroptime.setText(dropTime);
				tvDropaddress.setText(dropAddress);
				tvDroplandmark.setText(dropAddressLandMark);
				tvInstructin.setText(instruction);
				
				tvChauffeur.setText(Chauffeur);
				tvChauffeurMob.setText(ChauffeurMob);
				tvCarNo.setText(CarNo);
				tvCarAllocated.setText(CarAllocated);
				// Status "0" shows both actions and hides the chauffeur block; "-1" hides all
				// three; any other value hides the actions and leaves the chauffeur block as the
				// layout sets it. For example, a status of "2" with driver extras shows those
				// driver fields with no update or resend button.
				if(status.equalsIgnoreCase("0")){
					lytChauffeur.setVisibility(View.GONE);
					btnUpdate.setVisibility(View.VISIBLE);
					btnResend.setVisibility(View.VISIBLE);
				}else if(status.equalsIgnoreCase("-1")){
					lytChauffeur.setVisibility(View.GONE);
					btnUpdate.setVisibility(View.GONE);
					btnResend.setVisibility(View.GONE);
				}else{
					btnUpdate.setVisibility(View.GONE);
					btnResend.setVisibility(View.GONE);
				}
			}
		}
		// These listeners are attached on both launch paths; on the PNR path the buttons are
		// hidden once a reply row with Status "1" arrives.
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordForUpdate();
			}
		});	
		btnResend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on each click, with both flags back at "0" like its
				// unticked boxes. sendMsg and sendEmail are rebound to its checkboxes, whose
				// listeners update msgdata and emaildate only when a box changes state.
				final Dialog myDialog = new Dialog(PersonDetails.this);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.resend_msg_email);
				Button submitPassword = (Button)myDialog.findViewById(R.id.btn_submitforgotpassword);
				Button cancleForgotPasswordDialog = (Button)myDialog.findViewById(R.id.btn_cancleforgotpassword);
				sendMsg = (CheckBox) myDialog.findViewById(R.id.rd_msg);
				sendEmail = (CheckBox) myDialog.findViewById(R.id.rd_email);
				msgdata = "0";
				emaildate = "0";
				myDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				sendMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,  boolean isChecked) {
						if(sendMsg.isChecked()){
							msgdata = "1";
						}else{
							msgdata = "0";
						}
					}
				});	
				sendEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,  boolean isChecked) {
						if(sendEmail.isChecked()){
							emaildate = "1";
						}else{
							emaildate = "0";
						}
					}
				});	
				submitPassword.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Advisor ids are read from the local database at submit time. The order
						// org, advisor, login matches resendSmsEmailJson, which differs from the
						// search request's order of org, login, advisor.
						SQLiteDB db= new SQLiteDB(PersonDetails.this);
						UserLoginDetailsModel userDetailsModel = db.getAdvisorDetails();
						String orgid = userDetailsModel.getAdvisorOrgId();
						String advisorid = userDetailsModel.getAdvisorAdvisorId();
						String loginid = userDetailsModel.getAdvisorLoginId();
						new ResendSmsEmailAsy().execute(orgid,advisorid,loginid,boookingIdOrg,msgdata,emaildate);
						// The dialog closes at once, and the task's toast reports the result
						// later.
						myDialog.dismiss();
					}
				});			
				cancleForgotPasswordDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});			
				myDialog.setCancelable(true);
				myDialog.setTitle("Please Confirm Email Id");
				myDialog.show();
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
	 * Clears the stored booking id, then stores this booking's identifier and opens the dashboard.
	 * The identifier is the PNR when the screen was opened by PNR, otherwise internalBookingId
	 * from the extras. With no extras, the stored id is only removed and no screen opens.
	 */
	public void recordForUpdate(){
		SQLiteDB bb = new SQLiteDB(PersonDetails.this);
		bb.removeBookingId();
		Bundle extras = getIntent().getExtras();
		if(extras!= null){
			String pnr = extras.getString("pnr");
			if(pnr!= null){
				bb.insertBookingId(new UserLoginDetailsModel(pnr));
				bb.close();
				Intent dashBoard = new Intent(PersonDetails.this,DashBoard.class);
				startActivity(dashBoard);
			}else{
				bb.insertBookingId(new UserLoginDetailsModel(internalBookingId));
				bb.close();
				Intent dashBoard = new Intent(PersonDetails.this,DashBoard.class);
				startActivity(dashBoard);		
			}
		}
	}
	//**************************************** Resend********************************************//
	private class ResendSmsEmailAsy extends AsyncTask<String, Void, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Because both tasks share progressDialog, a task that runs after the other reuses the
			// existing dialog instead of building a new one.
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(PersonDetails.this);
				progressDialog.show();
			} else {
				progressDialog.show();
			}
		}
		@Override
		protected String doInBackground(String... urls) {
			String response =null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				// Any exception from the call, including a network failure, is caught and leaves
				// response null, which onPostExecute treats as no answer.
				response = serviceInvoker.sendJson(Constant.REQUESTEDURL+ "AppsWebServicesTravelDeskCreateBooking.asmx/ResendSmsEmail",resendSmsEmailJson(urls[0].toString(),urls[1].toString(),urls[2].toString(),urls[3].toString(),urls[4].toString(),urls[5].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		@Override
		protected void onPostExecute(String data) {
			// The dialog is dismissed before parsing, so it closes even when parsing throws.
			progressDialog.dismiss();
			String message =null;
			JSONObject json;
			try {
				if(data!=null){
					json = new JSONObject(data);
					// getString followed by new JSONArray accepts Cargo either as a real array or
					// as a string holding one; only the first row is read after this.
					JSONArray json2 = new JSONArray(json.getString("Cargo"));	
					if(json2!=null){
							if(json2.getJSONObject(0).getString("Status")!=null){
							// Only Status "1" supplies a message. Any other status leaves
							// message null for the toast below.
							if(json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")){
								message = json2.getJSONObject(0).getString("Message");
							}						
						}else{
							Toast.makeText(getApplicationContext(), "Server not responce", Toast.LENGTH_LONG).show();							
						}
					}
				}else{
					Toast.makeText(getApplicationContext(), "Server not responce", Toast.LENGTH_LONG).show();							

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Builds the resend request body, with one key per parameter in the same order. With Android's
	 * org.json, putting a null value drops that key, and a JSONException makes the method return
	 * null.
	 */
	public static String resendSmsEmailJson(String orgid,String advisorid,String loginid,String bookingid,String sms,String email) {
        JSONObject json = new JSONObject();
        try {
            json.put("orgid", orgid);
            json.put("advisorid", advisorid);
            json.put("loginid", loginid);
            json.put("bookingid", bookingid);
            json.put("sms", sms);
            json.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }
	
    /**
     * Builds the search body with fifteen keys in parameter order. getBookingSearchDetailsAsy
     * fills these from its execute arguments by position, so reordering the parameters would shift
     * every later field.
     */
    public static String getBookingSearchJson(String orgid,String loginid,String advisorid,String fromcrddate,String tocrddate,String frompickdate,String topickdate,String pnr,String email,String name,String mobile,String vehicleid,String tripid,String cityid,String status) {
        JSONObject json = new JSONObject();
        try {
            json.put("orgid", orgid);
            json.put("loginid", loginid);
            json.put("advisorid", advisorid);
            json.put("fromcrddate", fromcrddate);
            json.put("tocrddate", tocrddate);
            json.put("frompickdate", frompickdate);
            json.put("topickdate", topickdate);
            json.put("pnr", pnr);
            json.put("email", email);
            json.put("name", name);
            json.put("mobile", mobile);
            json.put("vehicleid", vehicleid);
            json.put("tripid", tripid);
            json.put("cityid", cityid);
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }
    private class getBookingSearchDetailsAsy extends AsyncTask<String, Void, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(PersonDetails.this);
				progressDialog.show();
			} else {
				progressDialog.show();
			}
		}
		@Override
		protected String doInBackground(String... urls) {
			String response =null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				response = serviceInvoker.sendJson(Constant.REQUESTEDURL+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetBookingSearch",getBookingSearchJson(urls[0].toString(),urls[1].toString(),urls[2].toString(),urls[3].toString(),urls[4].toString(),urls[5].toString(),urls[6].toString(),
						urls[7].toString(),urls[8].toString(),urls[9].toString(),urls[10].toString(),urls[11].toString(),urls[12].toString(),urls[13].toString(),urls[14].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		@Override
		protected void onPostExecute(String dataa) {
			progressDialog.dismiss();
			JSONObject json;
			try {
				if(dataa!=null){
					json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if(json2!=null){
						for(int i = 0; i < json2.length(); i++){
							if(json2.getJSONObject(0).getString("Status")!=null){
								if(json2.getJSONObject(i).getString("Status").equalsIgnoreCase("1")){
									lytVisibility.setVisibility(View.VISIBLE);
									btnUpdate.setVisibility(View.GONE);
									btnResend.setVisibility(View.GONE);
									lytChauffeur.setVisibility(View.GONE);
									
									// getString throws JSONException when a key is missing, which
									// ends the loop in the catch below; views filled by earlier
									// rows keep their values.
									String bookingId = json2.getJSONObject(i).getString("PNR");
									String cityName = json2.getJSONObject(i).getString("City");
									String pickDate = json2.getJSONObject(i).getString("PickDate");
									String pickUpTime = json2.getJSONObject(i).getString("PickUpTime");
									String name = json2.getJSONObject(i).getString("Name");
									String pickUpLocation = json2.getJSONObject(i).getString("PickupLocation");
									String vehicleName = json2.getJSONObject(i).getString("VehicleName");
									String mobile = json2.getJSONObject(i).getString("Mobile");
									String emailID = json2.getJSONObject(i).getString("EmailID");
									String bookTypeName = json2.getJSONObject(i).getString("BookTypeName");
									String pickupAdd = json2.getJSONObject(i).getString("PickupAdd");
									String amount = json2.getJSONObject(i).getString("Amount");
									String dropLocation = json2.getJSONObject(i).getString("DropLocation");
									String bookingStatus = json2.getJSONObject(i).getString("BookingStatus");
									String bookingIdOrg = json2.getJSONObject(i).getString("BookingId");
									String pickUpLandmark = json2.getJSONObject(i).getString("PickupLandmark");
									String dropDate= json2.getJSONObject(i).getString("DropDate");
									String dropTime= json2.getJSONObject(i).getString("DropTime");
									String dropAddress = json2.getJSONObject(i).getString("DropAddress");
									String dropAddressLandMark= json2.getJSONObject(i).getString("DropLandmarks");
									String instruction = json2.getJSONObject(i).getString("Instruction");

									String mDriverName = json2.getJSONObject(i).getString("DriverName");
									String mDriverMobileNo = json2.getJSONObject(i).getString("DriverMobileNo");
									String mCarNumber = json2.getJSONObject(i).getString("VehicleNo");
									String mCarAllocated = json2.getJSONObject(i).getString("VehicleAllocatedName");
									String status = json2.getJSONObject(i).getString("BookingStatus");
									
									
									tvChauffeur.setText(mDriverName);
									tvChauffeurMob.setText(mDriverMobileNo);
									tvCarNo.setText(mCarNumber);
									tvCarAllocated.setText(mCarAllocated);
									
									
									
									tvName.setText(name);
									tvMobileNo.setText(mobile);
									tvEmailId.setText(emailID);
									tvBookingIdPnr.setText(bookingId);
									tvCityName.setText(cityName);
									tvBookingType.setText(bookTypeName);
									tvVehicleType.setText(vehicleName);
									tvPickUpLocation.setText(pickUpLocation);
									tvPickUpdate.setText(pickDate);
									tvPickUpTime.setText(pickUpTime);
									tvPickUpAddress.setText(pickupAdd);
									tvPickUpLandMark.setText(pickUpLandmark);
									tvDropLocation.setText(dropLocation);
									tvDropdate.setText(dropDate);
									tvDroptime.setText(dropTime);
									tvDropaddress.setText(dropAddress);
									tvDroplandmark.setText(dropAddressLandMark);
									tvInstructin.setText(instruction);
									
									
									if(status.equalsIgnoreCase("1")){
										lytChauffeur.setVisibility(View.VISIBLE);
										tvChauffeur.setText(mDriverName);
										tvChauffeurMob.setText(mDriverMobileNo);
										tvCarNo.setText(mCarNumber);
										tvCarAllocated.setText(mCarAllocated);
									}else{
										lytChauffeur.setVisibility(View.GONE);
									}
								}else{
									Intent intent = new Intent(PersonDetails.this,DashBoard.class);
									startActivity(intent);
								}
							}
						}
					}
				}else{
					// A null reply, from a failed request or one that threw, shows this toast and
					// leaves the views unfilled.
					Toast.makeText(PersonDetails.this, "Internet connection is slow or server is busy", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
