/*
 * Exercises the CreateAccount sign-up screen. signUpScreen waits for the city spinner to be filled
 * from the service, and fill enters a complete form with a valid city. Each test then presses
 * Register and checks field errors, toasts, a logged analytics hit or the next activity. The links
 * back to sign-in, including the one on the success screen, are checked last.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign up, and the screen that a registration leads to. */
public class CreateAccountTest extends AppTesting {

    private View signUpScreen() {
        // Every call builds a new CreateAccount activity, which requests the city list again.
        View root = Robolectric.buildActivity(CreateAccount.class).setup().get().getWindow().getDecorView();
        Spinner cities = root.findViewById(R.id.spin_cityName);
        // The cities arrive from a background request. getChildAt(0) is non-null only once the
        // spinner has laid out an item, so selections made afterwards act on the loaded list.
        waitUntil(() -> cities.getAdapter() != null && cities.getChildAt(0) != null);
        return root;
    }

    /** Fills the form, Pune as its city. */
    private static void fill(View root, String mobile, String email) {
        ((Spinner) root.findViewById(R.id.spin_cityName)).setSelection(1);
        type(root, R.id.edt_agency_name, "Globe Travels");
        type(root, R.id.edt_user_name, "Ravi Iyer");
        type(root, R.id.edt_mobile_no, mobile);
        type(root, R.id.edt_emailid, email);
        type(root, R.id.edt_address, "7 MG Road, Pune");
    }

    /**
     * Returns null when the field has no error, as eachEmptyFieldIsMarked expects for the filled
     * user name.
     */
    private static String error(View root, int id) {
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void theCitiesOfTheServiceFillTheSpinnerAndOneMustBeChosen() {
        View root = signUpScreen();
        Spinner cities = root.findViewById(R.id.spin_cityName);
        // Four entries: the "Please Select City" prompt at position 0 and three more, Pune first.
        assertEquals(4, cities.getAdapter().getCount());
        assertEquals("Please Select City", cities.getSelectedItem());
        assertEquals("Pune", cities.getAdapter().getItem(1));
        // The screen's analytics screen view appears in Robolectric's log under the
        // GoogleAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream()
                .anyMatch(hit -> hit.msg.contains("screenName=Create Account")));

        fill(root, "9123456780", "ravi.iyer@globe.example");
        // Only the city is invalid now, since position 0 is the prompt.
        cities.setSelection(0);
        click(root, R.id.btnRegister);
        // The progress dialog closes and no activity starts, so the registration was refused.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void answersWithoutTheirResultAreReported() throws Exception {
        View root = signUpScreen();
        // After this, every request gets {}, which has no result field.
        answerEveryRequestWith("{}");
        fill(root, "9123456780", "ravi.iyer@globe.example");
        click(root, R.id.btnRegister);
        waitUntil(() -> "Internet connection is slow or server is busy".equals(ShadowToast.getTextOfLatestToast()));
        // The toast record is cleared so that the next assertion can only see a toast from the new
        // screen's city request.
        ShadowToast.reset();
        signUpScreen();
        // This shows that the city load reports the missing result with the same toast as
        // registration.
        assertEquals("Internet connection is slow or server is busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aValidFormRegistersAndOpensTheSuccessScreen() {
        View root = signUpScreen();
        fill(root, "9123456780", "ravi.iyer@globe.example");
        click(root, R.id.btnRegister);
        assertEquals(SuccessFullRegistrationMessage.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aKnownMobileIsReportedAsAlreadyRegistered() {
        View root = signUpScreen();
        // This mobile number is already known to the service's reset data, and the expected toast
        // keeps its trailing space.
        fill(root, "9876543210", "asha.rao@acme.example");
        click(root, R.id.btnRegister);
        waitUntil(() -> "User Already Registered ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachEmptyFieldIsMarked() {
        View root = signUpScreen();
        // Only the user name is filled, so every other text field gets its own error, not just the
        // first, and the user name gets none.
        type(root, R.id.edt_user_name, "Ravi Iyer");
        click(root, R.id.btnRegister);
        assertEquals("Agency name is required!", error(root, R.id.edt_agency_name));
        assertNull(error(root, R.id.edt_user_name));
        assertEquals("Mobile No. is required!", error(root, R.id.edt_mobile_no));
        assertEquals("EmailId is required!", error(root, R.id.edt_emailid));
        assertEquals("Address is required!", error(root, R.id.edt_address));
    }

    @Test
    public void anEmailOfTheWrongFormIsRefused() {
        View root = signUpScreen();
        fill(root, "9123456780", "ravi.iyer-at-globe");
        click(root, R.id.btnRegister);
        assertEquals("Please Enter Valid EmailId", error(root, R.id.edt_emailid));
    }

    @Test
    public void theLinksLeadBackToSignIn() {
        // The sign-up link and the success screen's button both lead to MainActivity.
        click(signUpScreen(), R.id.btnLinkToLoginScreen);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        View success = Robolectric.buildActivity(SuccessFullRegistrationMessage.class).setup().get()
                .getWindow().getDecorView();
        click(success, R.id.btn_go_to_login);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
