package com.daltavel.carRentalSoftware.travelDesk.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.GoogleAnalyticsApp;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.BookingTypePojo;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.DepartmentPojo;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.NoPassaneger;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.PickUpAreaPojo;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.ShowDestinationCityPojo;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.SisterCompanyPojo;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.SpinnerCityNameId;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.TimePickerPojo;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UpdateBookingDetailsForCreateBookingPojo;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.VehicalTypePojo;
import com.daltavel.carRentalSoftware.travelDesk.R;
import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retained fragment whose fields hold the shared state of the form: the inner AsyncTasks read the
 * id fields and write the lists that the spinners index into, so a spinner position only has
 * meaning against the list its adapter was last built from.
 */
@SuppressLint("NewApi")
public class BookingFragment extends Fragment {

	Spinner citySpinner, bookingSpinner, vehicleModelSpinner, pickUpAreaSpinner,
			dropAreaSpinner;
	Button bookingNext, btnBackPicupdetailsk, btnPlusToShowDropDetails,
			btnMinusToShowDropDetails, btnSubmit, btnQuikSearch;
	LinearLayout lytBookingType, lytPickUpDetails, lytDropDetails,lytDropDetailsDateTime;
	Spinner pickupTimeSppiner;
	ProgressDialog progressDialog;
	TextView tvDropDate, tvPicUpTime, tvPicUpDate;
	EditText edtCostCode, edtName, edtMobileNo, edtEmailId,
			edtPickupAddress, edtPickupAddressLandmark, edtDropAddress,
			edtDropAddressLandmark, edtEmpId;

	/**
	 * Rows behind citySpinner in adapter order; Next, Submit and the spinner listeners turn the
	 * selected position into a city id through this list, so it must be replaced together with the
	 * adapter, as cityNameFragmentAsyc does.
	 */
	List<SpinnerCityNameId> cityList;
	/**
	 * Rows behind bookingSpinner, rebuilt by GetBookingTypeAys on each city selection and indexed
	 * by the spinner's selected position.
	 */
	List<BookingTypePojo> bookingTypeList;
	/**
	 * Rows behind vehicleModelSpinner, rebuilt by vehicalTypeAys on each booking-type selection.
	 */
	List<VehicalTypePojo> vehicalTypeList;
	UserLoginDetailsModel userLoginModel = new UserLoginDetailsModel();
	/**
	 * Rows behind both the pickup and the drop area spinners, which share one adapter; position 0
	 * is the "----Select----" row with id "0".
	 */
	List<PickUpAreaPojo> pickUpAreaDetailList;
	/**
	 * Time slots, assigned first by timePickerSpinner (96 entries) and then by
	 * timePickerSpinnerForDropDeatils (97 entries starting with "-:-"); after both calls it holds
	 * the drop list, so pickup positions are read from it with a +1 offset.
	 */
	List<TimePickerPojo> list;
	List<ShowDestinationCityPojo> destinationCityList;
	List<ShowDestinationCityPojo> showDestinationList;
	List<String> daysList;
	List<NoPassaneger> noOfPassangerList;
	List<DepartmentPojo> departMentList;
	List<SisterCompanyPojo> sisterCompanyList;
	/**
	 * Today's date, set in onCreateView and again each time datePicker opens;
	 * timePickerSpinnerDataAfterTwoHour rebuilds a date from these to roll the pickup date
	 * forward.
	 */
	private int mYear, mMonth, mDay;
	Context context;
	View rootView;
	List<UpdateBookingDetailsForCreateBookingPojo> updateBookinglist;
	Spinner dropTimeS;
	TextView tv;

	LinearLayout lytBkngAmountShow, lytDropDetailsHide, lytCheckBoxHideShow,
			lytHideAllDropDetails,lytSisterCompany;
	Spinner mSpinnerDepartemnet,mSpinnerSisterCompany;
	
	
	CheckBox chkCancleRecord, chkVIP, chkSMS, chkDisplay ,chkSendDuplicateData;
	LinearLayout lytRadiSetting, lytCarWithAc;
	private RadioButton rdoYesAc, rdoNoAc, rdoYesCarrier, rdoNoCarrier;

	/**
	 * serverMinute is the minimum lead time in minutes checked on Submit and must hold integer
	 * text for Integer.parseInt; checkBoxdata is sent as the duplicate flag and turns to "1" once
	 * the duplicate dialog is confirmed with its box ticked.
	 */
	String serverMinute ="0", checkBoxdata="0";
	/**
	 * Booking id read from the local store in update mode; sent as the search key to
	 * GetUpdateSearch and shown next to the cancel-record checkbox.
	 */
	String dbbookingId;
	String selectedCityId;
	String pickUpDateClient;

	TextView tvChkCancleRecord;

	/**
	 * setRetainInstance keeps this object, and so its fields and lists, across activity
	 * re-creation, while onCreateView still runs again for each new view.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hides the soft keyboard once the activity exists; getView() is the rootView returned
		// from onCreateView.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, since the container attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_booking_first, container,
				false);
		// The application context serves toasts, adapters and SQLiteDB, and is cast to
		// GoogleAnalyticsApp below, so the application class must be of that type.
		context = getActivity().getApplicationContext();
		// The instance is retained, so each new view gets a progress dialog of its own activity.
		progressDialog = Util.createProgressDialog(getActivity());
		dropTimeS = (Spinner) rootView.findViewById(R.id.spinner_drop);
		tv = (TextView) rootView.findViewById(R.id.pickUp);
		lytRadiSetting = (LinearLayout)rootView.findViewById(R.id.lytRadiSetting);
		lytCarWithAc = (LinearLayout)rootView.findViewById(R.id.lytCarWithAc);

		// Must run before any other method here, since every view field is null until it assigns
		// them.
		bindRelativeData();
		
		SQLiteDB db = new SQLiteDB(context);
		// The advisor's ids fill the fields declared further down; the loaders below take them as
		// their request values.
		userLoginModel = db.getAdvisorDetails();
		orgId = userLoginModel.getAdvisorOrgId();
		userType = userLoginModel.getAdvisorUserType();
		String loginId = userLoginModel.getAdvisorLoginId();
		advisorId = userLoginModel.getAdvisorAdvisorId();
		companyId = userLoginModel.getmCompanyId();
		// A count below 1 means no booking id is stored, which selects create mode; otherwise the
		// stored booking is loaded for update. UpdateBookingDetailsAsy makes the same test to
		// choose its endpoint.
		int dataCount1 = db.hasBookingId();

		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Listeners, loaders and defaults are set up only when a network is connected; offline the
		// user sees the connection dialog and the buttons stay without click listeners.
		if (networkInfo != null && networkInfo.isConnected()) {
			Tracker t = ((GoogleAnalyticsApp) context)
					.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);

			// Set screen name.
			t.setScreenName("Create Booking");
			GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(0);

			// Send a screen view.
			t.send(new HitBuilders.ScreenViewBuilder().build());
			// clickEvent needs the views from bindRelativeData and is wired before any loader
			// result can arrive, since onPostExecute runs on this same main thread.
			clickEvent();
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			// Builds today's date as zero-padded dd/MM/yyyy, the same pattern Submit and
			// isDateAfterOrEquals parse; Calendar.MONTH counts from 0, so for day 5 of month index
			// 2 the text starts "05/03/".
			String day = mDay+"";
			String months = (mMonth+1)+"";
			if(day.length()==1) { 
			    day= "0"+day;
			}
			if(months.length()==1) { 
				months= "0"+months;
			}
			String currentDate = new StringBuilder().append(day).append("/")
					.append(months).append("/")
					.append(mYear).toString();

			tvPicUpDate.setText(currentDate);
			// The department spinner is local data, so it can be filled at once; departmentId is
			// still "0" here, so no row is preselected and the first row shows.
			departMentSpinner();
			// Fetches the form settings that show or hide the AC and carrier rows and preset the
			// SMS and display boxes; the fourth value sent is the literal "0", not companyId.
			new CreatBookingSettingRadioAsy().execute(orgId,advisorId,userType,"0");
			// Create mode: load cities and sister companies, attach the spinner listeners and fill
			// both time spinners.
			if (dataCount1<1) {
				// ********************City*****************
				new cityNameFragmentAsyc().execute(orgId, advisorId, userType,
						companyId);
				new SisCompanyFragmentAsycTask().execute(orgId, advisorId, userType,
						companyId);

				// The listeners are attached while the loaders are still running; when
				// cityNameFragmentAsyc sets its adapter, the resulting selection reaches the city
				// listener, which starts the booking-type and pickup-location loads.
				spinnerSetOnItemSelectedListenear();
				// Order matters: timePickerSpinner fills the pickup spinner and preselects a slot
				// about two hours ahead, then timePickerDropDetails replaces list with the drop
				// slots that Submit reads both times from.
				timePickerSpinner();
				timePickerDropDetails();

				if (getActivity() != null) {
					// A caller may pass a search value under "edtData"; with no stored booking id
					// it is sent to GetQuickSearch, whose result prefills the form as in update
					// mode.
					Bundle mBundle = getArguments();
					if (mBundle != null) {
						String edtData = mBundle.getString("edtData");

						userLoginModel = db.getAdvisorDetails();
						String orgId = userLoginModel.getAdvisorOrgId();
						String adviosrid = userLoginModel.getAdvisorAdvisorId();
						String advisorLoginId = userLoginModel.getAdvisorLoginId();
						new UpdateBookingDetailsAsy().execute(orgId, advisorLoginId,
								adviosrid, edtData);

					}
				}
				btnSubmit.setText("Submit");
			} else {
				// Update mode: the stored booking id goes to GetUpdateSearch; the time spinners
				// and spinner listeners are set up later, in
				// UpdateBookingDetailsAsy.onPostExecute, once the booking's times are known.
				dbbookingId = db.getBookingIid().getBookingId();
				
				new UpdateBookingDetailsAsy().execute(orgId,
						loginId, advisorId, dbbookingId);
				btnSubmit.setText("Update");
				getActivity().setTitle("Update Booking");
				// Shows the booking id beside the cancel-record checkbox and reveals that section,
				// which this method reveals only in update mode; quick search is hidden because
				// the booking is already chosen.
				tvChkCancleRecord.setText(dbbookingId);
				lytCheckBoxHideShow.setVisibility(View.VISIBLE);
				btnQuikSearch.setVisibility(View.GONE);

			}
			

		} else {
			Util.dialogCheckInterConnection(getActivity());
		}
		return rootView;
	}

	public void clickEvent() {
		// setOnClickListener keeps one listener per view, so this registration is replaced by the
		// next one; both return from the pickup section to the first section.
		btnBackPicupdetailsk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lytBookingType.setVisibility(View.VISIBLE);
				lytPickUpDetails.setVisibility(View.GONE);
			}
		});
		btnBackPicupdetailsk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			

				lytBookingType.setVisibility(View.VISIBLE);
				lytPickUpDetails.setVisibility(View.GONE);
			}
		});

		// Plus and minus toggle the drop address and drop date-time sections and swap which of the
		// two buttons is shown.
		btnPlusToShowDropDetails.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lytDropDetails.setVisibility(View.VISIBLE);
				btnMinusToShowDropDetails.setVisibility(View.VISIBLE);
				btnPlusToShowDropDetails.setVisibility(View.GONE);
				

				lytDropDetailsDateTime.setVisibility(View.VISIBLE);
			}
		});

		btnMinusToShowDropDetails.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lytDropDetails.setVisibility(View.GONE);
				btnMinusToShowDropDetails.setVisibility(View.GONE);
				btnPlusToShowDropDetails.setVisibility(View.VISIBLE);
				lytDropDetailsDateTime.setVisibility(View.GONE);
			}
		});

		// Both date fields open datePicker, which writes the chosen day back into the tapped
		// TextView.
		tvPicUpDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				datePicker(tvPicUpDate);

			}
		});

		tvDropDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker(tvDropDate);

			}
		});

		// The radio buttons need no click handling; Submit reads their isChecked state.
		rdoYesAc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		rdoNoAc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// Quick search asks for a booking id, mobile number or email, then runs
		// UpdateBookingDetailsAsy, which uses GetQuickSearch or GetUpdateSearch depending on
		// whether a booking id is stored, and prefills the form from the match.
		btnQuikSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog myDialog = new Dialog(getActivity());
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.quikseacrhdialog);
				final Button submitPassword = (Button) myDialog
						.findViewById(R.id.btn_submitdeatisl);
				Button cancleForgotPasswordDialog = (Button) myDialog
						.findViewById(R.id.btn_cancleforgotpassword);
				final EditText edtSearch = (EditText) myDialog
						.findViewById(R.id.edt_search);

				myDialog.getWindow().setLayout(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				cancleForgotPasswordDialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});

				submitPassword.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Kept in the edtData field; the advisor ids are re-read from the store
						// for this request.
						edtData = edtSearch.getText().toString();
						SQLiteDB db = new SQLiteDB(context);
						userLoginModel = db.getAdvisorDetails();
						String orgId = userLoginModel.getAdvisorOrgId();
						String adviosrid = userLoginModel.getAdvisorAdvisorId();
						String loginId = userLoginModel.getAdvisorLoginId();
						// Whitespace-only input is rejected with a toast and the dialog stays
						// open.
						if (!edtData.trim().equalsIgnoreCase("")) {
							new UpdateBookingDetailsAsy().execute(orgId,
									loginId, adviosrid, edtData);
							myDialog.dismiss();
						} else {
							Toast.makeText(context,
									"Please Enter Booking ID /Mobile No /Email Id",
									Toast.LENGTH_LONG).show();
						}
					}
				});
				myDialog.setCancelable(true);
				myDialog.show();
			}
		});

		// Next validates the first step and, when it passes, hides it and shows the pickup
		// section; nothing is sent to the server here.
		bookingNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

				ConnectivityManager connMgr = (ConnectivityManager) getActivity()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {

					// A spinner has no selected item until its loader has set an adapter, so
					// pressing Next early lands on the slow-connection toast.
					if (citySpinner != null
							&& citySpinner.getSelectedItem() != null
							&& bookingSpinner != null
							&& bookingSpinner.getSelectedItem() != null
							&& vehicleModelSpinner != null
							&& vehicleModelSpinner.getSelectedItem() != null) {

						String selectedCityId = "0";
						// Spinner positions index the list the adapter was built from; an id of
						// "0" marks the placeholder row a loader adds when it got no response.
						selectedCityId = cityList.get(
								citySpinner.getSelectedItemPosition())
								.getCityId();
						if (!selectedCityId.equalsIgnoreCase("0")) {
							String selectedTripId = "0";
							selectedTripId = bookingTypeList.get(
									bookingSpinner.getSelectedItemPosition())
									.getTripId();
							String selectedVehicleId = "0";
							selectedVehicleId = vehicalTypeList
									.get(vehicleModelSpinner
											.getSelectedItemPosition())
									.getVehicleModelId();
							String clientFullName = edtName.getText()
									.toString();
							String clientMobileNo = edtMobileNo.getText()
									.toString();
							String clientEmailId = edtEmailId.getText()
									.toString();
							if (!selectedCityId.equalsIgnoreCase("0")
									&& !selectedTripId.equalsIgnoreCase("0")
									&& !selectedVehicleId.equalsIgnoreCase("0")) {
								// Checks run in a fixed order and stop at the first failure: empty
								// name, empty mobile, a non-empty email that fails
								// Util.isValidEmail, then a trimmed mobile shorter than 10
								// characters, e.g. "12345" fails with length 5.
								if (clientFullName.trim().equals("")) {
									String strNamee = edtName.getText()
											.toString();
									if (strNamee.trim().equalsIgnoreCase("")) {
										edtName.setError("Name is required!");
										edtName.setFocusableInTouchMode(true);
										edtName.setFocusable(true);
										edtName.requestFocus();
									}
								} else if (clientMobileNo.trim().equals("")) {
									String strMoblie = edtMobileNo.getText()
											.toString();
									if (strMoblie.trim().equalsIgnoreCase("")) {
										edtMobileNo
												.setError("Mobile No is required!");
										edtMobileNo
												.setFocusableInTouchMode(true);
										edtMobileNo.setFocusable(true);
										edtMobileNo.requestFocus();
									}
								}
								
								else {
									// Reached only with a non-blank name and mobile, so the name
									// error is cleared.
									edtName.setError(null);
									if (!clientEmailId.trim()
											.equalsIgnoreCase("") && !Util.isValidEmail(clientEmailId)) {
										
										edtEmailId
												.setError("Valid EmailID is required!");
									}

									else if (clientMobileNo.trim().length() < 10) {
										edtMobileNo
												.setError("Mobile No  should be minimum 10 digits");
										edtMobileNo.setFocusableInTouchMode(true);
										edtMobileNo.setFocusable(true);
										edtMobileNo.requestFocus();
									} else {
										edtMobileNo.setError(null);

										// Repeats the id test made above, which has already passed
										// on this path.
										if (!selectedCityId.equalsIgnoreCase("0")
												&& !selectedTripId.equalsIgnoreCase("0")
												&& !selectedVehicleId.equalsIgnoreCase("0")) {
											// Switches to the pickup section and moves focus to
											// tv, the pickUp view.
											lytBookingType.setVisibility(View.GONE);
											lytPickUpDetails
													.setVisibility(View.VISIBLE);
											tv.setFocusableInTouchMode(true);
											tv.setFocusable(true);
											tv.requestFocus();
										}
									}

								}
							}
						} else {
							Toast.makeText(context,
									"Internet connection is slow or server is busy",
									Toast.LENGTH_SHORT).show();
						}
						
					} else {
						Toast.makeText(context,
								"Internet connection is slow or server is busy",
								Toast.LENGTH_SHORT).show();
					}
				} else {

					Toast.makeText(context, "Check Internet Connection",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		// Submit gathers both steps, checks the timing rules and sends the booking; in update mode
		// the stored UpdateBookingId is sent instead of "0".
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				ConnectivityManager connMgr = (ConnectivityManager) getActivity()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {

					// These lookups index each list by its spinner's current position, so they
					// depend on the loaders having filled their lists.
					String selectedCityId = "0";
					selectedCityId = cityList.get(
							citySpinner.getSelectedItemPosition()).getCityId();
					String selectedCityName = "0";
					selectedCityName = cityList.get(
							citySpinner.getSelectedItemPosition())
							.getCityName();

					String selectedTripId = "0";
					selectedTripId = bookingTypeList.get(
							bookingSpinner.getSelectedItemPosition())
							.getTripId();
					String selectedVehicleId = "0";
					selectedVehicleId = vehicalTypeList.get(
							vehicleModelSpinner.getSelectedItemPosition())
							.getVehicleModelId();
					String clientFullName = edtName.getText().toString();
					String clientMobileNo = edtMobileNo.getText().toString();
					String clientEmailId = edtEmailId.getText().toString();

					String selectedPickUpArea = "0";
					// Position 0 yields "0" from the "----Select----" row, which the pickup-area
					// check below rejects.
					selectedPickUpArea = pickUpAreaDetailList.get(
							pickUpAreaSpinner.getSelectedItemPosition())
							.getLocalitiesId();
					// list currently holds the drop times, which start with an extra "-:-" entry
					String selectedPickUpTime = "0";
					// Position p of the pickup spinner shows the p-th of the 96 slots, which sits
					// at p + 1 here; e.g. position 0 "00:00" reads list.get(1), also "00:00", and
					// position 95 "23:45" reads list.get(96).
					selectedPickUpTime = list.get(
							pickupTimeSppiner.getSelectedItemPosition() + 1)
							.getTime();

					String clientPickUpAddress = edtPickupAddress.getText()
							.toString();
					String clientPickUpAddressLandMark = edtPickupAddressLandmark
							.getText().toString();
					String pickUpDate = tvPicUpDate.getText().toString();

					String selectedDropArea = "0";
					// The drop spinner shares the pickup adapter, so its position indexes the same
					// list; a drop area of "0" is allowed and sent as is.
					selectedDropArea = pickUpAreaDetailList.get(
							dropAreaSpinner.getSelectedItemPosition())
							.getLocalitiesId();

					String selectedDropDetailTime = "0";
					// Drop slots are read without offset; position 0 gives "-:-", meaning no drop
					// time, which skips the drop checks below.
					selectedDropDetailTime = list.get(
							dropTimeS.getSelectedItemPosition()).getTime();

					String clientDropAddress = edtDropAddress.getText()
							.toString();
					String clientDropAddressLandMark = edtDropAddressLandmark
							.getText().toString();
					String dropDate = tvDropDate.getText().toString();
					
					// getChildAt(0) is non-null once the spinner has drawn its selected row, so
					// the id is read only when the sister-company spinner has items; otherwise
					// sisterCompanyId keeps its current value.
					if(mSpinnerSisterCompany != null && mSpinnerSisterCompany.getChildAt(0) != null) {
						
						
						sisterCompanyId = sisterCompanyList.get(mSpinnerSisterCompany.getSelectedItemPosition()).getSisterCompanyNameId();
					}
					// departmentId starts as "0" and is overwritten from the spinner here; a
					// search result may have set it earlier, which departMentSpinner used to
					// preselect the row.
					if(departmentId != null) {
						departmentId = departMentList.get(mSpinnerDepartemnet.getSelectedItemPosition()).getDepartmentId();
					}
					String stredtEmpId = edtEmpId.getText().toString();
					String stredtCostCode = edtCostCode.getText().toString();
					// Radio buttons and checkboxes become "1"/"0" flags in the request.
					String strRdoAC = "0";
					if(rdoYesAc.isChecked()){
						 strRdoAC = "1";
					}
					String strRdoCarrier = "0";
					if(rdoYesCarrier.isChecked()){
						strRdoCarrier= "1";
					}
					String IsVip = "0";
					if(chkVIP.isChecked()){
						IsVip="1";
					}
					String IsSMS = "0";
					if(chkSMS.isChecked()){
						IsSMS="1";
					}
					String IsDisplay = "0";
					
					if(chkDisplay.isChecked()){
						IsDisplay="1";
					}

					
					SQLiteDB db = new SQLiteDB(context);
					
					userLoginModel = db.getAdvisorDetails();
					// The advisor ids for the request are taken fresh from the store rather than
					// from the fields set in onCreateView.
					String orgId = userLoginModel.getAdvisorOrgId();
					String adviosrid = userLoginModel.getAdvisorAdvisorId();
					String refId = userLoginModel.getAdvisorRefId();
					String advisorLoginId = userLoginModel.getAdvisorLoginId();

					if(destinationCityList == null){
					
					}

					
					// Joins "dd/MM/yyyy" and "HH:mm" with a space to match the parser pattern;
					// with drop time "-:-" the end value does not parse, but it is only compared
					// when a drop time was chosen.
					String startTimeAndDate = pickUpDate +" "+selectedPickUpTime;
					String endDateAndTime = dropDate +" "+selectedDropDetailTime;
					
					// The device's local IP address goes into the request as ipaddress.
					String ipAddress = Util.getLocalIpAddress();
					
					// The pickup must lie at least serverMinute minutes after now
					long MilPickup = 0,MilCurrent = 0;
					
					 String myFormatString = "dd/MM/yyyy HH:mm";
					  SimpleDateFormat df = new SimpleDateFormat(myFormatString);
					  Date pickupDate;
					try {
					      pickupDate = df.parse(startTimeAndDate);
					       if(serverMinute!=null){
					    	   // Worked example: with serverMinute "30" and a pickup at 14:00,
					    	   // MilPickup is the pickup minus 30 × 60 × 1000 = 1,800,000 ms, i.e.
					    	   // 13:30, and booking goes ahead only if that is later than now. A
					    	   // pickup text that fails to parse leaves both values 0, so the test
					    	   // fails and the lead-time toast shows.
					    	   MilPickup =  pickupDate.getTime() - (((Integer.parseInt(serverMinute)) * 60 )*1000);
					       }
					       MilCurrent =  System.currentTimeMillis();
					} catch (ParseException e) {
					      e.printStackTrace();
					}
				
					
					   if(MilPickup>MilCurrent){

					// An empty pickup date marks tvPicUpDate with an empty error instead of a
					// toast.
					if (!pickUpDate.equalsIgnoreCase("")) {

						// Check data for pickupArea Id

						if (!selectedPickUpArea.equalsIgnoreCase("0")) {
							boolean IsOk = true;
							// Drop checks apply only when a drop time is picked: then a drop date
							// is required and the drop must not be earlier than the pickup. A drop
							// date without a drop time passes unchecked.
							if (!(selectedDropDetailTime.equalsIgnoreCase("-:-"))) {
								if(dropDate.equalsIgnoreCase("")){
								
									IsOk = false;
									Toast.makeText(context,
											"please enter drop date",
											Toast.LENGTH_LONG).show();
								}else{
									
								// Equal times pass: pickup and drop both at 10:00 on the same day
								// give true, a drop at 09:45 gives false.
								boolean dropNotBeforePickup = 	isDateAfterOrEquals(startTimeAndDate, endDateAndTime);

								if (dropNotBeforePickup) {
									IsOk = true;
								} else {
									Toast.makeText(
											context,
											"Drop date and Time should be greater than PickUp Time",
											Toast.LENGTH_LONG).show();
									IsOk = false;
								}
								}
							}

							if (IsOk) {
								// With a stored booking id this is an update and sends
								// UpdateBookingId, which UpdateBookingDetailsAsy set from the
								// server's BookingId; otherwise "0" is sent.
								int dataCount = db.hasBookingId();
								String bookingId = "0";
								if (dataCount >= 1) {
									bookingId = UpdateBookingId;
								}

								String checkForCancleRecord = "0";
								if (chkCancleRecord.isChecked()) {
									checkForCancleRecord = "1";
								}


								// The 42 values are forwarded by position to
								// bookingRegistrationJson, so their order must match its parameter
								// list. The literals fill instruction (empty), destination city id
								// and name, total days and passenger count, and later payment and
								// advance mode, all "0".
								new BookingRegistrationAsy()
										.execute(orgId, bookingId,
												selectedCityId,selectedVehicleId, selectedTripId,clientFullName,clientMobileNo,clientEmailId,selectedPickUpArea, selectedPickUpTime, clientPickUpAddress, clientPickUpAddressLandMark, pickUpDate,selectedDropArea,clientDropAddress,clientDropAddressLandMark, dropDate,selectedDropDetailTime, adviosrid,refId,
												ipAddress, selectedCityName,
												"", "0", "0", "0", "0", advisorLoginId, checkForCancleRecord, "0", "0",
												checkBoxdata,companyId,sisterCompanyId,stredtEmpId,stredtCostCode, IsVip,strRdoCarrier,strRdoAC,IsDisplay,IsSMS,departmentId);

							} else {

								// Reached when the drop date is missing or before pickup; the
								// toast has already been shown, so only an empty error mark is
								// added.
								tvDropDate.setError("");
							}

						} else {
							Toast.makeText(context,
									"Please Select PickUp Area",
									Toast.LENGTH_LONG).show();
						}
					} else {
						tvPicUpDate.setError("");
					}
					   }else{
						   Toast.makeText(
									context,
									"You can book at least "+serverMinute+" minutes before pickup time",
									Toast.LENGTH_LONG).show();
					}
					// Closes the store opened for this click, on each branch of the connected
					// case.
					db.close();

				} else {
					Toast.makeText(context, "Check Internet Connection",
							Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	/**
	 * Parses both values with "dd/MM/yyyy HH:mm" and returns true when the end equals or follows
	 * the start. Any parse failure returns false, so an unparsable drop value counts as before
	 * pickup. SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
	 * fail.
	 */
	public static boolean isDateAfterOrEquals(String startDate, String endDate) {
		boolean afterOrEqual = false;
		try {
			String myFormatString = "dd/MM/yyyy HH:mm"; 
			  SimpleDateFormat df = new SimpleDateFormat(myFormatString);

			  Date date1 = df.parse(endDate);
			  Date startingDate = df.parse(startDate);

			if (date1.equals(startingDate) || date1.after(startingDate)) {
				afterOrEqual = true;
			}
		} catch (Exception e) {
			return afterOrEqual;
		}
		return afterOrEqual;
	}

	/**
	 * Looks up every view field in rootView; must run after inflation and before clickEvent,
	 * spinnerSetOnItemSelectedListenear or any loader result touches the views.
	 */
	public void bindRelativeData() {

		tvPicUpDate = (TextView) rootView.findViewById(R.id.edt_date);
		tvDropDate = (TextView) rootView.findViewById(R.id.edt_drop_date);

		bookingNext = (Button) rootView.findViewById(R.id.btn_booking_next);
		btnBackPicupdetailsk = (Button) rootView
				.findViewById(R.id.btn_back_picup_details);
		btnPlusToShowDropDetails = (Button) rootView
				.findViewById(R.id.btn_plus_show);
		btnMinusToShowDropDetails = (Button) rootView
				.findViewById(R.id.btn_minus_hide);
		btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
		btnQuikSearch = (Button) rootView.findViewById(R.id.btn_quiksearch);
		citySpinner = (Spinner) rootView.findViewById(R.id.spinner_cityname);

		bookingSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_booking_type);

		vehicleModelSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_vehicle_model);

		pickUpAreaSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_pickup_area);
		dropAreaSpinner = (Spinner) rootView.findViewById(R.id.spinner_drop_area);
		pickupTimeSppiner = (Spinner) rootView.findViewById(R.id.spinner_time);

		lytBookingType = (LinearLayout) rootView
				.findViewById(R.id.lyt_personal_details);
		lytPickUpDetails = (LinearLayout) rootView
				.findViewById(R.id.lyt_picupdetails);
		
		lytDropDetailsDateTime = (LinearLayout)rootView.findViewById(R.id.lytDropDateTime);
		lytDropDetails = (LinearLayout) rootView
				.findViewById(R.id.lyt_drop_details);

		tvPicUpDate = (TextView) rootView.findViewById(R.id.edt_date);
		edtName = (EditText) rootView.findViewById(R.id.edt_name);
		edtMobileNo = (EditText) rootView.findViewById(R.id.edt_mobileno);
		edtEmailId = (EditText) rootView.findViewById(R.id.edt_emailid);
		edtPickupAddress = (EditText) rootView
				.findViewById(R.id.edt_pickup_address);
		edtPickupAddressLandmark = (EditText) rootView
				.findViewById(R.id.edt_pickup_address_landmark);
		edtDropAddress = (EditText) rootView.findViewById(R.id.edt_drop_address);
		edtDropAddressLandmark = (EditText) rootView
				.findViewById(R.id.edt_drop_address_landmark);
		rdoYesAc = (RadioButton) rootView.findViewById(R.id.rdoYesAc);
		rdoNoAc = (RadioButton) rootView.findViewById(R.id.rdoNoAc);
		rdoYesCarrier = (RadioButton) rootView.findViewById(R.id.rdoYesCarrier);
		rdoNoCarrier = (RadioButton) rootView.findViewById(R.id.rdoNoCarrier);
		
		lytBkngAmountShow = (LinearLayout) rootView
				.findViewById(R.id.lyt_bkng_amount_show);
		lytDropDetailsHide = (LinearLayout) rootView
				.findViewById(R.id.lyt_dropdetails);
		lytCheckBoxHideShow = (LinearLayout) rootView
				.findViewById(R.id.lyt_chckShowHide);
		lytHideAllDropDetails = (LinearLayout) rootView
				.findViewById(R.id.lyt_dropdetaihide);
		tvChkCancleRecord = (TextView) rootView
				.findViewById(R.id.chsk_cancleRecord);
		chkCancleRecord = (CheckBox) rootView.findViewById(R.id.chk_dpDetails);
		chkVIP =(CheckBox)rootView.findViewById(R.id.chkVIP);
		chkSMS = (CheckBox)rootView.findViewById(R.id.chkSMS);
		chkDisplay = (CheckBox)rootView.findViewById(R.id.chkDisplay);
		mSpinnerSisterCompany = (Spinner)rootView.findViewById(R.id.spinnerSisterCompany);
		mSpinnerDepartemnet = (Spinner)rootView.findViewById(R.id.spinnerDepartemnet);
		lytSisterCompany = (LinearLayout)rootView.findViewById(R.id.lytSisterCompany);
		edtEmpId = (EditText)rootView.findViewById(R.id.edtEmpId);
		edtCostCode = (EditText)rootView.findViewById(R.id.edtCostCode);

	}

	/**
	 * Ids shared across the tasks, all "0" until filled. onCreateView sets orgId, advisorId,
	 * companyId and userType from the store; UpdateBookingDetailsAsy sets the booking fields,
	 * which the loaders and time spinners then look up to preselect the saved rows.
	 */
	String orgId = "0", advisorId = "0", companyId = "0",sisterCompanyId = "0",userType = "0",departmentId = "0", UpdateBookingId = "0",
			CityId = "0", VehicleId = "0",IsVIPUpdate = "0",IsSMSRequired= "0",IsMobNumberDisplay="0",
			isCarrier ="0",isAc="0", BookingTypeId = "0", DestinationCityId = "0",
			PickupLocationId = "0", DropLocationId = "0", PickUpTime = "0",
			DropTime = "0";
	/**
	 * Further booking values copied from a search result into these fields and into the pojo built
	 * from it.
	 */
	String NoOfPassenger = "0", TotalDays = "0", PaymentType = "0",
			AdvanceType = "0", empId = "0",costCode = "0",isVip = "0",
			isMobileDisplay = "0", isSmsRequired = "0";
	/**
	 * Builds the four-key request body for Getcity; returns null if JSONObject rejects a value.
	 */
	public static String citySpinner(String orgid, String CompanyUserId,
			String UserType, String CompanyId) {

		JSONObject json = new JSONObject();

		try {

			json.put("orgid", orgid);
			json.put("CompanyUserId", CompanyUserId);
			json.put("UserType",UserType);
			json.put("CompanyId",CompanyId);
			
		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}

		return json.toString();
	}
	
	/**
	 * Same body as citySpinner, posted to GetSisterCompany.
	 */
	public static String sisComapny(String orgid, String CompanyUserId,
			String UserType, String CompanyId) {

		JSONObject json = new JSONObject();

		try {

			json.put("orgid", orgid);
			json.put("CompanyUserId", CompanyUserId);
			json.put("UserType",UserType);
			json.put("CompanyId",CompanyId);
			
		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}

		return json.toString();
	}

	private class cityNameFragmentAsyc extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// All loaders share this one ProgressDialog, created from the activity in onCreateView.
			// Whichever task finishes first dismisses it.
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(getActivity());
				progressDialog.show();
			} else {
				progressDialog.show();
			}
		}

		/**
		 * Posts to Getcity; any exception is printed and leaves the response null, which
		 * onPostExecute treats as a failed connection.
		 */
		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				String requestedUrl = Constant.REQUESTEDURL
						+ "AppsWebServicesTravelDeskCreateBooking.asmx/Getcity";
				response = serviceInvoker
						.sendJson(requestedUrl, BookingFragment.citySpinner(urls[0]
								.toString(),urls[1].toString(), urls[2].toString(),
								urls[3].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		/**
		 * Rebuilds cityList from scratch. Every row is gated on the Status of element 0, so unless
		 * the first element's Status is "1" no city is added and the spinner is left empty; a null
		 * response instead gives the single placeholder "Please Select City" with id "0" and a
		 * toast.
		 */
		protected void onPostExecute(String dataa) {

			progressDialog.dismiss();
			cityList = new ArrayList<SpinnerCityNameId>();

			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					// Cargo holds the array as a JSON string, so it is parsed a second time.
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							if (json2.getJSONObject(0).getString("Status") != null
									&& json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
								String cityName = json2.getJSONObject(i)
										.getString("CityName");
								String cityId = json2.getJSONObject(i)
										.getString("CityId");

								cityList.add(new SpinnerCityNameId(cityName,
										cityId));
							}
						}
					}

				} else {
					cityList.add(new SpinnerCityNameId("Please Select City", "0"));
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A parse error keeps the rows read so far and still builds the spinner below.
				e.printStackTrace();
			}
			// Labels are added in list order, keeping spinner position i matched to
			// cityList.get(i).
			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < cityList.size(); i++) {
				SpinnerCityNameId cityNamepojo = cityList.get(i);
				String cityNameDetails = cityNamepojo.getCityName();
				spinnerlist.add(cityNameDetails);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			ArrayAdapter<String> dataAdapter = new ArrayAdapter(context,
					android.R.layout.simple_spinner_item,
					spinnerlist);
			// The second setDropDownViewResource replaces the first, so R.layout.spinner_item
			// draws the drop-down rows.
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			// Setting the adapter selects a row, which reaches the city listener and starts the
			// booking-type and pickup-location loads for it.
			citySpinner.setAdapter(dataAdapter);
			// Preselects the city saved by a search; if several rows match, the last one wins.
			if (CityId != "0") {
				for (int i = 0; i < citySpinner.getCount(); i++) {

					if (cityList.get(i).getCityId().equals(CityId)) {
						citySpinner.setSelection(i);
					}

				}
			}

		}
	}

/**
 * Attaches the listeners of all nine spinners; seven only redraw the shown row in black, while
 * city and booking-type selections start the next loads in the chain. It is called again after
 * each search, replacing the earlier listeners.
 */
public void spinnerSetOnItemSelectedListenear() {
	
	
	mSpinnerDepartemnet.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// getChildAt(0) is the view showing the selected row; it is null before the spinner
			// has laid out, so the cast is guarded.
			if (mSpinnerDepartemnet != null
					&& mSpinnerDepartemnet.getChildAt(0) != null) {
				TextView tv1 = (TextView) mSpinnerDepartemnet.getChildAt(0);
				tv1.setTextColor(Color.BLACK);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	});
	
	
	mSpinnerSisterCompany.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (mSpinnerSisterCompany != null
					&& mSpinnerSisterCompany.getChildAt(0) != null) {
				TextView tv1 = (TextView) mSpinnerSisterCompany.getChildAt(0);
				tv1.setTextColor(Color.BLACK);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	});

	// Each city selection refreshes the booking types and pickup areas for that city; the
	// booking-type result then resets its spinner and so reloads the vehicle models too.
	citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (citySpinner != null && citySpinner.getChildAt(0) != null) {
				TextView tv1 = (TextView) citySpinner.getChildAt(0);
				tv1.setTextColor(Color.BLACK);

				String selectedCityId = "0";
				// Reads the spinner's selected position, which equals the callback's position
				// here.
				selectedCityId = cityList
						.get(citySpinner.getSelectedItemPosition())
						.getCityId();

				// The org id is read fresh from the store, while companyId comes from the field
				// set in onCreateView.
				SQLiteDB db = new SQLiteDB(context);
				userLoginModel = db.getAdvisorDetails();
				String orgId = userLoginModel.getAdvisorOrgId();
				new GetBookingTypeAys().execute(orgId, selectedCityId,companyId);
				new PickupLocationAsy().execute(orgId, selectedCityId);

			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	});

	// A booking-type selection loads the vehicle models for the current city and trip.
	bookingSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (bookingSpinner != null && bookingSpinner.getChildAt(0) != null) {
				TextView tv1 = (TextView) bookingSpinner.getChildAt(0);
				tv1.setTextColor(Color.BLACK);
				// Text size 15 is set for the booking-type, pickup-area, drop-area and drop-time
				// spinners but not for the others.
				tv1.setTextSize(15);

				String selectedCityId = "0";
				selectedCityId = cityList
						.get(citySpinner.getSelectedItemPosition())
						.getCityId();

				String selectedTripId = "0";
				selectedTripId = bookingTypeList
						.get(bookingSpinner.getSelectedItemPosition())
						.getTripId();
				SQLiteDB db = new SQLiteDB(context);
				userLoginModel = db.getAdvisorDetails();
				String orgId = userLoginModel.getAdvisorOrgId();

				new vehicalTypeAys().execute(orgId, selectedCityId,
						selectedTripId, companyId);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	});

	vehicleModelSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (vehicleModelSpinner != null
					&& vehicleModelSpinner.getChildAt(0) != null) {
				TextView tv1 = (TextView) vehicleModelSpinner.getChildAt(0);
				tv1.setTextColor(Color.BLACK);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	});

	pickUpAreaSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (pickUpAreaSpinner != null
					&& pickUpAreaSpinner.getChildAt(0) != null) {
				TextView tv1 = (TextView) pickUpAreaSpinner.getChildAt(0);
				tv1.setTextColor(Color.BLACK);
				tv1.setTextSize(15);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	});
	
	
	dropAreaSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (dropAreaSpinner != null
					&& dropAreaSpinner.getChildAt(0) != null) {
				TextView tv1 = (TextView) dropAreaSpinner.getChildAt(0);
				tv1.setTextColor(Color.BLACK);
				tv1.setTextSize(15);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	});
	
	

	dropTimeS.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (dropTimeS != null
					&& dropTimeS.getChildAt(0) != null) {
				TextView tv1 = (TextView) dropTimeS.getChildAt(0);
				tv1.setTextColor(Color.BLACK);
				tv1.setTextSize(15);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	});

	pickupTimeSppiner.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (pickupTimeSppiner != null
					&& pickupTimeSppiner.getChildAt(0) != null) {
				TextView tv1 = (TextView) pickupTimeSppiner.getChildAt(0);
				tv1.setTextColor(Color.BLACK);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	});
}

/**
 * Loads the sister companies and shows their section when the first element's Status is "1"; any
 * other Status hides it, and an empty array leaves its visibility as it was.
 */
private class SisCompanyFragmentAsycTask extends AsyncTask<String, Void, String> {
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
			String requestedUrl = Constant.REQUESTEDURL
					+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetSisterCompany";
			// Posts to GetSisterCompany; an exception leaves the response null.
			response = serviceInvoker
					.sendJson(requestedUrl, BookingFragment.sisComapny(urls[0]
							.toString(),urls[1].toString(), urls[2].toString(),
							urls[3].toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void onPostExecute(String dataa) {
		System.out.println("dataasss "+ dataa);
		progressDialog.dismiss();
		// Rebuilt on each run; the null-response placeholder carries id "0".
		sisterCompanyList = new ArrayList<SisterCompanyPojo>();

		try {
			if (dataa != null) {
				JSONObject json = new JSONObject(dataa);
				JSONArray json2 = new JSONArray(json.getString("Cargo"));
				if (json2 != null) {
					for (int i = 0; i < json2.length(); i++) {
						if (json2.getJSONObject(0).getString("Status") != null
								&& json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
							lytSisterCompany.setVisibility(View.VISIBLE);
							String sisCompName = json2.getJSONObject(i)
									.getString("CompanyName");
							String sisiCompId = json2.getJSONObject(i)
									.getString("CompanySisId");

							sisterCompanyList.add(new SisterCompanyPojo(sisCompName,
									sisiCompId));
						} else {
							lytSisterCompany.setVisibility(View.GONE);
						}
					}
				}

			} else {
				sisterCompanyList.add(new SisterCompanyPojo("Please Select Sister Company", "0"));
				Toast.makeText(context,
						"Internet connection is slow or server is busy",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<String> spinnerSisCompanylist = new ArrayList<String>();
		for (int i = 0; i < sisterCompanyList.size(); i++) {
			SisterCompanyPojo cityNamepojo = sisterCompanyList.get(i);
			String cityNameDetails = cityNamepojo.getSisterCompanyName();
			spinnerSisCompanylist.add(cityNameDetails);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter<String> dataAdapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item,
				spinnerSisCompanylist);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		mSpinnerSisterCompany.setAdapter(dataAdapter);
		
		// Preselects the sister company saved by a search.
		if (sisterCompanyId != "0") {
			for (int i = 0; i < mSpinnerSisterCompany.getCount(); i++) {

				if (sisterCompanyList.get(i).getSisterCompanyNameId().equals(sisterCompanyId)) {
					mSpinnerSisterCompany.setSelection(i);
				}

			}
		}

	}
}

/**
 * Request body for GetBookingType: org, city and company id.
 */
public static String bookinTypeJson(String orgid,String cityid,String CompanyId ) {

	JSONObject json = new JSONObject();

	try {

		json.put("orgid", orgid);
		json.put("cityid", cityid);
		json.put("CompanyId",CompanyId);
	} catch (JSONException e) {

		e.printStackTrace();
		return null;
	}

	return json.toString();
}

/**
 * Loads the booking types of the selected city into bookingSpinner and preselects BookingTypeId.
 */
private class GetBookingTypeAys extends AsyncTask<String, Void, String> {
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
			String requestedUrl = Constant.REQUESTEDURL
					+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetBookingType";

			response = serviceInvoker.sendJson(requestedUrl,
					bookinTypeJson(urls[0], urls[1],urls[2]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void onPostExecute(String dataa) {
		progressDialog.dismiss();
		bookingTypeList = new ArrayList<BookingTypePojo>();

		try {
			if (dataa != null) {
				JSONObject json = new JSONObject(dataa);
				JSONArray json2 = new JSONArray(json.getString("Cargo"));
				if (json2 != null) {
					for (int i = 0; i < json2.length(); i++) {
						// Same element-0 Status gate as the city loader; names and ids are trimmed
						// before they are stored.
						if (json2.getJSONObject(0).getString("Status") != null && json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
							String tripName = json2.getJSONObject(i)
									.getString("TripName");
							String tripId = json2.getJSONObject(i).getString(
									"TripId");

							bookingTypeList.add(new BookingTypePojo(tripName
									.trim(), tripId.trim()));
						}
					}

				}

			} else {
				bookingTypeList.add(new BookingTypePojo("Please Select Booking Type",
						"0"));

				Toast.makeText(context,
						"Internet connection is slow or server is busy",
						Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		List<String> bookingTypeListSPinner = new ArrayList<String>();
		for (int i = 0; i < bookingTypeList.size(); i++) {
			BookingTypePojo bookingTypeData = bookingTypeList.get(i);
			String bookingTypeDetails = bookingTypeData.getTripName();
			bookingTypeListSPinner.add(bookingTypeDetails);

		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter<String> dataAdapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item, bookingTypeListSPinner);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		// Setting the adapter selects a row and so triggers the vehicle-model load through the
		// booking-type listener.
		bookingSpinner.setAdapter(dataAdapter);

		if (BookingTypeId != "0") {
			for (int i = 0; i < bookingSpinner.getCount(); i++) {

				if (bookingTypeList.get(i).getTripId()
						.equals(BookingTypeId)) {
					bookingSpinner.setSelection(i);
				}

			}
		}

	}

}

/**
 * Request body for GetVehicleModel: org, city, trip and company id.
 */
public static String vehicalModelJson(String orgid, String cityid,
		String tripid, String CompanyId) {

	JSONObject json = new JSONObject();

	try {

		json.put("orgid", orgid);
		json.put("cityid", cityid);

		json.put("tripid", tripid);
		json.put("CompanyId", CompanyId);

	} catch (JSONException e) {

		e.printStackTrace();
		return null;
	}

	return json.toString();
}

/**
 * Loads the vehicle models of the current city and trip into vehicleModelSpinner and preselects
 * VehicleId.
 */
private class vehicalTypeAys extends AsyncTask<String, Void, String> {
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
			String requestedUrl = Constant.REQUESTEDURL
					+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetVehicleModel";
			response = serviceInvoker.sendJson(requestedUrl, vehicalModelJson(
					urls[0], urls[1], urls[2], urls[3]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void onPostExecute(String dataa) {
		progressDialog.dismiss();
		// Rebuilt from scratch on each booking-type selection; a null response leaves only the
		// placeholder with id "0", which Next rejects.
		vehicalTypeList = new ArrayList<VehicalTypePojo>();

		try {
			if (dataa != null) {
				JSONObject json = new JSONObject(dataa);
				JSONArray json2 = new JSONArray(json.getString("Cargo"));
				if (json2 != null) {
					for (int i = 0; i < json2.length(); i++) {
						if (json2.getJSONObject(0).getString("Status")!= null && json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
							String vehicleName = json2.getJSONObject(i)
									.getString("VehicleName");
							String vehicleModelId = json2.getJSONObject(i)
									.getString("VehicleModelId");

							vehicalTypeList.add(new VehicalTypePojo(vehicleName,
									vehicleModelId));
						}
					}

				}

			} else {
				vehicalTypeList.add(new VehicalTypePojo("Please Select Vehicle Model",
						"0"));

				Toast.makeText(context,
						"Internet connection is slow or server is busy",
						Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		List<String> vehicalTypeSpinner = new ArrayList<String>();
		for (int i = 0; i < vehicalTypeList.size(); i++) {
			VehicalTypePojo vehicalTypeData = vehicalTypeList.get(i);
			String vehicleTypeDetails = vehicalTypeData.getVehicleName();
			vehicalTypeSpinner.add(vehicleTypeDetails);
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter<String> dataAdapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item, vehicalTypeSpinner);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		vehicleModelSpinner.setAdapter(dataAdapter);
		
		if (VehicleId != "0") {
			for (int i = 0; i < vehicleModelSpinner.getCount(); i++) {

				if (vehicalTypeList.get(i).getVehicleModelId()
						.equals(VehicleId)) {
					vehicleModelSpinner.setSelection(i);
				}

			}
		}

	}
}

/**
 * Request body for GetPickupLocation: org and city id.
 */
public static String pickupLocationJson(String orgid, String cityid) {

	JSONObject json = new JSONObject();

	try {

		json.put("orgid", orgid);
		json.put("cityid", cityid);

	} catch (JSONException e) {

		e.printStackTrace();
		return null;
	}

	return json.toString();
}

/**
 * Loads the localities of the selected city into both area spinners and preselects the saved
 * pickup and drop localities.
 */
private class PickupLocationAsy extends AsyncTask<String, Void, String> {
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
			String requestedUrl = Constant.REQUESTEDURL
					+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetPickupLocation";
			response = serviceInvoker.sendJson(requestedUrl,
					pickupLocationJson(urls[0].toString(), urls[1].toString()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void onPostExecute(String dataa) {
		progressDialog.dismiss();

		pickUpAreaDetailList = new ArrayList<PickUpAreaPojo>();
		// The placeholder goes in first, whatever the response, so real localities start at
		// position 1 and position 0 maps to id "0".
		pickUpAreaDetailList.add(new PickUpAreaPojo("----Select----", "0"));
		try {
			if (dataa != null) {
				JSONObject json = new JSONObject(dataa);
				JSONArray json2 = new JSONArray(json.getString("Cargo"));

				if (json2 != null) {
					for (int i = 0; i < json2.length(); i++) {

							// Unlike the other loaders, Status is tested on each row, so rows
							// whose own Status is not "1" are skipped one by one.
							if (json2.getJSONObject(i).getString("Status") != null && json2.getJSONObject(i).getString("Status").equalsIgnoreCase("1")) {

						String localityName = json2.getJSONObject(i).getString(
								"Localities");
						String localityId = json2.getJSONObject(i).getString(
								"LocalitiesId");

						pickUpAreaDetailList.add(new PickUpAreaPojo(localityName,
								localityId));

					}
				}
				}
			} else {
				// No placeholder is added on a null response here, since the "----Select----" row
				// is already present.
				Toast.makeText(context,
						"Internet connection is slow or server is busy",
						Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		List<String> pickUpAreaSpinnerData = new ArrayList<String>();
		for (int i = 0; i < pickUpAreaDetailList.size(); i++) {
			PickUpAreaPojo pickUpAreaData = pickUpAreaDetailList.get(i);
			String pickUpAreaDetails = pickUpAreaData.getLocalitiesName();
			pickUpAreaSpinnerData.add(pickUpAreaDetails);

		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter<String> dataAdapter = new ArrayAdapter(context,
				android.R.layout.simple_spinner_item, pickUpAreaSpinnerData);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		pickUpAreaSpinner.setAdapter(dataAdapter);
		// One adapter serves both spinners, which is why Submit reads the drop area from
		// pickUpAreaDetailList too.
		dropAreaSpinner.setAdapter(dataAdapter);
		
		if (PickupLocationId != "0") {
			for (int i = 0; i < pickUpAreaSpinner.getCount(); i++) {

				if (pickUpAreaDetailList.get(i).getLocalitiesId()
						.equals(PickupLocationId)) {
					pickUpAreaSpinner.setSelection(i);
				}

			}
		}
		
		if (DropLocationId != "0") {
			for (int i = 0; i < dropAreaSpinner.getCount(); i++) {

				if (pickUpAreaDetailList.get(i).getLocalitiesId()
						.equals(DropLocationId)) {
					dropAreaSpinner.setSelection(i);
				}

			}
		}

	}
}

/**
 * Opens a date dialog starting on today and writes the choice back as zero-padded dd/MM/yyyy, the
 * pattern Submit parses. setMinDate with the current moment keeps earlier days unselectable.
 */
public void datePicker(final TextView textView) {

	
	Calendar c = Calendar.getInstance();
	// Also resets the shared mYear, mMonth and mDay to today.
	mYear = c.get(Calendar.YEAR);
	mMonth = c.get(Calendar.MONTH);
	mDay = c.get(Calendar.DAY_OF_MONTH);

	DatePickerDialog dpd = new DatePickerDialog(getActivity(),
			new DatePickerDialog.OnDateSetListener() {
				@SuppressLint("SimpleDateFormat")
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					String day = dayOfMonth+"";
					String months = (monthOfYear+1)+"";
					if(day.length()==1) { 
					    day= "0"+day;
					}
					if(months.length()==1) { 
						months= "0"+months;
					}
					textView.setText(new StringBuilder().append(day)
							.append("/").append(months).append("/")
							.append(year).toString());

					
				}
			}, mYear, mMonth, mDay);
	dpd.getDatePicker().setMinDate(c.getTimeInMillis());
	dpd.show();

}

/**
 * Thin wrapper; the drop slots are built by timePickerSpinnerForDropDeatils.
 */
public void timePickerDropDetails() {

	timePickerSpinnerForDropDeatils();
}

/**
 * Fills the pickup spinner with 96 slots from 00:00 to 23:45, one every 15 minutes, so slot index
 * is hour × 4 + minute / 15, e.g. 16:30 is 66. The assignment to list here lasts only until the
 * drop builder replaces it.
 */
public void timePickerSpinner() {

	list = new ArrayList<TimePickerPojo>();
	list.add(new TimePickerPojo("00:00"));
	list.add(new TimePickerPojo("00:15"));
	list.add(new TimePickerPojo("00:30"));
	list.add(new TimePickerPojo("00:45"));
	list.add(new TimePickerPojo("01:00"));
	list.add(new TimePickerPojo("01:15"));
	list.add(new TimePickerPojo("01:30"));
	list.add(new TimePickerPojo("01:45"));
	list.add(new TimePickerPojo("02:00"));
	list.add(new TimePickerPojo("02:15"));
	list.add(new TimePickerPojo("02:30"));
	list.add(new TimePickerPojo("02:45"));
	list.add(new TimePickerPojo("03:00"));
	list.add(new TimePickerPojo("03:15"));
	list.add(new TimePickerPojo("03:30"));
	list.add(new TimePickerPojo("03:45"));
	list.add(new TimePickerPojo("04:00"));
	list.add(new TimePickerPojo("04:15"));
	list.add(new TimePickerPojo("04:30"));
	list.add(new TimePickerPojo("04:45"));
	list.add(new TimePickerPojo("05:00"));
	list.add(new TimePickerPojo("05:15"));
	list.add(new TimePickerPojo("05:30"));
	list.add(new TimePickerPojo("05:45"));
	list.add(new TimePickerPojo("06:00"));
	list.add(new TimePickerPojo("06:15"));
	list.add(new TimePickerPojo("06:30"));
	list.add(new TimePickerPojo("06:45"));
	list.add(new TimePickerPojo("07:00"));
	list.add(new TimePickerPojo("07:15"));
	list.add(new TimePickerPojo("07:30"));
	list.add(new TimePickerPojo("07:45"));
	list.add(new TimePickerPojo("08:00"));
	list.add(new TimePickerPojo("08:15"));
	list.add(new TimePickerPojo("08:30"));
	list.add(new TimePickerPojo("08:45"));
	list.add(new TimePickerPojo("09:00"));
	list.add(new TimePickerPojo("09:15"));
	list.add(new TimePickerPojo("09:30"));
	list.add(new TimePickerPojo("09:45"));
	list.add(new TimePickerPojo("10:00"));
	list.add(new TimePickerPojo("10:15"));
	list.add(new TimePickerPojo("10:30"));
	list.add(new TimePickerPojo("10:45"));
	list.add(new TimePickerPojo("11:00"));
	list.add(new TimePickerPojo("11:15"));
	list.add(new TimePickerPojo("11:30"));
	list.add(new TimePickerPojo("11:45"));
	list.add(new TimePickerPojo("12:00"));
	list.add(new TimePickerPojo("12:15"));
	list.add(new TimePickerPojo("12:30"));
	list.add(new TimePickerPojo("12:45"));
	list.add(new TimePickerPojo("13:00"));
	list.add(new TimePickerPojo("13:15"));
	list.add(new TimePickerPojo("13:30"));
	list.add(new TimePickerPojo("13:45"));
	list.add(new TimePickerPojo("14:00"));
	list.add(new TimePickerPojo("14:15"));
	list.add(new TimePickerPojo("14:30"));
	list.add(new TimePickerPojo("14:45"));
	list.add(new TimePickerPojo("15:00"));
	list.add(new TimePickerPojo("15:15"));
	list.add(new TimePickerPojo("15:30"));
	list.add(new TimePickerPojo("15:45"));
	list.add(new TimePickerPojo("16:00"));
	list.add(new TimePickerPojo("16:15"));
	list.add(new TimePickerPojo("16:30"));
	list.add(new TimePickerPojo("16:45"));
	list.add(new TimePickerPojo("17:00"));
	list.add(new TimePickerPojo("17:15"));
	list.add(new TimePickerPojo("17:30"));
	list.add(new TimePickerPojo("17:45"));
	list.add(new TimePickerPojo("18:00"));
	list.add(new TimePickerPojo("18:15"));
	list.add(new TimePickerPojo("18:30"));
	list.add(new TimePickerPojo("18:45"));
	list.add(new TimePickerPojo("19:00"));
	list.add(new TimePickerPojo("19:15"));
	list.add(new TimePickerPojo("19:30"));
	list.add(new TimePickerPojo("19:45"));
	list.add(new TimePickerPojo("20:00"));
	list.add(new TimePickerPojo("20:15"));
	list.add(new TimePickerPojo("20:30"));
	list.add(new TimePickerPojo("20:45"));
	list.add(new TimePickerPojo("21:00"));
	list.add(new TimePickerPojo("21:15"));
	list.add(new TimePickerPojo("21:30"));
	list.add(new TimePickerPojo("21:45"));
	list.add(new TimePickerPojo("22:00"));
	list.add(new TimePickerPojo("22:15"));
	list.add(new TimePickerPojo("22:30"));
	list.add(new TimePickerPojo("22:45"));
	list.add(new TimePickerPojo("23:00"));
	list.add(new TimePickerPojo("23:15"));
	list.add(new TimePickerPojo("23:30"));
	list.add(new TimePickerPojo("23:45"));

	List<String> pickUpTimeSpinnerDataList = new ArrayList<String>();
	for (int i = 0; i < list.size(); i++) {
		TimePickerPojo timePickerdata = list.get(i);
		String pickUpTime = timePickerdata.getTime();
		pickUpTimeSpinnerDataList.add(pickUpTime);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	ArrayAdapter<String> dataAdapter = new ArrayAdapter(context,
			android.R.layout.simple_spinner_item,
			pickUpTimeSpinnerDataList);
	dataAdapter
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
	dataAdapter.setDropDownViewResource(R.layout.spinner_item);
	pickupTimeSppiner.setAdapter(dataAdapter);

	
	// With no saved time the default is a slot about two hours ahead; otherwise the slot matching
	// the search result's PickUpTime is selected.
	if (PickUpTime == "0") {
		timePickerSpinnerDataAfterTwoHour(pickupTimeSppiner);
	}else{
		for (int i = 0; i < pickupTimeSppiner.getCount(); i++) {
			
			if(list.get(i).getTime().equals(PickUpTime)){
				pickupTimeSppiner.setSelection(i);
			}
			
		}
	}

}


/**
 * Selects the pickup slot two hours plus one slot ahead of now: hour × 4 + minute / 15 is the slot
 * now running, 8 slots make two hours, and one more skips past the partial slot, so the choice
 * lies between just over 2:00 and 2:15 ahead, e.g. 2:10 at 14:20.
 */
@SuppressLint("SimpleDateFormat")
public void timePickerSpinnerDataAfterTwoHour(Spinner pickupTimeSppiner) {
	Calendar c = Calendar.getInstance();
	int hour = c.get(Calendar.HOUR_OF_DAY);
	int minute = c.get(Calendar.MINUTE);
	// Index of the 15-minute slot about two hours ahead; past the last slot it wraps to the next day
	int timeafterTwoHours =(hour * 4)+9 + (minute/15);
	// 95 is the last index of the 96-slot pickup list.
	int totalValues = 95;
	// Example: at 14:20 the index is 14*4 + 9 + 1 = 66, which is slot "16:30". At 22:40 it is 88 +
	// 9 + 2 = 99, which is past 95. Position 99 - 96 = 3 ("00:45") is then selected and the pickup
	// date moves to the next day.
	if(timeafterTwoHours<=totalValues){
		 pickupTimeSppiner.setSelection(timeafterTwoHours);
	}else{
		// Subtracting 96 maps the overflow onto the next day's slots.
		int totalBlaceTime = timeafterTwoHours -totalValues - 1;
		pickupTimeSppiner.setSelection(totalBlaceTime);
		
		// Rebuilds today from mYear, mMonth and mDay and adds one day through Calendar, which
		// carries into the next month or year, e.g. the last day of a month becomes day 01 of the
		// next.
		String day = mDay+"";
		String months = (mMonth+1)+"";
		if(day.length()==1) { 
		    day= "0"+day;
		}
		if(months.length()==1) { 
			months= "0"+months;
		}
		String currentDate = new StringBuilder().append(day).append("/")
				.append(months).append("/")
				.append(mYear).toString();

		final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		
		try {
			c.setTime(sdf.parse(currentDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 
		c.add(Calendar.DATE, 1);  // number of days to add
		currentDate = sdf.format(c.getTime());

		// Overwrites the date set in onCreateView so the pickup date matches the wrapped time.
		tvPicUpDate.setText(currentDate);
	}
}


/**
 * Fills the drop spinner with "-:-" followed by the same 96 slots, so slot k sits at position k +
 * 1; this is the list left in the list field. Position 0 stays selected unless DropTime holds a
 * saved time.
 */
public void timePickerSpinnerForDropDeatils(){
	
	list = new ArrayList<TimePickerPojo>();
	list.add(new TimePickerPojo("-:-"));
	list.add(new TimePickerPojo("00:00"));
	list.add(new TimePickerPojo("00:15"));
	list.add(new TimePickerPojo("00:30"));
	list.add(new TimePickerPojo("00:45"));
	list.add(new TimePickerPojo("01:00"));
	list.add(new TimePickerPojo("01:15"));
	list.add(new TimePickerPojo("01:30"));
	list.add(new TimePickerPojo("01:45"));
	list.add(new TimePickerPojo("02:00"));
	list.add(new TimePickerPojo("02:15"));
	list.add(new TimePickerPojo("02:30"));
	list.add(new TimePickerPojo("02:45"));
	list.add(new TimePickerPojo("03:00"));
	list.add(new TimePickerPojo("03:15"));
	list.add(new TimePickerPojo("03:30"));
	list.add(new TimePickerPojo("03:45"));
	list.add(new TimePickerPojo("04:00"));
	list.add(new TimePickerPojo("04:15"));
	list.add(new TimePickerPojo("04:30"));
	list.add(new TimePickerPojo("04:45"));
	list.add(new TimePickerPojo("05:00"));
	list.add(new TimePickerPojo("05:15"));
	list.add(new TimePickerPojo("05:30"));
	list.add(new TimePickerPojo("05:45"));
	list.add(new TimePickerPojo("06:00"));
	list.add(new TimePickerPojo("06:15"));
	list.add(new TimePickerPojo("06:30"));
	list.add(new TimePickerPojo("06:45"));
	list.add(new TimePickerPojo("07:00"));
	list.add(new TimePickerPojo("07:15"));
	list.add(new TimePickerPojo("07:30"));
	list.add(new TimePickerPojo("07:45"));
	list.add(new TimePickerPojo("08:00"));
	list.add(new TimePickerPojo("08:15"));
	list.add(new TimePickerPojo("08:30"));
	list.add(new TimePickerPojo("08:45"));
	list.add(new TimePickerPojo("09:00"));
	list.add(new TimePickerPojo("09:15"));
	list.add(new TimePickerPojo("09:30"));
	list.add(new TimePickerPojo("09:45"));
	list.add(new TimePickerPojo("10:00"));
	list.add(new TimePickerPojo("10:15"));
	list.add(new TimePickerPojo("10:30"));
	list.add(new TimePickerPojo("10:45"));
	list.add(new TimePickerPojo("11:00"));
	list.add(new TimePickerPojo("11:15"));
	list.add(new TimePickerPojo("11:30"));
	list.add(new TimePickerPojo("11:45"));
	list.add(new TimePickerPojo("12:00"));
	list.add(new TimePickerPojo("12:15"));
	list.add(new TimePickerPojo("12:30"));
	list.add(new TimePickerPojo("12:45"));
	list.add(new TimePickerPojo("13:00"));
	list.add(new TimePickerPojo("13:15"));
	list.add(new TimePickerPojo("13:30"));
	list.add(new TimePickerPojo("13:45"));
	list.add(new TimePickerPojo("14:00"));
	list.add(new TimePickerPojo("14:15"));
	list.add(new TimePickerPojo("14:30"));
	list.add(new TimePickerPojo("14:45"));
	list.add(new TimePickerPojo("15:00"));
	list.add(new TimePickerPojo("15:15"));
	list.add(new TimePickerPojo("15:30"));
	list.add(new TimePickerPojo("15:45"));
	list.add(new TimePickerPojo("16:00"));
	list.add(new TimePickerPojo("16:15"));
	list.add(new TimePickerPojo("16:30"));
	list.add(new TimePickerPojo("16:45"));
	list.add(new TimePickerPojo("17:00"));
	list.add(new TimePickerPojo("17:15"));
	list.add(new TimePickerPojo("17:30"));
	list.add(new TimePickerPojo("17:45"));
	list.add(new TimePickerPojo("18:00"));
	list.add(new TimePickerPojo("18:15"));
	list.add(new TimePickerPojo("18:30"));
	list.add(new TimePickerPojo("18:45"));
	list.add(new TimePickerPojo("19:00"));
	list.add(new TimePickerPojo("19:15"));
	list.add(new TimePickerPojo("19:30"));
	list.add(new TimePickerPojo("19:45"));
	list.add(new TimePickerPojo("20:00"));
	list.add(new TimePickerPojo("20:15"));
	list.add(new TimePickerPojo("20:30"));
	list.add(new TimePickerPojo("20:45"));
	list.add(new TimePickerPojo("21:00"));
	list.add(new TimePickerPojo("21:15"));
	list.add(new TimePickerPojo("21:30"));
	list.add(new TimePickerPojo("21:45"));
	list.add(new TimePickerPojo("22:00"));
	list.add(new TimePickerPojo("22:15"));
	list.add(new TimePickerPojo("22:30"));
	list.add(new TimePickerPojo("22:45"));
	list.add(new TimePickerPojo("23:00"));
	list.add(new TimePickerPojo("23:15"));
	list.add(new TimePickerPojo("23:30"));
	list.add(new TimePickerPojo("23:45"));

	List<String> pickUpTimeSpinnerDataList = new ArrayList<String>();
	for (int i = 0; i < list.size(); i++) {
		TimePickerPojo timePickerdata = list.get(i);
		String pickUpTime = timePickerdata.getTime();
		pickUpTimeSpinnerDataList.add(pickUpTime);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	ArrayAdapter<String> dataAdapter = new ArrayAdapter(context,
			android.R.layout.simple_spinner_item,
			pickUpTimeSpinnerDataList);
	dataAdapter
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
	dataAdapter.setDropDownViewResource(R.layout.spinner_item);
	dropTimeS.setAdapter(dataAdapter);
	
	// Preselects the search result's drop time; an unmatched value leaves the fresh adapter's
	// default position 0.
	if (DropTime != "0") {
		for (int i = 0; i < dropTimeS.getCount(); i++) {

			if (list.get(i).getTime().equals(DropTime)) {
				dropTimeS.setSelection(i);
			}

		}
	}

}

/**
 * Posts the booking to SaveBooking and acts on the Status of the first Cargo element.
 */
private class BookingRegistrationAsy extends
		AsyncTask<String, Void, String> {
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
			String requestedUrl = Constant.REQUESTEDURL
					+ "AppsWebServicesTravelDeskCreateBooking.asmx/SaveBooking";
			// urls[0] to urls[41] are handed on in order, matching the 42 values passed from
			// Submit.
			response = serviceInvoker.sendJson(
					requestedUrl,
					bookingRegistrationJson(urls[0], urls[1], urls[2],
							urls[3], urls[4], urls[5], urls[6], urls[7],
							urls[8], urls[9], urls[10], urls[11], urls[12],
							urls[13], urls[14], urls[15], urls[16], urls[17],
							urls[18], urls[19], urls[20], urls[21], urls[22],
							urls[23], urls[24], urls[25], urls[26], urls[27],
							urls[28], urls[29], urls[30], urls[31], urls[32],
							urls[33], urls[34], urls[35],  urls[36], urls[37], urls[38], urls[39],urls[40], urls[41]));

		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return response;
	}

	/**
	 * Status "1" opens the success fragment, "2" asks to confirm a duplicate, any other Status
	 * shows a failure toast; a null response or a JSON error shows the slow-connection toast.
	 */
	protected void onPostExecute(String dataa) {

		progressDialog.dismiss();
		try {
			if (dataa != null) {

				JSONObject json = new JSONObject(dataa);
				JSONArray json2 = new JSONArray(json.getString("Cargo"));
				if (json2 != null) {
					if (json2.getJSONObject(0).getString("Status") != null) {

						if (json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
							
							String bokingPnr = json2.getJSONObject(0).getString("Pnr");
							String msg = json2.getJSONObject(0).getString("Message");
							// Replaces the content frame with the success fragment, passing the
							// booking's Pnr and Message as arguments set before the commit.
							Fragment fragment = new BookingFragmentSuccessFully();
							
							FragmentManager fragmentManager = getActivity().getFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							fragmentTransaction.replace(R.id.content_frame, fragment);
							Bundle bundle = new Bundle();
							bundle.putString("bokingPnr", bokingPnr);
							bundle.putString("msg", msg);
							fragment.setArguments(bundle);
							fragmentTransaction.commit();

						}else if (json2.getJSONObject(0).getString("Status").equalsIgnoreCase("2")) {
							// Duplicate case: the dialog's checkbox, when ticked, sets
							// checkBoxdata to "1" before Submit is clicked again, so the whole
							// validation runs once more and the request carries the duplicate
							// flag.
							final Dialog myDialog = new Dialog(getActivity());
							myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							myDialog.setContentView(R.layout.create_booking_duplicate_dailog);
							Button submitPassword = (Button) myDialog
									.findViewById(R.id.btn_submitforgotpassword);
							Button cancleForgotPasswordDialog = (Button) myDialog
									.findViewById(R.id.btn_cancleforgotpassword);
							// The field now points at this dialog's checkbox; a later duplicate
							// dialog replaces it.
							chkSendDuplicateData = (CheckBox) myDialog
									.findViewById(R.id.chk_dpDetails);

							myDialog.getWindow().setLayout(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);

							submitPassword.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									if (chkSendDuplicateData.isChecked()) {
										// No method in this class sets it back to "0", so later
										// submissions from this fragment keep the flag.
										checkBoxdata = "1";

									
									}
									// performClick runs Submit's listener synchronously, which
									// starts a new BookingRegistrationAsy when the checks pass.
									btnSubmit.performClick();
									myDialog.dismiss();
								}
							});

							cancleForgotPasswordDialog.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									myDialog.dismiss();
								}
							});

							myDialog.setCancelable(true);
							myDialog.setTitle("Please Confirm Email Id");
							myDialog.show();
						} else {

							Toast.makeText(context,
									"Your Booking is not Created!",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			} else {
				Toast.makeText(context,
						"Internet connection is slow or server is busy",
						Toast.LENGTH_SHORT).show();

			}

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context,
					"Internet connection is slow or server is busy",
					Toast.LENGTH_SHORT).show();
		}
	}
}

/**
 * Maps its 42 parameters one to one onto JSON keys; the order of the put calls does not matter,
 * only the parameter order, which must match the call in Submit. Returns null if a put fails.
 */
public static String bookingRegistrationJson(String orgid, String bookingid,
		String cityId, String vehicleModelId, String tripId, String fullName,
		String mobileNo, String emailId, String pickUpAreaId,
		String pickUpTime, String pickUpAddress,
		String pickUpAddressLandMark, String pickUpDate, String dropAreaId,
		String dropAddress, String dropAddressLandMark, String dropDate,
		String dropTime, String CompanyUserId, String refid,
		String ipaddress, String cityname,
		String instruction, String destinationcityid,
		String destinationcityname, String totaldays,String noofpassenger,String loginId,
		String checkforcanle,String paymentmode,String advancemode,String duplicate,String CompanyId,String SisterCompanyId,String EmpId,String CostCode,
		String IsVip,String IsCarrier,String IsAc,String IsMobileDisplay,String IsSmsRequired ,String DepartmentId) {

	JSONObject json = new JSONObject();

	try {

		json.put("orgid", orgid);
		json.put("bookingid", bookingid);
		json.put("cityId", cityId);
		json.put("vehicleModelId", vehicleModelId);
		json.put("tripId", tripId);
		json.put("fullName", fullName);
		json.put("mobileNo", mobileNo);
		json.put("emailId", emailId);
		json.put("pickUpAreaId", pickUpAreaId);
		json.put("pickUpAddress", pickUpAddress);
		json.put("pickUpAddressLandMark", pickUpAddressLandMark);
		json.put("pickUpDate", pickUpDate);
		json.put("pickUpTime", pickUpTime);
		json.put("dropAreaId", dropAreaId);
		json.put("dropDate", dropDate);
		json.put("dropTime", dropTime);
		json.put("dropAddress", dropAddress);
		json.put("dropAddressLandMark", dropAddressLandMark);
		json.put("CompanyUserId", CompanyUserId);
		json.put("refid", refid);
		json.put("ipaddress", ipaddress);
		json.put("cityname", cityname);
		json.put("instruction", instruction);
		json.put("destinationcityid", destinationcityid);
		json.put("destinationcityname", destinationcityname);
		json.put("totaldays", totaldays);
		json.put("noofpassenger", noofpassenger);
		json.put("loginId", loginId);
		json.put("checkforcanle", checkforcanle);
		json.put("paymentmode", paymentmode);
		json.put("advancemode", advancemode);
		json.put("duplicate", duplicate);
		json.put("CompanyId",CompanyId);
		json.put("SisterCompanyId",SisterCompanyId);
		json.put("EmpId",EmpId);
		json.put("CostCode",CostCode);
		json.put("IsVip",IsVip);
		json.put("IsCarrier",IsCarrier);
		json.put("IsAc",IsAc);
		json.put("IsMobileDisplay",IsMobileDisplay);
		json.put("IsSmsRequired",IsSmsRequired);
		json.put("DepartmentId",DepartmentId);

	} catch (JSONException e) {

		e.printStackTrace();
		return null;
	}

	return json.toString();
}

public static String getDestinationJson(String orgid) {

	JSONObject json = new JSONObject();

	try {

		json.put("orgid", orgid);

	} catch (JSONException e) {

		e.printStackTrace();
		return null;
	}

	return json.toString();
}

@SuppressWarnings("unused")
private class getDestinationAsy extends AsyncTask<String, Void, String> {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... urls) {
		String response = null;
		ServiceInvoker serviceInvoker = new ServiceInvoker();
		try {
			String requestedUrl = Constant.REQUESTEDURL
					+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetDestinationCity";
			response = serviceInvoker.sendJson(requestedUrl,
					getDestinationJson(urls[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void onPostExecute(String dataa) {
		destinationCityList = new ArrayList<ShowDestinationCityPojo>();
		try {
			if (dataa != null) {
				JSONObject json = new JSONObject(dataa);
				JSONArray json2 = new JSONArray(json.getString("Cargo"));
				if (json2 != null) {
					for (int i = 0; i < json2.length(); i++) {
						if (json2.getJSONObject(0).getString("Status") != null  && json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
							String destinationCityName = json2.getJSONObject(i)
									.getString("CityName");
							String destinationCityNameId = json2
									.getJSONObject(i).getString("CityId");
							destinationCityList
									.add(new ShowDestinationCityPojo(
											destinationCityName,
											destinationCityNameId));
						}
					}

				}

			} else {
				Toast.makeText(context,
						"Internet connection is slow or server is busy",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		List<String> destinationCityNameDetails = new ArrayList<String>();

		for (int i = 0; i < destinationCityList.size(); i++) {
			ShowDestinationCityPojo destinationCitySpinner = destinationCityList
					.get(i);
			String showDestinationCityName = destinationCitySpinner
					.getShowDestinationCityName();
			destinationCityNameDetails.add(showDestinationCityName);
		}
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ArrayAdapter<String> dataAdapter = new ArrayAdapter(
				context, android.R.layout.simple_spinner_item,
				destinationCityNameDetails);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);

	}

}

/**
 * Request body for GetUpdateSearch; pnr carries the stored booking id.
 */
public static String updateBookingDetailsJson(String orgid,String loginid,
		String CompanyUserId, String pnr) {

	JSONObject json = new JSONObject();

	try {

		json.put("orgid", orgid);
		json.put("loginid", loginid);
		json.put("CompanyUserId", CompanyUserId);
		json.put("pnr", pnr);

	} catch (JSONException e) {

		e.printStackTrace();
		return null;
	}

	return json.toString();
}

/**
 * Last text entered in the quick-search dialog.
 */
String edtData;

/**
 * Fetches one booking and writes it into the form, for both quick search and update mode.
 */
private class UpdateBookingDetailsAsy extends
		AsyncTask<String, Void, String> {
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

			// The endpoint choice mirrors onCreateView: no stored booking id means GetQuickSearch
			// with a searchvalue, otherwise GetUpdateSearch with the id as pnr; the store is read
			// here on the background thread.
			String requestedUrl;
			SQLiteDB db = new SQLiteDB(context);
			int dataCount1 = db.hasBookingId();
			if (dataCount1 < 1) {
				requestedUrl = Constant.REQUESTEDURL
						+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetQuickSearch";
				response = serviceInvoker.sendJson(
						requestedUrl,
						quikSeacrhJson(urls[0], urls[1], urls[2],urls[3]));
			} else {
				requestedUrl = Constant.REQUESTEDURL
						+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetUpdateSearch";
				response = serviceInvoker
						.sendJson(
								requestedUrl,
								updateBookingDetailsJson(urls[0], urls[1],urls[2], urls[3]));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void onPostExecute(String dataa) {

		progressDialog.dismiss();
		System.out.println("dataa64 "+dataa);
		
		
		updateBookinglist = new ArrayList<UpdateBookingDetailsForCreateBookingPojo>();

		try {
			if (dataa != null) {
				JSONObject json = new JSONObject(dataa);
				JSONArray json2 = new JSONArray(json.getString("Cargo"));
				if (json2 != null) {
					// A first-element Status of "0" means no match; any other Status is read as a
					// booking.
					if (json2.getJSONObject(0).getString("Status").equalsIgnoreCase("0")) {
						
						Toast.makeText(context,
								"No Record Found",
								Toast.LENGTH_LONG).show();
						
					}else {
						

					// These values go into fields before the loaders are restarted below, so each
					// loader's onPostExecute can find and select the saved row.
					UpdateBookingId = json2.getJSONObject(0).getString("BookingId");
					CityId = json2.getJSONObject(0).getString("FromCityId");
					BookingTypeId = json2.getJSONObject(0).getString("BookingType");
					VehicleId = json2.getJSONObject(0).getString("VehicleModelId");
					DestinationCityId = json2.getJSONObject(0).getString("DestinationCityId");
					TotalDays = json2.getJSONObject(0).getString("TotalDays");
					NoOfPassenger = json2.getJSONObject(0).getString("NoOfPassenger");
					String ShowDestination = json2.getJSONObject(0).getString("ShowDestination");

					String Name = json2.getJSONObject(0).getString("Name");
					String Mobile = json2.getJSONObject(0).getString("Mobile");
					String EmailID = json2.getJSONObject(0).getString("EmailID");
					PickupLocationId = json2.getJSONObject(0).getString("PickupLocation");
					String PickupAdd = json2.getJSONObject(0).getString("PickupAdd");
					String PickupLandmark = json2.getJSONObject(0).getString("PickupLandmark");
					String PickUpDateE = json2.getJSONObject(0).getString("PickUpDateE");
					PickUpTime = json2.getJSONObject(0).getString("PickUpTime");
					DropLocationId = json2.getJSONObject(0).getString("DropLocation");
					String DropAdd = json2.getJSONObject(0).getString("DropAdd");
					String DropLandmark = json2.getJSONObject(0).getString("DropLandmark");
					String DropDateE = json2.getJSONObject(0).getString("DropDateE");
					DropTime = json2.getJSONObject(0).getString("DropTime");
					PaymentType = json2.getJSONObject(0).getString("PaymentType");
					AdvanceType = json2.getJSONObject(0).getString("AdvanceType");
					sisterCompanyId = json2.getJSONObject(0).getString("SisCompanyId");
					departmentId = json2.getJSONObject(0).getString("DepartmentId");
					empId = json2.getJSONObject(0).getString("EMPID");
					costCode = json2.getJSONObject(0).getString("CostCode");
					String IsVip = json2.getJSONObject(0).getString("IsVIP");
					String CarwithAC = json2.getJSONObject(0).getString("CarwithAC");
					String CarwithCarrier = json2.getJSONObject(0).getString("CarwithCarrier");
					
					System.out.println("strCarwithAC"+CarwithAC+" "+CarwithCarrier);
					
					
					// The server sends booleans as "True"/"False" text; IsVIP maps "True" to "1"
					// and anything else to "0", while AC and carrier keep their previous value
					// when the text is neither.
					if(IsVip.equalsIgnoreCase("True")){
						IsVIPUpdate="1";
					}else{
						IsVIPUpdate="0";
					}
					
					
					
					if(CarwithAC.equalsIgnoreCase("True")){
						isAc="1";
					}else if(CarwithAC.equalsIgnoreCase("False")){
						isAc="0";
					}if(CarwithCarrier.equalsIgnoreCase("True")){
						isCarrier="1";
					}else if (CarwithCarrier.equalsIgnoreCase("False")){
						isCarrier="0";
					}
				

					// The list is created fresh above and gets at most this one entry.
					updateBookinglist.add(new UpdateBookingDetailsForCreateBookingPojo(CityId, BookingTypeId, VehicleId,
							Name, Mobile, EmailID, PickupLocationId, PickupAdd, PickupLandmark, PickUpDateE,
							PickUpTime, DropLocationId, DropAdd, DropLandmark, DropDateE, DropTime, DestinationCityId,
							NoOfPassenger, PaymentType, AdvanceType,UpdateBookingId,sisterCompanyId,departmentId,empId,costCode,IsVIPUpdate,isAc,isCarrier));
			}
				
				}
				} else {
				Toast.makeText(context,
						"Internet connection is slow or server is busy",
						Toast.LENGTH_SHORT).show();

			}
				

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String cstmrName = null, cstmrMobileNo = null,
				cstmrEmailId = null, cstmrPickupAddress = null,
				cstmrPickupAddressLandmark = null, cstmrPicUpDate = null,
				cstmrDropAddress = null, cstmrDropAddressLandmark = null,
				cstmrDropDate = null,EMPID = null,CostCode = null,
				IsVip = null,CarwithAcUp = null,CarwithCarrierUp = null;
		 String cityId = null,advanceType = null,paymentType = null;

		// Copies the single entry's values into locals; with no match the loop does not run and
		// the locals stay null.
		for (int i = 0; i < updateBookinglist.size(); i++) {
			UpdateBookingDetailsForCreateBookingPojo getBookingdetails = updateBookinglist
					.get(i);

			 cstmrName = getBookingdetails.getName();
			 cstmrMobileNo = getBookingdetails.getMobileNo();
			cstmrEmailId = getBookingdetails.getEmailID();
			cstmrPickupAddress = getBookingdetails.getPickupAdd();
			 cstmrPickupAddressLandmark = getBookingdetails.getPickupLandmark();
			 cstmrPicUpDate = getBookingdetails.getPickUpDate();
			 cstmrDropAddress = getBookingdetails.getDropAdd();
			 cstmrDropAddressLandmark = getBookingdetails.getDropLandmark();
			 cstmrDropDate = getBookingdetails.getDropDate();
			 cityId = getBookingdetails.getCityId();
			 advanceType = getBookingdetails.getAdvanceType();
			 paymentType = getBookingdetails.getPaymentType();
			 EMPID = getBookingdetails.getEmpId();
			 CostCode = getBookingdetails.getCostCode();
			 IsVip = getBookingdetails.getIsVIPUpdate();
			 CarwithAcUp = getBookingdetails.getCarwithACUpdate();
			 CarwithCarrierUp = getBookingdetails.getCarwithCarrierUpdate();

		}

		// Runs whatever the outcome above, even after "No Record Found" or a failed request: the
		// city and sister-company loaders start again, listeners are reattached and the department
		// spinner is rebuilt, now selecting departmentId.
		new cityNameFragmentAsyc().execute(orgId, advisorId, userType,
				companyId);
		new  SisCompanyFragmentAsycTask().execute(orgId, advisorId, userType,
				companyId);

		BookingFragment.this.spinnerSetOnItemSelectedListenear();
		BookingFragment.this.departMentSpinner();

	// With no match the null values clear the text fields.
	edtName.setText(cstmrName);
		edtMobileNo.setText(cstmrMobileNo);
		edtEmailId.setText(cstmrEmailId);
		edtPickupAddress.setText(cstmrPickupAddress);
edtPickupAddressLandmark.setText(cstmrPickupAddressLandmark);
		edtDropAddress.setText(cstmrDropAddress);
		edtDropAddressLandmark.setText(cstmrDropAddressLandmark);
		edtEmpId.setText(EMPID);
		edtCostCode.setText(CostCode);

		
		
		SQLiteDB db = new SQLiteDB(context);		
		int dataCount1 = db.hasBookingId();
		// Quick search leaves the time spinners and dates as onCreateView set them and only
		// applies the radios and VIP box; update mode rebuilds both time spinners so PickUpTime
		// and DropTime are preselected, then writes the saved dates.
		if (dataCount1 < 1) {
			
			if(isAc.equalsIgnoreCase("1")){
				rdoYesAc.setChecked(true);
			}else if(isAc.equalsIgnoreCase("0")){
				rdoNoAc.setChecked(true);
			}
			
			if(isCarrier.equalsIgnoreCase("1")){
				rdoYesCarrier.setChecked(true);
			}else if(isCarrier.equalsIgnoreCase("0")){
				rdoNoCarrier.setChecked(true);
			}
			if(IsVip=="1"){
				
				chkVIP.setChecked(true);
				
			}else{
				chkVIP.setChecked(false);
			}
		}else{
			

			// timePickerSpinner runs before the saved pickup date is written, so the date below
			// replaces any next-day roll it made.
			timePickerSpinner();
			timePickerDropDetails();
			
			tvPicUpDate.setText(cstmrPicUpDate);
			tvDropDate.setText(cstmrDropDate);
			
			if(isAc.equalsIgnoreCase("1")){
				rdoYesAc.setChecked(true);
			}else if(isAc.equalsIgnoreCase("0")){
				rdoNoAc.setChecked(true);
			}
			
			if(isCarrier.equalsIgnoreCase("1")){
				rdoYesCarrier.setChecked(true);
			}else if(isCarrier.equalsIgnoreCase("0")){
				rdoNoCarrier.setChecked(true);
			}
			if(IsVip=="1"){
				
				chkVIP.setChecked(true);
				
			}else{
				chkVIP.setChecked(false);
			}
			
			
			}
		
	}

	
}




/**
 * Request body for GetQuickSearch; searchvalue is the booking id, mobile number or email typed by
 * the user.
 */
public static String quikSeacrhJson(String orgid, String loginid,
		String CompanyUserId,String searchvalue) {

	JSONObject json = new JSONObject();

	try {

		json.put("orgid", orgid);
		json.put("loginid", loginid);
		json.put("CompanyUserId", CompanyUserId);
		json.put("searchvalue", searchvalue);
		

	} catch (JSONException e) {

		e.printStackTrace();
		return null;
	}

	return json.toString();
}

/**
 * Builds the department spinner from eight fixed departments with ids "1" to "8" and preselects
 * departmentId when it is set.
 */
public void departMentSpinner(){
	departMentList = new ArrayList<DepartmentPojo>();
	departMentList.add(new DepartmentPojo("Administrator", "1"));
	departMentList.add(new DepartmentPojo("Travel Admin", "2"));
	departMentList.add(new DepartmentPojo("Finance", "3"));
	departMentList.add(new DepartmentPojo("HR", "4"));
	departMentList.add(new DepartmentPojo("IT", "5"));
	departMentList.add(new DepartmentPojo("Legal", "6"));
	departMentList.add(new DepartmentPojo("Marketing", "7"));
	departMentList.add(new DepartmentPojo("Sales", "8"));
	
	List<String> departmentSpinnerDataList = new ArrayList<String>();
	for (int i = 0; i < departMentList.size(); i++) {
		DepartmentPojo departmentdata = departMentList.get(i);
		String department = departmentdata.getDepartmentName();
		departmentSpinnerDataList.add(department);
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	ArrayAdapter<String> dataAdapter = new ArrayAdapter(context,
			android.R.layout.simple_spinner_item, departmentSpinnerDataList);
	dataAdapter
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
	dataAdapter.setDropDownViewResource(R.layout.spinner_item);
	mSpinnerDepartemnet.setAdapter(dataAdapter);
	if (departmentId != "0") {
		for (int i = 0; i < mSpinnerDepartemnet.getCount(); i++) {

			if (departMentList.get(i).getDepartmentId().equals(departmentId)) {
				mSpinnerDepartemnet.setSelection(i);
			}

		}
	}
	
}

/**
 * Request body for GetCreateBookingSetting.
 */
public static String creatBookingSettingRadioJson(String orgid,  String CompanyUserId,
		String UserType,String CompanyId) {

	JSONObject json = new JSONObject();

	try {

		json.put("orgid", orgid);
		json.put("CompanyUserId", CompanyUserId);
		json.put("UserType", UserType);
		json.put("CompanyId",CompanyId);

	} catch (JSONException e) {

		e.printStackTrace();
		return null;
	}

	return json.toString();
}

/**
 * Reads the form settings without showing the progress dialog and applies them to the radio rows
 * and the SMS and display checkboxes.
 */
private class CreatBookingSettingRadioAsy extends AsyncTask<String, Void, String> {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override   
	protected String doInBackground(String... urls) {
		String response = null;
		ServiceInvoker serviceInvoker = new ServiceInvoker();
		try {
			String requestedUrl = Constant.REQUESTEDURL
					+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetCreateBookingSetting";

			response = serviceInvoker.sendJson(requestedUrl,
					creatBookingSettingRadioJson(urls[0],urls[1],urls[2],urls[3]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void onPostExecute(String data) {
	
		try {
			if (data != null) {  

				JSONObject json = new JSONObject(data);
				JSONArray json2 = new JSONArray(json.getString("Cargo"));
				if (json2 != null) {
					if (json2.getJSONObject(0).getString("Status") != null) {

						String strIsSMSRequired = json2.getJSONObject(0).getString("IsSMSRequired");
						String strIsMobNumberDisplay = json2.getJSONObject(0).getString("IsMobNumberDisplay");
						String strDisplayAc = json2.getJSONObject(0).getString("DisplayAc");
						String strDisplayCarrier = json2.getJSONObject(0).getString("DisplayCarrier");
						
						// DisplayAc and DisplayCarrier select the layout: both "0" hides the radio
						// section and the amount layout; carrier alone hides the AC row and shows
						// the amount layout; AC alone shows the AC row and hides the amount
						// layout; any other pair shows both. The two middle cases leave
						// lytRadiSetting as it was.
						if(strDisplayAc.equalsIgnoreCase("0") && strDisplayCarrier.equalsIgnoreCase("0")){
							lytRadiSetting.setVisibility(View.GONE);
							lytBkngAmountShow.setVisibility(View.GONE);
						}else if(strDisplayAc.equalsIgnoreCase("0") && strDisplayCarrier.equalsIgnoreCase("1")){
							lytCarWithAc.setVisibility(View.GONE);
							lytBkngAmountShow.setVisibility(View.VISIBLE);
							
						} else if(strDisplayAc.equalsIgnoreCase("1") && strDisplayCarrier.equalsIgnoreCase("0")){
							lytCarWithAc.setVisibility(View.VISIBLE);
							lytBkngAmountShow.setVisibility(View.GONE);
							
						}else{
							lytRadiSetting.setVisibility(View.VISIBLE);
							lytBkngAmountShow.setVisibility(View.VISIBLE);
						}
						
						
						
						// A value that is neither "True" nor "False" (case-insensitive) falls to
						// the last branch and unticks both boxes.
						if( strIsSMSRequired.equalsIgnoreCase("True") && strIsMobNumberDisplay.equalsIgnoreCase("True")){
							
							chkSMS.setChecked(true);
							chkDisplay.setChecked(true);
							
						}else if(strIsSMSRequired.equalsIgnoreCase("True") && strIsMobNumberDisplay.equalsIgnoreCase("False")){
							chkSMS.setChecked(true);
							chkDisplay.setChecked(false);
									
						}else if(strIsSMSRequired.equalsIgnoreCase("False") && strIsMobNumberDisplay.equalsIgnoreCase("True")){
							chkSMS.setChecked(false);
							chkDisplay.setChecked(true);
								
						}else{
							chkSMS.setChecked(false);
							chkDisplay.setChecked(false);
							
						}
					
					}
				}
			} else {
				Toast.makeText(context,
						"Internet connection is slow or server is busy",
						Toast.LENGTH_LONG).show();
				

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/**
 * The back key clears the field's focus; returning false lets the event continue to other
 * handlers.
 */
public void edtText(final EditText edtName){
	edtName.setOnKeyListener(new OnKeyListener() {

	    public boolean onKey(View v, int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
		        edtName.clearFocus();
	        }
	        return false;
	    }

	});
	
}


/**
 * Listeners are reattached on each resume, replacing the previous ones since a view keeps one key
 * listener.
 */
@Override
public void onResume() {
	super.onResume();
	edtText(edtName);
	edtText(edtMobileNo);
	edtText(edtEmailId);
	edtText(edtPickupAddress);
	edtText(edtPickupAddressLandmark);
	edtText(edtDropAddress);
	edtText(edtDropAddressLandmark);
	edtText(edtEmpId);
	edtText(edtCostCode);
	
	tv.setOnKeyListener(new OnKeyListener() {

	    public boolean onKey(View v, int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
		        tv.clearFocus();
	        }
	        return false;
	    }

	});
    // The root view takes focus, and its key listener returns true for each key it receives, back
    // included, so those events stop there.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener( new OnKeyListener()
    {
        @Override
        public boolean onKey( View v, int keyCode, KeyEvent event )
        {
            if( keyCode == KeyEvent.KEYCODE_BACK )
            {
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                	//back press events ...
                }
            }
            return true;
        }
    } );
}

}
