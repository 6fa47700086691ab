/*
 * Binds a list of ListModel rate rows to ratecard_listview_row views, copying five string fields
 * straight into text views. Unlike the dashboard adapter, it has no placeholder row: an empty list
 * makes getCount zero, and the list shows nothing. getItem returns the ListModel itself rather
 * than the position. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.daltavel.carRentalSoftware.travelDesk.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltavel.carRentalSoftware.travelDesk.Pojo.ListModel;
import com.daltavel.carRentalSoftware.travelDesk.R;

import java.util.ArrayList;

/**
 * Adapter for the rate card list: one row per rate with its serial number, vehicle, city,
 * booking type and percentage.
 */
public class CustomAdapterRateCard extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, not copied, so a change to that list shows only
	 * after the adapter is refreshed.
	 */
	private ArrayList<ListModel> data;
	/**
	 * Unlike the dashboard adapter's static inflater, this one belongs to each instance and comes
	 * from the constructor's context.
	 */
	private LayoutInflater inflater;
	public Resources res;

	public CustomAdapterRateCard(Context context, ArrayList<ListModel> all, Resources resLocal) {
		data = all;
		res = resLocal;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/********* Holds the row's views, kept in the row's tag *********/
	public static class ViewHolder {
		public TextView tvSrNo;
		public TextView tvVehicle;
		public TextView tvCityName;
		public TextView tvBookingType;
		public TextView tvPercentage;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// A view is inflated only when there is none to reuse. A reused view already carries its
		// holder in the tag, so the five lookups run once per view.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.ratecard_listview_row, null);
			holder = new ViewHolder();
			holder.tvSrNo = (TextView) vi.findViewById(R.id.tv_srno);
			holder.tvVehicle = (TextView) vi.findViewById(R.id.tv_vehicle);
			holder.tvCityName = (TextView) vi.findViewById(R.id.tv_cityname);
			holder.tvBookingType = (TextView) vi.findViewById(R.id.tv_bookingtype);
			holder.tvPercentage = (TextView) vi.findViewById(R.id.tv_percentage);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// All five fields are written on every bind, so a reused row keeps nothing from its
		// previous rate.
		ListModel tempValues = data.get(position);
		holder.tvSrNo.setText(tempValues.getSrNo());
		holder.tvVehicle.setText(tempValues.getVehicleName());
		holder.tvCityName.setText(tempValues.getCityName());
		holder.tvBookingType.setText(tempValues.getBookingType());
		holder.tvPercentage.setText(tempValues.getPercentage());
		return vi;
	}
}
