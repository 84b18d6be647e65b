/*
 * Robolectric tests of the 2D AM/PM report, the weekly report and the How to Use screen, each
 * opened from the drawer of Pos after signIn seeds a signed-in database for 2024-05-10 am. Instead
 * of selling through the keypad, sell, rates and lucky write orders, order_item, order_commi_prize
 * and lucky_number rows straight into the database. The assertions fix how a session is totalled:
 * commission is its percent of the total sold, prize shows the stake on the lucky number, and
 * final is the total less the commission less that stake times the prize percent.
 */
package com.quanolio.quanolio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 2D AM/PM and weekly reports on vouchers sold in the test, and How to Use. */
@RunWith(RobolectricTestRunner.class)
public class TwoReportsTest {
    private SQLiteDatabase db;
    private Pos pos;

    /**
     * Pos is built here but no report is opened, so each test can write its rows before open
     * builds a report from them.
     */
    @Before
    public void signIn() {
        db = Host.signedIn("2099-12-31", "2024-05-10", "am");
        db.execSQL("INSERT INTO pos_language VALUES ('eng')");
        pos = Robolectric.buildActivity(Pos.class).setup().get();
    }

    private void open(int navId) {
        ((NavigationView) pos.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        // Idling lets the fragment change run, so the report's views exist before text reads them.
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        // Searches the whole window of Pos, which holds the fragment opened last.
        return text(pos.getWindow().getDecorView(), id);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** One voucher as TwoSellFragment stores it: an orders row and an order_item row per number. */
    private void sell(String date, String period, String... codesAndAmounts) {
        // Ids are row counts plus one, which stays unique while no test deletes orders or
        // order_item rows. Arguments come as number, amount pairs whose amounts sum to the order
        // total, so sell(d, p, "25", "3000", "42", "1000") writes two items and a total of 4000.
        long orderId = DatabaseUtils.queryNumEntries(db, "orders") + 1;
        long total = 0;
        for (int i = 0; i < codesAndAmounts.length; i += 2) {
            long itemId = DatabaseUtils.queryNumEntries(db, "order_item") + 1;
            db.execSQL("INSERT INTO order_item VALUES (?, ?, ?, ?, ?, ?, ?, '7', ?)", new Object[] {itemId, orderId, orderId,
                    date, period, codesAndAmounts[i], codesAndAmounts[i + 1], date + " 09:00:00"});
            total += Long.parseLong(codesAndAmounts[i + 1]);
        }
        db.execSQL("INSERT INTO orders VALUES (?, ?, ?, ?, ?, '7', ?, '1')",
                new Object[] {orderId, orderId, date, period, String.format("%d", total), date + " 09:00:00"});
    }

    private void rates(String date, String period, String commi, String prize) {
        db.execSQL("INSERT INTO order_commi_prize VALUES (?, ?, ?, ?, '7', ?)", new Object[] {date, period, commi, prize, date});
    }

    private void lucky(String date, String period, String number) {
        // Deleting first keeps one row per session, so a second call for the same session swaps
        // the number, as the AM/PM test does to turn 99 into 42.
        db.execSQL("DELETE FROM lucky_number WHERE play_date = ? AND play_period = ?", new Object[] {date, period});
        db.execSQL("INSERT INTO lucky_number VALUES (?, ?, ?, '7', ?)", new Object[] {date, period, number, date});
    }

    /**
     * Taps a date field and confirms its picker; months count from zero, so month 4 is May.
     */
    private void pickDate(int field, int year, int month, int day) {
        pos.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only the two 2024-05-10 am vouchers count: 3000 + 1000 + 500 = 4,500, commission 10% is 450
     * and with lucky 99 nothing pays, so the final is 4,050 in the dark colour; the pm and
     * next-day sales are left out.
     */
    @Test
    public void amPmReportSumsTheSessionAndShowsALossInRed() {
        rates("2024-05-10", "am", "10", "80");
        sell("2024-05-10", "am", "25", "3000", "42", "1000");
        sell("2024-05-10", "am", "42", "500");
        sell("2024-05-10", "pm", "42", "9000");
        sell("2024-05-11", "am", "42", "7000");
        lucky("2024-05-10", "am", "99");
        open(R.id.nav_twoampm);
        assertEquals("2D AM/PM Report", pos.getTitle().toString());
        assertEquals("2024-05-10 AM", text(R.id.datePeriodLabel));
        assertEquals("99", text(R.id.luckyValueLabel));
        assertEquals("4,500 Kyat", text(R.id.totalValueLabel));
        assertEquals("450 Kyat", text(R.id.commiValueLabel));
        assertEquals("0 Kyat", text(R.id.prizeValueLabel));
        assertEquals("4,050 Kyat", text(R.id.finalValueLabel));
        assertEquals(Color.parseColor("#161616"), ((TextView) pos.findViewById(R.id.finalValueLabel)).getCurrentTextColor());

        // 1,500 staked on 42 pays 80 times: 4,500 - 450 - 120,000
        lucky("2024-05-10", "am", "42");
        // Selecting the drawer item again rebuilds the report with the new lucky number.
        open(R.id.nav_twoampm);
        assertEquals("1,500 Kyat", text(R.id.prizeValueLabel));
        assertEquals("-115,950 Kyat", text(R.id.finalValueLabel));
        assertEquals(Color.RED, ((TextView) pos.findViewById(R.id.finalValueLabel)).getCurrentTextColor());
    }

    /**
     * Search with no dates, then with only the start date, each stops at a toast and leaves the
     * total label empty.
     */
    @Test
    public void weeklyReportAsksForBothDates() {
        open(R.id.nav_twoweekly);
        pos.findViewById(R.id.searchBtn).performClick();
        assertEquals("Please choose the date from!", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.dateFromValueLabel, 2024, 4, 10);
        pos.findViewById(R.id.searchBtn).performClick();
        assertEquals("Please choose the date to!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.allOrderAmtLabel));
    }

    /**
     * The range 2024-05-10 to 2024-05-11 gives four rows, one per day and period, empty ones
     * included; sales on the 9th and 12th fall outside. Am: 4,000 less 10% is 3,600. The totals
     * add the rows: 4,000 + 500 sold, 400 + 60 commission, 3,600 - 42,060 = -38,460 final, while
     * Total Prize shows the 500 stake.
     */
    @Test
    public void weeklyReportSumsEveryDayAndPeriodOfTheRange() {
        rates("2024-05-10", "am", "10", "80");
        sell("2024-05-10", "am", "25", "3000", "42", "1000");
        lucky("2024-05-10", "am", "99");
        rates("2024-05-10", "pm", "12", "85");
        sell("2024-05-10", "pm", "42", "500");
        lucky("2024-05-10", "pm", "42");
        sell("2024-05-09", "pm", "42", "8000");
        sell("2024-05-12", "am", "42", "9000");
        open(R.id.nav_twoweekly);
        assertEquals("2D Weekly Report", pos.getTitle().toString());
        pickDate(R.id.dateFromValueLabel, 2024, 4, 10);
        pickDate(R.id.dateToValueLabel, 2024, 4, 11);
        assertEquals("2024-05-10", text(R.id.dateFromValueLabel));
        assertEquals("2024-05-11", text(R.id.dateToValueLabel));
        pos.findViewById(R.id.searchBtn).performClick();

        assertEquals("Total Sold : 4,500 Kyat", text(R.id.allOrderAmtLabel));
        assertEquals("Total Prize : 500 Kyat", text(R.id.allPrizeAmtLabel));
        assertEquals("Total Commission : 460 Kyat", text(R.id.allCommiAmtLabel));
        assertEquals("Total Final : -38,460 Kyat", text(R.id.allFinalAmtLabel));

        ListView list = pos.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        View am = list.getAdapter().getView(0, null, list);
        assertEquals("2024-05-10 AM [Lucky Number : 99]", text(am, R.id.datePeriodLabel));
        assertEquals("Total Amount : 4,000 Kyat", text(am, R.id.grandAmtLabel));
        assertEquals("Final Amount : 3,600 Kyat", text(am, R.id.finalAmtLabel));
        // 500 staked on 42 pays 85 times: 500 - 60 - 42,500
        View pm = list.getAdapter().getView(1, null, list);
        assertEquals("Prize Amount : 500 Kyat", text(pm, R.id.prizeAmtLabel));
        assertEquals("Commission Amount : 60 Kyat", text(pm, R.id.commiAmtLabel));
        assertEquals("Final Amount : -42,060 Kyat", text(pm, R.id.finalAmtLabel));
        // Index 3 is 2024-05-11 PM, which has neither sales nor a lucky number.
        View empty = list.getAdapter().getView(3, null, list);
        assertEquals("2024-05-11 PM [Lucky Number : --]", text(empty, R.id.datePeriodLabel));
        assertEquals("Total Amount : 0 Kyat", text(empty, R.id.grandAmtLabel));
    }

    /**
     * The first search lists four rows, so the empty list after the second shows that a failing
     * search clears what an earlier one listed.
     */
    @Test
    public void weeklySearchThatFailsMidwayShowsNoRows() {
        sell("2024-05-10", "am", "42", "1000");
        open(R.id.nav_twoweekly);
        pickDate(R.id.dateFromValueLabel, 2024, 4, 10);
        pickDate(R.id.dateToValueLabel, 2024, 4, 11);
        pos.findViewById(R.id.searchBtn).performClick();
        ListView list = pos.findViewById(R.id.listView);
        assertEquals(4, list.getCount());

        // A commission typed as "." (the field takes decimals) stops the next search on 2024-05-11.
        rates("2024-05-11", "am", ".", "80");
        pos.findViewById(R.id.searchBtn).performClick();
        // Idling runs any work posted by the failing search before the list is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, list.getCount());
        assertEquals("", text(R.id.allOrderAmtLabel));
    }

    /**
     * With the eng row from signIn the screen shows English text; 18R1000 covers 18 and 81, 1P500
     * the nineteen numbers holding a 1, and 1234J56=500 each of 1 to 4 joined with 5 or 6 both
     * ways, sixteen numbers.
     */
    @Test
    public void howToUseShowsTheCodesInTheStoredLanguage() {
        open(R.id.nav_twohowto);
        assertEquals("How to Use", pos.getTitle().toString());
        assertEquals("How To Use", text(R.id.titleLabel));
        assertEquals("18R1000", text(R.id.rSameKey));
        assertEquals("18 1000 Kyat. 81 1000 Kyat", text(R.id.rSameDesc));
        assertEquals("1P500", text(R.id.pKey));
        assertEquals("01, 21, 31, 41, 51, 61, 71, 81, 91, 10, 12, 13, 14, 15, 16, 17, 18, 19, 11 500 Kyat", text(R.id.pDesc));
        assertEquals("1234J56=500", text(R.id.jKey));
        assertEquals("15, 51, 16, 61, 25, 52, 26, 62, 35, 53, 36, 63, 45, 54, 46, 64 500 Kyat", text(R.id.jDesc));
    }
}
