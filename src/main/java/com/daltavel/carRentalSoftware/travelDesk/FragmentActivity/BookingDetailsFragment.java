/*
 * Fetches the signed-in desk's bookings from the booking search service and lists those whose
 * Status is "1", using the dashboard's row adapter. onCreateView reads the advisor's ids from
 * SQLiteDB, builds the request with PersonDetails.getBookingSearchJson and starts
 * BookingSearchAsy. The task posts the request off the main thread, and onPostExecute parses the
 * answer into the bookings field, which the row click listener reads by position. The task and
 * onDestroyView share the progressDialog field, so a dialog still open when the view goes away is
 * dismissed.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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

/**
 * The signed-in desk's bookings from the booking search, listed like the dashboard; a row opens
 * PersonDetails with the row's values.
 */
@SuppressLint("NewApi")
public class BookingDetailsFragment extends Fragment {

	Context context;
	ListView list;
	ProgressDialog progressDialog;
	/**
	 * Each answer replaces this list rather than clearing it. The adapter is built on the new
	 * list, so the click listener and the adapter read the same items by position.
	 */
	ArrayList<ListModel> bookings = new ArrayList<ListModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_booking_details, container, false);
		// The application context, not the activity, is kept here. It is used for the Toast and
		// the adapter once the request returns.
		context = getActivity().getApplicationContext();
		list = (ListView) rootView.findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An empty list still shows the adapter's "No Data" row, which opens nothing.
				if (position < bookings.size()) {
					startActivity(DashBoardFragment.bookingDetailsIntent(getActivity(), bookings.get(position)));
				}
			}
		});
		// The stored advisor record supplies the organisation, login and advisor ids that the
		// request is built from.
		UserLoginDetailsModel userLoginModel = new SQLiteDB(context).getAdvisorDetails();
		// Blank filters and status "100" ask for all of the desk's bookings.
		new BookingSearchAsy().execute(PersonDetails.getBookingSearchJson(userLoginModel.getAdvisorOrgId(),
				userLoginModel.getAdvisorLoginId(), userLoginModel.getAdvisorAdvisorId(),
				"", "", "", "", "", "", "", "", "0", "0", "0", "100"));
		return rootView;
	}

	/**
	 * The search may still be running when the view is destroyed, so its progress dialog is
	 * dismissed here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private class BookingSearchAsy extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// The dialog is built from the activity, because a dialog needs a window context and
			// the application context held in context would not do.
			progressDialog = Util.createProgressDialog(getActivity());
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any exception becomes a null answer, which onPostExecute reports as a slow
				// connection or busy server. ServiceInvoker throws for refused connections and
				// non-200 statuses alike.
				return new ServiceInvoker().sendJson(Constant.REQUESTEDURL
						+ "AppsWebServicesTravelDeskCreateBooking.asmx/GetBookingSearch", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String data) {
			progressDialog.dismiss();
			bookings = new ArrayList<ListModel>();
			try {
				if (data != null) {
					// The answer is an object whose Cargo field holds the rows as JSON text, so
					// that text is parsed again as an array. If Cargo is missing or is not an
					// array, a JSONException is thrown and the list stays empty.
					JSONArray cargo = new JSONArray(new JSONObject(data).getString("Cargo"));
					for (int i = 0; i < cargo.length(); i++) {
						// optString gives "" for a row without Status, so such rows are skipped.
						// Only status "1" rows are kept; for example, a row with Status "10" is
						// dropped.
						if (cargo.getJSONObject(i).optString("Status").equalsIgnoreCase("1")) {
							bookings.add(DashBoardFragment.bookingRow(cargo, i));
						}
					}
				} else {
					Toast.makeText(context, "Internet connection is slow or server is busy", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The adapter is set even after a failed request or a parse error, so the list then
			// shows the adapter's placeholder row. isAdded skips this when the fragment was
			// detached meanwhile, because getResources needs an attached fragment.
			if (isAdded()) {
				list.setAdapter(new CustomAdapterDashBoard(context, bookings, getResources()));
			}
		}
	}
}
