/*
 * Shows the registration success screen, whose one button starts MainActivity in a fresh task and
 * closes this screen.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown by CreateAccount after a registration succeeded; it leads back to sign in.
 */
public class SuccessFullRegistrationMessage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_full_registration);
		findViewById(R.id.btn_go_to_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuccessFullRegistrationMessage.this, MainActivity.class);
				// NEW_TASK together with CLEAR_TASK clears the task before sign-in starts, so Back
				// from sign-in cannot return to the registration screens.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
	}
}
