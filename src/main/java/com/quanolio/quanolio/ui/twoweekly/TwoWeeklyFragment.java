/*
 * Builds a per-day, per-period sales report for a chosen date range from a local SQLite database.
 * onCreateView binds the views and reads the saved language from pos_language, then sets fonts,
 * title and labels to match. It also wires both date fields to one shared date picker. The search
 * button walks every date in the range, and for each of "am" and "pm" it totals sold amounts,
 * winning stakes and commission into a TwoWeeklyObj row and running totals. TwoWeeklyAdapter draws
 * the rows in the same language, and the totals fill four summary labels.
 */
package com.quanolio.quanolio.ui.twoweekly;

import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quanolio.quanolio.CustomTypefaceSpan;
import com.quanolio.quanolio.GlobalVariable;
import com.quanolio.quanolio.R;
import com.quanolio.quanolio.TwoWeeklyObj;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TwoWeeklyFragment extends Fragment
{

    /**
     * The periods queried for every day, in this order, so each day gives an "am" row then a "pm"
     * row; the strings are also the play_period values matched in every query.
     */
    String[] periodArray;
    /**
     * One calendar is shared by both date fields, so the picker opens on the last date chosen in
     * either field; onDateSet writes into it before updateYourLabel formats it.
     */
    Calendar myCalendar;
    ListView listView;
    String apiUrl, loadedLang;
    /**
     * The currency word is chosen with the language in onCreateView and appended to every summary
     * and row amount.
     */
    String displayCurrency;

    TextView dateFromTitleLabel,dateToTitleLabel,allOrderAmtLabel,allPrizeAmtLabel,allCommiAmtLabel,allFinalAmtLabel;
    EditText dateFromValueLabel, dateToValueLabel;
    Button searchBtn;
    /**
     * Tells updateYourLabel which field the picker fills: 1 means the "from" field, any other
     * value the "to" field.
     */
    int val;
    /**
     * Rows from the latest search. The adapter is built on this same list, so clearing it here
     * also clears what the adapter reports once it is notified.
     */
    ArrayList<TwoWeeklyObj> weeklyList = new ArrayList<>();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View twoWeeklyView = inflater.inflate(R.layout.fragment_twoweekly, container, false);
        //hide the keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The application object must be a GlobalVariable, or this cast throws ClassCastException.
        GlobalVariable globalVariable = (GlobalVariable) getActivity().getApplication();
        apiUrl = globalVariable.apiUrlData();
        periodArray = new String[]{"am","pm"};

        displayCurrency = "";
        dateFromTitleLabel = (TextView) twoWeeklyView.findViewById(R.id.dateFromTitleLabel);
        dateToTitleLabel = (TextView) twoWeeklyView.findViewById(R.id.dateToTitleLabel);
        dateFromValueLabel = (EditText) twoWeeklyView.findViewById(R.id.dateFromValueLabel);
        dateToValueLabel = (EditText) twoWeeklyView.findViewById(R.id.dateToValueLabel);
        searchBtn = (Button) twoWeeklyView.findViewById(R.id.searchBtn);
        listView = (ListView) twoWeeklyView.findViewById(R.id.listView);
        allOrderAmtLabel = (TextView) twoWeeklyView.findViewById(R.id.allOrderAmtLabel);
        allPrizeAmtLabel = (TextView) twoWeeklyView.findViewById(R.id.allPrizeAmtLabel);
        allCommiAmtLabel = (TextView) twoWeeklyView.findViewById(R.id.allCommiAmtLabel);
        allFinalAmtLabel = (TextView) twoWeeklyView.findViewById(R.id.allFinalAmtLabel);


        // Not focusable, so a tap runs the click listener and opens the picker instead of the
        // keyboard; the text comes only from updateYourLabel, always as yyyy-MM-dd.
        dateFromValueLabel.setFocusable(false);
        dateToValueLabel.setFocusable(false);

        myCalendar = Calendar.getInstance();

        dateFromValueLabel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // val is set after show(), which still works because onDateSet runs later, when
                // the user confirms a date.
                showDatePickerDialog();
                val =1;
            }
        });
        dateToValueLabel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDatePickerDialog();
                val =2;
            }
        });

        //load the saved display language
        loadedLang = "mmu";
        // "mmu" stays the language if the table is empty or the read throws. Each row overwrites
        // loadedLang, so with several rows the first column of the last row wins.
        try{
            SQLiteDatabase db = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            String query = "SELECT * FROM pos_language";
            Cursor rs = db.rawQuery(query, null);
            if (rs.getCount() > 0) {
                if (rs.moveToFirst()) {
                    do {
                        loadedLang = rs.getString(0);
                    }while (rs.moveToNext());
                }
            }
            // This handle serves only the language read; the search opens its own.
            rs.close();
            db.close();
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // Three branches pick a font asset, a title and the label texts. "mmz" uses zawgyi.ttf,
        // "mmu" uses myanmarsagar.ttf, and any other value gets the English texts with
        // archivo_narrow.ttf. The same three-way test recurs in the search handler and in the
        // adapter, so a new language must be added to all of them.
        if(loadedLang.equals("mmz")){//Zawgyi

            //set font
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf");
            SpannableString s = new SpannableString("\u1042\u101c\u1036\u102f\u1038 \u1021\u1015\u1010\u1039\u1005\u1025\u1039 \u1005\u102c\u101b\u1004\u1039\u1038");
            // The span covers the full title length, so the whole activity title carries the
            // chosen typeface; the setTypeface calls below do the same for the labels and button.
            s.setSpan (new CustomTypefaceSpan("", typeface), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            dateFromTitleLabel.setTypeface(typeface);
            dateToTitleLabel.setTypeface(typeface);
            searchBtn.setTypeface(typeface);
            allOrderAmtLabel.setTypeface(typeface);
            allPrizeAmtLabel.setTypeface(typeface);
            allCommiAmtLabel.setTypeface(typeface);
            allFinalAmtLabel.setTypeface(typeface);

            dateFromTitleLabel.setText(" ရက္စြဲ မွ");
            dateToTitleLabel.setText(" \u101b\u1000\u1039\u1005\u103c\u1032 \u101e\u102d\u102f\u1037");
            searchBtn.setText("ရွာမည္");
            displayCurrency = "\u1000\u103a\u1015\u1039";


        }else if (loadedLang.equals("mmu")){

            //set font
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "myanmarsagar.ttf");
            SpannableString s = new SpannableString("\u1042\u101c\u102f\u1036\u1038 \u1021\u1015\u1010\u103a\u1005\u1009\u103a \u1005\u102c\u101b\u1004\u103a\u1038");
            s.setSpan (new CustomTypefaceSpan("", typeface), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            dateFromTitleLabel.setTypeface(typeface);
            dateToTitleLabel.setTypeface(typeface);
            searchBtn.setTypeface(typeface);
            allOrderAmtLabel.setTypeface(typeface);
            allPrizeAmtLabel.setTypeface(typeface);
            allCommiAmtLabel.setTypeface(typeface);
            allFinalAmtLabel.setTypeface(typeface);

            dateFromTitleLabel.setText(" \u101b\u1000\u103a\u1005\u103d\u1032 \u1019\u103e");
            dateToTitleLabel.setText(" \u101b\u1000\u103a\u1005\u103d\u1032 \u101e\u102d\u102f\u1037");
            searchBtn.setText("\u101b\u103e\u102c\u1019\u100a\u103a");
            displayCurrency = "ကျပ်";

        }else{//English

            //set font
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "archivo_narrow.ttf");
            SpannableString s = new SpannableString("2D Weekly Report");
            s.setSpan (new CustomTypefaceSpan("", typeface), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            dateFromTitleLabel.setTypeface(typeface);
            dateToTitleLabel.setTypeface(typeface);
            searchBtn.setTypeface(typeface);
            allOrderAmtLabel.setTypeface(typeface);
            allPrizeAmtLabel.setTypeface(typeface);
            allCommiAmtLabel.setTypeface(typeface);
            allFinalAmtLabel.setTypeface(typeface);

            dateFromTitleLabel.setText(" Date From");
            dateToTitleLabel.setText(" Date To");
            searchBtn.setText("Search");
            displayCurrency = "Kyat";
        }

        searchBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The list and the four totals are reset before validation, so a rejected or
                // failed search leaves the totals blank.
                weeklyList.clear();
                allOrderAmtLabel.setText("");
                allPrizeAmtLabel.setText("");
                allCommiAmtLabel.setText("");
                allFinalAmtLabel.setText("");

                String dateFromStr = dateFromValueLabel.getText().toString();
                String dateToStr = dateToValueLabel.getText().toString();

                // The "from" date is checked first, and only one toast is shown, in the loaded
                // language. No query runs while either field is empty.
                if(dateFromStr.length() <= 0){
                    if(loadedLang.equals("mmz")){
                        Toast.makeText(getActivity().getApplicationContext(), "ရက္စြဲ မွ ကိုေရြးခ်ယ္ေပးပါ။", Toast.LENGTH_LONG).show();
                    }else if(loadedLang.equals("mmu")){
                        Toast.makeText(getActivity().getApplicationContext(), "\u101b\u1000\u103a\u1005\u103d\u1032 \u1019\u103e \u1000\u102d\u102f\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(), "Please choose the date from!", Toast.LENGTH_LONG).show();
                    }
                }else if(dateToStr.length() <= 0){
                    if(loadedLang.equals("mmz")){
                        Toast.makeText(getActivity().getApplicationContext(), "\u101b\u1000\u1039\u1005\u103c\u1032 \u101e\u102d\u102f\u1037 \u1000\u102d\u102f\u1031\u101b\u103c\u1038\u1001\u103a\u101a\u1039\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                    }else if(loadedLang.equals("mmu")){
                        Toast.makeText(getActivity().getApplicationContext(), "\u101b\u1000\u103a\u1005\u103d\u1032 \u101e\u102d\u102f\u1037 \u1000\u102d\u102f\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(), "Please choose the date to!", Toast.LENGTH_LONG).show();
                    }
                } else {

                    // db starts null so the catch block can tell whether opening succeeded before
                    // closing it.
                    SQLiteDatabase db = null;
                    try {
                        db = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);

                        double totalSoldAmt = 0;
                        double totalPrizeAmt = 0;
                        double totalCommiAmt = 0;
                        double totalFinalAmt = 0;
                        // getDates returns every day from start to end inclusive. If the start is
                        // after the end it is empty, no rows are added and all four totals show 0.
                        for (Date day : getDates(dateFromStr, dateToStr))
                        {

                            String playDateStr = new SimpleDateFormat("yyyy-MM-dd").format(day);

                            // Every date yields two rows, one per periodArray entry, even when
                            // nothing was sold: a seven-day range gives 14 rows.
                            for(int k = 0; k < periodArray.length; k++){

                                String playPeriodStr = periodArray[k];
                                double soldAmt = 0;
                                double prizeAmt = 0;
                                double commiAmt = 0;
                                double finalAmt = 0;
                                String res = "";


                                //get real lucky number
                                String queryForGetLuckyNumber = "SELECT * FROM lucky_number WHERE play_date = ? AND play_period = ?";
                                Cursor rsForGetLuckyNumber = db.rawQuery(queryForGetLuckyNumber, new String[]{playDateStr, playPeriodStr});
                                // The lucky number is taken only when exactly one row matches;
                                // with none or several, res stays empty and the row later shows
                                // "--".
                                if (rsForGetLuckyNumber.getCount() == 1) {
                                    if (rsForGetLuckyNumber.moveToFirst()) {
                                        do {

                                            // Column 2 holds the number; it stays text so it can
                                            // be matched against product_code below.
                                            res = rsForGetLuckyNumber.getString(2);

                                        } while (rsForGetLuckyNumber.moveToNext());
                                    }
                                }
                                rsForGetLuckyNumber.close();


                                //get amount from orders
                                String queryForOrders = "SELECT * FROM orders WHERE play_date = ? AND play_period = ?";
                                // The sold amount sums column 4 of every orders row for this date
                                // and period, and stays 0 when there are none.
                                Cursor rsForOrders = db.rawQuery(queryForOrders, new String[]{playDateStr, playPeriodStr});
                                if (rsForOrders.getCount() > 0) {
                                    if (rsForOrders.moveToFirst()) {
                                        do {

                                            // Column 4 is read as text and parsed. A non-numeric
                                            // value throws, which skips the rest of the search, so
                                            // the totals stay blank and the list shows no rows.
                                            soldAmt = soldAmt + Double.parseDouble(rsForOrders.getString(4));

                                        } while (rsForOrders.moveToNext());
                                    }
                                }
                                rsForOrders.close();

                                //get prize amt from order_item by product_code
                                if (res.length() == 2) {

                                    String queryForWinAmount = "SELECT * FROM order_item WHERE product_code = ? AND play_date = ? AND play_period = ?";
                                    Cursor rsForWinAmount = db.rawQuery(queryForWinAmount, new String[]{res, playDateStr, playPeriodStr});
                                    if (rsForWinAmount.getCount() > 0) {
                                        if (rsForWinAmount.moveToFirst()) {
                                            do {

                                                // Each matching row adds its column-6 stake, so
                                                // several bets on the winning number add up.
                                                prizeAmt = prizeAmt + Double.parseDouble(rsForWinAmount.getString(6));

                                            } while (rsForWinAmount.moveToNext());
                                        }
                                    }
                                    rsForWinAmount.close();

                                }

                                //get commi amt from order_commi_prize
                                double commiAmountInPercentage = 0, prizeAmountInPercentage = 0;
                                String queryForCommi = "SELECT * FROM order_commi_prize WHERE play_date = ? AND play_period = ?";
                                Cursor rsForCommi = db.rawQuery(queryForCommi, new String[]{playDateStr, playPeriodStr});
                                // The rates come from a single order_commi_prize row. With none or
                                // several, both rates stay 0, so commission and payout are 0 for
                                // this period.
                                if (rsForCommi.getCount() == 1) {
                                    if (rsForCommi.moveToFirst()) {
                                        do {

                                            String commiAmountInString = rsForCommi.getString(2);

                                            String prizeAmountInString = rsForCommi.getString(3);

                                            // Column 2 is used as a percentage and column 3 as a
                                            // multiplier below. A non-numeric value throws and
                                            // ends the whole search in the catch block.
                                            commiAmountInPercentage = Double.parseDouble(commiAmountInString);

                                            prizeAmountInPercentage = Double.parseDouble(prizeAmountInString);
                                        } while (rsForCommi.moveToNext());
                                    }
                                }
                                rsForCommi.close();

                                // For example, 10,000 sold at a rate of 10 gives 1,000 commission.
                                commiAmt = soldAmt * (commiAmountInPercentage / 100);

                                double prizeTotal = 0;
                                // The payout is the winning stake times the column-3 rate, with no
                                // division by 100: a stake of 200 at a rate of 80 pays 16,000.
                                if (prizeAmt > 0) {
                                    prizeTotal = (prizeAmt * prizeAmountInPercentage);//for 2d
                                }

                                //final amt (without commi and prize)
                                finalAmt = soldAmt - commiAmt - prizeTotal;

                                // The final amount on the line above can go negative: 10,000 −
                                // 1,000 − 16,000 gives -7,000. The row and totals show prizeAmt,
                                // the stake, not prizeTotal. "%,.0f" rounds to whole units with
                                // grouping separators, so 1234567.6 becomes "1,234,568".
                                String displaySoldAmt = String.format("%,.0f", soldAmt);
                                String displayPrizeAmt = String.format("%,.0f", prizeAmt);
                                String displayCommiAmt = String.format("%,.0f", commiAmt);
                                String displayFinalAmt = String.format("%,.0f", finalAmt);


                                // "--" replaces an empty number only for display, after the prize
                                // lookup has already used res.
                                if (res.length() <= 0) {

                                    res = "--";//empty
                                }

                                TwoWeeklyObj historyObj = new TwoWeeklyObj(playDateStr, playPeriodStr, res, displaySoldAmt, displayPrizeAmt, displayCommiAmt, displayFinalAmt);
                                weeklyList.add(historyObj);

                                // The totals add the unrounded doubles, so a summary can differ
                                // from the sum of the rounded row figures.
                                totalSoldAmt = totalSoldAmt + soldAmt;
                                totalPrizeAmt = totalPrizeAmt + prizeAmt;
                                totalCommiAmt = totalCommiAmt + commiAmt;
                                totalFinalAmt = totalFinalAmt + finalAmt;

                            }
                        }
                        // Unless a read fails, the database is closed only after all days and periods
                        // are read, because one handle serves every query in the loop.
                        db.close();

                        // Every successful search sets a new adapter over weeklyList, replacing
                        // the previous one.
                        TwoWeeklyAdapter adapter = new TwoWeeklyAdapter(getActivity().getApplicationContext(), R.layout.two_weekly_cell, weeklyList);
                        listView.setAdapter(adapter);

                        // The summary labels follow the same three-way language test; each shows a
                        // label, the rounded total and displayCurrency.
                        if(loadedLang.equals("mmz")){
                            allOrderAmtLabel.setText("\u1021\u1010\u1004\u1039 \u1005\u102f\u1005\u102f\u1031\u1015\u102b\u1004\u1039\u1038 : "+String.format("%,.0f", totalSoldAmt)+" "+displayCurrency);
                            allPrizeAmtLabel.setText("\u1021\u1011\u102d \u1005\u102f\u1005\u102f\u1031\u1015\u102b\u1004\u1039\u1038 : "+String.format("%,.0f", totalPrizeAmt)+" "+displayCurrency);
                            allCommiAmtLabel.setText("\u1031\u1000\u102c\u1039\u1019\u101b\u103d\u1004\u1039 \u1005\u102f\u1005\u102f\u1031\u1015\u102b\u1004\u1039\u1038 : "+String.format("%,.0f", totalCommiAmt)+" "+displayCurrency);
                            allFinalAmtLabel.setText("\u1021\u1001\u103a\u1033\u1015\u1039 \u1005\u102f\u1005\u102f\u1031\u1015\u102b\u1004\u1039\u1038 : "+String.format("%,.0f", totalFinalAmt)+" "+displayCurrency);

                        }else if(loadedLang.equals("mmu")){
                            allOrderAmtLabel.setText("အတင် စုစုပေါင်း : "+String.format("%,.0f", totalSoldAmt)+" "+displayCurrency);
                            allPrizeAmtLabel.setText("အထိ စုစုပေါင်း : "+String.format("%,.0f", totalPrizeAmt)+" "+displayCurrency);
                            allCommiAmtLabel.setText("ကော်မရှင် စုစုပေါင်း : "+String.format("%,.0f", totalCommiAmt)+" "+displayCurrency);
                            allFinalAmtLabel.setText("အချုပ် စုစုပေါင်း : "+String.format("%,.0f", totalFinalAmt)+" "+displayCurrency);

                        }else{
                            allOrderAmtLabel.setText("Total Sold : "+String.format("%,.0f", totalSoldAmt)+" "+displayCurrency);
                            allPrizeAmtLabel.setText("Total Prize : "+String.format("%,.0f", totalPrizeAmt)+" "+displayCurrency);
                            allCommiAmtLabel.setText("Total Commission : "+String.format("%,.0f", totalCommiAmt)+" "+displayCurrency);
                            allFinalAmtLabel.setText("Total Final : "+String.format("%,.0f", totalFinalAmt)+" "+displayCurrency);

                        }

                    }catch(Exception ex){

                        // The database is also closed here, because the close after the loop is
                        // skipped when any query or parse throws.
                        ex.printStackTrace();
                        if (db != null) db.close();
                        // The list was emptied and partly refilled above; the list view shown from
                        // an earlier search is told, so it shows no rows.
                        weeklyList.clear();
                        if (listView.getAdapter() != null) ((TwoWeeklyAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }
                }


            }
        });



        return twoWeeklyView;

    }

    public void showDatePickerDialog()
    {
        // The dialog opens on the date held in myCalendar, which is today on first use and
        // afterwards the last date picked for either field; date is the listener that receives the
        // choice.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();//show the calendar
    }

    /**
     * This listener is a field, so one instance serves every dialog. It only writes to myCalendar
     * and then to the field chosen by val.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
    {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth)
        {
            // Storing the choice in the shared calendar makes it the starting date the next time
            // the dialog opens.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateYourLabel();
        }
    };

    /**
     * Formats with Locale.US so the digits are ASCII and match the yyyy-MM-dd pattern that
     * getDates parses and the queries compare against play_date.
     */
    private void updateYourLabel()
    {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        if(val == 1) {
            dateFromValueLabel.setText(sdf.format(myCalendar.getTime()));
        }else{
            dateToValueLabel.setText(sdf.format(myCalendar.getTime()));
        }
    }

    /**
     * Parses both strings as yyyy-MM-dd, which gives midnight of each day. It then steps a
     * calendar one day at a time while it is not after the end, so both ends are included: the 1st
     * to the 3rd of a month gives three dates.
     */
    private static List<Date> getDates(String dateFromString, String dateToString){

        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat formatter;

        formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date  fromDate = null;
        Date  toDate = null;
        try
        {
            fromDate = formatter.parse(dateFromString);
            toDate = formatter.parse(dateToString);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        Calendar fromCal = Calendar.getInstance();
        fromCal.setTime(fromDate);

        Calendar toCal = Calendar.getInstance();
        toCal.setTime(toDate);

        while(!fromCal.after(toCal))
        {
            dates.add(fromCal.getTime());
            // Calendar.add carries over month and year ends, so a range crossing a month boundary
            // continues day by day.
            fromCal.add(Calendar.DATE, 1);
        }
        return dates;

    }

    /**
     * Lists the fragment's weeklyList. getCount and getItem read originalList, which is that same
     * list, and getView reads loadedLang and displayCurrency from the fragment to draw each row.
     */
    class TwoWeeklyAdapter extends ArrayAdapter<TwoWeeklyObj>{

        private Context mContext;
        private int mResource;

        ArrayList<TwoWeeklyObj> originalList;
        ArrayList<TwoWeeklyObj> filteredlist;

        /**
         * originalList and filteredlist both hold the passed list itself, not a copy.
         */
        public TwoWeeklyAdapter(Context context, int resource, ArrayList<TwoWeeklyObj> myList) {
            super(context, resource, myList);

            mContext = context;
            mResource = resource;
            originalList = myList;
            filteredlist = myList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            String playDateName2 = getItem(position).getPlayDate();
            String playPeriodName2 = getItem(position).getPlayPeriod();
            String luckyNumberName2 = getItem(position).getLuckyNumber();
            String orderAmt2 = getItem(position).getGrandAmt();
            String prizeAmt2 = getItem(position).getPrizeAmt();
            String commiAmt2 = getItem(position).getCommiAmt();
            String finalAmt2 = getItem(position).getFinalAmt();

            TwoWeeklyObj historyObj = new TwoWeeklyObj(playDateName2, playPeriodName2, luckyNumberName2, orderAmt2, prizeAmt2, commiAmt2, finalAmt2);
            View result;
            ViewHolder holder;

            // A new row view is inflated once and its five TextViews are stored in the tag; a
            // recycled convertView reuses them from the tag. So every branch below must set every
            // label, or a previous row's text would remain.
            if (convertView == null)
            {

                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(mResource, parent, false);

                holder = new ViewHolder();

                holder.datePeriodLabel = (TextView) convertView.findViewById(R.id.datePeriodLabel);
                holder.grandAmtLabel = (TextView) convertView.findViewById(R.id.grandAmtLabel);
                holder.prizeAmtLabel = (TextView) convertView.findViewById(R.id.prizeAmtLabel);
                holder.commiAmtLabel = (TextView) convertView.findViewById(R.id.commiAmtLabel);
                holder.finalAmtLabel = (TextView) convertView.findViewById(R.id.finalAmtLabel);

                result = convertView;

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
                result = convertView;
            }

            // A period other than "am" or "pm" leaves displayPeriod empty in every language.
            String displayPeriod = "", displayLuckyLabel = "";
            if(loadedLang.equals("mmz")){//Zawgyi

                if(playPeriodName2.equals("am")){
                    displayPeriod = "မနက္";
                }else if(playPeriodName2.equals("pm")){
                    displayPeriod = "ညေန";
                }
                displayLuckyLabel = "\u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1014\u1036\u1015\u102b\u1010\u1039";

            }else if(loadedLang.equals("mmu")){

                if(playPeriodName2.equals("am")){
                    displayPeriod = "မနက်";
                }else if(playPeriodName2.equals("pm")){
                    displayPeriod = "ညနေ";
                }
                displayLuckyLabel = "\u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1014\u1036\u1015\u102b\u1010\u103a";

            }else{
                if(playPeriodName2.equals("am")){
                    displayPeriod = "AM";
                }else if(playPeriodName2.equals("pm")){
                    displayPeriod = "PM";
                }
                displayLuckyLabel = "Lucky Number";
            }

            // Date, period and lucky number share one label, for example "2024-01-05 AM [Lucky
            // Number : 42]" in English.
            holder.datePeriodLabel.setText(playDateName2+" "+displayPeriod+" ["+displayLuckyLabel+" : "+luckyNumberName2+"]");

            // The font asset is loaded again on each getView call, and the date line is drawn bold
            // in it.
            if(loadedLang.equals("mmz")){
                //set font

                Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf");
                holder.datePeriodLabel.setTypeface(customFont, Typeface.BOLD);

                holder.grandAmtLabel.setTypeface(customFont);
                holder.prizeAmtLabel.setTypeface(customFont);
                holder.commiAmtLabel.setTypeface(customFont);
                holder.finalAmtLabel.setTypeface(customFont);

                holder.grandAmtLabel.setText("အတင္ စုစုေပါင္း : "+orderAmt2+" "+displayCurrency);
                holder.prizeAmtLabel.setText("\u1021\u1011\u102d \u1015\u1019\u102c\u100f : "+prizeAmt2+" "+displayCurrency);
                holder.commiAmtLabel.setText("\u1031\u1000\u102c\u1039\u1019\u101b\u103d\u1004\u1039 \u1015\u1019\u102c\u100f : "+commiAmt2+" "+displayCurrency);
                holder.finalAmtLabel.setText("\u1021\u1001\u103a\u1033\u1015\u1039 \u1015\u1019\u102c\u100f : "+finalAmt2+" "+displayCurrency);

            }else if(loadedLang.equals("mmu")){
                //set font

                Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "myanmarsagar.ttf");
                holder.datePeriodLabel.setTypeface(customFont, Typeface.BOLD);

                holder.grandAmtLabel.setTypeface(customFont);
                holder.prizeAmtLabel.setTypeface(customFont);
                holder.commiAmtLabel.setTypeface(customFont);
                holder.finalAmtLabel.setTypeface(customFont);

                holder.grandAmtLabel.setText("အတင် စုစုပေါင်း : "+orderAmt2+" "+displayCurrency);
                holder.prizeAmtLabel.setText("အထိ ပမာဏ : "+prizeAmt2+" "+displayCurrency);
                holder.commiAmtLabel.setText("ကော်မရှင် ပမာဏ : "+commiAmt2+" "+displayCurrency);
                holder.finalAmtLabel.setText("အချုပ် ပမာဏ : "+finalAmt2+" "+displayCurrency);

            }else{

                //set font

                Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "archivo_narrow.ttf");
                holder.datePeriodLabel.setTypeface(customFont, Typeface.BOLD);

                holder.grandAmtLabel.setTypeface(customFont);
                holder.prizeAmtLabel.setTypeface(customFont);
                holder.commiAmtLabel.setTypeface(customFont);
                holder.finalAmtLabel.setTypeface(customFont);

                holder.grandAmtLabel.setText("Total Amount : "+orderAmt2+" "+displayCurrency);
                holder.prizeAmtLabel.setText("Prize Amount : "+prizeAmt2+" "+displayCurrency);
                holder.commiAmtLabel.setText("Commission Amount : "+commiAmt2+" "+displayCurrency);
                holder.finalAmtLabel.setText("Final Amount : "+finalAmt2+" "+displayCurrency);

            }

            return result;
        }

        @Override
        public int getCount() {
            // Count and items come straight from originalList, so changes to weeklyList show once
            // the adapter is notified.
            return originalList.size();
        }

        @Nullable
        @Override
        public TwoWeeklyObj getItem(int position) {
            return originalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the index of the first element equal to the item at this position.
            return originalList.indexOf(getItem(position));
        }

        /**
         * Holds a row's label views so findViewById runs only when a row is first inflated.
         */
        class ViewHolder
        {
            TextView datePeriodLabel,grandAmtLabel,prizeAmtLabel,commiAmtLabel,finalAmtLabel;
        }
    }

}
