/*
 * Runs the app's start-up under Robolectric against an ApiServer, builds whichever screen
 * MainActivity starts, and prints that screen's title and the texts of its visible views. show
 * waits for both the started intent and a twode_play row, so the screen reads filled tables.
 */
package com.quanolio.quanolio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanolio.api.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): Robolectric hosts it. It starts MainActivity as Android does, lets its
 * start-up run against the API replacement, follows the activity that it starts and prints what
 * that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The server is closed even when show throws.
        try (ApiServer server = ApiServer.start(Host.apiUrl())) {
            show();
        }
    }

    private static void show() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = Host.awaitNextActivity(main);
        Host.awaitRow("twode_play");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // A short idle lets the screen's own posted work fill its views before printing.
        Host.idle(100);
        System.out.println("== " + screenClass.getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed, so only labels with content appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
