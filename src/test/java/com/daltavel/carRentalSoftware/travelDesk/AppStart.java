/*
 * Starts TravelDeskService and sets up SplashScreen under Robolectric. It then runs two seconds of
 * main-looper time so the splash routing can start the next activity, and builds that activity
 * from the recorded intent. Last, it prints the activity's class name and every visible text in
 * its view tree, walking depth first through print.
 */
package com.daltavel.carRentalSoftware.travelDesk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.TravelDeskService;

/**
 * The start: Robolectric is the host here. It starts the stand-in web service, launches the
 * launcher activity, lets its routing run and prints the screen that opens with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TravelDeskService.start();
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Any handler that SplashScreen posts with a delay of up to two seconds fires here. If
        // none starts an activity in that time, getNextStartedActivity returns null and the next
        // line throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shadow only records the intent and launches nothing, so the class is loaded by name.
        // It is set up with that same intent so its extras reach the activity.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here also skips every child, since children of a hidden view are hidden too.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint. An empty field whose hint is Name prints [Name], and a field
            // with neither gives an empty string, which is skipped below.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
