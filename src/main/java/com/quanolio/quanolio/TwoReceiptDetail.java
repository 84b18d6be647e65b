/*
 * Shows one stored voucher from the local SQLite database "Mylucky": its play date and period,
 * creation date, grand total and a list of line descriptions, and it hosts a banner ad. onCreate
 * reads a language code from pos_language and sets fonts and fixed texts for it. onResume then
 * calls populateData, which reads the orders row and the order_desc rows into descList and binds
 * them through the inner adapter, resizing the list to fit every row. The delete action clears the
 * voucher's detail rows, zeroes its total and repopulates, while the copy action sums order_item
 * amounts per product into clipboard text; loadedLang, orderId, playDate and playPeriod are shared
 * across these steps.
 */
package com.quanolio.quanolio;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class TwoReceiptDetail extends AppCompatActivity {

    ClipboardManager clipboardManager;
    TextView orderDateLabel, orderNumbLabel, playDatePeriodLabel, grandTotalLabel;
    Button deleteBtn, copyBtn;
    ListView listView;
    /**
     * Rows of the current voucher's order_desc table. populateData clears and refills it, the
     * adapter reads this same list object, and copyBtnAction uses its size only to decide whether
     * there is anything to copy.
     */
    ArrayList<SuccessItemObj> descList = new ArrayList<>();
    /**
     * orderId keys every query and comes from the launching intent. playDate and playPeriod start
     * empty and are filled by populateData, so the copy text uses whatever the last successful
     * read stored. loadedLang picks among the three text branches used throughout.
     */
    String orderNumb, apiUrl, orderId, loadedLang, playDate, playPeriod;

    /**
     * Banner view whose lifecycle is forwarded in onPause, onResume and onDestroy.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_receipt_detail);

        // Either extra may be absent. A null orderId reaches the queries as the text "null"
        // through String.valueOf, so it would match only an id stored as that text rather than
        // fail.
        orderId = getIntent().getStringExtra("orderId");
        orderNumb = getIntent().getStringExtra("orderNumb");
        playDate = "";
        playPeriod = "";
        apiUrl = ((GlobalVariable) TwoReceiptDetail.this.getApplication()).apiUrlData();

        orderNumbLabel = (TextView)findViewById(R.id.orderNumbLabel);
        playDatePeriodLabel = (TextView)findViewById(R.id.playDatePeriodLabel);
        orderDateLabel = (TextView)findViewById(R.id.orderDateLabel);
        listView = findViewById(R.id.listView);
        grandTotalLabel = (TextView)findViewById(R.id.grandTotalLabel);

        deleteBtn = (Button)findViewById(R.id.deleteBtn);
        copyBtn = (Button)findViewById(R.id.copyBtn);

        // Starts the ads SDK; the completion callback does nothing, and the ad request below is
        // sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every callback only writes a log line; none of them changes state or the screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("App Ads:", "Code to be executed when an ad finishes loading");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                Log.e("App Ads:", "Code to be executed when an ad request fails.");
            }

            @Override
            public void onAdOpened() {
                Log.e("App Ads:", "Code to be executed when an ad opens an overlay that");
            }

            @Override
            public void onAdClicked() {
                Log.e("App Ads:", "Code to be executed when the user clicks on an ad.");
            }

            @Override
            public void onAdClosed() {
                Log.e("App Ads:", "Code to be executed when the user is about to return");
            }
        });

        // Defaults to "mmu", so a missing, empty or unreadable pos_language table still selects
        // that branch. If the table has several rows, the loop keeps the first column of the last
        // one.
        loadedLang = "mmu";
        try {
            SQLiteDatabase sampleDB = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            Cursor c = sampleDB.rawQuery("SELECT * FROM pos_language", null);
            if (c.getCount() > 0 && c.moveToFirst()) {
                do {
                    loadedLang = c.getString(0);

                } while (c.moveToNext());
            }
            c.close();
            sampleDB.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Each branch loads a different font asset and applies it to the title, through a span,
        // and to the labels and buttons. Any value other than "mmz" or "mmu" falls to the last
        // branch, which uses English text.
        if(loadedLang.equals("mmz")){
            final Typeface font = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            String title = "\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c \u1014\u1036\u1015\u102b\u1010\u1039 #" + orderNumb;

            SpannableString s = new SpannableString(title);
            // The span covers the whole title so that it is drawn in the chosen font;
            // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either end take the font too.
            s.setSpan(new CustomTypefaceSpan("" , font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(s);

            orderNumbLabel.setTypeface(font, Typeface.BOLD);
            playDatePeriodLabel.setTypeface(font, Typeface.BOLD);
            orderDateLabel.setTypeface(font);
            grandTotalLabel.setTypeface(font, Typeface.BOLD);
            deleteBtn.setTypeface(font);
            copyBtn.setTypeface(font);

            orderNumbLabel.setText("\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c \u1014\u1036\u1015\u102b\u1010\u1039 #" + orderNumb);
            deleteBtn.setText("\u101a\u1001\u102f \u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c\u1000\u102d\u102f\u1016\u103a\u1000\u1039\u1019\u100a\u1039");
            copyBtn.setText("\u1021\u1011\u1015\u1039\u1000\u102d\u102f \u1015\u102d\u102f\u1037\u101b\u1014\u1039 Copy \u101c\u102f\u1015\u1039\u1019\u100a\u1039");

        }else if(loadedLang.equals("mmu")){
            final Typeface font = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");
            String title = "\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c \u1014\u1036\u1015\u102b\u1010\u103a #" + orderNumb;

            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan("" , font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(s);

            orderNumbLabel.setTypeface(font, Typeface.BOLD);
            playDatePeriodLabel.setTypeface(font, Typeface.BOLD);
            orderDateLabel.setTypeface(font);
            grandTotalLabel.setTypeface(font, Typeface.BOLD);
            deleteBtn.setTypeface(font);
            copyBtn.setTypeface(font);

            orderNumbLabel.setText("\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c \u1014\u1036\u1015\u102b\u1010\u103a #" + orderNumb);
            deleteBtn.setText("\u101a\u1001\u102f \u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c\u1000\u102d\u102f\u1016\u103b\u1000\u103a\u1019\u100a\u103a");
            copyBtn.setText("\u1021\u1011\u1015\u103a\u1000\u102d\u102f \u1015\u102d\u102f\u1037\u101b\u1014\u103a Copy \u101c\u102f\u1015\u103a\u1019\u100a\u103a");

        }else {
            final Typeface font = Typeface.createFromAsset(getAssets(), "helvetica_neue.ttf");
            String title = "Voucher No.: " + orderNumb;

            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan("" , font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(s);

            orderNumbLabel.setTypeface(font, Typeface.BOLD);
            playDatePeriodLabel.setTypeface(font, Typeface.BOLD);
            orderDateLabel.setTypeface(font);
            grandTotalLabel.setTypeface(font, Typeface.BOLD);
            deleteBtn.setTypeface(font);
            copyBtn.setTypeface(font);

            orderNumbLabel.setText("Voucher Number: #" + orderNumb);
            deleteBtn.setText("Delete Voucher");
            copyBtn.setText("Copy Voucher");
        }
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // populateData runs on every resume, including the first one right after onCreate, so the
        // screen also picks up changes made while another screen was on top.
        populateData();
    }

    /**
     * Reloads the voucher from the database and rebinds the list. Header labels change only when
     * exactly one orders row matches orderId; with none or several they keep their earlier text,
     * though the order_desc list is still rebuilt. Columns are read by position, so a change in
     * table column order changes what is shown. Any exception, such as a non-numeric grand_total
     * reaching Double.parseDouble, skips every step after it, including the list refresh.
     */
    public void populateData(){

        // Cleared first because the same list backs the adapter and each call appends every
        // matching row again.
        descList.clear();
        SQLiteDatabase sampleDB = null;
        Cursor c = null;
        try {
            sampleDB = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            c = sampleDB.rawQuery("SELECT * FROM orders WHERE order_id = ?", new String[]{String.valueOf(orderId)});
            if (c.getCount() == 1 && c.moveToFirst()) {
                do {

                    String grandTotal = c.getString(4);
                    String createDate = c.getString(6);
                    String playDateStr = c.getString(2);
                    String playPeriodStr = c.getString(3);
                    playDate = playDateStr;
                    playPeriod = playPeriodStr;

                    // Parsed so it can be formatted with grouping: under %,.0f, 1234567 becomes
                    // "1,234,567" and 99.5 rounds half up to "100".
                    double grandTotalNumb = Double.parseDouble(grandTotal);

                    // Upper-cased only for display; the raw value stays in playPeriod, and
                    // copyBtnAction upper-cases it again.
                    playPeriodStr = playPeriodStr.toUpperCase();

                    playDatePeriodLabel.setText(playDateStr + " (" + playPeriodStr + ")");
                    orderDateLabel.setText(createDate);

                    String grandTotalTitle = "";
                    String grandTotalStr = "";

                    // Only the label prefix differs between branches; the amount format is the
                    // same in all three.
                    if(loadedLang.equals("mmz")){
                        grandTotalTitle = "\u1005\u102f\u1005\u102f\u1031\u1015\u102b\u1004\u1039\u1038 (\u1000\u103a\u1015\u1039): ";
                        grandTotalStr = String.format("%,.0f", grandTotalNumb);
                        grandTotalLabel.setText(grandTotalTitle + grandTotalStr);
                    }else if(loadedLang.equals("mmu")){
                        grandTotalTitle = "\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038 (\u1000\u103b\u1015\u103a): ";
                        grandTotalStr = String.format("%,.0f", grandTotalNumb);
                        grandTotalLabel.setText(grandTotalTitle + grandTotalStr);
                    }else {
                        grandTotalTitle = "Grand Total: ";
                        grandTotalStr = String.format("%,.0f", grandTotalNumb);
                        grandTotalLabel.setText(grandTotalTitle + grandTotalStr);
                    }

                } while (c.moveToNext());
            }
            c.close();

            // Newest first. order_desc_id is cast to INTEGER so that, for example, "10" sorts
            // above "9", which a text comparison would reverse.
            Cursor c2 = sampleDB.rawQuery("SELECT * FROM order_desc WHERE orders_id = ? ORDER BY CAST(order_desc_id AS INTEGER) DESC", new String[]{String.valueOf(orderId)});
            if (c2.getCount() > 0 && c2.moveToFirst()) {
                do {

                    // Column 4 becomes the key label and column 5 the amount, which the adapter
                    // later parses as a number.
                    String key = c2.getString(4);
                    String amt = c2.getString(5);
                    SuccessItemObj obj = new SuccessItemObj(key, amt);
                    descList.add(obj);

                } while (c2.moveToNext());
            }
            c2.close();

            // A new adapter is built on each call. The list height is then fixed to its content so
            // every row appears at once.
            TwoReceiptDetailAdapter myadapter = new TwoReceiptDetailAdapter(this, R.layout.success_item_cell, descList);
            listView.setAdapter(myadapter);
            setListViewHeightBasedOnItems(listView);

            sampleDB.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
            if (c != null) c.close();
            if (sampleDB != null) sampleDB.close();
        }
    }

    /**
     * Sets the list's layout height to the sum of every row's measured height plus dividers and
     * vertical padding, so the list needs no scrolling of its own. Returns false and changes
     * nothing when no adapter is set. Each row is built through getView with no recycled view, so
     * the cost grows with the row count.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);

                // Rows are measured against a width of at most 500 dp converted to pixels, for
                // example 1000 px at density 2.0. The height is unbounded so each row reports its
                // full wrapped height.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px,  View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * Math.max(numberOfItems - 1, 0);

            // Get total padding.
            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 48 px, a 2 px divider and 8 px padding at top and bottom give
            // 144 + 4 + 16 = 164 px. With zero rows, Math.max keeps the divider term at zero and
            // only padding remains.
            params.height = totalItemsHeight + totalDividersHeight + totalPadding;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }
    }

    /**
     * Asks for confirmation with texts for the current language; only the Yes button changes
     * anything. The voucher's orders row is kept with grand_total set to "0", while its order_desc
     * and order_item rows are removed, so the refreshed screen shows a zero total and an empty
     * list.
     */
    public void deleteBtnAction(View v){
        String titleStr, msgStr;
        if(loadedLang.equals("mmz")){
            msgStr = "\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c\u1014\u1036\u1015\u102b\u1010\u1039 #"+orderNumb+" \u1000\u102d\u102f \u1016\u103a\u1000\u1039\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038?";
            titleStr = "\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c\u1000\u102d\u102f\u1016\u103a\u1000\u1039\u1019\u100a\u1039";
        }else if(loadedLang.equals("mmu")){
            msgStr = "\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c\u1014\u1036\u1015\u102b\u1010\u103a #"+orderNumb+" \u1000\u102d\u102f \u1016\u103b\u1000\u103a\u101b\u1014\u103a \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038?";
            titleStr = "\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c\u1000\u102d\u102f\u1016\u103b\u1000\u103a\u1019\u100a\u103a";
        }else {
            msgStr = "Are you confirm to delete the voucher: #"+orderNumb+"?";
            titleStr = "Delete Voucher";
        }

        new AlertDialog.Builder(TwoReceiptDetail.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(titleStr)
                .setMessage(msgStr)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        FragmentManager fm = getSupportFragmentManager();
                        // The MySpinnerDialog is shown non-cancelable while the database work runs
                        // on the UI thread, and it is dismissed once the update has gone through.
                        MySpinnerDialog editNameDialog = new MySpinnerDialog();
                        editNameDialog.show(fm, "");
                        editNameDialog.setCancelable(false);
                        try {
                            SQLiteDatabase sampleDB = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
                            // Both child tables are cleared by orders_id before the parent total
                            // is zeroed, so no detail rows remain for copyBtnAction to sum.
                            sampleDB.execSQL("DELETE FROM order_desc WHERE orders_id = ?", new Object[]{String.valueOf(orderId)});
                            sampleDB.execSQL("DELETE FROM order_item WHERE orders_id = ?", new Object[]{String.valueOf(orderId)});

                            ContentValues updatedValues1 = new ContentValues();
                            updatedValues1.put("grand_total", "0");
                            String where1 = "order_id = ?";
                            sampleDB.update("orders",updatedValues1,where1,new String[]{String.valueOf(orderId)});

                            editNameDialog.dismiss();
                            // The handle is closed before populateData, which opens its own
                            // connection.
                            sampleDB.close();

                            // Refreshing leaves descList empty, so a later copy reports that there
                            // is no data.
                            populateData();
                            if(loadedLang.equals("mmz")){
                                Toast.makeText(getApplicationContext(), "\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c\u1014\u1036\u1015\u102b\u1010\u1039 #"+orderNumb+" \u1000\u102d\u102f \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c \u1016\u103a\u1000\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u101e\u100a\u1039\u104b", Toast.LENGTH_LONG).show();
                            }else if(loadedLang.equals("mmu")){
                                Toast.makeText(getApplicationContext(), "\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c\u1014\u1036\u1015\u102b\u1010\u103a #"+orderNumb+" \u1000\u102d\u102f \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c \u1016\u103b\u1000\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u101e\u100a\u103a\u104b", Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(getApplicationContext(), "Successfully deleted the voucher.", Toast.LENGTH_LONG).show();
                            }
                        }
                        catch(Exception ex){
                            ex.printStackTrace();
                        }

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })
                .show();
    }

    /**
     * Builds clipboard text only when the list shows rows. It walks every product ordered by
     * numeric product_id, sums that product's order_item sub totals for this voucher, and adds a
     * line of the product code immediately followed by the rounded sum. Example: code "12" with
     * sub totals 100 and 50 gives the line "12150". Products whose sum is zero or negative are
     * skipped and add nothing to TOTAL. The amounts come from order_item, not from the order_desc
     * rows shown on screen.
     */
    public void copyBtnAction(View v){
        int dataSize = descList.size();
        String tagCopy = "";
        if(dataSize > 0) {
            tagCopy = "[ Sale Only ]\n";
            tagCopy = tagCopy + playDate + " " + playPeriod.toUpperCase() + "\n";
            tagCopy = tagCopy + "--------------------" + "\n";
            // The "<" here and the closing ">" bracket the product lines; the header above uses
            // playDate and playPeriod from the last populateData.
            tagCopy = tagCopy + "<";
            SQLiteDatabase sampleDB = null;
            Cursor ac = null, c = null;
            try{
                sampleDB = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
                Double grandTotal = 0.0d;
                ac = sampleDB.rawQuery("SELECT * FROM product ORDER BY CAST(product_id AS INTEGER)", null);
                if (ac.moveToFirst()) {
                    do {
                        String prodCode = ac.getString(1);

                        Double prodSaleAmt = 0.0d;

                        // One query per product. The cursor c is reassigned each time and closed
                        // right after its loop, so only the current one is open.
                        c = sampleDB.rawQuery("SELECT * FROM order_item WHERE orders_id = ? AND product_code = ?", new String[]{String.valueOf(orderId), String.valueOf(prodCode)});
                        if (c.getCount() > 0 && c.moveToFirst()) {
                            do {
                                String subTotalStr = c.getString(6);

                                // A non-numeric sub total throws here, ending the whole copy in
                                // the catch block.
                                Double subTotalAmt = Double.parseDouble(subTotalStr);

                                prodSaleAmt = prodSaleAmt + subTotalAmt;
                            } while (c.moveToNext());
                        }
                        c.close();

                        // Only products with a positive sale amount are listed and counted in the total
                        if(prodSaleAmt > 0) {
                            // %.0f has no grouping, unlike the screen's %,.0f: 1500.0 copies as
                            // "1500" and 49.5 as "50".
                            String prodSaleAmtStr = String.format("%.0f", prodSaleAmt);
                            tagCopy = tagCopy + "\n" + prodCode + prodSaleAmtStr;

                            grandTotal = grandTotal + prodSaleAmt;
                        }
                    } while (ac.moveToNext());
                }
                ac.close();
                sampleDB.close();

                String grandTotalStr = String.format("%.0f", grandTotal);

                tagCopy = tagCopy + "\n" + ">";
                tagCopy = tagCopy + "\n" + "TOTAL : " + grandTotalStr;

            }
            catch(Exception ex){
                ex.printStackTrace();
                if (c != null) c.close();
                if (ac != null) ac.close();
                if (sampleDB != null) sampleDB.close();
                // A failed read copies nothing rather than a voucher cut short.
                tagCopy = "";
            }
        }

        // Empty text means either no rows or a failed read, and both show the same no-data toast.
        if(!tagCopy.isEmpty()) {
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // "key" is only the clip's label; the copied content is tagCopy.
            ClipData clipData = ClipData.newPlainText("key", tagCopy);
            clipboardManager.setPrimaryClip(clipData);

            if(loadedLang.equals("mmz")){
                Toast.makeText(getApplicationContext(), "\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c Copy \u101c\u102f\u1015\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u101e\u100a\u1039\u104b", Toast.LENGTH_LONG).show();
            }else if(loadedLang.equals("mmu")){
                Toast.makeText(getApplicationContext(), "\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c Copy \u101c\u102f\u1015\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u101e\u100a\u103a\u104b", Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(getApplicationContext(), "Successfully copied.", Toast.LENGTH_LONG).show();
            }
        }else {
            if(loadedLang.equals("mmz")){
                Toast.makeText(getApplicationContext(), "Copy \u101c\u102f\u1015\u1039\u101b\u1014\u1039 \u1000\u103c\u1000\u1039\u1010\u1014\u1039\u1038\u1019\u103a\u102c\u1038 \u1019\u101b\u103d\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
            }else if(loadedLang.equals("mmu")){
                Toast.makeText(getApplicationContext(), "Copy \u101c\u102f\u1015\u103a\u101b\u1014\u103a \u1000\u103d\u1000\u103a\u1010\u1014\u103a\u1038\u1019\u103b\u102c\u1038 \u1019\u101b\u103e\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(getApplicationContext(), "No data to be copied.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds SuccessItemObj rows to success_item_cell views, each with one key label and one
     * formatted amount. It keeps a reference to the list passed in, not a copy, so count and items
     * follow descList directly.
     */
    class TwoReceiptDetailAdapter extends ArrayAdapter<SuccessItemObj> {

        private Context mContext;
        private int mResource;
        ArrayList<SuccessItemObj> originalList;
        ArrayList<SuccessItemObj> filteredlist;

        public TwoReceiptDetailAdapter(Context context, int resource, ArrayList<SuccessItemObj> objects) {
            super(context, resource, objects);
            mContext = context;
            mResource = resource;

            originalList = objects;
            filteredlist = objects;
        }

        @Override
        public int getCount() {
            return originalList.size();
        }

        @Override
        public SuccessItemObj getItem(int position) {
            return originalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return originalList.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            String descKey = getItem(position).getDescKey();
            String descAmt = getItem(position).getDescAmt();

            SuccessItemObj sObj = new SuccessItemObj(descKey, descAmt);

            final ViewHolder holder;

            // Inflates only when no recycled view is given, storing the two labels in a ViewHolder
            // tag; recycled views reuse that tag instead of searching the layout again.
            // setListViewHeightBasedOnItems always passes null, so it inflates a fresh row for
            // each measurement.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(mResource, parent, false);
                holder = new ViewHolder();
                holder.descKeyLabel = (TextView)convertView.findViewById(R.id.descKeyLabel);
                holder.descAmtLabel = (TextView)convertView.findViewById(R.id.descAmtLabel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.descKeyLabel.setText(descKey);

            // The amount must parse as a double: "2500" shows as "2,500", while a non-numeric
            // value throws out of getView.
            double descAmtDecimal = Double.parseDouble(descAmt);
            descAmt = String.format("%,.0f", descAmtDecimal);
            holder.descAmtLabel.setText(descAmt);

            return convertView;
        }

        /**
         * Caches a row's two labels on the row view through setTag, so a recycled row needs no
         * lookups.
         */
        class ViewHolder {
            TextView descKeyLabel;
            TextView descAmtLabel;
        }
    }
}
