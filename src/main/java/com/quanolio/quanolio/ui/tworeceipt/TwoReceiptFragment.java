/*
 * Shows the receipts recorded for the current play session in a list with a summed total, in one
 * of three display languages. onCreateView reads the language code and the session date and period
 * from the local "Mylucky" database, then sets up the header label, the screen title, the fonts
 * and a banner ad. onResume then calls populatedata, which loads the matching orders into
 * receiptList, shows their total and binds them through ReceiptAdapter. Tapping a row opens
 * TwoReceiptDetail with that order's id and number. The language code, date and period fields must
 * be set before populatedata runs, because it reads all three.
 */
package com.quanolio.quanolio.ui.tworeceipt;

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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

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
import com.quanolio.quanolio.TwoReceiptDetail;
import com.quanolio.quanolio.TwoReceiptObj;

import java.util.ArrayList;

public class TwoReceiptFragment extends Fragment {

    /**
     * Shared with ReceiptAdapter as its backing list; populatedata clears and refills this same
     * object, and the item click handler indexes into it by list position.
     */
    ArrayList<TwoReceiptObj> receiptList = new ArrayList<>();

    TextView datePeriodLabel;
    TextView totalSoldAmtLabel;
    ListView listView;
    private AdView mAdView;

    /**
     * Both stay "" unless order_session holds exactly one row; populatedata then queries orders
     * whose date and period are empty strings.
     */
    String playDate;
    String playPeriod;

    /**
     * One of "mmz", "mmu" or any other value; each branch below picks a font, a title and the
     * total label's wording from it, with any other value falling back to the English text.
     */
    String loadedLang;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tworeceipt, container, false);

        datePeriodLabel = root.findViewById(R.id.datePeriodLabel);
        totalSoldAmtLabel = root.findViewById(R.id.totalSoldAmtLabel);
        listView = root.findViewById(R.id.listView);

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener(){
            public void onAdLoaded(){
                Log.e("Demo Ads:", "Code to be executed when an ad finishes loading");
            }

            public void onAdFailedToLoad(LoadAdError adError){
                Log.e("Demo Ads:", "Code to be executed when an ad request fails.");
            }

            public void onAdOpened(){
                Log.e("Demo Ads:", "Code to be executed when an ad opens an overlay that");
            }

            public void onAdClicked(){
                Log.e("Demo Ads:", "Code to be executed when the user clicks on an ad.");
            }

            public void onAdClosed(){
                Log.e("Demo Ads:", "Code to be executed when the user is about to return");
            }
        });

        playDate = "";
        playPeriod = "";
        // Defaults to "mmu" so the screen still gets a language if pos_language is missing, empty
        // or unreadable.
        loadedLang = "mmu";

        try{
            SQLiteDatabase ikDatabase = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            Cursor ikresultSet = ikDatabase.rawQuery("SELECT * FROM pos_language", null);
            // Every row overwrites loadedLang, so with several rows the first column of the last
            // row wins.
            if (ikresultSet.getCount() > 0 && ikresultSet.moveToFirst()) {
                do {
                    loadedLang = ikresultSet.getString(0);
                }while (ikresultSet.moveToNext());
            }
            ikresultSet.close();
            ikDatabase.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            SQLiteDatabase playSession = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            Cursor playCheck = playSession.rawQuery("SELECT * FROM order_session", null);
            // More than one session row is treated the same as none, so playDate and playPeriod
            // keep their empty defaults.
            if (playCheck.getCount() == 1 && playCheck.moveToFirst()) {
                do {
                    playDate = playCheck.getString(0);
                    playPeriod = playCheck.getString(1);
                }while (playCheck.moveToNext());
            }
            playCheck.close();
            playSession.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        String actualPeriod = "";

        // Only "am" and "pm" map to a label; any other period leaves actualPeriod empty, so the
        // header shows just the date and a trailing space.
        if (loadedLang.equals("mmz")){
            if (playPeriod.equals("am")){
                actualPeriod = "\u1019\u1014\u1000\u1039";
            }else if (playPeriod.equals("pm")){
                actualPeriod = "\u100a\u1031\u1014";
            }
        }else if (loadedLang.equals("mmu")){
            if (playPeriod.equals("am")){
                actualPeriod = "\u1019\u1014\u1000\u103a";
            }else if (playPeriod.equals("pm")){
                actualPeriod = "\u100a\u1014\u1031";
            }
        }else {
            if (playPeriod.equals("am")) {
                actualPeriod = "AM";
            } else if (playPeriod.equals("pm")) {
                actualPeriod = "PM";
            }
        }

        String actualDatePeriod = playDate + " " + actualPeriod;
        datePeriodLabel.setText(actualDatePeriod);

        // Each branch loads a font asset and applies it to the activity title through
        // CustomTypefaceSpan over the whole string and to both header labels in bold.
        if (loadedLang.equals("mmz")) {

            Typeface newFont = Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf");

            SpannableString s = new SpannableString("\u1042\u101c\u1036\u102f\u1038 \u1021\u1031\u101b\u102c\u1004\u1039\u1038 \u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c");
            s.setSpan(new CustomTypefaceSpan("", newFont), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);

            datePeriodLabel.setTypeface(newFont, Typeface.BOLD);
            totalSoldAmtLabel.setTypeface(newFont, Typeface.BOLD);

        }else if (loadedLang.equals("mmu")) {

            Typeface newFont = Typeface.createFromAsset(getActivity().getAssets(), "myanmarsagar.ttf");

            SpannableString s = new SpannableString("\u1042\u101c\u102f\u1036\u1038 \u1021\u101b\u1031\u102c\u1004\u103a\u1038 \u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c");
            s.setSpan(new CustomTypefaceSpan("", newFont), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);

            datePeriodLabel.setTypeface(newFont, Typeface.BOLD);
            totalSoldAmtLabel.setTypeface(newFont, Typeface.BOLD);

        }else {

            Typeface newFont = Typeface.createFromAsset(getActivity().getAssets(), "archivo_narrow.ttf");

            SpannableString s = new SpannableString("2D Voucher");
            s.setSpan(new CustomTypefaceSpan("", newFont), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);

            datePeriodLabel.setTypeface(newFont, Typeface.BOLD);
            totalSoldAmtLabel.setTypeface(newFont, Typeface.BOLD);

        }

        return root;
    }

    /**
     * Pauses the ad before the superclass call, while onResume resumes it only after
     * super.onResume.
     */
    @Override
    public void onPause() {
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
        // Runs on every resume, so returning from TwoReceiptDetail reloads the orders and
        // recomputes the total.
        populatedata();
    }

    /**
     * Rebuilds receiptList and the total from the orders table, then installs a new adapter and
     * click listener each time it runs.
     */
    public void populatedata() {
        receiptList.clear();
        double amt = 0;
        SQLiteDatabase ikDatabase = null;
        Cursor ikresultSet = null;
        try{
            ikDatabase = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            // Newest orders come first. Columns are read by position from SELECT *, so they depend
            // on the orders table's column order.
            ikresultSet = ikDatabase.rawQuery("SELECT * FROM orders WHERE play_date = ? AND play_period = ? ORDER BY created_datetime DESC",
                    new String[]{String.valueOf(playDate), String.valueOf(playPeriod)});
            // With no matching rows the list stays empty and the total shows 0.
            if (ikresultSet.getCount() > 0 && ikresultSet.moveToFirst()) {
                do {
                    String orderId = ikresultSet.getString(0);
                    String orderNumb = ikresultSet.getString(1);
                    // Column 4 must hold a number in text form; a non-numeric value throws inside
                    // the loop, and the catch below ends loading with that row already in the list
                    // but not in the total.
                    String orderGrandTotal = ikresultSet.getString(4);
                    String orderDateTime = ikresultSet.getString(6);

                    TwoReceiptObj twoReceiptObj = new TwoReceiptObj(orderId, orderNumb, orderGrandTotal, orderDateTime);
                    receiptList.add(twoReceiptObj);

                    // Totals every listed order, for example "1500" plus "2500" gives 4000.0.
                    amt += Double.parseDouble(orderGrandTotal);
                } while (ikresultSet.moveToNext());
            }
            ikresultSet.close();
            ikDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (ikresultSet != null) ikresultSet.close();
            if (ikDatabase != null) ikDatabase.close();
        }

        // "%,.0f" rounds to whole units with grouping separators, so 12345.6 shows as 12,346 in a
        // locale that groups with commas.
        if (loadedLang.equals("mmz")){
            totalSoldAmtLabel.setText("\u1005\u102f\u1005\u102f\u1031\u1015\u102b\u1004\u1039\u1038 \u1015\u1019\u102c\u100f " + String.format("%,.0f", amt));
        }else if (loadedLang.equals("mmu")){
            totalSoldAmtLabel.setText("\u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038 \u1015\u1019\u102c\u100f " + String.format("%,.0f", amt));
        }else {
            totalSoldAmtLabel.setText("Total Amount: " + String.format("%,.0f", amt));
        }

        // The adapter is given receiptList itself, so it shows exactly what the loop above loaded.
        ReceiptAdapter adapter = new ReceiptAdapter(getActivity(), R.layout.two_receipt_cell, receiptList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Indexes receiptList, which the filter's publishResults replaces, so positions in
                // a filtered view match the filtered list.
                String orderId = receiptList.get(position).getOrderId();
                String orderNumb = receiptList.get(position).getOrderNumb();

                Intent ik = new Intent(getActivity().getApplicationContext(), TwoReceiptDetail.class);
                ik.putExtra("orderId", orderId);
                ik.putExtra("orderNumb", orderNumb);
                startActivity(ik);
            }

        });

    }

    /**
     * Adapter that draws each TwoReceiptObj into the given row layout and can narrow the list by
     * order number through CustomFilter.
     */
    class ReceiptAdapter extends ArrayAdapter<TwoReceiptObj> implements Filterable{

        private Context mContext;
        private int mResource;
        ArrayList<TwoReceiptObj> filteredList;
        ArrayList<TwoReceiptObj> originalList;
        CustomFilter filter;


        public ReceiptAdapter(Context context, int resource, ArrayList<TwoReceiptObj> objects) {
            super(context, resource, objects);
            mContext = context;
            mResource = resource;
            // Both fields start as the same list object; filtering always reads filteredList, so
            // it searches the list given at construction, not the result of an earlier filter.
            originalList = objects;
            filteredList = objects;
        }

        /**
         * Inflates a row only when no recycled view is offered and keeps its three labels in a
         * ViewHolder tag, so recycled rows skip the findViewById lookups.
         */
        public View getView(int position,  View convertView, ViewGroup parent){
            String orderId = getItem(position).getOrderId();
            String orderNumb = getItem(position).getOrderNumb();
            String orderGrandTotal = getItem(position).getOrderGrandTotal();
            String orderDateTime = getItem(position).getOrderDateTime();

            TwoReceiptObj twoReceiptObj = new TwoReceiptObj(orderId, orderNumb, orderGrandTotal, orderDateTime);

            ViewHolder holder;

            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);

                holder = new ViewHolder();

                holder.orderNumb = (TextView) convertView.findViewById(R.id.receiptNumberLabel);
                holder.orderGrand = (TextView) convertView.findViewById(R.id.grandTotalLabel);
                holder.orderDate = (TextView) convertView.findViewById(R.id.orderedDateLabel);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Parses the stored grand total so the cell uses the same whole-unit grouped format as
            // the header total.
            Double amt = Double.parseDouble(orderGrandTotal);

            // The number is prefixed with "#", so order number 42 shows as #42.
            holder.orderNumb.setText("#" + orderNumb);
            holder.orderGrand.setText(String.format("%,.0f", amt));
            holder.orderDate.setText(orderDateTime);

            return convertView;

        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }

        /**
         * Size and items come from originalList, so after a filter the list view shows only the
         * filtered entries.
         */
        @Override
        public int getCount() {
            return originalList.size();
        }

        @Override
        public TwoReceiptObj getItem(int position) {
            return originalList.get(position);
        }

        /**
         * Returns the index of the first element in originalList equal to the item at this
         * position.
         */
        @Override
        public long getItemId(int position) {
            return originalList.indexOf(getItem(position));
        }

        class ViewHolder{
            TextView orderNumb;
            TextView orderGrand;
            TextView orderDate;
        }

        /**
         * Matches case-insensitively on order number: constraint "a1" is uppercased to "A1" and
         * keeps an order numbered "xa12".
         */
        class CustomFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty constraint returns the full construction list, which undoes an
                // earlier filter.
                if (constraint != null && constraint.length() > 0) {

                    constraint = constraint.toString().toUpperCase();
                    ArrayList<TwoReceiptObj> filters = new ArrayList<>();

                    for (int i = 0; i < filteredList.size(); i++) {
                        if (filteredList.get(i).getOrderNumb().toUpperCase().contains(constraint)) {

                            // Each match is copied into a new TwoReceiptObj, so the result list
                            // holds copies, not the original objects.
                            TwoReceiptObj twoReceiptObj = new TwoReceiptObj(filteredList.get(i).getOrderId(), filteredList.get(i).getOrderNumb(), filteredList.get(i).getOrderGrandTotal(), filteredList.get(i).getOrderDateTime());
                            filters.add(twoReceiptObj);
                        }
                    }
                    results.count = filters.size();
                    results.values = filters;
                } else {
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Both the adapter's list and the fragment's receiptList point to the result,
                // keeping the click handler's positions in step with the rows shown.
                originalList = (ArrayList<TwoReceiptObj>) results.values;
                receiptList = (ArrayList<TwoReceiptObj>) results.values;
                notifyDataSetChanged();
            }
        }

    }
}
