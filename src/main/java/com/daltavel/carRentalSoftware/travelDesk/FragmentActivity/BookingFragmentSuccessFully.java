/*
 * Shows the confirmation screen after a booking: onCreateView puts the "bokingPnr" and "msg"
 * arguments into two text views and wires two buttons. "Create another booking" and the hardware
 * back key both delete the stored booking id from SQLite and replace the content frame with a
 * fresh BookingFragment. "Booking details" opens BookingDetailsFragment without clearing the id.
 * Every replacement is added to the back stack.
 */
package com.daltavel.carRentalSoftware.travelDesk.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.R;

@SuppressLint("NewApi")
public class BookingFragmentSuccessFully extends Fragment {

	View rootView;
	Context context;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	Button btnShowPicUpDetail,btnHidePicUpDetail,btnBackToPersonalDetails;
	
	LinearLayout lytShowHideDropDownDetails;
	TextView tvPicUpDate, tvDropDate;
	TextView tvPicUpTime, tvDropTime;
	
	Spinner citySpinner;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_booking_picup_details, container, false);

		context = getActivity().getApplicationContext();
		
		TextView tvBookingId = (TextView) rootView.findViewById(R.id.tv_bookingid);
		TextView tvShowMessage = (TextView) rootView.findViewById(R.id.tv_showmess);
		Button btnCreateAnotherBooking = (Button) rootView.findViewById(R.id.btn_createanotherBooking);
		Button btnBookingDetails = (Button) rootView.findViewById(R.id.btn_bookingdetails);
		
		
		
		
		btnCreateAnotherBooking.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SQLiteDB db = new SQLiteDB(context);
				db.removeBookingId();
					Fragment fragment = new BookingFragment();
			        FragmentManager fragmentManager = getActivity().getFragmentManager();
			        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			        fragmentTransaction.replace(R.id.content_frame, fragment);
			        // addToBackStack(null) lets back return to this screen; the title is set
			        // before commit, which only schedules the transaction.
			        fragmentTransaction.addToBackStack(null);
			        getActivity().setTitle("Create Booking");
			        fragmentTransaction.commit();
				
			}
		});
		btnBookingDetails.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Fragment fragment = new BookingDetailsFragment();
		        FragmentManager fragmentManager = getActivity().getFragmentManager();
		        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		        fragmentTransaction.replace(R.id.content_frame, fragment);
		        fragmentTransaction.addToBackStack(null);
		        getActivity().setTitle("Booking Details");
		        fragmentTransaction.commit();
			}
		});
		
		// getArguments() is null if the caller set no Bundle, which would throw
		// NullPointerException here; a missing key just gives null text.
		Bundle mBundle = getArguments();
	
		String bookingId = mBundle.getString("bokingPnr");
		String msg = mBundle.getString("msg");
		
		tvBookingId.setText(bookingId);
		tvShowMessage.setText(msg);

		return rootView;
	}
	
	
	@Override
	public void onResume() {
	    super.onResume();

	    // The root view must be focusable in touch mode and hold focus for its key listener to see
	    // the back key; doing it in onResume reapplies this each time the fragment returns.
	    getView().setFocusableInTouchMode(true);
	    getView().requestFocus();
	    // Back key clears the stored booking and opens a new booking form
	    getView().setOnKeyListener( new View.OnKeyListener()
	    {
	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event )
	        {

	            // Only ACTION_UP is handled so one press acts once; returning true consumes it so
	            // the activity does not also pop the back stack, while other keys return false and
	            // pass on.
	            if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
	            {
	            	SQLiteDB db = new SQLiteDB(context);
					db.removeBookingId();
						Fragment fragment = new BookingFragment();
				        FragmentManager fragmentManager = getActivity().getFragmentManager();
				        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				        fragmentTransaction.replace(R.id.content_frame, fragment);
				        fragmentTransaction.addToBackStack(null);
				        getActivity().setTitle("Create Booking");
				        fragmentTransaction.commit();
	            	return true;
	            }

	            return false;
	        }
	    } );
	}
}
