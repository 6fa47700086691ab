/*
 * Tests DashBoard, its fragments and side menu against the reset TravelDeskService, whose data
 * gives three bookings on the signed-in user's dashboard. dashBoard signs in and builds the
 * activity, and shown returns the fragment in content_frame. loadedList waits until a list's
 * adapter holds an exact row count, which is how tests wait for background loads. Some tests call
 * CustomAdapterDashBoard directly or replace the service's answers through answerEveryRequestWith.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.AccountFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.BookingDetailsFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.BookingFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.DashBoardFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.RateCardFragment;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.ListModel;
import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.daltavel.carRentalSoftware.travelDesk.adapter.CustomAdapterDashBoard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The dashboard, its quick search and the navigation between the screens. */
public class DashBoardTest extends AppTesting {

    static DashBoard dashBoard(Intent intent) {
        // signIn writes the preferences and the SQLite row before setup, so they exist from the
        // activity's creation on.
        signIn();
        return Robolectric.buildActivity(DashBoard.class, intent).setup().get();
    }

    static Fragment shown(DashBoard screen) {
        // This is null until a fragment has been committed to content_frame.
        return screen.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    static ListView loadedList(View root, int id, int rows) {
        ListView list = root.findViewById(id);
        // The count must match exactly, so a caller can wait for a list to grow, as
        // refreshShowsABookingSavedMeanwhile waits from 3 to 4.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter inflate a new row, so no laid-out list is
        // needed.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theDashboardShowsTheUserAndTodaysBookingsWithTheirStatus() {
        View root = shown(dashBoard(new Intent())).getView();
        ListView list = loadedList(root, R.id.list, 3);
        assertEquals("Asha Rao", text(root, R.id.tv_name));
        assertEquals("9876543210", text(root, R.id.tv_mobileno));
        assertEquals("3", text(root, R.id.tv_noOfBooking));
        assertEquals("Request Submitted", text(row(list, 0), R.id.tv_status));
        // Row 1, with status "1", is the one that shows the driver layout with the driver's name.
        // The request-submitted and journey-completed rows keep it hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.lytDriverInfoDetails).getVisibility());
        View dispatched = row(list, 1);
        assertEquals("Dispatch Slip Created", text(dispatched, R.id.tv_status));
        assertEquals("Sunil Pawar", text(dispatched, R.id.tvDriverName));
        assertEquals(View.VISIBLE, dispatched.findViewById(R.id.lytDriverInfoDetails).getVisibility());
        assertEquals("Journey Completed", text(row(list, 2), R.id.tv_status));
    }

    @Test
    public void aRowOpensItsBookingDetails() {
        ListView list = loadedList(shown(dashBoard(new Intent())).getView(), R.id.list, 3);
        list.performItemClick(row(list, 1), 1, 1);
        Intent details = nextStarted();
        assertEquals(PersonDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("TD1002", details.getStringExtra("bookingId"));
        assertEquals("2", details.getStringExtra("orgBookingId"));
        assertEquals("1", details.getStringExtra("status"));
        assertEquals("Sunil Pawar", details.getStringExtra("Chauffeur"));
    }

    @Test
    public void refreshShowsABookingSavedMeanwhile() throws Exception {
        View root = shown(dashBoard(new Intent())).getView();
        loadedList(root, R.id.list, 3);
        new ServiceInvoker().sendJson(Constant.REQUESTEDURL + "AppsWebServicesTravelDeskCreateBooking.asmx/SaveBooking",
                BookingFragmentTest.bookingJson("0", "9000000099", "0"));
        // The save goes straight to the service, so the dashboard shows it only once the refresh
        // area is touched. An ACTION_DOWN on its own triggers the reload.
        long now = SystemClock.uptimeMillis();
        root.findViewById(R.id.lyt_referesh).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        loadedList(root, R.id.list, 4);
        assertEquals("4", text(root, R.id.tv_noOfBooking));
    }

    @Test
    public void anEmptyListShowsOneNoDataRowAndAReusedRowOnlyItsOwnBooking() {
        ArrayList<ListModel> bookings = new ArrayList<ListModel>();
        CustomAdapterDashBoard adapter = new CustomAdapterDashBoard(RuntimeEnvironment.getApplication(),
                bookings, RuntimeEnvironment.getApplication().getResources());
        // With no bookings the adapter still reports one row, which shows a no-data message
        // instead of booking details.
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_show).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ly_listviewdetails).getVisibility());

        ListModel booking = new ListModel();
        booking.setStatus("1");
        bookings.add(booking);
        // When the no-data row is reused as convertView for a real booking, both visibilities flip
        // back.
        row = adapter.getView(0, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.tv_show).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ly_listviewdetails).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lytDriverInfoDetails).getVisibility());
        // Status 5 has no label, so the status text is empty and the driver layout is hidden.
        // Nothing from the status-1 rendering stays in the reused row.
        booking.setStatus("5");
        row = adapter.getView(0, row, null);
        assertEquals("", text(row, R.id.tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.lytDriverInfoDetails).getVisibility());
    }

    @Test
    public void aRowWithoutAStatusIsSkippedAndTheOthersListed() throws Exception {
        // Takes the dashboard answer from TravelDeskService, removes Status from its first row,
        // and serves that edited copy for every later request.
        String answer = new ServiceInvoker().sendJson(Constant.REQUESTEDURL
                + "AppsWebServicesTravelDeskBookingDetails.asmx/GetDashboardBooking", DashBoardFragment.getBookingSearchJson("101", "70", "7"));
        JSONArray rows = new JSONArray(new JSONObject(answer).getString("Cargo"));
        rows.getJSONObject(0).remove("Status");
        answerEveryRequestWith(new JSONObject().put("Cargo", rows.toString()).toString());
        DashBoard screen = dashBoard(new Intent());
        View root = shown(screen).getView();
        // The row without a status is left out, and both the dashboard and the booking details
        // list show the other two.
        loadedList(root, R.id.list, 2);
        assertEquals("2", text(root, R.id.tv_noOfBooking));
        screen.getFragmentManager().beginTransaction().replace(R.id.content_frame, new BookingDetailsFragment()).commit();
        waitUntil(() -> shown(screen) instanceof BookingDetailsFragment);
        loadedList(shown(screen).getView(), R.id.list, 2);
    }

    @Test
    public void aDashboardRecreatedWhileItLoadsClosesItsOldProgressDialog() {
        signIn();
        ActivityController<DashBoard> controller;
        synchronized (service) {
            controller = Robolectric.buildActivity(DashBoard.class, new Intent()).setup();
            // Right after setup the latest dialog is the loading dialog of the first activity.
            Dialog loading = ShadowDialog.getLatestDialog();
            controller.recreate();
            // Recreating destroys the first activity, and its loading dialog must no longer be
            // showing.
            assertFalse(loading.isShowing());
        }
        // The recreated activity still loads the three rows.
        loadedList(shown(controller.get()).getView(), R.id.list, 3);
    }

    @Test
    public void quickSearchFillsTheBookingFormWithTheFoundBooking() throws Exception {
        View root = shown(dashBoard(new Intent())).getView();
        click(root, R.id.btn_quiksearch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.edt_search, "9000000002");
        // The typed mobile travels as the edtData extra to a new DashBoard, which opens on the
        // booking form.
        click(dialog.getWindow().getDecorView(), R.id.btn_submitdeatisl);
        Intent search = nextStarted();
        assertEquals("9000000002", search.getStringExtra("edtData"));

        DashBoard withSearch = open(search);
        assertTrue(shown(withSearch) instanceof BookingFragment);
        View form = shown(withSearch).getView();
        Spinner vehicles = form.findViewById(R.id.spinner_vehicle_model);
        // The vehicle selection depends on the vehicle list having loaded, so waiting on it is
        // done before the other fields are checked.
        waitUntil(() -> "Toyota Innova".equals(vehicles.getSelectedItem()));
        assertEquals("Rahul Verma", text(form, R.id.edt_name));
        assertEquals("rahul.verma@acme.example", text(form, R.id.edt_emailid));
        assertEquals("Pune", ((Spinner) form.findViewById(R.id.spinner_cityname)).getSelectedItem());
        assertEquals("Airport Transfer", ((Spinner) form.findViewById(R.id.spinner_booking_type)).getSelectedItem());
    }

    @Test
    public void quickSearchOnTheBookingFormReportsNoRecord() {
        DashBoard screen = dashBoard(new Intent());
        shadowOf(screen).clickMenuItem(R.id.menu_create_booking);
        waitUntil(() -> shown(screen) instanceof BookingFragment && shown(screen).getView() != null);
        click(shown(screen).getView(), R.id.btn_quiksearch);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, R.id.btn_submitdeatisl);
        // An empty search is refused with a toast, which is already the latest toast right after
        // the click.
        assertEquals("Please Enter Booking ID /Mobile No /Email Id", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.edt_search, "nobody@nowhere.example");
        click(dialog, R.id.btn_submitdeatisl);
        // A search that the service matches to no booking is reported with No Record Found.
        waitUntil(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMenuReachesEachScreenWithItsTitle() {
        DashBoard screen = dashBoard(new Intent());
        assertTrue(shown(screen) instanceof DashBoardFragment);
        // Each row holds a menu id, the fragment class it must show and the activity title it must
        // set. The last row returns to the dashboard.
        Object[][] items = {
                {R.id.menu_create_booking, BookingFragment.class, "Create Booking"},
                {R.id.menu_rate_card, RateCardFragment.class, "Rate Card"},
                {R.id.menu_account, AccountFragment.class, "Account"},
                {R.id.menu_dashboard, DashBoardFragment.class, "DashBoard"}};
        for (Object[] item : items) {
            shadowOf(screen).clickMenuItem((Integer) item[0]);
            waitUntil(() -> ((Class<?>) item[1]).isInstance(shown(screen)));
            assertEquals(item[2], screen.getTitle().toString());
        }
    }
}
