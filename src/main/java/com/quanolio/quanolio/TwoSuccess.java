/*
 * Shows one saved order after it is opened, and lets the user copy it as plain text or start a new
 * one. onCreate reads the interface language from the local Mylucky database and applies the
 * matching font and labels. It then reads the order's header row and its description rows by the
 * order id from the intent, and fills a list that the inner adapter renders and that is then sized
 * to fit every row. The play date and period read there stay in fields, so copyBtnAction can later
 * build a voucher from per-product item totals. A banner ad is loaded and follows the activity's
 * pause, resume and destroy calls.
 */
package com.quanolio.quanolio;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class TwoSuccess extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // The superclass is not called, so pressing Back does nothing on this screen. The new
        // voucher button is the way forward that this class provides.
        return;
    }

    ListView listView;
    ClipboardManager clipboardManager;

    Button copyBtn, newVoucherBtn;
    /**
     * orderId is the key for every query here. playDate and playPeriod carry values from onCreate
     * over to copyBtnAction.
     */
    String orderId, orderNumb, loadedLang, apiUrl, playDate, playPeriod;
    TextView titleLabel, orderNumbLabel, playDatePeriodLabel, orderDateLabel, grandTotalLabel;
    /**
     * The adapter holds this same list object, so the rows it shows are exactly what onCreate adds
     * here.
     */
    ArrayList<SuccessItemObj> descList = new ArrayList<>();

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_success);

        // If the extra is missing, orderId is null and String.valueOf later binds the text "null",
        // so no order row matches.
        orderId = getIntent().getStringExtra("orderId");
        orderNumb = getIntent().getStringExtra("orderNumb");

        // These start empty so that copyBtnAction can still build its header when no order row was
        // read.
        playDate = "";
        playPeriod = "";

        // The API URL comes from the application object, cast to GlobalVariable, and is stored but
        // not read again in this class.
        apiUrl = ((GlobalVariable) this.getApplication()).apiUrlData();

        titleLabel = findViewById(R.id.titleLabel);
        orderNumbLabel = findViewById(R.id.orderNumbLabel);
        playDatePeriodLabel = findViewById(R.id.playDatePeriodLabel);
        orderDateLabel = findViewById(R.id.orderDateLabel);
        listView = findViewById(R.id.listView);
        grandTotalLabel = findViewById(R.id.grandTotalLabel);
        newVoucherBtn = findViewById(R.id.newVoucherBtn);
        copyBtn = findViewById(R.id.copyBtn);

        // Ad Mob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback is empty, and the banner request below does not wait for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //Banner Ads
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every callback only logs. Ad success or failure does not change this screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Wai Ads:", "Code to be executed when an ad finishes loading");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("Wai Ads:", "Code to be executed when an ad request fails.");
            }

            @Override
            public void onAdOpened() {
                Log.e("Wai Ads:", "Code to be executed when an ad opens an overlay that");
            }

            @Override
            public void onAdClicked() {
                Log.e("Wai Ads:", "Code to be executed when the user clicks on an ad.");
            }

            @Override
            public void onAdClosed() {
                Log.e("Wai Ads:", "Code to be executed when the user is about to return");
            }
        });

        // Language (decides the font)
        loadedLang = "mmu";
        // Every row of pos_language is walked and column 0 of the last row wins. An empty table or
        // a failed read leaves the default "mmu" set just above.
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            Cursor resultSet = db.rawQuery("SELECT * FROM pos_language", null);
            if (resultSet.getCount() > 0) {
                if (resultSet.moveToFirst()) {
                    do {
                        loadedLang = resultSet.getString(0);
                    } while (resultSet.moveToNext());
                }
            }
            resultSet.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // There are three branches: "mmz" uses zawgyi.ttf, "mmu" uses myanmarsagar.ttf, and any
        // other code falls to helvetica_neue.ttf with English text. Each branch sets the same
        // seven views, so a new view must be added to all three.
        if (loadedLang.equals("mmz")) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");

            SpannableString s = new SpannableString("\u1021\u1031\u101b\u102c\u1004\u1039\u1038\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c \u1016\u103c\u1004\u1039\u1037\u103b\u1015\u102e\u1038\u1015\u102b\u101e\u100a\u1039");
            // setTitle takes no Typeface, so the title text is wrapped in a span that carries the
            // font across its whole length.
            s.setSpan(new CustomTypefaceSpan("", typeface), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(s);

            titleLabel.setTypeface(typeface, Typeface.BOLD);
            orderNumbLabel.setTypeface(typeface, Typeface.BOLD);
            playDatePeriodLabel.setTypeface(typeface, Typeface.BOLD);
            orderDateLabel.setTypeface(typeface);
            grandTotalLabel.setTypeface(typeface, Typeface.BOLD);
            newVoucherBtn.setTypeface(typeface);
            copyBtn.setTypeface(typeface);

            titleLabel.setText("\u1021\u1031\u101b\u102c\u1004\u1039\u1038\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c");
            orderNumbLabel.setText("\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c \u1014\u1036\u1015\u102b\u1010\u1039 #" + orderNumb);
            newVoucherBtn.setText("\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c \u1031\u1014\u102c\u1000\u1039\u1010\u1005\u1039\u1001\u102f \u1016\u103c\u1004\u1039\u1037\u1019\u100a\u1039");
            copyBtn.setText("\u1021\u1011\u1015\u1039\u1000\u102d\u102f \u1015\u102d\u102f\u1037\u101b\u1014\u1039 Copy \u101c\u102f\u1015\u1039\u1019\u100a\u1039");

        } else if (loadedLang.equals("mmu")) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");

            SpannableString s = new SpannableString("\u1021\u101b\u1031\u102c\u1004\u103a\u1038\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c \u1016\u103d\u1004\u1037\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u101e\u100a\u103a");
            s.setSpan(new CustomTypefaceSpan("", typeface), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(s);

            titleLabel.setTypeface(typeface, Typeface.BOLD);
            orderNumbLabel.setTypeface(typeface, Typeface.BOLD);
            playDatePeriodLabel.setTypeface(typeface, Typeface.BOLD);
            orderDateLabel.setTypeface(typeface);
            grandTotalLabel.setTypeface(typeface, Typeface.BOLD);
            newVoucherBtn.setTypeface(typeface);
            copyBtn.setTypeface(typeface);

            titleLabel.setText("\u1021\u101b\u1031\u102c\u1004\u103a\u1038\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c");
            orderNumbLabel.setText("\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c \u1014\u1036\u1015\u102b\u1010\u103a #" + orderNumb);
            newVoucherBtn.setText("\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c \u1014\u1031\u102c\u1000\u103a\u1010\u1005\u103a\u1001\u102f \u1016\u103d\u1004\u1037\u103a\u1019\u100a\u103a");
            copyBtn.setText("\u1021\u1011\u1015\u103a\u1000\u102d\u102f \u1015\u102d\u102f\u1037\u101b\u1014\u103a Copy \u101c\u102f\u1015\u103a\u1019\u100a\u103a");
        } else {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "helvetica_neue.ttf");

            SpannableString s = new SpannableString("Successfully Opened");
            s.setSpan(new CustomTypefaceSpan("", typeface), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(s);

            titleLabel.setTypeface(typeface, Typeface.BOLD);
            orderNumbLabel.setTypeface(typeface, Typeface.BOLD);
            playDatePeriodLabel.setTypeface(typeface, Typeface.BOLD);
            orderDateLabel.setTypeface(typeface);
            grandTotalLabel.setTypeface(typeface, Typeface.BOLD);
            newVoucherBtn.setTypeface(typeface);
            copyBtn.setTypeface(typeface);

            titleLabel.setText("Voucher Detail");
            orderNumbLabel.setText("Voucher Number: #" + orderNumb);
            newVoucherBtn.setText("New Voucher");
            copyBtn.setText("Copy Voucher");
        }

        // orders
        descList.clear();
        // These are declared outside the try so the catch block can close whatever was opened
        // before a failure.
        SQLiteDatabase db = null;
        Cursor resultSet = null;
        try {
            db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            // The id is bound as a parameter rather than joined into the SQL text.
            resultSet = db.rawQuery("SELECT * FROM orders WHERE order_id = ?", new String[]{String.valueOf(orderId)});
            // Exactly one match is needed. Zero or several rows leave the date, order date and
            // total labels as the layout set them.
            if (resultSet.getCount() == 1) {
                if (resultSet.moveToFirst()) {
                    do {
                        // Columns are read by position: 2 is the play date, 3 the period, 4 the
                        // grand total and 6 the order date. A change to the orders table's column
                        // order shifts these.
                        String grandTotal = resultSet.getString(4);
                        String orderDate = resultSet.getString(6);

                        String loadedPlayDate = resultSet.getString(2);
                        String loadedPlayPeriod = resultSet.getString(3);
                        playDate = loadedPlayDate;
                        playPeriod = loadedPlayPeriod;

                        // Non-numeric text throws here and jumps to the catch. That skips the
                        // description list and the adapter too, so the list stays empty.
                        double grandTotalNumb = Double.parseDouble(grandTotal);

                        // The period is uppercased inside parentheses. For example, date "D" with
                        // period "am" shows "D (AM)".
                        playDatePeriodLabel.setText(loadedPlayDate + " (" + loadedPlayPeriod.toUpperCase() + ")");
                        orderDateLabel.setText(orderDate);

                        if (loadedLang.equals("mmz")) {
                            // "%,.0f" groups thousands and drops decimals. For example, 12500.4
                            // shows as "12,500".
                            grandTotalLabel.setText("\u1005\u102f\u1005\u102f\u1031\u1015\u102b\u1004\u1039\u1038 (\u1000\u103a\u1015\u1039): " + String.format("%,.0f", grandTotalNumb));
                        } else if (loadedLang.equals("mmu")) {
                            grandTotalLabel.setText("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038 (\u1000\u103b\u1015\u103a): " + String.format("%,.0f", grandTotalNumb));
                        } else {
                            grandTotalLabel.setText("Grand Total: " + String.format("%,.0f", grandTotalNumb));
                        }

                    } while (resultSet.moveToNext());
                }
            }

            resultSet.close();

            // order_desc
            Cursor resultSet2 = db.rawQuery("SELECT * FROM order_desc WHERE orders_id = ? ORDER BY CAST(order_desc_id AS INTEGER) DESC", new String[]{String.valueOf(orderId)});
            if (resultSet2.getCount() > 0) {
                if (resultSet2.moveToFirst()) {
                    do {
                        // Column 4 is the description and column 5 the amount. The amount stays
                        // text here and is parsed only when a row is drawn.
                        String description = resultSet2.getString(4);
                        String amount = resultSet2.getString(5);

                        SuccessItemObj si = new SuccessItemObj(description, amount);
                        descList.add(si);
                    } while (resultSet2.moveToNext());
                }
            }
            resultSet2.close();

            // create adapter
            TwoSuccess.TwoSuccessAdapter adapter = new TwoSuccess.TwoSuccessAdapter(this, R.layout.success_item_cell, descList);
            listView.setAdapter(adapter);
            // This runs after setAdapter because the sizing reads the rows through the adapter.
            // Without an adapter it would do nothing.
            setListViewHeightBasedOnItems(listView);

            // close db
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            if (resultSet != null) resultSet.close();
            if (db != null) db.close();
        }

    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            // The ad is paused before the superclass call and resumed after it in onResume, so it
            // only runs while the activity is in the foreground.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            // The null checks cover an activity torn down before onCreate reached the banner
            // setup.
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
    }

    public void newVoucherBtnAction(View view) {
        // The application context starts Pos without extra flags, and this activity is not
        // finished here.
        Intent intent = new Intent(getApplicationContext(), Pos.class);
        startActivity(intent);
    }

    /**
     * Sets the list's height to the sum of its rows, dividers and padding, so the list shows every
     * row at once. It returns false, changing nothing, when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is built fresh with no recycled view so it can be measured alone. For a
                // long list this costs one inflate per row.
                View item = listAdapter.getView(itemPos, null, listView);
                // The width is capped at 500dp in pixels. For example, at density 2.0 the cap is
                // 1000px, and rows wrap text within it. The value is the same on every pass of the
                // loop.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                // UNSPECIFIED height lets each row report its full natural height for the wrapped
                // text.
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    Math.max(numberOfItems - 1, 0);

            // Get padding
            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // For example, three rows of 48px, a 2px divider and 8px padding top and bottom give
            // 144 + 4 + 16 = 164px. An empty list gets only its padding.
            params.height = totalItemsHeight + totalDividersHeight + totalPadding;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * Builds a plain-text voucher from order_item amounts per product, rather than from the
     * description rows shown in the list.
     */
    public void copyBtnAction(View view) {
        // Nothing is built when the description list is empty, and the empty text then leads to
        // the "no data" toast.
        String textToCopy = "";
        if (descList.size() > 0) {
            // The header is a fixed tag, then the play date and uppercased period, a dash rule and
            // an opening "<". The product lines and the closing ">" follow.
            textToCopy = "[ Sale Only ]" + "\n" + playDate + " " + playPeriod.toUpperCase() + "\n";
            textToCopy += "--------------------" + "\n";
            textToCopy += "<";
            SQLiteDatabase db = null;
            Cursor resultSet2 = null, resultSet3 = null;
            try {
                db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);

                Double GTPrice = 0.0;

                // Products are walked in numeric id order, so voucher lines follow that order
                // rather than the order the items were entered. Column 1 is taken as the product
                // code.
                resultSet2 = db.rawQuery("SELECT * FROM product ORDER BY CAST(product_id AS INTEGER)", null);
                if (resultSet2.moveToFirst()) {
                    do {
                        String product_code = resultSet2.getString(1);

                        Double prodSaleAmt = 0.0;

                        // Sums column 6 of every order_item row for this order and product code. A
                        // non-numeric value throws and ends the whole loop, and nothing is copied.
                        resultSet3 = db.rawQuery("SELECT * FROM order_item" +
                                " WHERE orders_id = ?" +
                                " AND product_code = ?", new String[]{String.valueOf(orderId), String.valueOf(product_code)});
                        if (resultSet3.getCount() > 0) {
                            if (resultSet3.moveToFirst()) {
                                do {
                                    String subTotalStr = resultSet3.getString(6);
                                    Double subTotalAmt = Double.parseDouble(subTotalStr);
                                    prodSaleAmt = prodSaleAmt + subTotalAmt;
                                } while (resultSet3.moveToNext());
                            }
                        }
                        resultSet3.close();

                        // Products with no item rows, or whose amounts sum to zero or less, get no
                        // line and add nothing to the total.
                        if (prodSaleAmt > 0) {
                            // The product code and its summed amount are joined with no
                            // separator. For example, code "A" with amounts 300 and 200 gives the
                            // line "A500". "%.0f" rounds half up and adds no grouping.
                            textToCopy += "\n" + product_code + String.format("%.0f", prodSaleAmt);
                            // The TOTAL line adds up amounts across all products. For example,
                            // "A500" and "B400" give "TOTAL : 900".
                            GTPrice = GTPrice + prodSaleAmt;
                        }

                    } while (resultSet2.moveToNext());
                }
                resultSet2.close();
                db.close();

                // The total is formatted like the lines, with no grouping. So 12500 appears as
                // "12500", not "12,500" as on screen.
                String grandTotal = String.format("%.0f", GTPrice);

                textToCopy += "\n" + ">";
                textToCopy += "\n" + "TOTAL : " + grandTotal;

            } catch (Exception ex) {
                ex.printStackTrace();
                if (resultSet3 != null) resultSet3.close();
                if (resultSet2 != null) resultSet2.close();
                if (db != null) db.close();
                // Emptying the text here throws away the header built before the try as well.
                textToCopy = "";
            }
        }

        // A read that fails part way leaves the text empty, so no partial voucher is copied and
        // the "no data" toast is shown.
        if (!textToCopy.isEmpty()) {
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The text goes to the clipboard as plain text under the label "key". Only the text is
            // used when pasting.
            ClipData clipData = ClipData.newPlainText("key", textToCopy);
            clipboardManager.setPrimaryClip(clipData);

            // The toast language follows the same three branches as onCreate, with English for any
            // unknown code.
            if (loadedLang.equals("mmz")) {
                Toast.makeText(getApplicationContext(), "\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c Copy \u101c\u102f\u1015\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u101e\u100a\u1039\u104b", Toast.LENGTH_LONG).show();
            } else if (loadedLang.equals("mmu")) {
                Toast.makeText(getApplicationContext(), "\u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c Copy \u101c\u102f\u1015\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u101e\u100a\u103a\u104b", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Successfully copied.", Toast.LENGTH_LONG).show();
            }

        } else {
            if (loadedLang.equals("mmz")) {
                Toast.makeText(getApplicationContext(), "Copy \u101c\u102f\u1015\u1039\u101b\u1014\u1039 \u1000\u103c\u1000\u1039\u1010\u1014\u1039\u1038\u1019\u103a\u102c\u1038 \u1019\u101b\u103d\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
            } else if (loadedLang.equals("mmu")) {
                Toast.makeText(getApplicationContext(), "Copy \u101c\u102f\u1015\u103a\u101b\u1014\u103a \u1000\u103d\u1000\u103a\u1010\u1014\u103a\u1038\u1019\u103b\u102c\u1038 \u1019\u101b\u103e\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "No data to be copied.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Renders each description row as a key label and a grouped amount. It reads straight from the
     * list it was given, which is the activity's descList.
     */
    class TwoSuccessAdapter extends ArrayAdapter<SuccessItemObj> {

        private Context mContext;
        private int mResource;
        ArrayList<SuccessItemObj> originalList;
        ArrayList<SuccessItemObj> filteredlist;

        public TwoSuccessAdapter(Context context, int rsrc, ArrayList<SuccessItemObj> list) {
            super(context, rsrc, list);
            mContext = context;
            mResource = rsrc;
            originalList = list;
            filteredlist = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // android gets the values from your array and displays it into each row
            String descKey = getItem(position).getDescKey();
            String descAmt = getItem(position).getDescAmt();

            SuccessItemObj obj = new SuccessItemObj(descKey, descAmt);

            TwoSuccess.TwoSuccessAdapter.ViewHolder holder;

            // A new row is inflated only when no recycled view is offered. Its two labels are
            // cached in a holder on the view's tag, so recycled rows skip findViewById.
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);

                holder = new TwoSuccess.TwoSuccessAdapter.ViewHolder();

                holder.descKeyLabel = (TextView) convertView.findViewById(R.id.descKeyLabel);
                holder.descAmtLabel = (TextView) convertView.findViewById(R.id.descAmtLabel);

                convertView.setTag(holder);

            } else {

                holder = (TwoSuccess.TwoSuccessAdapter.ViewHolder) convertView.getTag();

            }

            holder.descKeyLabel.setText(descKey);
            // The amount is parsed each time a row is drawn, so a non-numeric amount throws during
            // drawing or during the height measure in onCreate. For example, "5000" shows as
            // "5,000".
            holder.descAmtLabel.setText(String.format("%,.0f", Double.parseDouble(descAmt)));

            return convertView;
        }

        @Override
        public int getCount() {
            // The count and items come from originalList, so every row of the list is shown with
            // no filtering.
            return originalList.size();
        }

        @NonNull
        @Override
        public SuccessItemObj getItem(int position) {
            return originalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position of the first entry in the list equal to this item.
            return originalList.indexOf(getItem(position));
        }

        /**
         * Holds the two labels found once per inflated row, so they can be reused each time that
         * row is bound again.
         */
        class ViewHolder {
            TextView descKeyLabel, descAmtLabel;
        }
    }
}
