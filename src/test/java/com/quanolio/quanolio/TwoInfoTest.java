/*
 * Robolectric tests of the 2D information screen inside Pos and the four activities its buttons
 * start: change date and period, set lucky number, set commission and set prize. openInfo seeds a
 * signed-in database through Host, sets the db and pos fields that every other helper reads, and
 * selects the drawer item. open taps a button, checks the started intent, stops Pos and builds the
 * target screen from that intent; confirm or backToInfo then restart Pos so the info labels are
 * read again. stored reads a whole table back as one string, so a test can check exactly what a
 * screen wrote.
 */
package com.quanolio.quanolio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 2D Information and the four screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class TwoInfoTest {
    /**
     * Columns of order_commi_prize in the order stored joins them, so expected strings read
     * date|period|commission|prize|user, as in 2024-05-10|am|15|80|7.
     */
    private static final String PERCENTS = "play_date,play_period,commi_percent,prize_percent,created_user_id";
    private SQLiteDatabase db;
    private ActivityController<Pos> pos;

    /**
     * Must run first in each test, since it sets db and pos. The plan end 2099-12-31 lies after
     * every play date used here, and the English texts asserted below are read with the eng
     * language row in place.
     */
    private void openInfo(String playDate, String playPeriod) {
        db = Host.signedIn("2099-12-31", playDate, playPeriod);
        db.execSQL("INSERT INTO pos_language VALUES ('eng')");
        pos = Robolectric.buildActivity(Pos.class).setup();
        NavigationView nav = pos.get().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_twoinfo, 0);
        // Idling the main looper lets the fragment change requested by the drawer run, so its
        // labels exist before text looks them up.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Looks the view up in Pos itself, so it only finds labels of the fragment Pos currently
     * shows.
     */
    private String text(int id) {
        return ((TextView) pos.get().findViewById(id)).getText().toString();
    }

    /** Taps the info button, starts the screen it opens and leaves Pos in the back stack. */
    private Activity open(int buttonId, Class<? extends Activity> screen) {
        pos.get().findViewById(buttonId).performClick();
        Intent intent = shadowOf(pos.get()).getNextStartedActivity();
        // The button must target the expected activity, and the screen is then built from that
        // same intent so whatever it carries reaches the screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Stopping Pos mirrors it sitting under the new screen; backToInfo later restarts and
        // resumes it from this state.
        pos.pause().stop();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types the value, taps Confirm and answers Ok; checks the dialog, toast and Pos. */
    private void confirm(Activity screen, int field, String value, String title, String message, String toast) {
        ((EditText) screen.findViewById(field)).setText(value);
        screen.findViewById(R.id.confirmBtn).performClick();
        // The confirm dialog is taken as the latest dialog shown, so nothing else may open a
        // dialog between the tap and this line.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by Ok, so its toast exists before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        backToInfo(screen);
    }

    private void backToInfo(Activity screen) {
        // The screen must have started Pos again after saving; Pos is then restarted, resumed and
        // idled, and the labels read afterwards show the values just saved, as the tests assert.
        assertEquals(Pos.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        pos.restart().resume();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Confirm with the field left empty must toast and open no dialog; getLatestDialog is null
     * only while no dialog has been shown in the test, so this must run before any confirm dialog.
     */
    private void emptyValueRefused(Activity screen, String toast) {
        screen.findViewById(R.id.confirmBtn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Every row of the table, its columns joined by '|' and its rows by ';'. */
    private String stored(String columns, String table) {
        // Turns each comma into ||'|'|| to build one SQLite text expression per row, and
        // group_concat joins rows with ';'. For play_date,play_period on a one-row table holding
        // 2024-05-10 and am this gives 2024-05-10|am.
        return DatabaseUtils.stringForQuery(db,
                "SELECT group_concat(" + columns.replace(",", "||'|'||") + ", ';') FROM " + table, null);
    }

    /**
     * A pm session with no rates saved shows the profile rates for pm, 12% and 85%, and -- while
     * no lucky number is stored.
     */
    @Test
    public void showsSessionWithProfileRatesOfItsPeriod() {
        openInfo("2024-05-10", "pm");
        assertEquals("2D Information", pos.get().getTitle().toString());
        assertEquals("Below information are only for 2024-05-10 PM", text(R.id.mainTitleLabel));
        assertEquals("2024-05-10 PM", text(R.id.playDatePeriodValueLabel));
        assertEquals("--", text(R.id.luckyNumberValueLabel));
        assertEquals("12%", text(R.id.commiValueLabel));
        assertEquals("85%", text(R.id.prizeValueLabel));
    }

    /**
     * Confirm with no date chosen only toasts and leaves order_session untouched. The date picker
     * counts months from zero, so month 5 gives 2024-06-03; with PM the single session row is
     * replaced, and the info screen shows 12% after the move from am to pm.
     */
    @Test
    public void changeDatePeriodReplacesTheSession() {
        openInfo("2024-05-10", "am");
        Activity screen = open(R.id.updDatePeriodBtn, TwoChangeDatePeriod.class);
        assertEquals("Change Date & AM/PM", screen.getTitle().toString());

        screen.findViewById(R.id.confirmBtn).performClick();
        assertEquals("Please choose the date!", ShadowToast.getTextOfLatestToast());
        assertEquals("2024-05-10|am", stored("play_date,play_period", "order_session"));

        screen.findViewById(R.id.dateValueLabel).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(2024, 5, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2024-06-03", ((EditText) screen.findViewById(R.id.dateValueLabel)).getText().toString());
        screen.findViewById(R.id.pmRadio).performClick();
        screen.findViewById(R.id.confirmBtn).performClick();
        assertEquals("Successfully changed the date & AM/PM.", ShadowToast.getTextOfLatestToast());
        assertEquals("2024-06-03|pm", stored("play_date,play_period", "order_session"));
        backToInfo(screen);
        assertEquals("2024-06-03 PM", text(R.id.playDatePeriodValueLabel));
        assertEquals("12%", text(R.id.commiValueLabel));
    }

    /**
     * The session already holds lucky number 11; after the refused 7 and the confirmed 42 the
     * whole table is one row with 42, so setting replaces rather than adds.
     */
    @Test
    public void luckyNumberIsCheckedThenReplacesTheSessionNumber() {
        openInfo("2024-05-10", "am");
        db.execSQL("INSERT INTO lucky_number VALUES ('2024-05-10', 'am', '11', '7', '2024-05-10 12:00:00')");
        Activity screen = open(R.id.updLuckyNumberBtn, SetLuckyNumber.class);
        assertEquals("2024-05-10 AM Set Lucky Number", ((TextView) screen.findViewById(R.id.titleLabel)).getText().toString());
        emptyValueRefused(screen, "Please enter the lucky number!");
        ((EditText) screen.findViewById(R.id.setLuckyValueLabel)).setText("7");
        screen.findViewById(R.id.confirmBtn).performClick();
        assertEquals("Invalid lucky number!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        confirm(screen, R.id.setLuckyValueLabel, "42", "Set Lucky Number", "Are you confirm to set Lucky Number?",
                "Successfully updated Lucky Number.");
        assertEquals("2024-05-10|am|42|7", stored("play_date,play_period,play_number,created_user_id", "lucky_number"));
        assertEquals("42", text(R.id.luckyNumberValueLabel));
    }

    /**
     * With no rates row for the session, saving commission 15 writes a row whose prize is 80, the
     * am prize from the profile; saving prize 90 then updates that row and keeps 15, and the
     * labels follow both saves.
     */
    @Test
    public void commissionTakesProfilePrizeThenPrizeKeepsCommission() {
        openInfo("2024-05-10", "am");
        Activity commi = open(R.id.updCommiBtn, TwoSetCommi.class);
        emptyValueRefused(commi, "Please enter the commission percent!");
        confirm(commi, R.id.setCommiValueLabel, "15", "Set Commission (%)", "Are you confirm to set the commission(%)?",
                "Successfully updated the commission (%)");
        assertEquals("2024-05-10|am|15|80|7", stored(PERCENTS, "order_commi_prize"));
        assertEquals("15%", text(R.id.commiValueLabel));
        assertEquals("80%", text(R.id.prizeValueLabel));

        Activity prize = open(R.id.updPrizeBtn, TwoSetPrize.class);
        confirm(prize, R.id.setPrizeValueLabel, "90", "Set Prize (%)", "Are you confirm to set the prize(%)?",
                "Successfully updated the prize (%)");
        assertEquals("2024-05-10|am|15|90|7", stored(PERCENTS, "order_commi_prize"));
        assertEquals("15%", text(R.id.commiValueLabel));
        assertEquals("90%", text(R.id.prizeValueLabel));
    }

    /**
     * The table is dropped after the commission screen opens, so the write behind Ok fails on both
     * screens.
     */
    @Test
    public void commissionOrPrizeThatCannotBeSavedSaysSoAndTakesTheSpinnerDown() {
        openInfo("2024-05-10", "am");
        Activity commi = open(R.id.updCommiBtn, TwoSetCommi.class);
        db.execSQL("DROP TABLE order_commi_prize");
        saveFails(commi, R.id.setCommiValueLabel);
        saveFails(open(R.id.updPrizeBtn, TwoSetPrize.class), R.id.setPrizeValueLabel);
    }

    /**
     * After Ok the save must end with the retry toast and with the last dialog shown no longer
     * showing.
     */
    private static void saveFails(Activity screen, int field) {
        ((EditText) screen.findViewById(field)).setText("15");
        screen.findViewById(R.id.confirmBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The mirror case in a pm session: prize 70 first takes the pm commission of 12, then
     * commission 8 keeps the prize at 70.
     */
    @Test
    public void prizeTakesProfileCommissionThenCommissionKeepsPrize() {
        openInfo("2024-05-10", "pm");
        Activity prize = open(R.id.updPrizeBtn, TwoSetPrize.class);
        emptyValueRefused(prize, "Please enter the prize percent!");
        confirm(prize, R.id.setPrizeValueLabel, "70", "Set Prize (%)", "Are you confirm to set the prize(%)?",
                "Successfully updated the prize (%)");
        assertEquals("2024-05-10|pm|12|70|7", stored(PERCENTS, "order_commi_prize"));

        Activity commi = open(R.id.updCommiBtn, TwoSetCommi.class);
        confirm(commi, R.id.setCommiValueLabel, "8", "Set Commission (%)", "Are you confirm to set the commission(%)?",
                "Successfully updated the commission (%)");
        assertEquals("2024-05-10|pm|8|70|7", stored(PERCENTS, "order_commi_prize"));
        assertEquals("8%", text(R.id.commiValueLabel));
        assertEquals("70%", text(R.id.prizeValueLabel));
    }
}
