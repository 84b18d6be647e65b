/*
 * Drives sign-in, sign-out, profile, password change and the settings screens against an ApiServer
 * started on the app's api_url, and reads the "Mylucky" database directly to check what each step
 * stored or removed. Each test starts from the tables made by MainActivity's start-up, whose
 * dashboard start settled consumes, with 'eng' as the stored language. A click is followed by
 * running the main looper in short steps until a toast or a started activity shows, so HTTP
 * callbacks get delivered. counts reduces the four tables a sign-in fills and a sign-out empties
 * to one string.
 */
package com.quanolio.quanolio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.quanolio.api.ApiServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 2D sign-in, the Pos drawer, sign-out and the settings screens, against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A new replacement is started on the app's api_url before each test and closed after it.
     */
    private ApiServer server;
    /**
     * Opened by Host.createTables on the app's "Mylucky" file; counts and row query it, and stop
     * closes it.
     */
    private SQLiteDatabase db;

    @Before
    public void start() throws Exception {
        // The server must already listen when createTables builds MainActivity, whose start-up
        // calls it; settled then takes the dashboard start that start-up makes, so later
        // started-activity checks see only the test's own screens.
        server = ApiServer.start(Host.apiUrl());
        db = settled(Host.createTables());
        // The assertions quote English texts, so English is stored; the settings test switches the
        // row to 'mmz'.
        db.execSQL("INSERT INTO pos_language VALUES ('eng')");
    }

    @After
    public void stop() {
        db.close();
        server.close();
    }

    @Test
    public void signInFromThe2dPosEntryStoresTheUserAndOpensPos() {
        FrontDashboard dashboard = Robolectric.buildActivity(FrontDashboard.class).setup().get();
        // With no user stored, the Pos button opens Login; after the sign-in further down, the
        // same button opens Pos directly.
        dashboard.findViewById(R.id.posBtn).performClick();
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());

        Login screen = Robolectric.buildActivity(Login.class, login).setup().get();
        // Each failed submit returns its toast text: an empty username or password has its own
        // message, while a wrong password gets the generic "Please try again!".
        assertEquals("Please enter your username!", submit(screen, "", "lucky123"));
        assertEquals("Please enter your password!", submit(screen, "aungaung", ""));
        assertEquals("Please try again!", submit(screen, "aungaung", "lucky12"));
        // The failures open no screen and store nothing: all four tables stay empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("0 0 0 0", counts());

        // submit returns null when Login started another activity before any toast, which is the
        // success path.
        assertNull(submit(screen, "aungaung", "lucky123"));
        assertEquals(Pos.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // One profile, one session row, the 100 products and one order session.
        assertEquals("1 1 100 1", counts());
        // row joins every column in table order with '|', so the profile's fields from the
        // server's reply are checked in one string.
        assertEquals("7|Aung Aung|aungaung|09421234567|aungaung@example.com|10|10|85|85|0|2026-01-31|MLK-0007-A1B2C3|Asia/Yangon|2",
                row("SELECT * FROM user_profile"));
        assertEquals("7", DatabaseUtils.stringForQuery(db, "SELECT profile_id FROM login_logs", null));
        // product_id counts from 1 and product_code from "00", so id 1 pairs with "00" and id 100
        // with "99".
        assertEquals("1 00|100 99", DatabaseUtils.stringForQuery(db, "SELECT group_concat(product_id || ' ' || product_code, '|') "
                + "FROM product WHERE product_id IN ('1', '100')", null));
        // The order session is today's date plus "am" before noon and "pm" from 12:00: at 11:59 it
        // is "am", at 12:00 "pm".
        Calendar now = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime()) + "|"
                + (now.get(Calendar.HOUR_OF_DAY) < 12 ? "am" : "pm"), row("SELECT * FROM order_session"));

        dashboard.findViewById(R.id.posBtn).performClick();
        assertEquals(Pos.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // pos builds a new Pos and selects a drawer item; the drawer header then shows the stored
        // full name and that user's plan label.
        View header = pos(R.id.nav_twosell).<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
        assertEquals("Aung Aung 7 Days Free Plan", text(header, R.id.leftNameLabel) + " " + text(header, R.id.leftPlanLabel));

        // Another user replaces the first one.
        signIn("susu", "susu2026");
        // Counts stay at one each and 100 products: the second sign-in replaces the stored rows
        // instead of adding to them.
        assertEquals("1 1 100 1", counts());
        header = pos(R.id.nav_twosell).<NavigationView>findViewById(R.id.nav_view).getHeaderView(0);
        // The header follows the new user's data, which here gives a paid plan label.
        assertEquals("Su Su Hlaing Paid Plan", text(header, R.id.leftNameLabel) + " " + text(header, R.id.leftPlanLabel));
    }

    @Test
    public void signOutClosesTheSessionAndEmptiesTheFourTables() {
        signIn("aungaung", "lucky123");
        // The id of the session this sign-out closes, kept to replay it against the server below.
        String session = DatabaseUtils.stringForQuery(db, "SELECT server_id FROM login_logs", null);
        // The sign-out destination shows a confirmation whose confirmBtn sends the request.
        Pos pos = pos(R.id.nav_twosignout);
        pos.findViewById(R.id.confirmBtn).performClick();
        // A successful sign-out returns to FrontDashboard with a toast and empties all four
        // tables.
        assertEquals(FrontDashboard.class.getName(), Host.awaitNextActivity(pos).getComponent().getClassName());
        assertEquals("Successfully logout from this device.", ShadowToast.getTextOfLatestToast());
        assertEquals("0 0 0 0", counts());

        // The closed session is unknown to the server now: nothing is emptied.
        settled(Host.signedIn("2026-01-31", "2026-12-17", "pm")).close();
        // Host.signedIn stores a user with session 'session-7' and goes through createTables,
        // which is why settled takes the extra dashboard start; putting the closed session's id in
        // its place makes the server refuse the sign-out.
        db.execSQL("UPDATE login_logs SET server_id = ?", new Object[] {session});
        pos = pos(R.id.nav_twosignout);
        // Clears the earlier success toast so awaitToast waits for a new one.
        ShadowToast.reset();
        pos.findViewById(R.id.confirmBtn).performClick();
        // Refused: a toast, no screen change, and the four tables keep their rows.
        assertEquals("Please try again!", awaitToast(pos));
        assertNull(shadowOf(pos).getNextStartedActivity());
        assertEquals("1 1 100 1", counts());
    }

    @Test
    public void signOutThatFailsBeforeTheRequestSaysSoAndTakesTheSpinnerDown() {
        signIn("aungaung", "lucky123");
        // Without login_logs the sign-out fails while reading the session, before any request is
        // made.
        db.execSQL("DROP TABLE login_logs");
        Pos pos = pos(R.id.nav_twosignout);
        ShadowToast.reset();
        pos.findViewById(R.id.confirmBtn).performClick();
        // Nothing waits on the network here, so a single idle of the main looper runs the failure
        // handling.
        shadowOf(getMainLooper()).idle();
        assertEquals("Please try again!", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the spinner the click showed; it has to be dismissed on this
        // failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void requestsPendingWhenTheScreenIsLeftStillFinish() {
        signIn("aungaung", "lucky123");
        // The update is sent, then the screen is paused and stopped as on Home; its response still
        // opens Pos and shows the success toast.
        ActivityController<Profile> profile = Robolectric.buildActivity(Profile.class).setup();
        profile.get().findViewById(R.id.updateBtn).performClick();
        profile.pause().stop(); // Home
        assertEquals(Pos.class.getName(), Host.awaitNextActivity(profile.get()).getComponent().getClassName());
        assertEquals("Successfully updated your profile.", ShadowToast.getTextOfLatestToast());

        // The controller is kept so the screen can be paused, stopped and, below, destroyed.
        ActivityController<Pos> pos = posController(R.id.nav_twosignout);
        pos.get().findViewById(R.id.confirmBtn).performClick();
        pos.pause().stop(); // Home
        assertEquals(FrontDashboard.class.getName(), Host.awaitNextActivity(pos.get()).getComponent().getClassName());
        assertEquals("0 0 0 0", counts());

        // The system may destroy the screen left: the sign-out still empties the tables.
        signIn("aungaung", "lucky123");
        pos = posController(R.id.nav_twosignout);
        pos.get().findViewById(R.id.confirmBtn).performClick();
        // A destroyed activity is not checked for a started screen, so the loop polls the tables
        // until they are empty or 10 s pass.
        pos.pause().stop().destroy();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!counts().equals("0 0 0 0") && System.currentTimeMillis() < deadline) {
            Host.idle(10);
        }
        assertEquals("0 0 0 0", counts());
    }

    @Test
    public void settingRowsOpenTheirScreensAndGeneralAndLanguageStoreTheChoice() {
        settled(Host.signedIn("2026-01-31", "2026-12-17", "pm")).close();
        // With 'mmz' stored, the drawer item, the toolbar and the first settings row all show the
        // same 'mmz' text.
        db.execSQL("UPDATE pos_language SET name = 'mmz'");
        Pos pos = pos(R.id.nav_twosetting);
        // Written as escapes; the same string is expected in all three places.
        String mmzGeneral = "\u1021\u1031\u1011\u103c\u1031\u1011\u103c";
        assertEquals(mmzGeneral + "|" + mmzGeneral + "|" + mmzGeneral,
                menuTitle(pos, R.id.nav_twosetting) + "|" + toolbarTitle(pos) + "|" + settingRows(pos).get(0));
        ListView rows = pos.findViewById(R.id.listView);
        List<Intent> opened = new ArrayList<>();
        Class<?>[] screens = {General.class, Language.class, Profile.class, ChangePassword.class};
        // Rows 0 to 3 open General, Language, Profile and ChangePassword in that order; each
        // intent is kept to build its screen below.
        for (int i = 0; i < screens.length; i++) {
            rows.performItemClick(null, i, i);
            opened.add(shadowOf(pos).getNextStartedActivity());
            assertEquals(screens[i].getName(), opened.get(i).getComponent().getClassName());
        }

        // Built from the intent the row sent; with no general_options row the sound radio is
        // checked.
        General general = Robolectric.buildActivity(General.class, opened.get(0)).setup().get();
        assertTrue("nothing stored: sound, as Sell 2D assumes", general.<RadioButton>findViewById(R.id.soundRadio).isChecked());
        // Vibration then none leaves a single row, 'o': each click replaces the stored choice, so
        // group_concat yields only the last one.
        general.findViewById(R.id.vibrationRadio).performClick();
        general.findViewById(R.id.noneRadio).performClick();
        assertEquals("o", DatabaseUtils.stringForQuery(db, "SELECT group_concat(name) FROM general_options", null));
        // A General built without that intent still reads the stored choice back.
        general = Robolectric.buildActivity(General.class).setup().get();
        assertTrue(general.<RadioButton>findViewById(R.id.noneRadio).isChecked());

        Language language = Robolectric.buildActivity(Language.class, opened.get(1)).setup().get();
        // The stored 'mmz' checks the Zawgyi radio, and the English radio is drawn with the
        // zawgyi.ttf typeface from the assets.
        assertTrue(language.<RadioButton>findViewById(R.id.zawgyiRadio).isChecked());
        assertEquals(Typeface.createFromAsset(language.getAssets(), "zawgyi.ttf"), language.<RadioButton>findViewById(R.id.englishRadio).getTypeface());
        // Choosing English leaves 'eng' as the only pos_language row.
        language.findViewById(R.id.englishRadio).performClick();
        assertEquals("eng", DatabaseUtils.stringForQuery(db, "SELECT group_concat(name) FROM pos_language", null));
        // A new Pos reads the language again, so drawer, toolbar and the four rows are in English.
        pos = pos(R.id.nav_twosetting);
        assertEquals("Setting|Setting", menuTitle(pos, R.id.nav_twosetting) + "|" + toolbarTitle(pos));
        assertEquals("[General, Languages, Profile, Change Password]", settingRows(pos).toString());
    }

    @Test
    public void profileUpdateReachesTheServerAndTheStoredRow() {
        signIn("aungaung", "lucky123");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        // The labels come from the stored profile row; the username shows with a leading space,
        // and the four numbers are its columns 6 to 9.
        assertEquals("Aung Aung| aungaung|10|10|85|85", String.join("|", text(profile, R.id.fnValueLabel), text(profile, R.id.unValueLabel),
                text(profile, R.id.amCommiValueLabel), text(profile, R.id.pmCommiValueLabel), text(profile, R.id.amPrizeValueLabel),
                text(profile, R.id.pmPrizeValueLabel)));
        // An empty full name is refused with a toast and the screen stays.
        profile.<EditText>findViewById(R.id.fnValueLabel).setText("");
        profile.findViewById(R.id.updateBtn).performClick();
        assertEquals("Please enter your full name!", ShadowToast.getTextOfLatestToast());
        // Full name and pm prize are changed: on success Pos opens and the stored row takes both
        // values, 85 becoming 90.
        profile.<EditText>findViewById(R.id.fnValueLabel).setText("Aung Aung Oo");
        profile.<EditText>findViewById(R.id.pmPrizeValueLabel).setText("90");
        profile.findViewById(R.id.updateBtn).performClick();
        assertEquals(Pos.class.getName(), Host.awaitNextActivity(profile).getComponent().getClassName());
        assertEquals("Successfully updated your profile.", ShadowToast.getTextOfLatestToast());
        String updated = "7|Aung Aung Oo|aungaung|09421234567|aungaung@example.com|10|10|85|90|0|2026-01-31|MLK-0007-A1B2C3|Asia/Yangon|2";
        assertEquals(updated, row("SELECT * FROM user_profile"));

        // The server kept them: a later sign-in brings them back.
        signIn("aungaung", "lucky123");
        // The sign-in rewrites user_profile from the server's reply, so the same row shows the
        // server kept the update.
        assertEquals(updated, row("SELECT * FROM user_profile"));
    }

    @Test
    public void passwordChangeIsCheckedAndTheNextSignInNeedsTheNewPassword() {
        signIn("susu", "susu2026");
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // Each empty field and a mismatched confirmation has its own message, checked in the order
        // current, new, confirm.
        assertEquals("Please enter the current password!", change(screen, "", "new2027", "new2027"));
        assertEquals("Please enter the new password!", change(screen, "susu2026", "", "new2027"));
        assertEquals("Please confirm the new password!", change(screen, "susu2026", "new2027", ""));
        assertEquals("The new password and its confirmation differ!", change(screen, "susu2026", "new2027", "new2028"));
        // A wrong current password passes the screen's checks and gets the generic message; no
        // screen opens.
        assertEquals("Please try again!", change(screen, "susu2025", "new2027", "new2027"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Success shows a toast and opens Pos, and awaitToast returns the toast text.
        assertEquals("Successfully changed the password.", change(screen, "susu2026", "new2027", "new2027"));
        assertEquals(Pos.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // After the change the old password fails, and signIn asserts the new one opens Pos.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("Please try again!", submit(login, "susu", "susu2026"));
        signIn("susu", "new2027");
    }

    /** MainActivity's start, which made the tables, opens the dashboard once the server answered: that start is taken. */
    private static SQLiteDatabase settled(SQLiteDatabase db) {
        // Robolectric records started activities for the whole application, so a bare Activity's
        // shadow takes MainActivity's pending dashboard intent off that queue; otherwise a later
        // getNextStartedActivity would return it first.
        Activity main = Robolectric.buildActivity(Activity.class).get();
        assertEquals(FrontDashboard.class.getName(), Host.awaitNextActivity(main).getComponent().getClassName());
        return db;
    }

    /** Signs in through Login, which opens Pos. */
    private static void signIn(String username, String password) {
        // Asserts that no toast came before Login started Pos.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertNull(submit(login, username, password));
        assertEquals(Pos.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills both fields, clears earlier toasts and clicks; returns the toast text, or null when
     * Login started another activity first.
     */
    private static String submit(Login login, String username, String password) {
        login.<EditText>findViewById(R.id.unValueLabel).setText(username);
        login.<EditText>findViewById(R.id.pwValueLabel).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.loginBtn).performClick();
        return awaitToast(login);
    }

    /**
     * Same pattern as submit, for the three ChangePassword fields.
     */
    private static String change(ChangePassword screen, String current, String next, String confirm) {
        screen.<EditText>findViewById(R.id.currentValueLabel).setText(current);
        screen.<EditText>findViewById(R.id.newValueLabel).setText(next);
        screen.<EditText>findViewById(R.id.confirmValueLabel).setText(confirm);
        ShadowToast.reset();
        screen.findViewById(R.id.changeBtn).performClick();
        return awaitToast(screen);
    }

    /** Runs the main looper until a toast shows or the activity starts another one. */
    private static String awaitToast(Activity activity) {
        // Either signal ends the wait; on a 10 s timeout the result is null, as on success, which
        // is why callers also check the started activity.
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && shadowOf(activity).peekNextStartedActivity() == null
                && System.currentTimeMillis() < deadline) {
            // Host.idle sleeps 10 ms, then runs what is queued on the main looper, including
            // posted HTTP callbacks.
            Host.idle(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static Pos pos(int destination) {
        return posController(destination).get();
    }

    private static ActivityController<Pos> posController(int destination) {
        // setup runs Pos through its start to resumed; performIdentifierAction selects the drawer
        // item as a tap would, and one idle runs what the selection posted.
        ActivityController<Pos> pos = Robolectric.buildActivity(Pos.class).setup();
        pos.get().<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(destination, 0);
        shadowOf(getMainLooper()).idle();
        return pos;
    }

    private static List<String> settingRows(Pos pos) {
        ListView list = pos.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        // Each row view is built from the adapter, as the ListView would, so rows off screen are
        // read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list), R.id.nameLabel));
        }
        return rows;
    }

    private static String menuTitle(Pos pos, int item) {
        Menu menu = pos.<NavigationView>findViewById(R.id.nav_view).getMenu();
        return menu.findItem(item).getTitle().toString();
    }

    private static String toolbarTitle(Pos pos) {
        return pos.<Toolbar>findViewById(R.id.toolbar).getTitle().toString();
    }

    /**
     * One query gives, for example, "1 1 100 1" after a sign-in and "0 0 0 0" after a sign-out.
     */
    private String counts() {
        return DatabaseUtils.stringForQuery(db, "SELECT (SELECT count(*) FROM user_profile) || ' ' || (SELECT count(*) FROM login_logs) "
                + "|| ' ' || (SELECT count(*) FROM product) || ' ' || (SELECT count(*) FROM order_session)", null);
    }

    private String row(String query) {
        // Exactly one row is required; a NULL column appears as "null" in the joined string.
        try (android.database.Cursor c = db.rawQuery(query, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            List<String> values = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                values.add(c.getString(i));
            }
            return String.join("|", values);
        }
    }

    /**
     * Used for views outside the activity's own tree, such as the drawer header and adapter rows.
     */
    private static String text(View view, int id) {
        return view.<TextView>findViewById(id).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }
}
