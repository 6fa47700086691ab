/*
 * Drives the travel-desk code screen against the test service, or a server that answers every
 * request the same way, and checks the outcome through the "OrgId" default preference and the next
 * started activity. Each test builds the screen, types a code and clicks submit, then waits,
 * because the request runs on the background executor that AppTesting installs.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The travel-desk code screen. */
public class HomeTest extends AppTesting {

    private Home home() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * The default is "", so an assertion of "" means no organisation was stored.
     */
    private static String orgId() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("OrgId", "");
    }

    @Test
    public void aKnownCodeStoresTheOrganisationAndOpensSignIn() {
        Home home = home();
        type(home.getWindow().getDecorView(), R.id.edtIdentificationCade, "DESK42");
        click(home.getWindow().getDecorView(), R.id.btn_submit);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", orgId());
    }

    @Test
    public void anUnknownCodeShowsTheServiceMessageOnTheField() {
        Home home = home();
        EditText code = home.findViewById(R.id.edtIdentificationCade);
        code.setText("NOPE");
        click(home.getWindow().getDecorView(), R.id.btn_submit);
        // The field's error is set only after the background request answers, so the test polls
        // instead of checking right after the click.
        waitUntil(() -> code.getError() != null);
        assertEquals("Invalid travel desk code", code.getError().toString());
        assertEquals("", orgId());
    }

    @Test
    public void anAnswerWithoutAResultIsReported() throws Exception {
        // Every request gets a Cargo holding an empty array; the screen is expected to take that
        // as no result, toast the slow-connection message and store nothing.
        answerEveryRequestWith("{\"Cargo\":\"[]\"}");
        Home home = home();
        type(home.getWindow().getDecorView(), R.id.edtIdentificationCade, "DESK42");
        click(home.getWindow().getDecorView(), R.id.btn_submit);
        waitUntil(() -> "Internet connection is slow or server is busy".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", orgId());
    }

    @Test
    public void anEmptyCodeIsRefusedWithoutARequest() {
        Home home = home();
        EditText code = home.findViewById(R.id.edtIdentificationCade);
        // No wait here: the refusal must come at once, and an empty started-activity queue shows
        // that no screen was opened.
        click(home.getWindow().getDecorView(), R.id.btn_submit);
        assertEquals("Please Enter Code", code.getError().toString());
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
