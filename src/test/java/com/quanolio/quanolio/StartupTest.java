/*
 * Tests MainActivity's start-up against an ApiServer, a slow server, a failing one and one
 * answering an error status, and the FrontDashboard it opens. Each test runs the main looper until
 * a started activity or a table change shows. Tests that do not need the poller cancel
 * MainActivity's timerObj so it stops calling the server. The slow, failing and erring servers are
 * plain HttpServers on the api_url address from Host.serve, stopped in finally.
 */
package com.quanolio.quanolio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quanolio.api.ApiServer;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity's start-up through the API replacement, and the FrontDashboard it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void startupFillsTheCacheAndTheDashboardShowsTheNewestDraw() throws Exception {
        try (ApiServer server = ApiServer.start(Host.apiUrl())) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent next = Host.awaitNextActivity(main);
            // The dashboard can open before the poller's first tick, so the test also waits for a
            // twode_play row before it cancels the timer and counts.
            Host.awaitRow("twode_play");
            main.timerObj.cancel();
            assertEquals(FrontDashboard.class.getName(), next.getComponent().getClassName());

            SQLiteDatabase db = main.openOrCreateDatabase("Mylucky", 0, null);
            String[] tables = {"threede", "twode", "twode_multiple", "twode_modern", "set_holiday", "twode_hot",
                    "twode_hot_number", "threede_hot", "threede_hot_number", "twode_play", "taiwan_play"};
            // Expected row counts, matched by index to tables, for what the ApiServer returns.
            long[] rows = {8, 13, 21, 8, 3, 1, 5, 1, 4, 1, 1};
            for (int i = 0; i < tables.length; i++) {
                assertEquals(tables[i], rows[i], DatabaseUtils.queryNumEntries(db, tables[i]));
            }
            db.close();

            // The dashboard is built from the intent MainActivity sent, as Android would start it.
            FrontDashboard dashboard = Robolectric.buildActivity(FrontDashboard.class, next).setup().get();
            assertEquals("77", text(dashboard, R.id.luckyLabel));
            assertEquals("Live", text(dashboard, R.id.statusLabel));
            assertEquals("2026-12-17 PM (Thursday)", text(dashboard, R.id.datePeriodLabel));
            assertEquals("Modern: 91   Internet: 47", text(dashboard, R.id.modernLabel));
            assertTrue(text(dashboard, R.id.taiwanLabel).startsWith("Taiwan: 01"));
            ListView results = dashboard.findViewById(R.id.resultListView);
            assertEquals(13, results.getAdapter().getCount());
            // 13 results, with the newest, a Thursday AM draw, first.
            assertTrue(results.getAdapter().getItem(0).toString().startsWith("2026-12-17 AM Thursday"));

            // The device token reached the server.
            assertTrue(server.tokens().contains(FirebaseMessaging.getInstance().getToken().getResult()));
        }
    }

    @Test
    public void aScreenTurnedAndLeftWhileTheLoadIsPendingStillOpensTheDashboardAndLeavesNoSpinner() throws Exception {
        // The handler blocks every request until the latch opens, so the load stays pending across
        // the turn and Home.
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer slow = Host.serve(exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Then it answers 500 with no body (-1), so the load fails and the dashboard must open
            // anyway.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.get().timerObj.cancel();
            // recreate makes a second MainActivity whose own start-up sends another load, so two
            // answers come back.
            main.recreate(); // the screen turned
            // State is saved between pause and stop as on Home, and the latch opens only after
            // that.
            main.pause().saveInstanceState(new Bundle()).stop(); // Home
            answer.countDown();
            // Both screens' loads answer, and each opens the dashboard.
            assertEquals(FrontDashboard.class.getName(), Host.awaitNextActivity(main.get()).getComponent().getClassName());
            assertEquals(FrontDashboard.class.getName(), Host.awaitNextActivity(main.get()).getComponent().getClassName());
            // After the last callbacks have run, the current MainActivity's fragment manager holds
            // no fragment, so no spinner is left.
            shadowOf(getMainLooper()).idle();
            assertTrue(main.get().getSupportFragmentManager().getFragments().isEmpty());
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void aFailedLoadOpenKeepsTheEarlierCacheAndStillOpensTheDashboard() throws Exception {
        SQLiteDatabase db = Host.createTables();
        // A cached row from before start-up; the failed load must keep it, so the count stays 1.
        db.execSQL("INSERT INTO twode VALUES ('2026-12-16', 'pm', 'Wednesday', '47', '1,300.44', '12,347.00', '16:30:00', '2026-12-16 16:30:00', '1')");
        HttpServer failing = Host.serve(exchange -> {
            // Every request gets 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.timerObj.cancel();
            assertEquals(FrontDashboard.class.getName(), Host.awaitNextActivity(main).getComponent().getClassName());
            assertEquals(1, DatabaseUtils.queryNumEntries(db, "twode"));
        } finally {
            failing.stop(0);
            db.close();
        }
    }

    @Test
    public void aPollAnsweredWithAnErrorStatusEmptiesTheLiveTableAndClosesItsConnection() throws Exception {
        HttpServer erring = Host.serve(exchange -> {
            // Status 200 with a JSON body whose status is "error"; the live table must be emptied
            // on it.
            byte[] body = "{\"status\":\"error\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.awaitNextActivity(main);
            SQLiteDatabase db = main.openOrCreateDatabase("Mylucky", 0, null);
            // The row is added after the dashboard opened, so only later poller ticks can remove
            // it.
            db.execSQL("INSERT INTO twode_play VALUES ('2026-12-17', 'pm', 'Thursday', '77', '1,317.27', '64,637.34', '16:25:10', '2026-12-17 16:25:10', '0')");
            // The open connections are counted first; an equal count afterwards shows each poll
            // closed the connection it opened.
            int open = openDatabases();
            long deadline = System.currentTimeMillis() + 10_000;
            while (DatabaseUtils.queryNumEntries(db, "twode_play") > 0 && System.currentTimeMillis() < deadline) {
                Host.idle(10);
            }
            main.timerObj.cancel();
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "twode_play"));
            assertEquals(open, openDatabases());
            db.close();
        } finally {
            erring.stop(0);
        }
    }

    @Test
    public void aLiveDrawAndAFinalOneShowDifferently() {
        SQLiteDatabase db = Host.createTables();
        // Category '0' is a live draw: status "Live" and red digits.
        db.execSQL("INSERT INTO twode_play VALUES ('2026-12-17', 'pm', 'Thursday', '77', '1,317.27', '64,637.34', '16:25:10', '2026-12-17 16:25:10', '0')");
        FrontDashboard dashboard = Robolectric.buildActivity(FrontDashboard.class).setup().get();
        assertEquals("Live", text(dashboard, R.id.statusLabel));
        assertEquals(Color.parseColor("#FF0000"), ((TextView) dashboard.findViewById(R.id.luckyLabel)).getCurrentTextColor());

        // The poller rewrites twode_play; the dashboard re-reads it every 10 seconds.
        db.execSQL("UPDATE twode_play SET category = '1'");
        db.close();
        // idleFor advances the looper clock by 10 s, firing the dashboard's periodic re-read
        // without waiting real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Final", text(dashboard, R.id.statusLabel));
        assertEquals(Color.parseColor("#161616"), ((TextView) dashboard.findViewById(R.id.luckyLabel)).getCurrentTextColor());
        // The final view adds set, value and time, the row's fifth to seventh columns.
        assertEquals("Set: 1,317.27   Value: 64,637.34   Time: 16:25:10", text(dashboard, R.id.setValueLabel));
    }

    private static int openDatabases() {
        // getActiveDatabases is not public API, so it is called by reflection; it lists the
        // connections still open in the process.
        return ((List<?>) ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases")).size();
    }

    /**
     * Package-private, so other tests in the package can read a label the same way.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
