/*
 * Shows every order item stored in the local "Mylucky" SQLite database for one product code,
 * limited to the current play date and period, with a total amount at the bottom. onCreate reads
 * the product code from the launching intent, the saved language row and the single order_session
 * row, then picks a font asset and header texts from the language value. onResume calls
 * populatedata, which queries order_item and looks up the matching orders and order_desc rows to
 * build TwoHundredEachNumberObj entries in a shared list. The nested adapter draws those entries,
 * and tapping one opens TwoReceiptDetail with that entry's order id and number. A banner ad is
 * loaded in onCreate and then paused, resumed and destroyed along with the activity.
 */
package com.quanolio.quanolio;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/**
 * The fields carry state between callbacks: onCreate fills prodCode, playDate, playPeriod and
 * loadedLang once, and populatedata reads them again on every resume.
 */
public class TwoHundredEachNumber extends AppCompatActivity {

    TextView datePeriodLabel, orderNumbTitleLabel, orderDescTitleLabel, itemAmtTitleLabel, finalAmtLabel;
    ListView listView;
    /**
     * The adapter and the click listener both read this one list, and populatedata clears and
     * refills it in place, so a tapped ListView position always indexes the same entry here.
     */
    ArrayList<TwoHundredEachNumberObj> eachSoldList = new ArrayList<>();
    String apiUrl, prodCode, playDate, playPeriod, loadedLang;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_hundred_each_number);

        Intent mainIntent = getIntent();
        // If the extra is missing, prodCode is null. The title then shows the text "null", and
        // String.valueOf binds "null" in the item query.
        prodCode = mainIntent.getStringExtra("prodCode");

        datePeriodLabel = findViewById(R.id.datePeriodLabel);
        orderNumbTitleLabel = findViewById(R.id.orderNumbTitleLabel);
        orderDescTitleLabel = findViewById(R.id.orderDescTitleLabel);
        itemAmtTitleLabel = findViewById(R.id.itemAmtTitleLabel);
        listView = findViewById(R.id.listView);
        finalAmtLabel = findViewById(R.id.finalAmtLabel);

        //AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every callback here only writes a log line, so no ad outcome changes what the screen
        // shows.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("Wai Ads:", "Code to be executed when an ad finishes loading");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("Wai Ads:", "Code to be executed when an ad request fails.");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e("Wai Ads:", "Code to be executed when an ad opens an overlay that");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e("Wai Ads:", "Code to be executed when the user clicks on an ad.");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.e("Wai Ads:", "Code to be executed when the user is about to return");
            }
        });

        apiUrl = ((GlobalVariable) this.getApplication()).apiUrlData();
        // The date and period start empty and keep those values unless exactly one session row is
        // read below. The language starts as "mmu" and stays so when no language row exists.
        playDate = "";
        playPeriod = "";
        loadedLang = "mmu";
        // Any database error is printed and swallowed, which leaves the defaults set just above in
        // place.
        try {
            SQLiteDatabase dbManager = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);

            Cursor langCursor = dbManager.rawQuery("SELECT * FROM pos_language", null);

            // With several pos_language rows, the loop overwrites loadedLang on each pass, so the
            // first column of the last row wins.
            if (langCursor.getCount() > 0) {
                if (langCursor.moveToFirst()) {
                    do {
                        loadedLang = langCursor.getString(0);
                    } while (langCursor.moveToNext());
                }
            }
            langCursor.close();

            dbManager.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All three branches have the same shape. Each loads a font asset, applies it to the whole
        // title through CustomTypefaceSpan and to the five labels (date and total in bold), then
        // fills the three column headers. "mmz" uses zawgyi.ttf, "mmu" uses myanmarsagar.ttf, and
        // any other value falls back to helvetica_neue.ttf with English texts.
        if ( loadedLang.equals("mmz") ) {
            Typeface customFont = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            SpannableString title= new SpannableString(prodCode+" \u1021\u1031\u101b\u102c\u1004\u1039\u1038 \u1005\u102c\u101b\u1004\u1039\u1038");
            // The span runs from 0 to title.length(), so the custom font covers the product code
            // as well as the fixed words after it.
            title.setSpan (new CustomTypefaceSpan("", customFont), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(title);

            datePeriodLabel.setTypeface(customFont, Typeface.BOLD);
            orderNumbTitleLabel.setTypeface(customFont);
            orderDescTitleLabel.setTypeface(customFont);
            itemAmtTitleLabel.setTypeface(customFont);
            finalAmtLabel.setTypeface(customFont, Typeface.BOLD);

            orderNumbTitleLabel.setText("\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c");
            orderDescTitleLabel.setText("\u1014\u1036\u1015\u102b\u1010\u1039\u1005\u1025\u1039");
            itemAmtTitleLabel.setText("\u1015\u1019\u102c\u100f");
        }

        else if ( loadedLang.equals("mmu") ) {
            Typeface customFont = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");
            SpannableString title= new SpannableString(prodCode+" \u1021\u101b\u1031\u102c\u1004\u103a\u1038 \u1005\u102c\u101b\u1004\u103a\u1038");
            title.setSpan (new CustomTypefaceSpan("", customFont), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(title);

            datePeriodLabel.setTypeface(customFont, Typeface.BOLD);
            orderNumbTitleLabel.setTypeface(customFont);
            orderDescTitleLabel.setTypeface(customFont);
            itemAmtTitleLabel.setTypeface(customFont);
            finalAmtLabel.setTypeface(customFont, Typeface.BOLD);

            orderNumbTitleLabel.setText("\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c");
            orderDescTitleLabel.setText("\u1014\u1036\u1015\u102b\u1010\u103a\u1005\u1009\u103a");
            itemAmtTitleLabel.setText("\u1015\u1019\u102c\u100f");
        }

        else {
            Typeface customFont = Typeface.createFromAsset(getAssets(), "helvetica_neue.ttf");
            SpannableString title= new SpannableString(prodCode+" Sold Detail");
            title.setSpan (new CustomTypefaceSpan("", customFont), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(title);

            datePeriodLabel.setTypeface(customFont, Typeface.BOLD);
            orderNumbTitleLabel.setTypeface(customFont);
            orderDescTitleLabel.setTypeface(customFont);
            itemAmtTitleLabel.setTypeface(customFont);
            finalAmtLabel.setTypeface(customFont, Typeface.BOLD);

            orderNumbTitleLabel.setText("Voucher");
            orderDescTitleLabel.setText("Desc.");
            itemAmtTitleLabel.setText("Amount");
        }

        try {
            SQLiteDatabase dbManager = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);

            Cursor sessionCursor = dbManager.rawQuery("SELECT * FROM order_session", null);

            // The session is used only when exactly one row exists; column 0 holds the date and
            // column 1 the period. With zero or several rows, both stay empty, and populatedata
            // then matches only items stored with an empty date and period.
            if (sessionCursor.getCount() == 1) {
                if (sessionCursor.moveToFirst()) {
                    do {
                        playDate = sessionCursor.getString(0);
                        playPeriod = sessionCursor.getString(1);
                    } while (sessionCursor.moveToNext());
                }
            }
            sessionCursor.close();

            dbManager.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // displayPeriod stays empty for any period other than "am" or "pm", and the label then
        // shows the date followed by a single space. For example, a date with "pm" under the
        // fallback language shows that date followed by " PM".
        String displayPeriod = "";

        if (loadedLang.equals("mmz")) {
            if (playPeriod.equals("am")) {
                displayPeriod = "\u1019\u1014\u1000\u1039";
            } else if (playPeriod.equals("pm")) {
                displayPeriod = "\u100a\u1031\u1014";
            }
        } else if (loadedLang.equals("mmu")) {
            if (playPeriod.equals("am")) {
                displayPeriod = "\u1019\u1014\u1000\u103a";
            } else if (playPeriod.equals("pm")) {
                displayPeriod = "\u100a\u1014\u1031";
            }
        } else {
            if (playPeriod.equals("am")) {
                displayPeriod = "AM";
            } else if (playPeriod.equals("pm")) {
                displayPeriod = "PM";
            }
        }
        datePeriodLabel.setText(playDate + " " + displayPeriod);
    }

    @Override
    protected void onPause() {
        // The null check lets pause, destroy and resume skip ad handling if the layout had no
        // adView to find.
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

        // Loading here rather than in onCreate rebuilds the list and total each time the screen
        // comes back to the front, for example on return from TwoReceiptDetail.
        populatedata();
    }

    public void populatedata() {
        // Clearing first is needed because the same list object is refilled on every resume;
        // without it, earlier rows would be shown again.
        eachSoldList.clear();
        // finalAmount adds up the parsed doubles rather than the formatted strings, so rounding
        // happens only when the total is displayed.
        Double finalAmount = 0.0;
        String orderId, orderDescId, orderNumbStr, orderDescStr, itemAmtStr;
        Double itemAmt;
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);

            // Items are listed newest first. order_item_id is compared as an integer through the
            // CAST, so "10" sorts above "9"; as plain text it would sort below.
            Cursor item_cursor = db.rawQuery("SELECT * FROM order_item WHERE play_date = ? AND play_period = ? AND product_code = ? ORDER BY CAST(order_item_id AS INTEGER) DESC",
                    new String[]{String.valueOf(playDate), String.valueOf(playPeriod), String.valueOf(prodCode)});

            if (item_cursor.moveToFirst()) {
                do {
                    // Column positions are fixed: 1 is the order id, 2 the description id and 6
                    // the amount. A null or non-numeric amount throws, which ends the loop at the
                    // catch below. The rows already added stay in the list, and the failed amount
                    // is never added to the total.
                    orderId = item_cursor.getString(1);
                    orderDescId = item_cursor.getString(2);
                    itemAmt = Double.parseDouble(item_cursor.getString(6));
                    finalAmount += itemAmt;

                    // One extra query runs per item. Column 1 of orders is used as the voucher
                    // number only when exactly one row matches id, date and period; otherwise the
                    // number is an empty string.
                    Cursor order_cursor = db.rawQuery("SELECT * FROM orders WHERE order_id = ? AND play_date = ? AND play_period = ?",
                            new String[]{String.valueOf(orderId), String.valueOf(playDate), String.valueOf(playPeriod)});
                    if (order_cursor.getCount() == 1) {
                        if (order_cursor.moveToFirst()) {
                            do {
                                orderNumbStr = order_cursor.getString(1);
                            } while (order_cursor.moveToNext());
                        }
                        else {
                            orderNumbStr = "";
                        }
                    }
                    else {
                        orderNumbStr = "";
                    }
                    order_cursor.close();

                    // The description lookup follows the same exactly-one-row rule, reading column
                    // 4 of order_desc and falling back to an empty string.
                    Cursor desc_cursor = db.rawQuery("SELECT * FROM order_desc WHERE order_desc_id = ? AND play_date = ? AND play_period = ?",
                            new String[]{String.valueOf(orderDescId), String.valueOf(playDate), String.valueOf(playPeriod)});
                    if (desc_cursor.getCount() == 1) {
                        if (desc_cursor.moveToFirst()) {
                            do {
                                orderDescStr = desc_cursor.getString(4);

                            } while (desc_cursor.moveToNext());
                        }
                        else {
                            orderDescStr = "";
                        }
                    }
                    else {
                        orderDescStr = "";
                    }
                    desc_cursor.close();

                    // "%,.0f" groups thousands and rounds to whole units using the default locale.
                    // For example, 1500.0 becomes "1,500" and 2499.6 becomes "2,500".
                    itemAmtStr = String.format("%,.0f", itemAmt);
                    TwoHundredEachNumberObj eachSold = new TwoHundredEachNumberObj(orderId, orderNumbStr, orderDescStr, itemAmtStr);
                    eachSoldList.add(eachSold);
                } while(item_cursor.moveToNext());
            }
            item_cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The total label is set even after a caught failure. It then shows whatever was summed
        // before the failure, or 0 when nothing was summed.
        if (loadedLang.equals("mmz")) {
            finalAmtLabel.setText("\u1005\u102f\u1005\u102f\u1031\u1015\u102b\u1004\u1039\u1038 \u1015\u1019\u102c\u100f " + String.format("%,.0f", finalAmount));
        }
        else if (loadedLang.equals("mmu")) {
            finalAmtLabel.setText("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038 \u1015\u1019\u102c\u100f " + String.format("%,.0f", finalAmount));
        }
        else {
            finalAmtLabel.setText("Total Amount: " + String.format("%,.0f", finalAmount));
        }

        // A new adapter is created on each resume and bound to the refilled shared list, which
        // also replaces any earlier adapter on the ListView.
        TwoHundredEachNumberAdapter adapter = new TwoHundredEachNumberAdapter(this, R.layout.twohundredeachnumber_cell, eachSoldList);
        listView.setAdapter(adapter);

        // The listener indexes eachSoldList directly by position. This lines up with the rows
        // because the adapter reads the same list object and applies no filtering.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tempOrderId = eachSoldList.get(position).getOrderId();
                String tempOrderNumb = eachSoldList.get(position).getOrderNumb();
                // Both extras come from the tapped entry. orderNumb can be an empty string when no
                // single orders row matched.
                Intent mainIntent = new Intent(TwoHundredEachNumber.this.getApplicationContext(), TwoReceiptDetail.class);
                mainIntent.putExtra("orderId", tempOrderId);
                mainIntent.putExtra("orderNumb", tempOrderNumb);
                startActivity(mainIntent);
            }
        });
    }

    /**
     * Draws each TwoHundredEachNumberObj into a row inflated from the layout resource it is given.
     * Rows are reused through a ViewHolder kept as the view's tag.
     */
    class TwoHundredEachNumberAdapter extends ArrayAdapter<TwoHundredEachNumberObj> {

        private Context mContext;
        private int mResource;
        /**
         * Both fields hold the list object passed to the constructor, the activity's eachSoldList.
         * getCount, getItem and getItemId read originalList.
         */
        ArrayList<TwoHundredEachNumberObj> filteredlist;
        ArrayList<TwoHundredEachNumberObj> originalList;


        public TwoHundredEachNumberAdapter(Context context, int resource, ArrayList<TwoHundredEachNumberObj> objects) {
            super(context, resource, objects);
            mContext = context;
            mResource = resource;
            originalList = objects;
            filteredlist = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            String orderId = getItem(position).getOrderId( );
            String orderNumb = getItem(position).getOrderNumb( );
            String orderDesc = getItem(position).getOrderDesc( );
            String itemAmt = getItem(position).getItemAmt( );

            TwoHundredEachNumberObj eachNumberObj = new TwoHundredEachNumberObj(orderId, orderNumb, orderDesc, itemAmt);

            final TwoHundredEachNumberAdapter.ViewHolder holder;

            // A row is inflated only when no recycled view is offered. The holder stores the three
            // label lookups, so a recycled row skips findViewById and just reads its tag.
            if(convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                convertView = layoutInflater.inflate(mResource, parent, false);
                holder= new TwoHundredEachNumberAdapter.ViewHolder();
                holder.vNumberLabel = convertView.findViewById(R.id.vNumberLabel);
                holder.vDescLabel = convertView.findViewById(R.id.vDescLabel);
                holder.vAmountLabel = convertView.findViewById(R.id.vAmountLabel);
                convertView.setTag(holder);
            }
            else {
                holder = (TwoHundredEachNumberAdapter.ViewHolder) convertView.getTag();
            }
            // The voucher number is shown after a "#" prefix, so an empty number shows just "#".
            holder.vNumberLabel.setText("#"+orderNumb);
            holder.vDescLabel.setText(orderDesc);
            holder.vAmountLabel.setText(itemAmt);

            return convertView;
        }

        @Override
        public int getCount() {
            return originalList.size();
        }

        @Nullable
        @Override
        public TwoHundredEachNumberObj getItem(int position) {
            return originalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id comes from indexOf on the same list. For an entry held once in the list, this
            // equals position.
            return originalList.indexOf(getItem(position));
        }

        /**
         * Keeps the three labels of one inflated row so each is looked up only once, when the row
         * is created.
         */
        class ViewHolder {
            TextView vNumberLabel;
            TextView vDescLabel;
            TextView vAmountLabel;
        }
    }
}
