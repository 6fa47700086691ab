/*
 * Tests MainActivity's sign-in. Each test stores organisation 101, fills in the mobile number and
 * password, clicks login and waits for the background request. Success is read from the next
 * started activity, SQLiteDB, the preferences and the push key that the service records. Refusals
 * are read from the latest alert, toast or retry dialog, with isLogedIn still 0.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TravelDeskService;

/** Sign in, with its refusals, and the forgot-password dialog. */
public class SignInTest extends AppTesting {

    private MainActivity signInScreen(Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("OrgId", "101").commit();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * An empty string leaves a field empty, which the empty-field test relies on.
     */
    private static void enter(MainActivity screen, String mobile, String password) {
        View root = screen.getWindow().getDecorView();
        type(root, R.id.tv_user_mobileno, mobile);
        type(root, R.id.tv_user_password, password);
        click(root, R.id.btn_login);
    }

    @Test
    public void signingInStoresTheUserOpensTheDashboardAndUploadsThePushKey() throws Exception {
        enter(signInScreen(new Intent()), "9876543210", "asha@123");
        assertEquals(DashBoard.class.getName(), nextStarted().getComponent().getClassName());
        UserLoginDetailsModel stored = new SQLiteDB(RuntimeEnvironment.getApplication()).getAdvisorDetails();
        assertEquals("Asha Rao", stored.getAdvisorAdvisorName());
        assertEquals("70", stored.getAdvisorLoginId());
        // Exactly one stored row under the user's name.
        assertEquals(1, new SQLiteDB(RuntimeEnvironment.getApplication()).getAllData("Asha Rao").getCount());
        assertEquals("9876543210", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("strUserMobileNumber", ""));
        // The key upload is a separate request that follows sign-in, so the test polls the
        // service's record for user 7 of organisation 101 until GcmKey is filled.
        waitUntil(() -> !service.user("101", "7").optString("GcmKey").isEmpty());
        assertTrue(service.user("101", "7").getString("GcmKey").startsWith(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void signingInFromAPushNoticeOpensThatBooking() {
        enter(signInScreen(new Intent().putExtra("pnr", "TD1002")), "9876543210", "asha@123");
        Intent next = nextStarted();
        assertEquals(PersonDetails.class.getName(), next.getComponent().getClassName());
        // The pnr extra that led to the sign-in screen is passed on to the details screen.
        assertEquals("TD1002", next.getStringExtra("pnr"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        enter(signInScreen(new Intent()), "9876543210", "wrong");
        // A ProgressDialog is an AlertDialog too, so it is excluded; otherwise the wait could end
        // on the progress dialog before the refusal shows.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Invalid mobile number or password.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, new SQLiteDB(RuntimeEnvironment.getApplication()).isLogedIn());
    }

    @Test
    public void anAnswerWithoutAResultIsReported() throws Exception {
        MainActivity screen = signInScreen(new Intent());
        // Set after the screen is built and before login, so only the sign-in request meets the
        // replacement.
        answerEveryRequestWith("{\"Cargo\":\"[]\"}");
        enter(screen, "9876543210", "asha@123");
        waitUntil(() -> "Internet connection is slow or server is busy".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new SQLiteDB(RuntimeEnvironment.getApplication()).isLogedIn());
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutARequest() {
        // The password is empty, so the alert is checked at once with no wait.
        enter(signInScreen(new Intent()), "9876543210", "");
        assertEquals("Please fill in all the fields.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noAnswerOffersToTryAgain() {
        // With the service stopped, the sign-in request cannot connect.
        TravelDeskService.stop();
        enter(signInScreen(new Intent()), "9876543210", "asha@123");
        // The retry dialog is found by its btn_submitforgotpassword view, and it must not be an
        // AlertDialog, so it cannot be one of the alerts that Util shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_submitforgotpassword) != null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertFalse(retry instanceof android.app.AlertDialog);
    }

    @Test
    public void forgotPasswordShowsTheServiceMessage() {
        MainActivity screen = signInScreen(new Intent());
        type(screen.getWindow().getDecorView(), R.id.tv_user_mobileno, "9876543210");
        click(screen.getWindow().getDecorView(), R.id.btn_forgatepassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog comes filled in with the mobile number typed on the screen.
        assertEquals("9876543210", ((EditText) dialog.findViewById(R.id.edt_emailida)).getText().toString());
        dialog.findViewById(R.id.btn_submitforgotpassword).performClick();
        waitUntil(() -> "Your password has been sent to 9876543210".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(ShadowToast.getLatestToast());
    }
}
