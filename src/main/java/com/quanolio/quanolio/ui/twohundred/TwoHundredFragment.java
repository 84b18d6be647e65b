/*
 * Shows each product's sold amount for the current play date and period, read from the local
 * SQLite database "Mylucky", and can copy a sales summary to the clipboard. onCreateView reads the
 * language from pos_language and the session date and period from order_session into fields, then
 * sets the title, fonts, labels and banner ad. onResume calls populatedata, which reads those same
 * fields to rebuild the list and total from the product and order_item tables. The fragment
 * lifecycle runs onCreateView before onResume, so the fields are set before either the list or the
 * copy handler uses them.
 */
package com.quanolio.quanolio.ui.twohundred;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quanolio.quanolio.CustomTypefaceSpan;
import com.quanolio.quanolio.R;
import com.quanolio.quanolio.TwoHundredEachNumber;
import com.quanolio.quanolio.TwoHundredObj;

import java.util.ArrayList;

public class TwoHundredFragment extends Fragment {

    TextView datePeriodLabel, totalSoldAmtLabel;
    /**
     * loadedLang picks one of three branches throughout: "mmz", "mmu", or any other value, which
     * gets English text; playDate and playPeriod are the filter values for every order_item query.
     */
    String loadedLang, playDate, playPeriod;

    /**
     * Rebuilt on each populatedata call and passed to the adapter by reference; the item click
     * handler indexes this list by row position, so it must hold the same items in the same order
     * the adapter shows.
     */
    ArrayList<TwoHundredObj> hundredList = new ArrayList<TwoHundredObj>();
    ListView listView;

    Button copyBtn;
    /**
     * Assigned only when the copy button is tapped.
     */
    ClipboardManager clipboardManager;

    /**
     * Kept so that onPause, onResume and onDestroy can forward to the ad view; their null checks
     * cover calls made before onCreateView has set it.
     */
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_twohundred, container, false);

        datePeriodLabel = (TextView) v.findViewById(R.id.datePeriodLabel);
        totalSoldAmtLabel = (TextView) v.findViewById(R.id.totalSoldAmtLabel);
        listView = (ListView) v.findViewById(R.id.listView);
        copyBtn = (Button) v.findViewById(R.id.copyBtn);

        // The completion callback is empty, so the ad request below is built and loaded without
        // waiting for initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The listener is attached after loadAd is called; each of its callbacks only logs under
        // the "Wai Ads:" tag.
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

        // These empty defaults remain when order_session does not hold exactly one row or its
        // query throws.
        playDate = "";
        playPeriod = "";

        // "mmu" is the fallback when pos_language has no rows or can't be read; with several rows
        // the loop keeps the first column of the last row.
        loadedLang = "mmu";
        try {
            // Each block opens "Mylucky" and closes it on its own; an exception is printed and the
            // fields keep their previous values.
            SQLiteDatabase myDB = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            Cursor cursor = myDB.rawQuery("SELECT * FROM pos_language", null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        loadedLang = cursor.getString(0);
                    }
                    while (cursor.moveToNext());
                }
            }
            cursor.close();
            myDB.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SQLiteDatabase myDB = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            Cursor cursor = myDB.rawQuery("SELECT * FROM order_session", null);
            // The session is read only when exactly one row exists; with zero or several rows,
            // date and period stay empty, so later queries match only order_item rows whose
            // play_date and play_period are empty strings.
            if (cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    do {
                        playDate = cursor.getString(0);
                        playPeriod = cursor.getString(1);
                    }
                    while (cursor.moveToNext());
                }
            }
            cursor.close();
            myDB.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only "am" and "pm" map to a label; any other period leaves this empty. With English and
        // period "pm", the label becomes the date, a space, then "PM".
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

        // The font follows the language: zawgyi.ttf for "mmz", myanmarsagar.ttf for "mmu",
        // archivo_narrow.ttf otherwise, and each branch applies it to the title, both labels and
        // the copy button.
        if (loadedLang.equals("mmz")) {
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf");

            SpannableString s = new SpannableString("\u1042\u101c\u1036\u102f\u1038 \u1000\u103c\u1000\u1039\u1010\u1014\u1039\u1038 \u1010\u1005\u1039\u101b\u102c");
            // The span covers the whole title from 0 to its length, so the activity title is drawn
            // in the loaded asset font.
            s.setSpan(new CustomTypefaceSpan("", typeface), 0, s.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            datePeriodLabel.setTypeface(typeface, Typeface.BOLD);
            totalSoldAmtLabel.setTypeface(typeface, Typeface.BOLD);

            copyBtn.setTypeface(typeface);
            copyBtn.setText("\u1021\u1011\u1015\u1039\u1000\u102d\u102f \u1015\u102d\u102f\u1037\u101b\u1014\u1039 Copy \u101c\u102f\u1015\u1039\u1019\u100a\u1039");
        } else if (loadedLang.equals("mmu")) {
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "myanmarsagar.ttf");

            SpannableString s = new SpannableString("\u1042\u101c\u102f\u1036\u1038 \u1000\u103d\u1000\u103a\u1010\u1014\u103a\u1038 \u1010\u1005\u103a\u101b\u102c");
            s.setSpan(new CustomTypefaceSpan("", typeface), 0, s.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            datePeriodLabel.setTypeface(typeface, Typeface.BOLD);
            totalSoldAmtLabel.setTypeface(typeface, Typeface.BOLD);

            copyBtn.setTypeface(typeface);
            copyBtn.setText("\u1021\u1011\u1015\u103a\u1000\u102d\u102f \u1015\u102d\u102f\u1037\u101b\u1014\u103a Copy \u101c\u102f\u1015\u103a\u1019\u100a\u103a");
        } else {
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "archivo_narrow.ttf");

            SpannableString s = new SpannableString("2D 100 Number");
            s.setSpan(new CustomTypefaceSpan("", typeface), 0, s.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            datePeriodLabel.setTypeface(typeface, Typeface.BOLD);
            totalSoldAmtLabel.setTypeface(typeface, Typeface.BOLD);

            copyBtn.setTypeface(typeface);
            copyBtn.setText("Copy 100 Numbers");
        }

        // The handler queries the database again at tap time, so the copied text reflects
        // order_item at that moment, not the list as last shown. Its output is a header, "<", one
        // line per product with a positive sum, ">", then a TOTAL line. With "05" selling 1000 and
        // "12" selling 500 it writes "051000", "12500" and "TOTAL : 1500".
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String hundredStr = "[ Sale Only ]\n";
                    // The header is always in English whatever loadedLang is, and the period is
                    // upper-cased, so "pm" becomes "PM".
                    hundredStr += playDate + " " + playPeriod.toUpperCase() + "\n";
                    hundredStr += "--------------------\n";

                    hundredStr += "<";
                    // Only products with a positive sum are added to this total, whereas
                    // populatedata adds every product's sum.
                    Double totalMmk = 0.0;

                    SQLiteDatabase myDB = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
                    // The CAST sorts product_id numerically, so "10" comes after "9" rather than
                    // after "1".
                    Cursor cursor = myDB.rawQuery("SELECT * FROM product ORDER BY CAST(product_id AS INTEGER)", null);
                    if (cursor.moveToFirst()) {
                        do {
                            String prodId = cursor.getString(0);
                            String prodCode = cursor.getString(1);

                            Double currentMmk = 0.0;
                            // Order items are matched on product_code against the product's code
                            // (column 1), not its id. Column 6 is the amount summed.
                            Cursor cursor2 = myDB.rawQuery("SELECT * FROM order_item WHERE play_date = ? AND play_period = ? AND product_code = ?",
                                    new String[]{String.valueOf(playDate), String.valueOf(playPeriod), String.valueOf(prodCode)});
                            if (cursor2.moveToFirst()) {
                                do {
                                    // parseDouble throws on a non-numeric amount. The catch then
                                    // skips the rest of the handler, so nothing is put on the
                                    // clipboard and no toast appears.
                                    Double eachMmk = Double.parseDouble(cursor2.getString(6));
                                    currentMmk += eachMmk;
                                }
                                while (cursor2.moveToNext());
                            }
                            cursor2.close();

                            if (currentMmk > 0) {
                                // Code and amount are joined with no separator and no thousands
                                // grouping. Product "12" with 500 sold gives the line "12500".
                                hundredStr += "\n" + prodCode + String.format("%.0f", currentMmk);
                                totalMmk += currentMmk;
                            }

                        }
                        while (cursor.moveToNext());
                    }
                    cursor.close();
                    myDB.close();

                    // "%.0f" rounds to a whole number with no grouping separators, unlike the
                    // "%,.0f" used for the on-screen amounts.
                    String totalMmkStr = String.format("%.0f", totalMmk);
                    hundredStr += "\n>";
                    hundredStr += "\nTOTAL : " + totalMmkStr;

                    if (!hundredStr.isEmpty()) {
                        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // "key" is only the clip's label; the clip's content is the plain text
                        // built above.
                        ClipData clipData = ClipData.newPlainText("key", hundredStr);
                        clipboardManager.setPrimaryClip(clipData);

                        // The toast text follows loadedLang, with English as the fallback branch.
                        if (loadedLang.equals("mmz")) {
                            Toast.makeText(getActivity().getApplicationContext(), "\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c Copy \u101c\u102f\u1015\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u101e\u100a\u1039\u104b", Toast.LENGTH_LONG).show();
                        } else if (loadedLang.equals("mmu")) {
                            Toast.makeText(getActivity().getApplicationContext(), "\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c Copy \u101c\u102f\u1015\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u101e\u100a\u103a\u104b", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "Successfully copied.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (loadedLang.equals("mmz")) {
                            Toast.makeText(getActivity().getApplicationContext(), "Copy \u101c\u102f\u1015\u1039\u101b\u1014\u1039 \u1000\u103c\u1000\u1039\u1010\u1014\u1039\u1038\u1019\u103a\u102c\u1038 \u1019\u101b\u103d\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                        } else if (loadedLang.equals("mmu")) {
                            Toast.makeText(getActivity().getApplicationContext(), "Copy \u101c\u102f\u1015\u103a\u101b\u1014\u103a \u1000\u103d\u1000\u103a\u1010\u1014\u103a\u1038\u1019\u103b\u102c\u1038 \u1019\u101b\u103e\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity().getApplicationContext(), "No data to be copied.", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return v;
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, while onResume resumes it after super.onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

        // Because this runs on every resume, coming back from TwoHundredEachNumber rebuilds the
        // list and total from the current database contents.
        populatedata();
    }

    /**
     * For each product in numeric id order, sums column 6 of the order_item rows matching the
     * session and the product's code. An entry is added even when the sum is zero, so the list has
     * one row per product read. Amounts are shown with grouping, so a sum of 1234.5 shows as
     * "1,235" in an English locale.
     */
    public void populatedata() {
        // Cleared first because the list outlives each call; without this, every resume would
        // append a second copy of all products.
        hundredList.clear();
        Double totalSoldAmt = 0.0;
        try {
            SQLiteDatabase myDB = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            Cursor cursor = myDB.rawQuery("SELECT * FROM product ORDER BY CAST(product_id AS INTEGER)", null);
            if (cursor.moveToFirst()) {
                do {
                    String prodId = cursor.getString(0);
                    String prodCode = cursor.getString(1);

                    Double currentAmt = 0.0;
                    Cursor cursor2 = myDB.rawQuery("SELECT * FROM order_item WHERE play_date = ? AND play_period = ? AND product_code = ?",
                            new String[]{String.valueOf(playDate), String.valueOf(playPeriod), String.valueOf(prodCode)});
                    if (cursor2.moveToFirst()) {
                        do {
                            // A bad amount throws here. The catch then stops the whole loop, so
                            // the list and the total hold only the products read before it.
                            Double eachAmt = Double.parseDouble(cursor2.getString(6));
                            currentAmt += eachAmt;
                        }
                        while (cursor2.moveToNext());
                    }
                    cursor2.close();
                    // The raw doubles are added up before formatting, so the total is rounded once
                    // rather than being a sum of already-rounded product amounts.
                    totalSoldAmt += currentAmt;
                    String prodAmt = String.format("%,.0f", currentAmt);
                    TwoHundredObj twoHundredObj = new TwoHundredObj(prodId, prodCode, prodAmt);
                    hundredList.add(twoHundredObj);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            myDB.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The label prefix follows loadedLang; the number uses the same grouped format as each
        // row.
        if (loadedLang.equals("mmz")) {
            totalSoldAmtLabel.setText("\u1005\u102f\u1005\u102f\u1031\u1015\u102b\u1004\u1039\u1038 \u1015\u1019\u102c\u100f " + String.format("%,.0f", totalSoldAmt));
        } else if (loadedLang.equals("mmu")) {
            totalSoldAmtLabel.setText("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038 \u1015\u1019\u102c\u100f " + String.format("%,.0f", totalSoldAmt));
        } else {
            totalSoldAmtLabel.setText("Total Amount: " + String.format("%,.0f", totalSoldAmt));
        }

        // A new adapter and click listener are set on each call, but both read the same
        // hundredList instance.
        TwoHundredAdapter twoHundredAdapter = new TwoHundredAdapter(getActivity(), R.layout.twohundred_cell, hundredList);
        listView.setAdapter(twoHundredAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // The clicked position indexes hundredList directly; it matches the shown row
                // because the adapter's getItem reads the same list object.
                String prodCode = hundredList.get(position).getProdCode();
                Intent it = new Intent(getActivity().getApplicationContext(), TwoHundredEachNumber.class);
                it.putExtra("prodCode", prodCode);
                startActivity(it);
            }
        });
    }

    /**
     * Supplies TwoHundredObj rows to the list view; getCount, getItem and getItemId all read
     * originalList rather than the base class's storage.
     */
    class TwoHundredAdapter extends ArrayAdapter<TwoHundredObj> {

        private Context mContext;
        private int mResource;
        ArrayList<TwoHundredObj> originalList;
        ArrayList<TwoHundredObj> filteredlist;

        public TwoHundredAdapter(Context context, int resource, ArrayList<TwoHundredObj> objects) {
            super(context, resource, objects);
            mContext = context;
            mResource = resource;
            // Both fields hold the caller's list object, so changes made to hundredList in
            // populatedata change what this adapter reports.
            this.originalList = objects;
            this.filteredlist = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String prodId = getItem(position).getProdId();
            String prodCode= getItem(position).getProdCode();
            String prodAmt = getItem(position).getProdAmt();

            TwoHundredObj twoHundredObj = new TwoHundredObj(prodId, prodCode, prodAmt);

            // A new row is inflated only when there is no recycled view; its two TextViews are
            // cached in the tag so that recycled rows skip the findViewById lookups.
            TwoHundredAdapter.ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(mResource, parent, false);

                holder = new TwoHundredAdapter.ViewHolder();
                holder.prodCodeLabel = (TextView) convertView.findViewById(R.id.prodCodeLabel);
                holder.prodAmtLabel = (TextView) convertView.findViewById(R.id.prodAmtLabel);

                convertView.setTag(holder);
            } else {
                holder = (TwoHundredAdapter.ViewHolder) convertView.getTag();
            }

            // Both labels are set on every call, so a recycled row never shows the previous item's
            // code or amount.
            holder.prodCodeLabel.setText(prodCode);
            holder.prodAmtLabel.setText(prodAmt);

            return convertView;
        }

        @Override
        public int getCount() {
            return originalList.size();
        }

        @Override
        public TwoHundredObj getItem(int position) {
            return originalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // indexOf returns the first index holding an object equal to the one at position, so
            // the id is that position or an earlier index with an equal item.
            return originalList.indexOf(getItem(position));
        }

        /**
         * Caches the code and amount TextViews of one inflated row.
         */
        class ViewHolder
        {
            TextView prodCodeLabel, prodAmtLabel;
        }
    }
}
