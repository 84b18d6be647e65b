/*
 * Drives the 2D voucher and 2D 100-number screens of Pos under Robolectric, against orders written
 * straight into the app's SQLite database. Each test starts from the three orders that orders()
 * stores: two in the 2024-05-01 pm session, and one on 2024-04-30 that the lists and totals below
 * leave out. Screens are chained by open() and back(). open() catches the Intent that a row tap
 * starts and builds that Activity. back() destroys the top screen and resumes the one below it.
 * rows() and text() read what the views show.
 */
package com.quanolio.quanolio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 2D Voucher, its detail, 2D 100 Number and the vouchers of one number, on orders of the session 2024-05-01 pm. */
@RunWith(RobolectricTestRunner.class)
public class TwoVoucherTest {
    private SQLiteDatabase db;
    /**
     * These are running ids for the order_desc and order_item rows across order() calls. JUnit
     * makes a new test instance for each test, so they restart from 0 every time.
     */
    private int descId, itemId;

    @Before
    public void orders() {
        db = Host.signedIn("2099-12-31", "2024-05-01", "pm");
        db.execSQL("INSERT INTO pos_language VALUES ('en')");
        // Voucher #1 has three lines: 34-300 (300), 12R500 over 12 and 21 (500 each, 1,000) and
        // 12-100 (100). Its grand total is therefore 1,400. With #2's 200 the session sells 1,600,
        // and number 12 sells 500+100+200 = 800.
        order(1, "1", "2024-05-01", "13:00:00", "34-300", "34-300", "12R500", "12-500,21-500", "12-100", "12-100");
        order(2, "2", "2024-05-01", "13:05:00", "12-200", "12-200");
        // This order has the same number "1" but is dated 2024-04-30, outside the session. Its 900
        // on 12 is counted in no list or total below.
        order(3, "1", "2024-04-30", "14:00:00", "12-900", "12-900");
    }

    @Test
    public void voucherListShowsSessionOrdersNewestFirstAndOpensTheirDetail() {
        ActivityController<Pos> pos = pos(R.id.nav_tworeceipt);
        ListView list = pos.get().findViewById(R.id.listView);
        // The 2024-04-30 order has no row, and #2 (13:05) comes before #1 (13:00). Amounts show
        // with grouping commas.
        assertEquals(Arrays.asList("#2 200 2024-05-01 13:05:00", "#1 1,400 2024-05-01 13:00:00"),
                rows(list, R.id.receiptNumberLabel, R.id.grandTotalLabel, R.id.orderedDateLabel));
        assertEquals("Total Amount: 1,600", text(pos.get(), R.id.totalSoldAmtLabel));

        Activity detail = open(pos, list, 1, TwoReceiptDetail.class).get();
        assertEquals("Voucher Number: #1", text(detail, R.id.orderNumbLabel));
        assertEquals("2024-05-01 (PM)", text(detail, R.id.playDatePeriodLabel));
        assertEquals("2024-05-01 13:00:00", text(detail, R.id.orderDateLabel));
        // Lines come back sorted by their key, not in the order order() stored them (34-300
        // first). 12R500 shows its whole line sum of 1,000.
        assertEquals(Arrays.asList("12-100 100", "12R500 1,000", "34-300 300"),
                rows(detail.findViewById(R.id.listView), R.id.descKeyLabel, R.id.descAmtLabel));
        assertEquals("Grand Total: 1,400", text(detail, R.id.grandTotalLabel));
    }

    @Test
    public void hundredListShowsSoldPerNumberAndOpensTheVouchersOfANumber() {
        ActivityController<Pos> pos = pos(R.id.nav_twohundred);
        List<String> hundred = rows(pos.get().findViewById(R.id.listView), R.id.prodCodeLabel, R.id.prodAmtLabel);
        // There is one row per number from 00 to 99, so the row index equals the number and unsold
        // numbers show 0.
        assertEquals(100, hundred.size());
        assertEquals("00 0|12 800|21 500|34 300", hundred.get(0) + "|" + hundred.get(12) + "|" + hundred.get(21) + "|" + hundred.get(34));
        assertEquals("Total Amount: 1,600", text(pos.get(), R.id.totalSoldAmtLabel));

        Activity each = open(pos, pos.get().findViewById(R.id.listView), 12, TwoHundredEachNumber.class).get();
        ListView list = each.findViewById(R.id.listView);
        // Amounts are per item, so the 12R500 line shows only its 500 on 12, not the line's 1,000.
        // #2 comes first as the newer order.
        assertEquals(Arrays.asList("#2 12-200 200", "#1 12-100 100", "#1 12R500 500"),
                rows(list, R.id.vNumberLabel, R.id.vDescLabel, R.id.vAmountLabel));
        assertEquals("Total Amount: 800", text(each, R.id.finalAmtLabel));

        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(each).getNextStartedActivity();
        assertEquals(TwoReceiptDetail.class.getName(), detail.getComponent().getClassName());
        // orderId carries the orders key "1" next to the voucher number shown.
        assertEquals("1 #1", detail.getStringExtra("orderId") + " #" + detail.getStringExtra("orderNumb"));
    }

    @Test
    public void deletingAVoucherEmptiesItAndTheListsAndTotalsFollowAfterBack() {
        ActivityController<Pos> pos = pos(R.id.nav_twohundred);
        ActivityController<TwoHundredEachNumber> each = open(pos, pos.get().findViewById(R.id.listView), 12, TwoHundredEachNumber.class);
        // Row 2 of number 12 is voucher #1's 12R500 line, so the detail opened is voucher #1.
        ActivityController<TwoReceiptDetail> detail = open(each, each.get().findViewById(R.id.listView), 2, TwoReceiptDetail.class);

        detail.get().findViewById(R.id.deleteBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you confirm to delete the voucher: #1?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog button before the toast and the views are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Successfully deleted the voucher.", ShadowToast.getTextOfLatestToast());
        assertEquals("Grand Total: 0", text(detail.get(), R.id.grandTotalLabel));
        assertEquals(0, detail.get().<ListView>findViewById(R.id.listView).getAdapter().getCount());
        // Deleting keeps the orders row with grand_total 0 but removes all its order_desc and
        // order_item rows. Voucher #2's line is left in place.
        assertEquals("0 0 0 1", DatabaseUtils.stringForQuery(db, "SELECT grand_total || ' ' || "
                + "(SELECT count(*) FROM order_desc WHERE orders_id = '1') || ' ' || (SELECT count(*) FROM order_item WHERE orders_id = '1') "
                + "|| ' ' || (SELECT count(*) FROM order_desc WHERE orders_id = '2') FROM orders WHERE order_id = '1'", null));

        // The lists asserted below change only if each screen reloads when it is resumed, which
        // back() brings about.
        back(detail, each);
        assertEquals(Arrays.asList("#2 12-200 200"), rows(each.get().findViewById(R.id.listView), R.id.vNumberLabel, R.id.vDescLabel, R.id.vAmountLabel));
        assertEquals("Total Amount: 200", text(each.get(), R.id.finalAmtLabel));
        back(each, pos);
        List<String> hundred = rows(pos.get().findViewById(R.id.listView), R.id.prodCodeLabel, R.id.prodAmtLabel);
        // Number 12 drops by the deleted 600 (500+100) to 200. Numbers 21 and 34 sold only on
        // voucher #1, so they go to 0.
        assertEquals("12 200|21 0|34 0", hundred.get(12) + "|" + hundred.get(21) + "|" + hundred.get(34));
        assertEquals("Total Amount: 200", text(pos.get(), R.id.totalSoldAmtLabel));

        navigate(pos.get(), R.id.nav_tworeceipt);
        // The deleted voucher stays in the voucher list with a total of 0.
        assertEquals(Arrays.asList("#2 200", "#1 0"), rows(pos.get().findViewById(R.id.listView), R.id.receiptNumberLabel, R.id.grandTotalLabel));
        assertEquals("Total Amount: 200", text(pos.get(), R.id.totalSoldAmtLabel));
    }

    @Test
    public void copyVoucherCopiesItsSaleSummaryOrSaysThereIsNoData() {
        // a deleted voucher, as Delete Voucher leaves it: no lines and a grand total of 0
        db.execSQL("INSERT INTO orders VALUES ('4', '3', '2024-05-01', 'pm', '0', '7', '2024-05-01 13:10:00', '1')");
        ActivityController<Pos> pos = pos(R.id.nav_tworeceipt);
        ListView list = pos.get().findViewById(R.id.listView);
        // Newest first, the rows are #3 (13:10), #2, #1. Position 2 is therefore voucher #1 and
        // position 0 the empty #3.
        ActivityController<TwoReceiptDetail> detail = open(pos, list, 2, TwoReceiptDetail.class);
        detail.get().findViewById(R.id.copyBtn).performClick();
        assertEquals("Successfully copied.", ShadowToast.getTextOfLatestToast());
        // Each sold number is joined to its total amount with no space. Number 12 gets 500+100 =
        // 600, and the TOTAL is voucher #1's 1,400.
        String copied = "[ Sale Only ]\n2024-05-01 PM\n--------------------\n<\n12600\n21500\n34300\n>\nTOTAL : 1400";
        assertEquals(copied, clipboard(detail.get()));

        back(detail, pos);
        Activity empty = open(pos, list, 0, TwoReceiptDetail.class).get();
        empty.findViewById(R.id.copyBtn).performClick();
        assertEquals("No data to be copied.", ShadowToast.getTextOfLatestToast());
        // Copying the empty voucher leaves the clipboard as the previous copy left it.
        assertEquals(copied, clipboard(empty));
    }

    @Test
    public void copyHundredCopiesTheSessionsSoldNumbers() {
        ActivityController<Pos> pos = pos(R.id.nav_twohundred);
        pos.get().findViewById(R.id.copyBtn).performClick();
        assertEquals("Successfully copied.", ShadowToast.getTextOfLatestToast());
        // Numbers with no sale, such as 00, are left out. Number 12's 800 here includes voucher
        // #2's 200.
        assertEquals("[ Sale Only ]\n2024-05-01 PM\n--------------------\n<\n12800\n21500\n34300\n>\nTOTAL : 1600", clipboard(pos.get()));
    }

    /** Stores an order as TwoSellFragment does: per entry its key and its "NN-amount,..." numbers. */
    private void order(int id, String number, String date, String time, String... entries) {
        double grand = 0;
        // entries alternate a line key and that line's comma-separated "number-amount" items. Each
        // pair becomes one order_desc row holding the sum of its items.
        for (int i = 0; i < entries.length; i += 2) {
            double sum = 0;
            descId++;
            for (String item : entries[i + 1].split(",")) {
                // k[0] is the two-digit number, and k[1] is the amount, stored as the text given.
                String[] k = item.split("-");
                sum += Double.parseDouble(k[1]);
                db.execSQL("INSERT INTO order_item VALUES (?, ?, ?, ?, 'pm', ?, ?, '7', ?)",
                        new Object[] {++itemId, id, descId, date, k[0], k[1], date + " " + time});
            }
            db.execSQL("INSERT INTO order_desc VALUES (?, ?, ?, 'pm', ?, ?, '7', ?)",
                    new Object[] {descId, id, date, entries[i], String.format("%.0f", sum), date + " " + time});
            grand += sum;
        }
        db.execSQL("INSERT INTO orders VALUES (?, ?, ?, 'pm', ?, '7', ?, '1')",
                new Object[] {id, number, date, String.format("%.0f", grand), date + " " + time});
    }

    private static ActivityController<Pos> pos(int destination) {
        ActivityController<Pos> pos = Robolectric.buildActivity(Pos.class).setup();
        navigate(pos.get(), destination);
        return pos;
    }

    private static void navigate(Pos pos, int destination) {
        // Picks a drawer destination the way a tap on its menu item would. The idle lets the
        // posted screen change finish before views are looked up.
        pos.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(destination, 0);
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a row; the screen it starts comes up over this one. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<?> from, ListView list, int position, Class<T> screen) {
        // The clicked view is null and the item id equals the position.
        list.performItemClick(null, position, position);
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Pausing the caller lets back() later resume it as when the user returns to it.
        from.pause();
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static void back(ActivityController<?> top, ActivityController<?> under) {
        // Destroys the top screen fully before resuming the one below. It then idles so that any
        // work the resume posts has run.
        top.pause().stop().destroy();
        under.resume();
        shadowOf(getMainLooper()).idle();
    }

    private static List<String> rows(ListView list, int... labels) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built afresh from the adapter with no recycled view. This lets rows be
            // read even though the ListView is never laid out.
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = new ArrayList<>();
            for (int label : labels) {
                texts.add(((TextView) row.findViewById(label)).getText().toString());
            }
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
