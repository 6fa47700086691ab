package com.daltavel.carRentalSoftware.travelDesk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.AccountFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.BookingFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.DashBoardFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.LogOutFragmnet;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.RateCardFragment;

/**
 * The signed-in home. Every screen is a fragment shown in content_frame; the action bar's menu
 * moves between them.
 */
public class DashBoard extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dash_board);
		if (savedInstanceState != null) {
			return;
		}
		String edtData = getIntent().getStringExtra("edtData");
		if (edtData != null) {
			// The dashboard's quick search: the booking form runs the search with this value.
			Fragment booking = new BookingFragment();
			Bundle arguments = new Bundle();
			arguments.putString("edtData", edtData);
			booking.setArguments(arguments);
			show(booking, "Create Booking");
		} else if (new SQLiteDB(this).hasBookingId() >= 1) {
			// PersonDetails' Update stored a booking id: the booking form opens in update mode.
			show(new BookingFragment(), "Update Booking");
		} else {
			show(new DashBoardFragment(), "DashBoard");
		}
	}

	private void show(Fragment fragment, String title) {
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		setTitle(title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dash_board, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_dashboard) {
			show(new DashBoardFragment(), "DashBoard");
		} else if (id == R.id.menu_create_booking) {
			// A new booking, not the update of a booking stored earlier.
			new SQLiteDB(this).removeBookingId();
			show(new BookingFragment(), "Create Booking");
		} else if (id == R.id.menu_rate_card) {
			show(new RateCardFragment(), "Rate Card");
		} else if (id == R.id.menu_account) {
			show(new AccountFragment(), "Account");
		} else if (id == R.id.menu_sign_out) {
			show(new LogOutFragmnet(), "Sign Out");
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
