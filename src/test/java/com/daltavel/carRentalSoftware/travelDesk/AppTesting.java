package com.daltavel.carRentalSoftware.travelDesk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.daltavel.carRentalSoftware.travelDesk.DbHandalar.SQLiteDB;
import com.daltavel.carRentalSoftware.travelDesk.Pojo.UserLoginDetailsModel;
import com.daltavel.carRentalSoftware.travelDesk.Utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.TravelDeskService;

/**
 * Runs each test against the stand-in web service, seeded afresh, in a fresh Robolectric app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTesting {

    protected TravelDeskService service;

    /** Runs the app's AsyncTasks one at a time, as AsyncTask.execute does, and lets a test wait for them. */
    private ThreadPoolExecutor background;

    /** A server that answers in the stand-in service's place, or null. */
    private HttpServer replacement;

    @Before
    public void startService() throws Exception {
        service = TravelDeskService.start();
        service.reset();
        background = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Lets every request that the test started finish here, so none answers into the next test. */
    @After
    public void finishBackgroundWork() {
        waitUntil(() -> background.getTaskCount() == background.getCompletedTaskCount());
        background.shutdownNow();
        if (replacement != null) {
            replacement.stop(0);
        }
    }

    /** Puts a server in the stand-in service's place that answers every request with this body. */
    protected void answerEveryRequestWith(String body) throws IOException {
        TravelDeskService.stop();
        URI base = URI.create(Constant.REQUESTEDURL);
        replacement = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        replacement.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        replacement.start();
    }

    /** Runs the main looper, and lets the background requests answer, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    protected static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the activity that the intent names and brings it to the screen. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Stores what MainActivity stores for a signed-in desk user (Asha Rao of organisation 101). */
    protected static void signIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("OrgId", "101").commit();
        new SQLiteDB(RuntimeEnvironment.getApplication()).insertData(new UserLoginDetailsModel("101", "7",
                "Asha Rao", "Daltavel Car Rentals", "70", "2", "1", "Welcome Asha Rao", "700", "9876543210",
                "11", "480155907731", "", "False", "True"));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }
}
