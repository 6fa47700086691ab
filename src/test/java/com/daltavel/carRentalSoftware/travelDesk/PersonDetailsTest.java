/*
 * Opens PersonDetails either by clicking a row of the dashboard's loaded list or directly with a
 * "pnr" or "bookingId" extra. It then checks the fields and whether the buttons and chauffeur
 * block show for that booking. Resend is driven through the dialog that its button opens, and the
 * result is read from the latest toast.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A booking's details, from a dashboard row or by its PNR, and resending them. */
public class PersonDetailsTest extends AppTesting {

    /** The details screen as a tap on the dashboard's row opens it. */
    private static View fromRow(int row) throws Exception {
        DashBoard dashboard = DashBoardTest.dashBoard(new Intent());
        ListView list = DashBoardTest.loadedList(DashBoardTest.shown(dashboard).getView(), R.id.list, 3);
        // Clicking the item with the row's own view acts as a tap; the activity it starts is then
        // built with open so its views can be read.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return open(nextStarted()).getWindow().getDecorView();
    }

    @Test
    public void aSubmittedBookingOffersUpdateAndResend() throws Exception {
        // Row 0 is expected to be a booking that can still change: both buttons show and the
        // chauffeur block is hidden.
        View details = fromRow(0);
        assertEquals("Meera Joshi", text(details, R.id.tv_name));
        assertEquals("TD1001", text(details, R.id.tv_bookingidpnr));
        assertEquals("Pune Airport", text(details, R.id.tv_droplocation));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_update).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_resend).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.tvChauffeurDetails).getVisibility());
    }

    @Test
    public void aDispatchedBookingShowsItsChauffeurAndNoButtons() throws Exception {
        // Row 1 is the reverse: the chauffeur block shows and both buttons are hidden.
        View details = fromRow(1);
        assertEquals("Sunil Pawar", text(details, R.id.tvChauffeur));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tvChauffeurDetails).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_update).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_resend).getVisibility());
    }

    @Test
    public void aPnrIsLookedUpByTheBookingSearch() {
        signIn();
        View details = Robolectric.buildActivity(PersonDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonDetails.class).putExtra("pnr", "TD1003"))
                .setup().get().getWindow().getDecorView();
        // With only a "pnr" extra the screen must fetch the booking itself, so the test waits for
        // the name to be filled in.
        waitUntil(() -> "Neha Kulkarni".equals(text(details, R.id.tv_name)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.LinearLayout1).getVisibility());
        assertEquals("Ganesh More", text(details, R.id.tvChauffeur));
        // The chauffeur's name is filled in here, yet the chauffeur block stays hidden, unlike row
        // 1.
        assertEquals(View.GONE, details.findViewById(R.id.tvChauffeurDetails).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_update).getVisibility());
    }

    @Test
    public void resendSendsTheTickedChannelsAndShowsTheMessage() throws Exception {
        View details = fromRow(0);
        click(details, R.id.btn_resend);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.rd_email)).setChecked(true);
        click(dialog.getWindow().getDecorView(), R.id.btn_submitforgotpassword);
        waitUntil(() -> "E-mail resent for booking TD1001".equals(ShadowToast.getTextOfLatestToast()));

        // A second resend with nothing ticked still sends a request, and the service answers that
        // nothing was resent.
        click(details, R.id.btn_resend);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_submitforgotpassword);
        waitUntil(() -> "Nothing resent for booking TD1001".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resendWithoutTheBookingsServerIdStillAsksTheService() throws Exception {
        signIn();
        View details = Robolectric.buildActivity(PersonDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonDetails.class).putExtra("bookingId", "TD1001")
                        .putExtra("status", "0")).setup().get().getWindow().getDecorView();
        // The replacement server goes in after the screen is built, so only the resend request
        // reaches it.
        answerEveryRequestWith(new JSONObject().put("Cargo",
                new JSONArray().put(new JSONObject().put("Status", "1").put("Message", "Resent")).toString()).toString());
        click(details, R.id.btn_resend);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_submitforgotpassword);
        waitUntil(() -> "Resent".equals(ShadowToast.getTextOfLatestToast()));
        // The screen has only the bookingId and status extras; the answer's message must show, and
        // the failure toast never.
        assertFalse(ShadowToast.showedToast("Server not responce"));
    }
}
