/*
 * Robolectric tests of the 3D, hot-3D and setting screens reached from FrontDashboard, each
 * starting from tables made by Host.createTables. The 3D tests seed threede through openThree,
 * open the 3D fragment and then run refreshContent against a local ApiServer, a server that always
 * answers 503, or no network. They check the list, the row count, the toast and the refresh
 * spinner. The other tests tap menu items and setting rows, check the intents that start, and then
 * build the opened activities from those intents.
 */
package com.quanolio.quanolio;

import static android.os.Looper.getMainLooper;
import static com.quanolio.quanolio.StartupTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanolio.api.ApiServer;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The 3D and setting screens that FrontDashboard hosts, and what they open. */
@RunWith(RobolectricTestRunner.class)
public class FrontTest {

    /**
     * Set by openThree or by the settings test, so later steps in the same test can reach views
     * and started activities.
     */
    private FrontDashboard dashboard;

    /**
     * Seeds three threede rows, two with status '1' and one with '0', then opens the dashboard and
     * taps the 3D button. The caller must pass a database that already holds the tables.
     */
    private FrontThree openThree(SQLiteDatabase db) {
        db.execSQL("INSERT INTO threede VALUES ('111', '2026-11-01', 'Sunday', '2026-11-01 15:30:00', '1')");
        db.execSQL("INSERT INTO threede VALUES ('222', '2026-11-16', 'Monday', '2026-11-16 15:30:00', '1')");
        db.execSQL("INSERT INTO threede VALUES ('333', '2026-12-01', 'Tuesday', '2026-12-01 15:30:00', '0')");
        dashboard = Robolectric.buildActivity(FrontDashboard.class).setup().get();
        dashboard.findViewById(R.id.threeDBtn).performClick();
        // The fragment switch runs through the main looper, so the looper is drained before the
        // container is read.
        shadowOf(getMainLooper()).idle();
        return (FrontThree) dashboard.getSupportFragmentManager().findFragmentById(R.id.frontContainer);
    }

    /**
     * The fixed screen qualifier gives the layout real dimensions, which the height and
     * child-count checks rely on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void threeDListsShownDrawsNewestFirstAndRefreshReplacesThem() throws Exception {
        SQLiteDatabase db = Host.createTables();
        FrontThree three = openThree(db);
        assertEquals("My Lucky - 3D", dashboard.getTitle().toString());
        ListView list = dashboard.findViewById(R.id.listView);
        // Only the two rows with status '1' are listed; 333 is left out.
        assertEquals(2, list.getAdapter().getCount());
        // Laid out, the list is on screen above the empty banner and shows its first row.
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
        ThreeObj newest = (ThreeObj) list.getAdapter().getItem(0);
        // 222 comes first because its play date is later than 111's, and the date is shown in a
        // different form from the stored one.
        assertEquals("222 16/Nov/2026 Monday", newest.getPlayLucky() + " " + newest.getPlayDate() + " " + newest.getPlayDay());

        SwipeRefreshLayout pull = dashboard.findViewById(R.id.pullToRefresh);
        try (ApiServer server = ApiServer.start(Host.apiUrl())) {
            pull.setRefreshing(true);
            three.refreshContent();
            // Polls for up to ten seconds until a toast appears, so a refresh that never answers
            // fails at the assertion instead of hanging.
            long deadline = System.currentTimeMillis() + 10_000;
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
                Host.idle(10);
            }
        }
        assertEquals("Successfully updated 3D.", ShadowToast.getTextOfLatestToast());
        // The refresh leaves eight rows in threede and puts 706 at the head of the list.
        assertEquals(8, DatabaseUtils.queryNumEntries(db, "threede"));
        assertEquals("706", ((ThreeObj) list.getAdapter().getItem(0)).getPlayLucky());
        // Two seconds of main-looper time run before the spinner is checked, so a delayed stop has
        // time to fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(pull.isRefreshing());

        // Offline, nothing is asked and the list stays.
        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        three.refreshContent();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        db.close();
    }

    @Test
    public void aRefreshAnsweredWithAnErrorStopsTheSpinnerAndKeepsTheList() throws Exception {
        SQLiteDatabase db = Host.createTables();
        FrontThree three = openThree(db);
        SwipeRefreshLayout pull = dashboard.findViewById(R.id.pullToRefresh);
        // Every request gets a 503 with no body; a length of -1 means no body is sent.
        HttpServer failing = Host.serve(exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        try {
            pull.setRefreshing(true);
            three.refreshContent();
            long deadline = System.currentTimeMillis() + 10_000;
            // This loop waits on the spinner instead of a toast, because a failed refresh is
            // expected to stop it.
            while (pull.isRefreshing() && System.currentTimeMillis() < deadline) {
                Host.idle(10);
            }
        } finally {
            // Stopped in finally so the port is released even when the wait fails.
            failing.stop(0);
        }
        assertFalse(pull.isRefreshing());
        // All three seeded rows remain, including 333, which the list hides.
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "threede"));
        db.close();
    }

    @Test
    public void hotThreeDCountsTapsPerDayAndOpensTheHotScreen() {
        SQLiteDatabase db = Host.createTables();
        openThree(db);
        // Each of the five taps starts FrontThreeHot and updates a counter in adinterstitial_vtwo,
        // whose expected values per tap are listed below.
        for (int tap = 1; tap <= 5; tap++) {
            assertTrue(shadowOf(dashboard).clickMenuItem(R.id.hot3DBtn));
            Intent hot = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(FrontThreeHot.class.getName(), hot.getComponent().getClassName());
            Cursor count = db.rawQuery("SELECT clicked_count FROM adinterstitial_vtwo", null);
            assertTrue(count.moveToFirst());
            // Taps 1 and 5 show the ad (none here) and count 0; the others count up.
            assertEquals(new String[]{"0", "1", "2", "3", "0"}[tap - 1], count.getString(0));
            count.close();
        }

        // These are two hot draws with their numbers. The screen shows only id 6, the one with the
        // later date, with both of its numbers joined by three spaces.
        db.execSQL("INSERT INTO threede_hot VALUES ('5', '2026-12-01', 'Tuesday', '2026-11-28 10:00:00')");
        db.execSQL("INSERT INTO threede_hot VALUES ('6', '2026-12-16', 'Wednesday', '2026-12-13 10:00:00')");
        db.execSQL("INSERT INTO threede_hot_number VALUES ('5', '999')");
        db.execSQL("INSERT INTO threede_hot_number VALUES ('6', '123')");
        db.execSQL("INSERT INTO threede_hot_number VALUES ('6', '456')");
        db.close();
        FrontThreeHot hotScreen = Robolectric.buildActivity(FrontThreeHot.class).setup().get();
        assertEquals("2026-12-16 (Wednesday)", text(hotScreen, R.id.dateLabel));
        assertEquals("123   456", text(hotScreen, R.id.numbersLabel));
    }

    @Test
    public void eachSettingRowOpensItsScreenOrPage() {
        SQLiteDatabase db = Host.createTables();
        // The doubled quote is SQL's escape for a single apostrophe in the holiday name.
        db.execSQL("INSERT INTO set_holiday VALUES ('2026-12-31', 'New Year''s Eve', '2026')");
        db.close();
        dashboard = Robolectric.buildActivity(FrontDashboard.class).setup().get();
        dashboard.findViewById(R.id.settingBtn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("My Lucky - Setting", dashboard.getTitle().toString());
        ListView list = dashboard.findViewById(R.id.listView);

        // The first two rows open app screens and are checked by class name; the last two open web
        // pages and are checked by their data URI.
        String[] opens = {FrontSetHoliday.class.getName(), FrontPrivacyPolicy.class.getName(),
                "https://lucky-app.example/", "https://www.facebook.com/example-page/"};
        Intent[] started = new Intent[4];
        for (int i = 0; i < 4; i++) {
            list.performItemClick(list.getChildAt(i), i, 0);
            started[i] = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(opens[i], i < 2 ? started[i].getComponent().getClassName() : started[i].getData().toString());
        }
        assertEquals(Intent.ACTION_VIEW, started[3].getAction());

        FrontSetHoliday holidays = Robolectric.buildActivity(FrontSetHoliday.class, started[0]).setup().get();
        ListView holidayList = holidays.findViewById(R.id.listView);
        // A holiday item is its date and description joined by three spaces.
        assertEquals("2026-12-31   New Year's Eve", holidayList.getAdapter().getItem(0));
        FrontPrivacyPolicy policy = Robolectric.buildActivity(FrontPrivacyPolicy.class, started[1]).setup().get();
        // Only part of the policy text is matched, so the wording around it can change.
        assertTrue(text(policy, R.id.policyLabel).contains("sends to its server"));
    }
}
