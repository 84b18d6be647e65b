package com.quanolio.quanolio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

    static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }
}
