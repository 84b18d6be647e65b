/*
 * Checks that MainActivity, with no API server listening, still opens FrontDashboard and that its
 * start-up leaves 23 tables in the "Mylucky" database.
 */
package com.quanolio.quanolio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startupCreatesTablesAndOpensDashboardWithoutServer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = Host.awaitNextActivity(activity);
        assertEquals(FrontDashboard.class.getName(), next.getComponent().getClassName());

        SQLiteDatabase db = activity.openOrCreateDatabase("Mylucky", 0, null);
        // Android adds android_metadata to each database it opens, so it is left out and only the
        // tables the app created are counted.
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'android_metadata'", null);
        assertEquals(23, tables.getCount());
        tables.close();
        db.close();
    }
}
