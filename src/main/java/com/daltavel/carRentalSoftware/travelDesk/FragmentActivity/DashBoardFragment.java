/*
 * Shows the signed-in advisor's bookings on a dashboard and lets them open, search or create
 * bookings. On creation it binds the views and then, if a network is up, reads the advisor from
 * the local SQLite store and starts a background fetch of the dashboard bookings. The fetch fills
 * customListViewValuesArr, a counter and a fresh list adapter on the main thread. Row taps index
 * that same list to build a PersonDetails intent. bookingRow and bookingDetailsIntent are static,
 * so other screens reuse the same JSON-to-row and row-to-extras mapping.
 */
package com.daltavel.carRentalSoftware.travelDesk.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavel.carRentalSoftware.travelDesk.DashBoard;
import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.PersonDetails;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.ListModel;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;
import com.daltavel.carRentalSoftware.travelDesk.R;
import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Util;
import com.daltavel.carRentalSoftware.travelDesk.adapter.CustomAdapterDashBoard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DashBoardFragment extends Fragment{

	Button btnCreateBooking,btnQuiksearch;

	/**
	 * Inflated layout; every findViewById in bindRelativeData searches it, so it must be set
	 * before that call.
	 */
	View rootView;
	/**
	 * The application context, not the activity, so it can outlive the view; it feeds toasts,
	 * SQLiteDB and the adapter.
	 */
	Context context;

	/**
	 * One progress dialog is created lazily and shared by every fetch, so repeated refreshes reuse
	 * it rather than stacking dialogs.
	 */
	ProgressDialog progressDialog;

	ListModel sched = null;
	CustomAdapterDashBoard adapter; 
	/**
	 * Rows of the most recent fetch, in list order; the item-click handler reads it by position,
	 * so it must be the same list the current adapter was built from.
	 */
	public  ArrayList<ListModel> customListViewValuesArr;
	ListView list;
	Resources res;
	TextView tvName,tvMobileNo;
	EditText edtEmailid,edtBookingid,edtMobileno,edtName;
	UserLoginDetailsModel userLoginModel = new UserLoginDetailsModel();
	LinearLayout lytSearchPage,lytRefersh;
	TextView tvCounter,tvFromPickUpDate,tvToPickUpDate,tvToCreatedDate,tvForCreatedDate;


	/**
	 * bindRelativeData runs before mainData because mainData writes to tvName, tvMobileNo and list
	 * straight away.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);

		context = getActivity().getApplicationContext();

		bindRelativeData();

		mainData();

		return rootView;
	}



	public void bindRelativeData(){
		list=(ListView)rootView.findViewById(R.id.list);
		tvCounter=(TextView)rootView.findViewById(R.id.tv_noOfBooking);
		tvName=(TextView)rootView.findViewById(R.id.tv_name);
		tvMobileNo = (TextView) rootView.findViewById(R.id.tv_mobileno);
		btnCreateBooking  = (Button) rootView.findViewById(R.id.btn_createBooking);
		btnQuiksearch=(Button)rootView.findViewById(R.id.btn_quiksearch);
		lytRefersh = (LinearLayout) rootView.findViewById(R.id.lyt_referesh);



	}

	/**
	 * Registers every handler on the views that bindRelativeData looked up; mainData calls it
	 * after each connected load.
	 */
	public void onClickEvent(){
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Before the first fetch answers, the list is null and a tap only logs.
				if(customListViewValuesArr == null){
					System.out.println("No record Found");
				}else{
					if(position!=AdapterView.INVALID_POSITION){
						// Positions line up with the rows because onPostExecute passes this same
						// list to the adapter.
						startActivity(bookingDetailsIntent(getActivity(), customListViewValuesArr.get(position)));


					}
				}
			}
		});

		tvCounter.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Toast.makeText(context, "Today Booking Summary", Toast.LENGTH_LONG).show();
				// Returning false leaves the event unconsumed, so the view still gets its normal
				// touch handling.
				return false;
			}
		});

		lytRefersh.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reloads the advisor and starts a new fetch on each touch event the layout
				// receives.
				mainData();
				return false;
			}
		});


		btnCreateBooking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment createBooking = new BookingFragment();
				FragmentManager manager = getActivity().getFragmentManager();
				FragmentTransaction createBookingInstalling = manager.beginTransaction();
				createBookingInstalling.replace(R.id.content_frame, createBooking);
				// Adding the swap to the back stack lets Back return to this dashboard instead of
				// leaving the activity.
				createBookingInstalling.addToBackStack(null);
				getActivity().setTitle("Create Booking");   	            
				createBookingInstalling.commit();			}
		});



		btnQuiksearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog myDialog = new Dialog(getActivity());

				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.quikseacrhdialog);

				final Button submitPassword = (Button) myDialog.findViewById(R.id.btn_submitdeatisl);
				Button cancleForgotPasswordDialog = (Button) myDialog.findViewById(R.id.btn_cancleforgotpassword);
				final  EditText edtSearch=(EditText)myDialog.findViewById(R.id.edt_search);
				// The size is set after setContentView, so the dialog window wraps the inflated
				// layout.
				myDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

				//if button is clicked, close the custom dialog
				cancleForgotPasswordDialog.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						myDialog.dismiss();
					}
				});

				submitPassword.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {

						// The raw text is kept; only the blank check below trims it, so a value
						// such as " 42 " is passed on with its spaces.
						final String edtData=edtSearch.getText().toString();

						SQLiteDB db = new SQLiteDB(context);

						userLoginModel =db.getAdvisorDetails();
						final String orgId = userLoginModel.getAdvisorOrgId();
						final String loginId = userLoginModel.getAdvisorLoginId();
						String advisorId = userLoginModel.getAdvisorAdvisorId();

						Activity activity = getActivity();

						// The dialog can outlive the fragment, so nothing is started once the
						// fragment is detached.
						if (isAdded() && activity != null){
							if(!edtData.trim().equalsIgnoreCase("") && edtData != null){
								// A non-blank entry opens DashBoard with the text under the
								// "edtData" extra and closes the dialog; blank input leaves the
								// dialog open with a hint.
								Intent intent = new Intent(getActivity(), DashBoard.class);
								intent.putExtra("edtData",edtData);
								startActivity(intent);
								myDialog.dismiss();

							}else{
								Toast.makeText(context, "Please Enter Booking ID /Mobile No /Email Id", Toast.LENGTH_LONG).show();

							}

						}
					}

				});

				myDialog.setCancelable(true);

				myDialog.show();
			}
		});
	}


	/**
	 * The PersonDetails intent for one booking row, with the row's values as extras. The dashboard
	 * and the booking search list open it on a row tap.
	 */
	public static Intent bookingDetailsIntent(Activity activity, ListModel bndlValues) {

		// Reads each of the row's 25 values and sets them as extras under fixed keys;
		// PersonDetails must read the keys exactly as spelled here, for example "pickUploaction"
		// and "droploaction".
		String internalBookingId=bndlValues.getInternalBookingId();
		String bookingId=bndlValues.getBookingId();
		String name=bndlValues.getFullName();
		String mobileNo=bndlValues.getMobile();
		String emailId=bndlValues.getEmailID();
		String cityName=bndlValues.getCityName();
		String bookingTypeName=bndlValues.getBookTypeName();
		String vehicleName=bndlValues.getVehicleName();
		String pickUploaction=bndlValues.getPickUpLocation();
		String pickUpDate = bndlValues.getPickUpDate();
		String pickUpTime=bndlValues.getPickUpTime();
		String pickUpAddress=bndlValues.getPickupAdd();
		String droploaction=bndlValues.getDropLocation();
		String orgBookingId=bndlValues.getBookingIdOriginl();
		String status=bndlValues.getStatus();
		String pickUpLandmark=bndlValues.getPickUpLandmark();
		String dropDate=bndlValues.getDropDate();
		String dropTime=bndlValues.getDropTime();
		String dropAddress=bndlValues.getDropAddress();
		String dropAddressLandMark=bndlValues.getDropAddressLandMark();
		String instruction=bndlValues.getInstruction();
		String Chauffeur=bndlValues.getmDriverName();
		String ChauffeurMob=bndlValues.getmDriverMobileNo();
		String CarNo=bndlValues.getmCarNumber();

		String CarAllocated=bndlValues.getmCarAllocated();
	
		Intent intent = new Intent(activity, PersonDetails.class);
		intent.putExtra("internalBookingId",internalBookingId);
		intent.putExtra("bookingId",bookingId);
		intent.putExtra("name",name);
		intent.putExtra("mobileNo",mobileNo);
		intent.putExtra("emailId",emailId);
		intent.putExtra("cityName",cityName);
		intent.putExtra("bookingTypeName",bookingTypeName);
		intent.putExtra("vehicleName",vehicleName);
		intent.putExtra("pickUploaction",pickUploaction);
		intent.putExtra("pickUpDate",pickUpDate);
		intent.putExtra("pickUpTime",pickUpTime);
		intent.putExtra("pickUpAddress",pickUpAddress);
		intent.putExtra("droploaction",droploaction);
		intent.putExtra("orgBookingId",orgBookingId);
		intent.putExtra("status",status);

		intent.putExtra("pickUpLandmark",pickUpLandmark);
		intent.putExtra("dropDate",dropDate);
		intent.putExtra("dropTime",dropTime);
		intent.putExtra("dropAddress",dropAddress);
		intent.putExtra("dropAddressLandMark",dropAddressLandMark);
		intent.putExtra("instruction",instruction);
		intent.putExtra("Chauffeur",Chauffeur);
		intent.putExtra("ChauffeurMob",ChauffeurMob);
		intent.putExtra("CarNo",CarNo);
		intent.putExtra("CarAllocated",CarAllocated);
		return intent;
	}

	/**
	 * One booking row of a GetDashboardBooking or GetBookingSearch answer, element i of cargo.
	 */
	public static ListModel bookingRow(JSONArray cargo, int i) throws JSONException {
		// Each field is read with getString, which throws JSONException if a key is absent, so a
		// row missing any of these names fails as a whole and no partial model is returned.
		ListModel schedItem = new ListModel();
		String bookingId = cargo.getJSONObject(i).getString("PNR");
		String cityName=cargo.getJSONObject(i).getString("City");
		String pickDate=cargo.getJSONObject(i).getString("PickDate");
		String pickUpTime=cargo.getJSONObject(i).getString("PickUpTime");
		String name=cargo.getJSONObject(i).getString("Name");
		String pickUpLocation=cargo.getJSONObject(i).getString("PickupLocation");
		String vehicleName=cargo.getJSONObject(i).getString("VehicleName");
		final String mobile=cargo.getJSONObject(i).getString("Mobile");
		final String emailID=cargo.getJSONObject(i).getString("EmailID");
		final String bookTypeName=cargo.getJSONObject(i).getString("BookTypeName");
		String pickupAdd=cargo.getJSONObject(i).getString("PickupAdd");
			String amount=cargo.getJSONObject(i).getString("Amount");
		String dropLocation=cargo.getJSONObject(i).getString("DropLocation");
		String bookingStatus=cargo.getJSONObject(i).getString("BookingStatus");
		String pickUpLandmark=cargo.getJSONObject(i).getString("PickupLandmark");
		String dropDate=cargo.getJSONObject(i).getString("DropDate");
		String dropTime=cargo.getJSONObject(i).getString("DropTime");
		String dropAddress=cargo.getJSONObject(i).getString("DropAddress");
		String dropAddressLandMark=cargo.getJSONObject(i).getString("DropLandmarks");
		String instruction=cargo.getJSONObject(i).getString("Instruction");
		

		// "BookingId" goes to bookingIdOriginl, while "PNR" fills both the internal and the shown
		// booking id.
		final String bookingIdOriginl = cargo.getJSONObject(i).getString("BookingId");

		final String mDriverName = cargo.getJSONObject(i).getString("DriverName");
		final String mDriverMobileNo = cargo.getJSONObject(i).getString("DriverMobileNo");
		final String mCarNumber = cargo.getJSONObject(i).getString("VehicleNo");
		final String mCarAllocated = cargo.getJSONObject(i).getString("VehicleAllocatedName");

		// The internal booking id is set from the same PNR value as setBookingId two lines down.
		schedItem.setInternalBookingId(bookingId);
		schedItem.setBookingIdOriginl(bookingIdOriginl);
		schedItem.setBookingId(bookingId);
		schedItem.setCityName(cityName);
		schedItem.setPickUpDate(pickDate);
		schedItem.setPickUpTime(pickUpTime);
		schedItem.setFullName(name);
		schedItem.setPickUpLocation(pickUpLocation);
		schedItem.setVehicleName(vehicleName);
		schedItem.setMobile(mobile);
		schedItem.setEmailID(emailID);
		schedItem.setBookTypeName(bookTypeName);
		schedItem.setPickupAdd(pickupAdd);
		schedItem.setAmount(amount);
		schedItem.setDropLocation(dropLocation);
		schedItem.setStatus(bookingStatus);

		schedItem.setPickUpLandmark(pickUpLandmark);
		schedItem.setDropDate(dropDate);
		schedItem.setDropTime(dropTime);
		schedItem.setDropAddress(dropAddress);
		schedItem.setDropAddressLandMark(dropAddressLandMark);
		schedItem.setInstruction(instruction);
		schedItem.setmDriverName(mDriverName);
		schedItem.setmDriverMobileNo(mDriverMobileNo);
		schedItem.setmCarNumber(mCarNumber);

		schedItem.setmCarAllocated(mCarAllocated);
		return schedItem;
	}

	/**
	 * Builds the request body {"orgid":…,"loginid":…,"advisorid":…} for the dashboard call; if a
	 * put throws, it returns null.
	 */
	public static String getBookingSearchJson(String orgid, String loginid,String advisorid)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("orgid", orgid);
			json.put("loginid",loginid);
			json.put("advisorid",advisorid);


		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}

		return json.toString();
	}


	/**
	 * The progress dialog goes with the view, so a fetch that answers later finds it closed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * On a connected network this refreshes the header and starts the fetch; otherwise it shows a
	 * toast and hides the counter.
	 */
	private void mainData() {


		ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {


			SQLiteDB db = new SQLiteDB(context);
			// The advisor's ids, name and mobile come from the local store each time, so a refresh
			// picks up changed login details.
			userLoginModel =db.getAdvisorDetails();
			String orgId = userLoginModel.getAdvisorOrgId();
			String loginId = userLoginModel.getAdvisorLoginId();
			String advisorId = userLoginModel.getAdvisorAdvisorId();

			String advisorNmae = userLoginModel.getAdvisorAdvisorName();
			String advisorMobileNo = userLoginModel.getMobileNo();
			

			tvName.setText(advisorNmae);
			tvMobileNo.setText(advisorMobileNo);

			// Arguments go in the order orgId, loginId, advisorId, which doInBackground reads as
			// indexes 0, 1 and 2.
			new getBookingSearchDetailsAsy().execute(orgId,loginId,advisorId);

			// This sets the adapter left by the previous fetch, null on the first load; the list
			// shows new rows only when onPostExecute installs a fresh adapter.
			list.setAdapter( adapter );
			onClickEvent();
		}else{
			Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_LONG).show();
			tvCounter.setVisibility(View.GONE);


		}
	}


	/**
	 * Runs the dashboard request off the main thread, then parses and shows the result on it;
	 * progressDialog is shown before and dismissed after.
	 */
	private class getBookingSearchDetailsAsy extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(progressDialog == null) {
				progressDialog = Util.createProgressDialog(getActivity());
				progressDialog.show();
			} else {
				progressDialog.show();
			}
		}
		@Override
		protected String doInBackground(String... getconstantdata) {
			// Any exception from the call is printed and leaves data null, which onPostExecute
			// reports as a slow connection or busy server.
			String data = null;
			ServiceInvoker sInvoker = new ServiceInvoker();
			try{
				data = sInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesTravelDeskBookingDetails.asmx/GetDashboardBooking",getBookingSearchJson(getconstantdata[0].toString(),getconstantdata[1].toString(),getconstantdata[2].toString()));

			}catch (Exception e) {
				e.printStackTrace();
			}       
			return data;
		}
		@Override
		protected void onPostExecute(final String dataa) {

			progressDialog.dismiss();
			System.out.println("dataa"+dataa);
			// A new list replaces the previous rows on every answer, so a refresh never appends
			// duplicates.
			customListViewValuesArr = new ArrayList<ListModel>();

			sched = new ListModel();
			int count=0;
			try
			{
				if(dataa!=null){
					JSONObject jsonObj = new JSONObject(dataa);
					// getString returns the value's text whether "Cargo" holds an array or a JSON
					// string that encodes one, and the JSONArray constructor parses either form.
					JSONArray cargo = new JSONArray( jsonObj.getString("Cargo"));
					if(cargo!=null)
					{
						for (int i = 0; i < cargo.length(); i++)
						{
							// Only rows with Status "1", compared case-insensitively, are shown
							// and counted. All other rows, those without a Status too, are skipped
							// silently.
							if(cargo.getJSONObject(i).optString("Status", null)!=null && cargo.getJSONObject(i).getString("Status").equalsIgnoreCase("1")){
								// A JSONException from bookingRow falls to the catch below and
								// stops the loop, so rows and count from earlier elements stay;
								// for example, 5 elements where the third lacks "DriverName" and
								// the first two have Status "1" give a counter of 2.
								ListModel schedItem = bookingRow(cargo, i);

								customListViewValuesArr.add( schedItem );
								count++;

							}

						}

					}
				}else{
					Toast.makeText(context, "Internet connection is slow or server is busy", Toast.LENGTH_LONG).show();
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The counter is written even if the answer was null or unparsable, in which case it
			// shows 0.
			tvCounter.setText(""+count);
			Activity activity = getActivity();
			// getResources needs an attached fragment, so the adapter is rebuilt only while the
			// fragment is added to its activity.
			if (isAdded() && activity != null) {
				res = getResources();
				adapter=new CustomAdapterDashBoard( context, customListViewValuesArr,res );
				list.setAdapter( adapter );
				adapter.notifyDataSetChanged();
			}
		}
	}




}
