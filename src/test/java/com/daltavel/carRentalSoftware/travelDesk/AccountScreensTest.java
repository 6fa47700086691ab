/*
 * Robolectric tests that open the rate card, account and sign-out screens from DashBoard's options
 * menu and check what each one shows. They use AppTesting's waitUntil, text and nextStarted, its
 * service field, and DashBoardTest's screen helpers. Each test starts a DashBoard from an empty
 * intent, clicks a menu item through the activity's shadow, and waits until the expected fragment
 * is shown before reading its views. The expected texts are the answers of the service the tests
 * run against.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.AccountFragment;
import com.daltavel.carRentalSoftware.travelDesk.FragmentActivity.RateCardFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rate card, the account and signing out, reached from DashBoard's menu. */
public class AccountScreensTest extends AppTesting {

    /**
     * The fragment transaction is committed asynchronously, so this waits until the shown fragment
     * is of the given class before returning that fragment's root view.
     */
    private static View menu(DashBoard screen, int item, Class<?> fragment) {
        shadowOf(screen).clickMenuItem(item);
        waitUntil(() -> fragment.isInstance(DashBoardTest.shown(screen)));
        return DashBoardTest.shown(screen).getView();
    }

    @Test
    public void theRateCardListsTheChosenCitysRates() {
        DashBoard screen = DashBoardTest.dashBoard(new Intent());
        View root = menu(screen, R.id.menu_rate_card, RateCardFragment.class);
        ListView rates = DashBoardTest.loadedList(root, R.id.list1, 3);
        // getView with a null convertView inflates a fresh row, so its texts can be read without
        // laying out the ListView.
        View second = rates.getAdapter().getView(1, null, rates);
        assertEquals("2", text(second, R.id.tv_srno));
        assertEquals("Toyota Innova", text(second, R.id.tv_vehicle));
        assertEquals("Pune", text(second, R.id.tv_cityname));
        assertEquals("Local 8 Hrs / 80 Km", text(second, R.id.tv_bookingtype));
        assertEquals("12.5 %", text(second, R.id.tv_percentage));

        ((Spinner) root.findViewById(R.id.spinner_cityname)).setSelection(1);
        // Choosing the second city starts another load, and the test expects no rows and the "No
        // Record Found" toast.
        DashBoardTest.loadedList(root, R.id.list1, 0);
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheRateCardWhileItLoadsKeepsTheAppRunning() {
        DashBoard screen = DashBoardTest.dashBoard(new Intent());
        View root = menu(screen, R.id.menu_rate_card, RateCardFragment.class);
        DashBoardTest.loadedList(root, R.id.list1, 3);
        // The city change and the switch to the account screen both happen inside the block on
        // service, once the new load's progress dialog is showing. The test then expects the
        // account screen to finish loading.
        synchronized (service) {
            ((Spinner) root.findViewById(R.id.spinner_cityname)).setSelection(1);
            waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
            menu(screen, R.id.menu_account, AccountFragment.class);
        }
        waitUntil(() -> "Acme Industries".equals(text(DashBoardTest.shown(screen).getView(), R.id.edt_agencyName)));
    }

    @Test
    public void theAccountIsShownReadOnly() {
        View root = menu(DashBoardTest.dashBoard(new Intent()), R.id.menu_account, AccountFragment.class);
        waitUntil(() -> "Acme Industries".equals(text(root, R.id.edt_agencyName)));
        assertEquals("Asha Rao", text(root, R.id.edt_name));
        assertEquals("asha.rao@acme.example", text(root, R.id.edt_emailId));
        assertEquals("9876543210", text(root, R.id.edt_mobileno));
        assertEquals("Pune", text(root, R.id.edt_city));
        // Read-only is checked as the name field not being focusable.
        assertFalse(root.findViewById(R.id.edt_name).isFocusable());
    }

    @Test
    public void signingOutForgetsTheUserAndOpensSignIn() {
        DashBoard screen = DashBoardTest.dashBoard(new Intent());
        // Sign-out is checked right after the click, with no wait. The test expects the next
        // started activity to be MainActivity and SQLiteDB's logged-in flag to be 0. It also
        // expects the OrgId preference to still hold "101".
        shadowOf(screen).clickMenuItem(R.id.menu_sign_out);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, new SQLiteDB(RuntimeEnvironment.getApplication()).isLogedIn());
        assertEquals("101", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("OrgId", ""));
    }
}
