/*
 * Launches SplashScreen with different stored state and intent extras and checks which activity it
 * starts. The state is set before each launch: the "OrgId" preference for an organisation,
 * signIn() for a stored user, and a stored booking id.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** After its delay the splash screen opens the one screen that the stored state asks for. */
public class LaunchRoutingTest extends AppTesting {

    private Intent launch(Intent intent) {
        Robolectric.buildActivity(SplashScreen.class, intent).setup();
        // Moves the main looper's clock on by two seconds so the splash delay runs out;
        // nextStarted then picks up the activity that was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return nextStarted();
    }

    @Test
    public void withNoOrganisationTheCodeScreenOpens() {
        assertEquals(Home.class.getName(), launch(new Intent()).getComponent().getClassName());
    }

    @Test
    public void withAnOrganisationButNoSignInTheSignInScreenOpensWithThePnr() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("OrgId", "101").commit();
        Intent next = launch(new Intent().putExtra("pnr", "TD1001"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TD1001", next.getStringExtra("pnr"));
    }

    @Test
    public void signedInTheDashboardOpensAndStoredBookingIdsAreCleared() {
        signIn();
        SQLiteDB db = new SQLiteDB(RuntimeEnvironment.getApplication());
        // A booking id is stored first, so the later count of 0 shows that the launch cleared it.
        db.insertBookingId(new UserLoginDetailsModel("TD1001"));
        assertEquals(DashBoard.class.getName(), launch(new Intent()).getComponent().getClassName());
        assertEquals(0, db.hasBookingId());
    }

    @Test
    public void signedInWithAPnrTheBookingDetailsOpen() {
        signIn();
        Intent next = launch(new Intent().putExtra("pnr", "TD1002"));
        assertEquals(PersonDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("TD1002", next.getStringExtra("pnr"));
        // The details screen must be started with FLAG_ACTIVITY_NO_HISTORY set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }
}
