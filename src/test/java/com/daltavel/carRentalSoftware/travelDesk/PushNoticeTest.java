/*
 * Feeds push intents to GCMBroadcastReceiver, runs GCMNotificationIntentService on the intent it
 * started, and reads the posted notifications. The "message" extra is a comma-separated payload.
 * By the tests, a leading 1 gives "Created" and a leading 2 gives "Dispatch", and the last part is
 * the PNR. "message_type" decides whether anything is posted.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daltavel.carRentalSoftware.travelDesk.Notification.GCMBroadcastReceiver;
import com.daltavel.carRentalSoftware.travelDesk.Notification.GCMNotificationIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message received becomes a notification that opens the booking. */
public class PushNoticeTest extends AppTesting {

    /** Delivers the message to the receiver and runs the service that it hands the message to. */
    private static List<Notification> deliver(Intent push) {
        Context app = RuntimeEnvironment.getApplication();
        new GCMBroadcastReceiver().onReceive(app, push);
        // startWakefulService only records the service start under Robolectric, so the test takes
        // that intent and runs the service itself.
        Intent handedOn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), handedOn.getComponent().getClassName());
        // handleIntent runs the service's work on this thread, so the notifications are posted
        // when it returns.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, handedOn).create().handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent push(String message) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
    }

    @Test
    public void aBookingMessageBecomesANotificationThatOpensTheBooking() {
        signIn();
        List<Notification> posted = deliver(push("1,Meera Joshi,TD1001"));
        assertEquals(1, posted.size());
        assertEquals("Booking Id : TD1001 Created Successfully. - 1,Meera Joshi,TD1001",
                shadowOf(posted.get(0)).getContentText().toString());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // A tap opens SplashScreen with the PNR, so the launch routing picks the screen.
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals("TD1001", tap.getStringExtra("pnr"));
    }

    @Test
    public void withNoOrganisationTheNotificationOpensTheCodeScreen() {
        Notification posted = deliver(push("2,Rahul Verma,TD1002")).get(0);
        assertTrue(shadowOf(posted).getContentText().toString().startsWith("Booking Id : TD1002 Dispatch Successfully."));
        // With no stored organisation, the tap goes to the code screen instead.
        assertEquals(Home.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theServiceFiltersTheMessageTypes() {
        signIn();
        // An unknown message_type posts nothing, even with a valid payload.
        assertTrue(deliver(push("1,Meera Joshi,TD1001").putExtra("message_type", "unknown_type")).isEmpty());
        List<Notification> deleted = deliver(push("x").putExtra("message_type", "deleted_messages"));
        // The list holds every notification posted in this test; the first delivery posted none,
        // so index 0 is the deleted-messages notice.
        assertTrue(shadowOf(deleted.get(0)).getContentText().toString().startsWith("Deleted messages on server: "));
    }
}
