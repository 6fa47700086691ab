/*
 * Logs the user out as soon as its view is created: it wipes the local advisor and booking data,
 * closes the database and starts MainActivity. The launch uses flags that clear the current task,
 * so the screens that were open before logout cannot be reached with Back.
 */
package com.daltavel.carRentalSoftware.travelDesk.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.MainActivity;
import com.daltavel.carRentalSoftware.travelDesk.R;

@SuppressLint("NewApi")
public class LogOutFragmnet extends Fragment {

	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.logout, container, false);

		context=getActivity().getApplicationContext();

		SQLiteDB db = new SQLiteDB(context);
		// Both removals and close run synchronously on the main thread before MainActivity is
		// started.
		db.removeAll();
		db.removeBookingId();

		db.close();

		moveToNewActivity();
		return rootView;
	}

	
	private void moveToNewActivity() {
		Intent i = new Intent(getActivity(), MainActivity.class);
		// NEW_TASK together with CLEAR_TASK finishes every activity in the task before
		// MainActivity starts, so it becomes the only screen.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i); // Launch the next Activity using an intent
		// Zero animation resources make the switch to MainActivity happen with no transition.
		getActivity().overridePendingTransition(0, 0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
