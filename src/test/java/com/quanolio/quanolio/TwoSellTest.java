/*
 * Robolectric tests of selling 2D in Pos: the keypad, each code form and the numbers it expands
 * to, the amount and number checks, sending a voucher, key feedback, and the TwoSuccess and
 * TwoExpired screens. signIn seeds a signed-in database for 2024-05-01 am, gives the shadow media
 * player a length for the click and noti sounds and records each MediaPlayer created, so tests can
 * inspect the newest one. Codes are entered as by hand: type maps each character to its key, save
 * adds the entry, and send confirms the voucher and returns the started intent. rows reads the
 * on-screen list, while query and sold read back what a send wrote.
 */
package com.quanolio.quanolio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

/** Sell 2D: TwoSellFragment as Pos's start destination, TwoSuccess and TwoExpired. */
@RunWith(RobolectricTestRunner.class)
public class TwoSellTest {
    /**
     * KEYS and KEY_IDS are parallel: the index of a character in KEYS picks the button at the same
     * index, 23 of each. The 00 key and Delete have no character and are pressed by id; a
     * character missing from KEYS gives index -1 and an ArrayIndexOutOfBoundsException.
     */
    private static final String KEYS = "0123456789PRAFB+-WNXZJ=";
    private static final int[] KEY_IDS = {R.id.buttonZeroAction, R.id.button1Action, R.id.button2Action,
            R.id.button3Action, R.id.button4Action, R.id.button5Action, R.id.button6Action, R.id.button7Action,
            R.id.button8Action, R.id.button9Action, R.id.buttonPAction, R.id.buttonRAction, R.id.buttonAAction,
            R.id.buttonFAction, R.id.buttonBAction, R.id.buttonPlusAction, R.id.buttonMinusAction,
            R.id.buttonWAction, R.id.buttonNAction, R.id.buttonXAction, R.id.buttonZAction, R.id.buttonJAction,
            R.id.buttonEqualAction};

    private SQLiteDatabase db;
    private Pos pos;
    /**
     * Filled by the create listener set in signIn, in creation order, so the last element is the
     * newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Kept so a test can compare a player's data source with the notification sound.
     */
    private DataSource noti;

    @Before
    public void signIn() {
        db = Host.signedIn("2099-12-31", "2024-05-01", "am");
        db.execSQL("INSERT INTO pos_language VALUES ('en')");
        String res = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        noti = DataSource.toDataSource(res + R.raw.noti);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(res + R.raw.click), new ShadowMediaPlayer.MediaInfo(50, 0));
        ShadowMediaPlayer.addMediaInfo(noti, new ShadowMediaPlayer.MediaInfo(50, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Builds a fresh Pos on each call, so a test that changes the database and calls it again gets
     * a screen built after the change.
     */
    private void open() {
        pos = Robolectric.buildActivity(Pos.class).setup().get();
    }

    private void press(int id) {
        pos.findViewById(id).performClick();
        // Idling after each tap lets work posted by the tap finish before the next key or
        // assertion.
        shadowOf(getMainLooper()).idle();
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            press(KEY_IDS[KEYS.indexOf(c)]);
        }
    }

    /**
     * An entry is added only by the save key, so the input must hold the full code first.
     */
    private void save(String code) {
        type(code);
        press(R.id.buttonSaveAction);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String input() {
        return text(pos.getWindow().getDecorView(), R.id.inputTextLabel);
    }

    /** The saved entries as listed, newest first: "key|total". */
    private List<String> rows() {
        ListView list = pos.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter row is built afresh with no recycled view and read through its name and
            // amount labels.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.paymentNameLabel) + "|" + text(row, R.id.paymentAmountLabel));
        }
        return rows;
    }

    /**
     * Reads the message of the dialog shown last, which is how the refusals and the confirm
     * question are checked.
     */
    private String alert() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    /** Send, then Yes in the confirm dialog; returns the activity started. */
    private Intent send() {
        // Send must raise the confirm question; Yes is clicked on that dialog and the looper
        // idled, so the order is written and the next activity started before the intent is read.
        press(R.id.buttonSendAction);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you confirm to open the voucher?", alert());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(pos).getNextStartedActivity();
    }

    /**
     * Joins each row's columns with '|' in column order; a NULL column becomes the text null.
     */
    private List<String> query(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                String[] row = new String[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = c.getString(i);
                }
                rows.add(String.join("|", row));
            }
        }
        return rows;
    }

    /** Each sent entry: "key|total|number-amount ...". */
    private List<String> sold() {
        // A subquery per order_desc row gathers its items through order_desc_id, in the order
        // SQLite returns them.
        return query("SELECT desc_value, desc_amount, (SELECT group_concat(product_code || '-' || amount, ' ')"
                + " FROM order_item i WHERE i.order_desc_id = d.order_desc_id) FROM order_desc d");
    }

    /**
     * X1, then 00 and 7, then Delete removes the 7 to leave X100. X covers 20 numbers, so 100 on
     * each lists 2,000, which the Send button also shows once the input is cleared.
     */
    @Test
    public void keypadTypesAndSaveListsTheEntry() {
        open();
        assertEquals("2024-05-01 AM", text(pos.getWindow().getDecorView(), R.id.datePeriodLabel));
        type("X1");
        press(R.id.buttonZeroZeroAction);
        press(R.id.button7Action);
        press(R.id.buttonDeleteAction);
        assertEquals("X100", input());
        press(R.id.buttonSaveAction);
        assertEquals(Arrays.asList("X100|2,000"), rows());
        assertEquals("", input());
        assertEquals("Open Voucher: (2,000 Kyat)", text(pos.getWindow().getDecorView(), R.id.buttonSendAction));
    }

    /**
     * Each total is 50 times the count of numbers: X 20 numbers for 1,000; N, W and A 10 each; F3
     * the ten numbers ending in 3. Entries come back from the database in save order.
     */
    @Test
    public void letterForms() {
        open();
        for (String code : new String[] {"X50", "N50", "W50", "A50", "F350"}) {
            save(code);
        }
        send();
        assertEquals(Arrays.asList(
                "X50|1000|12-50 21-50 23-50 32-50 34-50 43-50 45-50 54-50 56-50 65-50 67-50 76-50 78-50 87-50"
                        + " 89-50 98-50 09-50 90-50 01-50 10-50",
                "N50|500|07-50 70-50 18-50 81-50 24-50 42-50 35-50 53-50 69-50 96-50",
                "W50|500|05-50 50-50 16-50 61-50 27-50 72-50 38-50 83-50 49-50 94-50",
                "A50|500|00-50 11-50 22-50 33-50 44-50 55-50 66-50 77-50 88-50 99-50",
                "F350|500|03-50 13-50 23-50 33-50 43-50 53-50 63-50 73-50 83-50 93-50"), sold());
    }

    /**
     * Signs choose parity by position, + even and - odd, the first sign for the tens and the
     * second for the units: 25 numbers each for 1,250. With A only the doubles of that parity
     * count, five each for 250.
     */
    @Test
    public void signForms() {
        open();
        for (String code : new String[] {"++50", "--50", "+-50", "-+50", "+A50", "-A50"}) {
            save(code);
        }
        send();
        assertEquals(Arrays.asList(
                "++50|1250|00-50 02-50 04-50 06-50 08-50 20-50 22-50 24-50 26-50 28-50 40-50 42-50 44-50 46-50"
                        + " 48-50 60-50 62-50 64-50 66-50 68-50 80-50 82-50 84-50 86-50 88-50",
                "--50|1250|11-50 13-50 15-50 17-50 19-50 31-50 33-50 35-50 37-50 39-50 51-50 53-50 55-50 57-50"
                        + " 59-50 71-50 73-50 75-50 77-50 79-50 91-50 93-50 95-50 97-50 99-50",
                "+-50|1250|01-50 03-50 05-50 07-50 09-50 21-50 23-50 25-50 27-50 29-50 41-50 43-50 45-50 47-50"
                        + " 49-50 61-50 63-50 65-50 67-50 69-50 81-50 83-50 85-50 87-50 89-50",
                "-+50|1250|10-50 12-50 14-50 16-50 18-50 30-50 32-50 34-50 36-50 38-50 50-50 52-50 54-50 56-50"
                        + " 58-50 70-50 72-50 74-50 76-50 78-50 90-50 92-50 94-50 96-50 98-50",
                "+A50|250|00-50 22-50 44-50 66-50 88-50",
                "-A50|250|11-50 33-50 55-50 77-50 99-50"), sold());
    }

    /**
     * 5F covers tens digit 5. 5B covers the numbers whose digits sum to 5 or 15 and is stored as
     * 5/15B50; 9B only those summing to 9. 3P covers each number holding a 3, 33 once, 19 in all
     * for 950. R adds the reverse, at the second amount when one is given: 12100R50 is 12 at 100
     * and 21 at 50. A bare number and amount such as 25100 is one item.
     */
    @Test
    public void digitFirstForms() {
        open();
        for (String code : new String[] {"5F50", "5B50", "9B50", "3P50", "12R50", "12100R50", "25100"}) {
            save(code);
        }
        send();
        assertEquals(Arrays.asList(
                "5F50|500|50-50 51-50 52-50 53-50 54-50 55-50 56-50 57-50 58-50 59-50",
                "5/15B50|500|05-50 14-50 23-50 32-50 41-50 50-50 69-50 78-50 87-50 96-50",
                "9B50|500|09-50 18-50 27-50 36-50 45-50 54-50 63-50 72-50 81-50 90-50",
                "3P50|950|03-50 13-50 23-50 43-50 53-50 63-50 73-50 83-50 93-50 30-50 31-50 32-50 34-50 35-50"
                        + " 36-50 37-50 38-50 39-50 33-50",
                "12R50|100|12-50 21-50",
                "12100R50|150|12-100 21-50",
                "25100|100|25-100"), sold());
    }

    /**
     * ZZ joins every digit with every digit, 9 numbers; Z leaves out the doubles, 6. 123J45 joins
     * each of 1, 2, 3 with 4 and 5 both ways, 12 numbers for 600. Four digits before = are stored
     * with a dash, as 12-34=50, and give two numbers; R after = adds their reverses, and 11 has
     * none, so 11-34=R50 gives three numbers for 150.
     */
    @Test
    public void groupAndPairForms() {
        open();
        for (String code : new String[] {"123ZZ50", "123Z50", "123J45=50", "1234=50", "1134=R50", "1234=100R50"}) {
            save(code);
        }
        send();
        assertEquals(Arrays.asList(
                "123ZZ50|450|11-50 12-50 13-50 21-50 22-50 23-50 31-50 32-50 33-50",
                "123Z50|300|12-50 13-50 21-50 23-50 31-50 32-50",
                "123J45=50|600|14-50 41-50 15-50 51-50 24-50 42-50 25-50 52-50 34-50 43-50 35-50 53-50",
                "12-34=50|100|12-50 34-50",
                "11-34=R50|150|11-50 34-50 43-50",
                "12-34=100R50|300|12-100 21-50 34-100 43-50"), sold());
    }

    /**
     * Each refused code keeps the input as typed, and a long press on Delete clears it for the
     * next. Zero, 120, signs in the amount, 500000000, a missing amount and reverse amounts of 0
     * or 20 all fail. At the limit 499999950 on 20 numbers totals 9,999,999,000, and X050 keeps
     * its leading zero in the key while counting as 50.
     */
    @Test
    public void amountMustBeAPositiveMultipleOfFiftyBelowFiveHundredMillion() {
        open();
        for (String code : new String[] {"X0", "X120", "X+50", "X-50", "X500000000", "12R120", "12100R0", "5F",
                "1234=100R20"}) {
            save(code);
            assertEquals(code, "Invalid amount!", alert());
            assertEquals(code, input());
            pos.findViewById(R.id.buttonDeleteAction).performLongClick();
        }
        save("X499999950");
        save("X050");
        assertEquals(Arrays.asList("X050|1,000", "X499999950|9,999,999,000"), rows());
    }

    /**
     * Each code here gets the number alert instead of the amount alert, keeps the input as typed
     * and adds no entry.
     */
    @Test
    public void wrongNumbersGetTheNumberAlertAndNoEntry() {
        open();
        for (String code : new String[] {"X", "33R50", "123J34=50", "112J34=50", "12345=100", "1234R=100",
                "1234R56=100", "12345=6J7", "12345=J7", "-1100", "+1100", "-1R100", "-12Z50", "-123=50"}) {
            save(code);
            assertEquals(code, "Invalid number!", alert());
            assertEquals(code, input());
            pos.findViewById(R.id.buttonDeleteAction).performLongClick();
        }
        assertEquals(0, rows().size());
    }

    /**
     * With input and list both empty, Save and Send give the same alert; the newest player must
     * hold the noti source and be playing, and Send stays enabled afterwards.
     */
    @Test
    public void emptySaveAndEmptySendAlertWithTheNotiSound() {
        open();
        press(R.id.buttonSaveAction);
        assertEquals("Enter the selling number for 2D!", alert());
        // The newest player is taken as the alert's sound, so nothing else may create a player
        // between the tap and this line.
        MediaPlayer sound = players.get(players.size() - 1);
        assertEquals(noti, shadowOf(sound).getDataSource());
        assertTrue(sound.isPlaying());
        press(R.id.buttonSendAction);
        assertEquals("Enter the selling number for 2D!", alert());
        assertTrue(pos.findViewById(R.id.buttonSendAction).isEnabled());
    }

    /**
     * The list shows W50, N50, X50, so index 1 is N50; removing it leaves 1,000 + 500 = 1,500 on
     * Send.
     */
    @Test
    public void crossRemovesTheEntryItShows() {
        open();
        save("X50");
        save("N50");
        save("W50");
        ListView list = pos.findViewById(R.id.listView);
        list.getAdapter().getView(1, null, list).findViewById(R.id.crossIcon).performClick();
        assertEquals("Deleted: N50", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("W50|500", "X50|1,000"), rows());
        assertEquals("Open Voucher: (1,500 Kyat)", text(pos.getWindow().getDecorView(), R.id.buttonSendAction));
    }

    @Test
    public void keyFeedbackFollowsGeneralOptions() {
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // option, click sound, vibration
        for (String[] c : new String[][] {{"s", "true", "false"}, {"v", "false", "true"}, {"sv", "true", "true"},
                {"o", "false", "false"}}) {
            // A fresh Pos is built for each option so it reads the option when created, and its
            // newest player is taken as the click sound: s gives sound only, v vibration only, sv
            // both and o neither.
            db.execSQL("DELETE FROM general_options");
            db.execSQL("INSERT INTO general_options VALUES (?)", new Object[] {c[0]});
            // Clears vibration left by the previous round, so each check sees only this round's
            // key.
            ShadowVibrator.reset();
            open();
            MediaPlayer click = players.get(players.size() - 1);
            press(R.id.button1Action);
            assertEquals(c[0], c[1], String.valueOf(click.isPlaying()));
            assertEquals(c[0], c[2], String.valueOf(shadowOf(vibrator).isVibrating()));
        }
    }

    /**
     * No on the confirm writes nothing and keeps both entries. Yes writes one order whose total is
     * 1,000 + 150 = 1,150, one order_desc row per entry and one order_item row per number.
     */
    @Test
    public void sendWritesTheOrderAfterYesAndOpensTwoSuccess() {
        open();
        save("X50");
        save("12100R50");
        press(R.id.buttonSendAction);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, query("SELECT * FROM orders").size());
        assertEquals(2, rows().size());

        Intent next = send();
        assertEquals(TwoSuccess.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("orderId"));
        assertEquals("1", next.getStringExtra("orderNumb"));
        assertEquals(Arrays.asList("1|1|2024-05-01|am|1150|7|1"), query("SELECT order_id, order_number, play_date,"
                + " play_period, grand_total, created_user_id, status FROM orders"));
        assertEquals(Arrays.asList("1|1|2024-05-01|am|X50|1000|7", "2|1|2024-05-01|am|12100R50|150|7"),
                query("SELECT order_desc_id, orders_id, play_date, play_period, desc_value, desc_amount,"
                        + " created_user_id FROM order_desc"));
        // X50 wrote items 1 to 20, so the two items of the second entry get ids 21 and 22.
        assertEquals(Arrays.asList("21|1|2|2024-05-01|am|12|100|7", "22|1|2|2024-05-01|am|21|50|7"),
                query("SELECT order_item_id, orders_id, order_desc_id, play_date, play_period, product_code, amount,"
                        + " created_user_id FROM order_item WHERE order_desc_id = '2'"));
        // A completed send empties the list and resets the Send label to zero.
        assertEquals(0, rows().size());
        assertEquals("Open Voucher: (0 Kyat)", text(pos.getWindow().getDecorView(), R.id.buttonSendAction));

        // The second voucher gets the next order id and number, and after two sends
        // order_commi_prize holds a single row for the session with the profile's 10 and 80.
        save("25100");
        next = send();
        assertEquals("2", next.getStringExtra("orderId"));
        assertEquals("2", next.getStringExtra("orderNumb"));
        assertEquals(Arrays.asList("2024-05-01|am|10|80|7"), query("SELECT play_date, play_period, commi_percent,"
                + " prize_percent, created_user_id FROM order_commi_prize"));
    }

    /**
     * Dismissing the confirm with Back must leave Send enabled, and a later send still goes
     * through.
     */
    @Test
    public void backOnTheConfirmDialogLeavesSendOnForTheNextTry() {
        open();
        save("X50");
        press(R.id.buttonSendAction);
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(pos.findViewById(R.id.buttonSendAction).isEnabled());
        assertEquals(TwoSuccess.class.getName(), send().getComponent().getClassName());
    }

    /**
     * A past plan end and one that is not a date both make Send start TwoExpired, and no order is
     * written. Pos is rebuilt after each update so it reads the new plan end.
     */
    @Test
    public void endedOrUnreadablePlanOpensTwoExpiredAndWritesNothing() {
        open();
        save("X50");
        for (String end : new String[] {"2000-01-01", "soon"}) {
            db.execSQL("UPDATE user_profile SET plan_end = ?", new Object[] {end});
            open();
            press(R.id.buttonSendAction);
            assertEquals(end, TwoExpired.class.getName(),
                    shadowOf(pos).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(0, query("SELECT * FROM orders").size());

        // A plan ending today, formatted in the default time zone, still reaches the confirm
        // question.
        db.execSQL("UPDATE user_profile SET plan_end = ?", new Object[] {new SimpleDateFormat("yyyy-MM-dd").format(new Date())});
        open();
        press(R.id.buttonSendAction);
        assertEquals("Are you confirm to open the voucher?", alert());
    }

    /**
     * The title follows the stored language code and differs for each, while the message and plan
     * end label are the same in all three.
     */
    @Test
    public void twoExpiredSaysThePlanEndedInEachLanguage() {
        db.execSQL("UPDATE user_profile SET plan_end = '2000-01-01'");
        for (String[] c : new String[][] {
                {"mmz", "\u1042\u101c\u102f\u1036\u1038 \u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1019\u100a\u1039"},
                {"mmu", "\u1042\u101c\u102f\u1036\u1038 \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1019\u100a\u103a"},
                {"en", "Sell 2D"}}) {
            // One language row at a time, replaced before each new TwoExpired is built.
            db.execSQL("DELETE FROM pos_language");
            db.execSQL("INSERT INTO pos_language VALUES (?)", new Object[] {c[0]});
            TwoExpired expired = Robolectric.buildActivity(TwoExpired.class).setup().get();
            View root = expired.getWindow().getDecorView();
            assertEquals(c[0], c[1], expired.getTitle().toString());
            assertEquals("Your plan has ended.", text(root, R.id.messageLabel));
            assertEquals("Plan End: 2000-01-01", text(root, R.id.planEndLabel));
        }
    }

    /**
     * The voucher lists the newest entry first and totals 100 + 150 = 250. The copied text puts
     * each item on its own line as the number followed directly by its amount, so 12 at 100
     * becomes 12100 and 21 at 50 becomes 2150.
     */
    @Test
    public void twoSuccessShowsTheVoucherAndCopiesIt() {
        open();
        save("12100R50");
        save("25100");
        TwoSuccess success = Robolectric.buildActivity(TwoSuccess.class, send()).setup().get();
        View root = success.getWindow().getDecorView();
        assertEquals("Voucher Number: #1", text(root, R.id.orderNumbLabel));
        assertEquals("2024-05-01 (AM)", text(root, R.id.playDatePeriodLabel));
        ListView lines = success.findViewById(R.id.listView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            View line = lines.getAdapter().getView(i, null, lines);
            shown.add(text(line, R.id.descKeyLabel) + "|" + text(line, R.id.descAmtLabel));
        }
        assertEquals(Arrays.asList("25100|100", "12100R50|150"), shown);
        assertEquals("Grand Total: 250", text(root, R.id.grandTotalLabel));

        success.findViewById(R.id.copyBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) success.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[ Sale Only ]\n2024-05-01 AM\n--------------------\n<\n12100\n2150\n25100\n>\nTOTAL : 250",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Successfully copied.", ShadowToast.getTextOfLatestToast());

        // Back does not finish the screen; leaving goes through New Voucher, which starts Pos.
        success.onBackPressed();
        assertFalse(success.isFinishing());
        success.findViewById(R.id.newVoucherBtn).performClick();
        assertEquals(Pos.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }
}
