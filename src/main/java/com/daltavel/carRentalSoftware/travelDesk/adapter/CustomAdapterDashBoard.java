package com.daltavel.carRentalSoftware.travelDesk.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavel.carRentalSoftware.travelDesk.Pojo.ListModel;
import com.daltavel.carRentalSoftware.travelDesk.R;

import java.util.ArrayList;

/**
 * Adapter for booking rows from a list of ListModel items, with a single placeholder row when the
 * list is empty.
 */
public class CustomAdapterDashBoard extends BaseAdapter implements OnClickListener {

	/*********** Declare Used Variables *********/
	private Context activity;
	private ArrayList data;
	/**
	 * This field is static, so each new adapter replaces the inflater for all instances with one
	 * from its own context.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	ListModel tempValues = null;
	int i = 0;

	/************* CustomAdapter Constructor *****************/
	public CustomAdapterDashBoard(Context context, ArrayList all, Resources resLocal) {

		/********** Take passed values **********/
		activity = context;
		// The caller's list is kept by reference, so later changes to it appear here once the
		// adapter is refreshed.
		data = all;
		res = resLocal;

		/*********** Layout inflator to call external xml layout () ***********/
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/******** Size of the passed list; one placeholder row when it is empty ************/
	public int getCount() {

		// An empty list still reports one row so the list can show a placeholder; getView tests
		// data.size() the same way, so both checks must change together.
		if (data.size() <= 0)
			return 1;
		return data.size();
	}

	/**
	 * This returns the position itself, not the ListModel at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/********* Create a holder Class to contain inflated xml file elements *********/
	public static class ViewHolder {

		public TextView tvBookingId;
		public TextView tvFullName;
		public TextView tvPickUpDate;
		public TextView tvCityName;
		public TextView tvPickUpLocation;
		public TextView tvPickUpTime;
		public TextView tvStatus;
        private LinearLayout lytDriverInfo;
		private LinearLayout lytDriverInfoDetails,lytDriverInfoDot;
		private TextView mDriverName;
		private TextView mDriverMobileNo;
		private TextView mCarNumber;
		private TextView mCarAllocated;
	}

	/****** Depends upon data size called for each row , Create each ListView row *****/
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;

		// Rows are inflated only when the list has no view to reuse. The holder is kept in the
		// view's tag, so reused rows skip the findViewById lookups.
		if (convertView == null) {

			/******** Inflate dash_board_listview_row.xml for each row *******/
			vi = inflater.inflate(R.layout.dash_board_listview_row, null);

			/****** View Holder Object to contain the row layout elements ******/

			holder = new ViewHolder();
			holder.tvBookingId = (TextView) vi.findViewById(R.id.tv_bookingid);
			holder.tvFullName = (TextView) vi.findViewById(R.id.tv_name);
			holder.tvPickUpDate = (TextView) vi.findViewById(R.id.tv_date);
			holder.tvCityName = (TextView) vi.findViewById(R.id.tv_cityname);
			holder.tvPickUpLocation = (TextView) vi
					.findViewById(R.id.tv_pickuplocation);
			holder.tvPickUpTime = (TextView) vi.findViewById(R.id.tv_pickuptime);
			holder.tvStatus = (TextView) vi.findViewById(R.id.tv_status);
			holder.lytDriverInfo = (LinearLayout) vi.findViewById(R.id.lytDriverInfoName);
			holder.lytDriverInfoDot = (LinearLayout) vi.findViewById(R.id.lytDriverInfoDot);
			holder.lytDriverInfoDetails = (LinearLayout) vi.findViewById(R.id.lytDriverInfoDetails);
			holder.mDriverName = (TextView) vi.findViewById(R.id.tvDriverName);
			holder.mDriverMobileNo = (TextView) vi.findViewById(R.id.tvDriverMobileNo);
			holder.mCarNumber = (TextView) vi.findViewById(R.id.tvcarNumber);
			holder.mCarAllocated = (TextView) vi.findViewById(R.id.tvCarAllocated);

			/************ Store holder in the row view ************/
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Placeholder row: the details layout is hidden, the tv_show view is made visible, and
		// every holder field gets "No Data".
		if (data.size() <= 0) {
			LinearLayout lyt = (LinearLayout) vi
					.findViewById(R.id.ly_listviewdetails);

			TextView tv = (TextView) vi.findViewById(R.id.tv_show);

			lyt.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			holder.tvBookingId.setText("No Data");
			holder.tvCityName.setText("No Data");
			holder.tvPickUpDate.setText("No Data");
			holder.tvPickUpTime.setText("No Data");
			holder.tvPickUpLocation.setText("No Data");
			holder.tvStatus.setText("No Data");
			holder.mDriverName.setText("No Data");
			holder.mDriverMobileNo.setText("No Data");
			holder.mCarNumber.setText("No Data");
			holder.mCarAllocated.setText("No Data");

		} else {
			/***** Get each Model object from Arraylist ********/
			// Every element of data must be a ListModel, or this cast throws.
			tempValues = (ListModel) data.get(position);
			// A reused row may have been the placeholder, so the details come back into view.
			vi.findViewById(R.id.ly_listviewdetails).setVisibility(View.VISIBLE);
			vi.findViewById(R.id.tv_show).setVisibility(View.GONE);

			/************ Set Model values in Holder elements ***********/

			holder.tvBookingId.setText(tempValues.getBookingId());
			holder.tvFullName.setText(tempValues.getFullName());
			holder.tvPickUpDate.setText(tempValues.getPickUpDate());
			holder.tvCityName.setText(tempValues.getCityName());
			holder.tvPickUpLocation.setText(tempValues.getPickUpLocation());
			holder.tvPickUpTime.setText(tempValues.getPickUpTime());
			holder.mDriverName.setText(tempValues.getmDriverName());
			holder.mDriverMobileNo.setText(tempValues.getmDriverMobileNo());
			holder.mCarNumber.setText(tempValues.getmCarNumber());
			holder.mCarAllocated.setText(tempValues.getmCarAllocated());

			String status = tempValues.getStatus();
			// Status arrives as a string code. Each branch sets the label, its colour and all
			// three driver layouts together, so the driver block is shown only for completed or
			// dispatched bookings. Any other code gets no label, so a reused row keeps nothing of
			// its previous booking.
			if (status.equalsIgnoreCase("0") || status.equalsIgnoreCase("2")) {
				holder.tvStatus.setText("Request Submitted");
				holder.tvStatus.setTextColor(Color.RED);
                holder.lytDriverInfo.setVisibility(View.GONE);
				holder.lytDriverInfoDot.setVisibility(View.GONE);
				holder.lytDriverInfoDetails.setVisibility(View.GONE);

			} else if (status.equalsIgnoreCase("10")
					|| status.equalsIgnoreCase("8")
					|| status.equalsIgnoreCase("-420")
					|| status.equalsIgnoreCase("-520")) {
				holder.tvStatus.setText("Journey Completed");
				holder.tvStatus.setTextColor(Color.GREEN);
                holder.lytDriverInfo.setVisibility(View.VISIBLE);
				holder.lytDriverInfoDot.setVisibility(View.VISIBLE);
				holder.lytDriverInfoDetails .setVisibility(View.VISIBLE);
			} else if (status.equalsIgnoreCase("1")) {
				holder.tvStatus.setText("Dispatch Slip Created");
				holder.tvStatus.setTextColor(Color.GREEN);
                holder.lytDriverInfo.setVisibility(View.VISIBLE);
				holder.lytDriverInfoDot.setVisibility(View.VISIBLE);
				holder.lytDriverInfoDetails .setVisibility(View.VISIBLE);
			}else if (status.equalsIgnoreCase("-1")) {
				holder.tvStatus.setText("Booking Cancelled");
				holder.tvStatus.setTextColor(Color.GRAY);
                holder.lytDriverInfo.setVisibility(View.GONE);
				holder.lytDriverInfoDot.setVisibility(View.GONE);
				holder.lytDriverInfoDetails.setVisibility(View.GONE);
			} else {
				holder.tvStatus.setText("");
				holder.lytDriverInfo.setVisibility(View.GONE);
				holder.lytDriverInfoDot.setVisibility(View.GONE);
				holder.lytDriverInfoDetails.setVisibility(View.GONE);
			}

			System.out.println("alex doe " + tempValues.getStatus());

		}
		return vi;
	}

	/**
	 * Clicks are only logged; nothing else happens here.
	 */
	@Override
	public void onClick(View v) {
		Log.v("CustomAdapter", "=====Row button clicked");
	}
}
