package com.quanolio.quanolio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Does the host's part in tests: waits for HTTP callbacks while it runs the main looper. */
final class Host {
    private Host() {
    }

    /** Runs the main looper until the activity starts another one, and returns that intent. */
    static Intent awaitNextActivity(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        long deadline = System.currentTimeMillis() + 10_000;
        while (shadow.peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            idle(10);
        }
        Intent next = shadow.getNextStartedActivity();
        assertNotNull("no activity was started", next);
        return next;
    }

    /** MainActivity's start creates the tables; its poller is stopped, as no test needs it. */
    static SQLiteDatabase createTables() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.timerObj.cancel();
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("Mylucky", 0, null);
    }

    /**
     * A signed-in user, as the sign-in stores it: profile 7 whose plan ends on planEnd, its server
     * session, the products "00" to "99" and the order session (date, period).
     */
    static SQLiteDatabase signedIn(String planEnd, String playDate, String playPeriod) {
        SQLiteDatabase db = createTables();
        db.execSQL("INSERT INTO user_profile VALUES ('7', 'Aung Aung', 'aung', '0991234567', 'aung@example.com', "
                + "'10', '12', '80', '85', '1', ?, 'KEY', 'Asia/Yangon', '2')", new Object[] {planEnd});
        db.execSQL("INSERT INTO login_logs VALUES ('session-7', '7')");
        for (int i = 0; i < 100; i++) {
            ContentValues product = new ContentValues();
            product.put("product_id", String.valueOf(i + 1));
            product.put("product_code", String.format("%02d", i));
            db.insert("product", null, product);
        }
        db.execSQL("INSERT INTO order_session VALUES (?, ?)", new Object[] {playDate, playPeriod});
        return db;
    }

    /** Runs the main looper until the table has a row (the poller's first tick comes after 1 s). */
    static void awaitRow(String table) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Mylucky", 0, null);
        long deadline = System.currentTimeMillis() + 10_000;
        while (DatabaseUtils.queryNumEntries(db, table) == 0 && System.currentTimeMillis() < deadline) {
            idle(10);
        }
        db.close();
    }

    /** Starts a server on the api_url address that answers every request with the handler. */
    static HttpServer serve(HttpHandler handler) throws IOException {
        URI url = URI.create(apiUrl());
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    static String apiUrl() {
        return ((GlobalVariable) RuntimeEnvironment.getApplication()).apiUrlData();
    }

    static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }
}
