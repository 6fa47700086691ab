/*
 * Drives the booking form inside DashBoard against the TravelDeskService data that AppTesting
 * resets before each test. It checks both the screen and what the service stored, queried directly
 * through ServiceInvoker. bookingForm or loaded waits for the form's spinners, stepOne fills the
 * contact fields and presses Next, stepTwo fills pickup details and presses Submit, and success
 * waits for the result fragment. The tests compose these helpers to cover creation, validation,
 * duplicate confirmation, recreation, update and cancellation.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.BookingDetailsFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.BookingFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.BookingFragmentSuccessFully;
import com.daltavel.carRentalSoftware.travelDesk.ServiceInvoker.ServiceInvoker;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Creating a booking, the screens after it, and updating or cancelling one. */
public class BookingFragmentTest extends AppTesting {

    /**
     * Base of the booking web service's method URLs, with the method name appended, as in SERVICE
     * + "GetBookingSearch".
     */
    private static final String SERVICE = Constant.REQUESTEDURL + "AppsWebServicesTravelDeskCreateBooking.asmx/";

    /**
     * Formats now plus fromToday days as dd/MM/yyyy in the default time zone, the format typed
     * into the form's date fields. day(1) is tomorrow and day(-1) yesterday, and Locale.ROOT keeps
     * the digits ASCII.
     */
    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(c.getTime());
    }

    /** A SaveBooking request as the booking form builds it, for a booking in Pune tomorrow at 10:00. */
    static String bookingJson(String bookingId, String mobile, String cancel) {
        // Uses the app's own positional JSON builder, so the request matches what the form sends.
        // Only the booking id, the mobile and the cancel flag vary. DashBoardTest passes "0" as
        // the id and then expects the dashboard to grow by one row.
        return BookingFragment.bookingRegistrationJson("101", bookingId, "1", "1", "1", "Test Person", mobile,
                "test@acme.example", "1", "10:00", "1 Test Road", "", day(1), "0", "", "", "", "-:-", "7", "700",
                "127.0.0.1", "Pune", "", "0", "0", "0", "0", "70", cancel, "0", "0", "0", "11", "0", "", "", "0",
                "0", "1", "0", "1", "1");
    }

    /** The booking with that PNR as the booking search gives it. */
    static JSONObject searched(String pnr) throws Exception {
        // Queries the service outside any screen, so the assertions check what was stored rather
        // than what a screen shows.
        String answer = new ServiceInvoker().sendJson(SERVICE + "GetBookingSearch", PersonDetails.getBookingSearchJson(
                "101", "70", "7", "", "", "", "", pnr, "", "", "", "0", "0", "0", "100"));
        // Cargo holds the rows as a JSON string, not an array, so it is parsed a second time.
        // getJSONObject(0) throws when the search found nothing.
        return new JSONArray(new JSONObject(answer).getString("Cargo")).getJSONObject(0);
    }

    /**
     * Returns only once BookingFragment is shown and its vehicle, area and sister-company spinners
     * are filled by their background loads. Typing or selecting earlier would act on empty
     * adapters.
     */
    private static View loaded(DashBoard screen) {
        waitUntil(() -> DashBoardTest.shown(screen) instanceof BookingFragment);
        View form = DashBoardTest.shown(screen).getView();
        Spinner vehicles = form.findViewById(R.id.spinner_vehicle_model);
        Spinner areas = form.findViewById(R.id.spinner_pickup_area);
        Spinner sisters = form.findViewById(R.id.spinnerSisterCompany);
        // getChildAt(0) is non-null only after the spinner has laid out an item. The areas need
        // more than one entry because position 0 is the unselected prompt that stepTwo with area 0
        // uses to fail validation.
        waitUntil(() -> vehicles.getAdapter() != null && vehicles.getChildAt(0) != null
                && areas.getAdapter() != null && areas.getAdapter().getCount() > 1 && sisters.getChildAt(0) != null);
        return form;
    }

    /** The dashboard's Create Booking, with the form's lists loaded. */
    private static View bookingForm(DashBoard screen) {
        click(DashBoardTest.shown(screen).getView(), R.id.btn_createBooking);
        return loaded(screen);
    }

    /**
     * Fills the contact fields and presses Next. Valid input shows the pickup section, and invalid
     * input sets an error on the first failing field and leaves it hidden.
     */
    private static void stepOne(View form, String name, String mobile, String email) {
        type(form, R.id.edt_name, name);
        type(form, R.id.edt_mobileno, mobile);
        type(form, R.id.edt_emailid, email);
        click(form, R.id.btn_booking_next);
    }

    /**
     * Sets the pickup date, time slot 40 and the given area, then submits. Area 0 is the prompt,
     * which the form rejects with a toast.
     */
    private static void stepTwo(View form, String pickUpDate, int area) {
        type(form, R.id.edt_date, pickUpDate);
        ((Spinner) form.findViewById(R.id.spinner_time)).setSelection(40);
        ((Spinner) form.findViewById(R.id.spinner_pickup_area)).setSelection(area);
        click(form, R.id.btn_submit);
    }

    /**
     * The success fragment shows the booking id and a message that tells creation, update and
     * cancellation apart.
     */
    private static View success(DashBoard screen) {
        waitUntil(() -> DashBoardTest.shown(screen) instanceof BookingFragmentSuccessFully);
        return DashBoardTest.shown(screen).getView();
    }

    /** Books Kavya Menon from Hinjewadi tomorrow through the dashboard's form; the success screen. */
    private static View bookedOnce(DashBoard screen) {
        // Clicks Create Booking on the fragment currently shown, so the dashboard fragment must be
        // showing when this is called.
        View form = bookingForm(screen);
        stepOne(form, "Kavya Menon", "9111111111", "");
        stepTwo(form, day(1), 1);
        return success(screen);
    }

    @Test
    public void aBookingIsCreatedAndEveryLaterListFindsIt() throws Exception {
        // dashBoard signs in first, so the form has an organisation and a user to book for.
        DashBoard screen = DashBoardTest.dashBoard(new Intent());
        View form = bookingForm(screen);
        stepOne(form, "Kavya Menon", "9111111111", "kavya@acme.example");
        // The pickup layout becoming visible is the proof that step one passed validation.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lyt_picupdetails).getVisibility());
        stepTwo(form, day(1), 2);
        View done = success(screen);
        // Creating a booking over the reset data yields TD1005, and a duplicate made after one
        // booking yields TD1006, as aDuplicateIsConfirmedAndThenBooked shows.
        assertEquals("TD1005", text(done, R.id.tv_bookingid));
        assertEquals("Your booking is created", text(done, R.id.tv_showmess));
        JSONObject saved = searched("TD1005");
        assertEquals("Kavya Menon", saved.getString("Name"));
        assertEquals("Hinjewadi", saved.getString("PickupLocation"));
        assertEquals("0", saved.getString("BookingStatus"));

        click(done, R.id.btn_bookingdetails);
        waitUntil(() -> DashBoardTest.shown(screen) instanceof BookingDetailsFragment);
        // Five rows appear, with the new booking listed last at index 4.
        ListView all = DashBoardTest.loadedList(DashBoardTest.shown(screen).getView(), R.id.list, 5);
        assertEquals("TD1005", text(all.getAdapter().getView(4, null, all), R.id.tv_bookingid));
        // The row click starts PersonDetails carrying the booking's fields as extras, so the name
        // can be read from the started intent.
        all.performItemClick(all.getAdapter().getView(4, null, all), 4, 4);
        assertEquals("Kavya Menon", nextStarted().getStringExtra("name"));

        // The dashboard count, 3 over the reset data, becomes 4 once the new booking exists.
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.menu_dashboard);
        waitUntil(() -> DashBoardTest.shown(screen).getView() != null
                && "4".equals(text(DashBoardTest.shown(screen).getView(), R.id.tv_noOfBooking)));

        // Quick search by mobile answers with the numeric BookingId, here 5 for PNR TD1005, the
        // same pairing as 2 for TD1002 in DashBoardTest.
        String found = new ServiceInvoker().sendJson(SERVICE + "GetQuickSearch",
                BookingFragment.quikSeacrhJson("101", "70", "7", "9111111111"));
        assertEquals("5", new JSONArray(new JSONObject(found).getString("Cargo")).getJSONObject(0).getString("BookingId"));
    }

    @Test
    public void aSaveAnswerWithoutAResultIsReported() throws Exception {
        View form = bookingForm(DashBoardTest.dashBoard(new Intent()));
        stepOne(form, "Kavya Menon", "9111111111", "");
        // The replacement server goes in only after step one, so the form's lists came from
        // TravelDeskService. Saving then gets {}, which lacks the result field, and the app shows
        // its slow-connection toast.
        answerEveryRequestWith("{}");
        stepTwo(form, day(1), 1);
        waitUntil(() -> "Internet connection is slow or server is busy".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFormRecreatedWithItsScreenShowsItsProgressOnTheNewScreen() {
        signIn();
        ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class, new Intent()).setup();
        bookingForm(controller.get());
        // Recreate destroys the activity and rebuilds the form, which starts loading again.
        controller.recreate();
        loaded(controller.get());
        // The latest progress dialog must belong to the new activity, which is found by unwrapping
        // the dialog's ContextWrapper, not to the destroyed one.
        assertSame(controller.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void lateInTheEveningThePickupIsTheSlotTwoHoursAheadTomorrow() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone in which it is 22:37 now: the slot two hours and a quarter ahead is 00:45.
            int offset = 22 * 60 + 37 - (int) (System.currentTimeMillis() / 60000 % 1440);
            // This is a fixed-offset zone id. At 09:10 UTC the current minute of day is 550, the
            // offset is 1357 - 550 = 807, and the id is GMT+13:27, where it is 22:37. At 23:59 UTC
            // the offset is -82, giving GMT-01:22.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%s%02d:%02d",
                    offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
            View form = bookingForm(DashBoardTest.dashBoard(new Intent()));
            assertEquals("00:45", ((Spinner) form.findViewById(R.id.spinner_time)).getSelectedItem());
            // Because 00:45 falls after midnight, the form also moves the pickup date to tomorrow.
            assertEquals(day(1), text(form, R.id.edt_date));
        } finally {
            // The default zone is JVM-wide and day() reads it, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void stepOneChecksTheNameMobileAndEmail() {
        View form = bookingForm(DashBoardTest.dashBoard(new Intent()));
        EditText name = form.findViewById(R.id.edt_name);
        EditText mobile = form.findViewById(R.id.edt_mobileno);
        // A name of one space is refused, so the check ignores blanks. Each later call fixes the
        // field that failed before, so the next check is reached.
        stepOne(form, " ", "9111111111", "");
        assertEquals("Name is required!", name.getError().toString());
        stepOne(form, "Kavya Menon", "91111", "");
        assertEquals("Mobile No  should be minimum 10 digits", mobile.getError().toString());
        stepOne(form, "Kavya Menon", "9111111111", "kavya-at-acme");
        assertEquals("Valid EmailID is required!", ((EditText) form.findViewById(R.id.edt_emailid)).getError().toString());
        // With any error the pickup section stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.lyt_picupdetails).getVisibility());
    }

    @Test
    public void stepTwoChecksTheAreaTheLeadTimeAndTheDrop() {
        View form = bookingForm(DashBoardTest.dashBoard(new Intent()));
        stepOne(form, "Kavya Menon", "9111111111", "");
        // Area 0, the prompt, fails before the time is checked.
        stepTwo(form, day(1), 0);
        assertEquals("Please Select PickUp Area", ShadowToast.getTextOfLatestToast());
        // Yesterday's pickup lies in the past and fails the lead-time check, whose message shows 0
        // minutes.
        stepTwo(form, day(-1), 1);
        assertEquals("You can book at least 0 minutes before pickup time", ShadowToast.getTextOfLatestToast());
        // btn_plus_show reveals the drop fields. A drop today on slot 1 lies before a pickup
        // tomorrow, so submit is refused.
        click(form, R.id.btn_plus_show);
        assertEquals(View.VISIBLE, form.findViewById(R.id.lytDropDateTime).getVisibility());
        type(form, R.id.edt_drop_date, day(0));
        ((Spinner) form.findViewById(R.id.spinner_drop)).setSelection(1);
        stepTwo(form, day(1), 1);
        assertEquals("Drop date and Time should be greater than PickUp Time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDropMayNotComeBeforeThePickup() {
        // The first argument is the pickup and the second the drop. Equal instants pass, and an
        // unparsable drop such as " -:-", the unset time that bookingJson also sends, returns
        // false rather than throwing.
        assertTrue(BookingFragment.isDateAfterOrEquals("18/12/2026 10:00", "18/12/2026 10:00"));
        assertTrue(BookingFragment.isDateAfterOrEquals("18/12/2026 10:00", "19/12/2026 09:00"));
        assertFalse(BookingFragment.isDateAfterOrEquals("18/12/2026 10:00", "18/12/2026 09:45"));
        assertFalse(BookingFragment.isDateAfterOrEquals("18/12/2026 10:00", " -:-"));
    }

    @Test
    public void aDuplicateIsConfirmedAndThenBooked() {
        DashBoard screen = DashBoardTest.dashBoard(new Intent());
        // bookedOnce ends on the success screen, whose create-another button reopens the form.
        click(bookedOnce(screen), R.id.btn_createanotherBooking);
        View again = loaded(screen);
        stepOne(again, "Kavya Menon", "9111111111", "");
        stepTwo(again, day(1), 1);
        // The same name, mobile and pickup as the first booking make the app ask for confirmation.
        // Waiting for chk_dpDetails tells that dialog apart from a progress dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.chk_dpDetails) != null);
        Dialog duplicate = ShadowDialog.getLatestDialog();
        ((CheckBox) duplicate.findViewById(R.id.chk_dpDetails)).setChecked(true);
        // The confirmation dialog's button has the id btn_submitforgotpassword. Confirming saves a
        // second booking, which gets the next PNR.
        click(duplicate.getWindow().getDecorView(), R.id.btn_submitforgotpassword);
        assertEquals("TD1006", text(success(screen), R.id.tv_bookingid));
    }

    @Test
    public void afterABookingBackOpensANewForm() {
        DashBoard screen = DashBoardTest.dashBoard(new Intent());
        // Back arrives as a key-up on the success view, and the app answers with an empty Create
        // Booking form.
        bookedOnce(screen).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> DashBoardTest.shown(screen) instanceof BookingFragment);
        assertEquals("Create Booking", screen.getTitle().toString());
        assertEquals("Submit", text(DashBoardTest.shown(screen).getView(), R.id.btn_submit));
    }

    @Test
    public void aBookingIsUpdatedAndThenCancelled() throws Exception {
        DashBoard dashboard = DashBoardTest.dashBoard(new Intent());
        ListView list = DashBoardTest.loadedList(DashBoardTest.shown(dashboard).getView(), R.id.list, 3);
        // Row 0 of the reset dashboard is TD1001.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        PersonDetails details = open(nextStarted());
        // Update stores TD1001 in SQLite and starts another DashBoard, which is opened next.
        click(details.getWindow().getDecorView(), R.id.btn_update);
        assertEquals("TD1001", new SQLiteDB(RuntimeEnvironment.getApplication()).getBookingIid().getBookingId());

        DashBoard update = open(nextStarted());
        View form = loaded(update);
        // The fields are filled from the booking after the lists load, so the name is awaited on
        // its own.
        waitUntil(() -> "Meera Joshi".equals(text(form, R.id.edt_name)));
        assertEquals("Update Booking", update.getTitle().toString());
        assertEquals("Update", text(form, R.id.btn_submit));
        // In update mode the cancel checkbox's text holds the PNR.
        assertEquals("TD1001", text(form, R.id.chsk_cancleRecord));
        assertEquals("09:30", ((Spinner) form.findViewById(R.id.spinner_time)).getSelectedItem());
        type(form, R.id.edt_drop_date, day(1));
        stepOne(form, "Meera J", "9000000001", "meera.joshi@acme.example");
        stepTwo(form, day(1), 1);
        assertEquals("Your booking is updated", text(success(update), R.id.tv_showmess));
        assertEquals("Meera J", searched("TD1001").getString("Name"));
        assertEquals("Kothrud", searched("TD1001").getString("PickupLocation"));

        // A DashBoard opened with no extras still loads the booking held in SQLite, here under the
        // edited name, so the same record can be cancelled.
        DashBoard cancel = open(new Intent(RuntimeEnvironment.getApplication(), DashBoard.class));
        View cancelForm = loaded(cancel);
        waitUntil(() -> "Meera J".equals(text(cancelForm, R.id.edt_name)));
        ((CheckBox) cancelForm.findViewById(R.id.chk_dpDetails)).setChecked(true);
        type(cancelForm, R.id.edt_drop_date, day(1));
        stepOne(cancelForm, "Meera J", "9000000001", "");
        stepTwo(cancelForm, day(1), 1);
        assertEquals("Your booking is cancelled", text(success(cancel), R.id.tv_showmess));
        assertEquals("-1", searched("TD1001").getString("BookingStatus"));
    }
}
