/*
 * Builds a one-screen report for the current play date and period. onCreateView reads the
 * language, session, lucky number, rates and orders from the private SQLite database "Mylucky",
 * picks fonts and label text by language code, and fills the value labels with computed amounts.
 * The database reads fall into three stages, each opening its own connection and having its own
 * catch. A failure in one stage therefore leaves that stage's defaults in place, and the later
 * stages still run. A banner ad is loaded alongside the report, and the pause, resume and destroy
 * callbacks forward to it.
 */
package com.quanolio.quanolio.ui.twoampm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class TwoAmPmFragment extends Fragment {

    /**
     * Filled by onCreateView: playDate and playPeriod from order_session, luckyNumber from
     * lucky_number, loadedLang from pos_language, and displayCurrency from the language branch.
     */
    String playDate, playPeriod, luckyNumber, loadedLang, displayCurrency;

    /**
     * Title labels get language-specific text and font, while value labels get the computed
     * figures; all are bound at the top of onCreateView before any use.
     */
    TextView datePeriodLabel, luckyTitleLabel, luckyValueLabel, totalTitleLabel, totalValueLabel, prizeTitleLabel, prizeValueLabel,
            commiTitleLabel, commiValueLabel, finalTitleLabel, finalValueLabel;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_twoampm, container, false);

        datePeriodLabel = root.findViewById(R.id.datePeriodLabel);
        luckyTitleLabel = root.findViewById(R.id.luckyTitleLabel);
        luckyValueLabel = root.findViewById(R.id.luckyValueLabel);
        totalTitleLabel = root.findViewById(R.id.totalTitleLabel);
        totalValueLabel = root.findViewById(R.id.totalValueLabel);
        prizeTitleLabel = root.findViewById(R.id.prizeTitleLabel);
        prizeValueLabel = root.findViewById(R.id.prizeValueLabel);
        commiTitleLabel = root.findViewById(R.id.commiTitleLabel);
        commiValueLabel = root.findViewById(R.id.commiValueLabel);
        finalTitleLabel = root.findViewById(R.id.finalTitleLabel);
        finalValueLabel = root.findViewById(R.id.finalValueLabel);

        // The completion listener does nothing, so the ad request below is sent without waiting
        // for initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Each callback only logs, so ad failures have no effect on the report.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("Wai Ads:","Code to be executed when an ad finishes loading");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("Wai Ads:","Code to be executed when an ad request fails.");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e("Wai Ads:","Code to be executed when an ad opens an overlay that");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e("Wai Ads:","Code to be executed when the user clicks on an ad.");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.e("Wai Ads:","Code to be executed when the user is about to return");
            }
        });

        // These defaults survive when a query below finds nothing or throws; with loadedLang "mmu"
        // the screen falls back to that language branch.
        playDate = "";
        playPeriod = "";
        luckyNumber = "";
        displayCurrency = "";
        loadedLang = "mmu";

        try {
            SQLiteDatabase mydb = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE,null);
            Cursor langCur = mydb.rawQuery("SELECT * FROM pos_language", null);
            // With several rows the loop keeps the first column of the last row read.
            if(langCur.getCount() > 0) {
                if (langCur.moveToFirst()) {
                    do {
                        loadedLang = langCur.getString(0);
                    } while (langCur.moveToNext());
                }
            }
            langCur.close();
            mydb.close();
        }catch(Exception ex) {
            // Errors such as a missing table are only printed, so the default language stays.
            ex.printStackTrace();
        }

        try {
            SQLiteDatabase mydb = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE,null);
            Cursor sessionCur = mydb.rawQuery("SELECT * FROM order_session", null);
            // A session is used only when the table holds exactly one row; with zero or several
            // rows, playDate and playPeriod stay empty and the later queries match only rows whose
            // date and period are empty strings.
            if(sessionCur.getCount() == 1) {
                if (sessionCur.moveToFirst()) {
                    do {
                        playDate = sessionCur.getString(0);
                        playPeriod = sessionCur.getString(1);
                    } while (sessionCur.moveToNext());
                }
            }
            sessionCur.close();

            // This shares a try with the session read, so an exception there skips this lookup and
            // luckyNumber stays empty.
            Cursor numberCur = mydb.rawQuery("SELECT * FROM lucky_number WHERE play_date = ? AND play_period = ?",
                    new String[]{String.valueOf(playDate), String.valueOf(playPeriod)});

            // The lucky number is the third column, taken only when exactly one row matches the
            // session.
            if(numberCur.getCount() == 1) {
                if (numberCur.moveToFirst()) {
                    do {
                        luckyNumber = numberCur.getString(2);
                    } while (numberCur.moveToNext());
                }
            }
            numberCur.close();

            mydb.close();
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // Any period other than "am" or "pm" leaves displayPeriod empty, so the label shows the
        // date followed by a space.
        String displayPeriod = "";
        if(loadedLang.equals("mmz")) {
            if(playPeriod.equals("am")) {
                displayPeriod = "မနက္";
            }else if(playPeriod.equals("pm")) {
                displayPeriod = "ညေန";
            }
        }else if(loadedLang.equals("mmu")) {
            if(playPeriod.equals("am")) {
                displayPeriod = "မနက်";
            }else if(playPeriod.equals("pm")) {
                displayPeriod = "ညနေ";
            }
        }else{
            if(playPeriod.equals("am")) {
                displayPeriod = "AM";
            }else if(playPeriod.equals("pm")) {
                displayPeriod = "PM";
            }
        }
        datePeriodLabel.setText(playDate+ " " +displayPeriod);

        // Each of the three branches loads a font asset and sets the activity title as a span
        // covering the whole string, so the title uses that font. Each also sets the title labels
        // and the currency word; the value labels keep their default font.
        if(loadedLang.equals("mmz")) {
            Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf");
            String title = "\u1042\u101c\u1036\u102f\u1038 \u1019\u1014\u1000\u1039/\u100a \u1005\u102c\u101b\u1004\u1039\u1038";
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan("", myFont), 0, s.length(),
                    android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            datePeriodLabel.setTypeface(myFont, Typeface.BOLD);

            luckyTitleLabel.setTypeface(myFont);
            totalTitleLabel.setTypeface(myFont);
            prizeTitleLabel.setTypeface(myFont);
            commiTitleLabel.setTypeface(myFont);
            finalTitleLabel.setTypeface(myFont);

            luckyTitleLabel.setText("\u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1014\u1036\u1015\u102b\u1010\u1039 : ");
            totalTitleLabel.setText("အတင္ စုစုေပါင္း : ");
            prizeTitleLabel.setText("\u1021\u1011\u102d \u1015\u1019\u102c\u100f : ");
            commiTitleLabel.setText("ေကာ္မရွင္ ပမာဏ : ");
            finalTitleLabel.setText("\u1021\u1001\u103a\u1033\u1015\u1039 \u1015\u1019\u102c\u100f : ");

            displayCurrency = "\u1000\u103a\u1015\u1039";
        }else if(loadedLang.equals("mmu")) {
            Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "myanmarsagar.ttf");
            String title = "\u1042\u101c\u102f\u1036\u1038 \u1019\u1014\u1000\u103a/\u100a \u1005\u102c\u101b\u1004\u103a\u1038";
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan("", myFont), 0, s.length(),
                    android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            datePeriodLabel.setTypeface(myFont, Typeface.BOLD);

            luckyTitleLabel.setTypeface(myFont);
            totalTitleLabel.setTypeface(myFont);
            prizeTitleLabel.setTypeface(myFont);
            commiTitleLabel.setTypeface(myFont);
            finalTitleLabel.setTypeface(myFont);

            luckyTitleLabel.setText("\u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1014\u1036\u1015\u102b\u1010\u103a : ");
            totalTitleLabel.setText("အတင် စုစုပေါင်း : ");
            prizeTitleLabel.setText("\u1021\u1011\u102d \u1015\u1019\u102c\u100f : ");
            commiTitleLabel.setText("ကော်မရှင် ပမာဏ : ");
            finalTitleLabel.setText("\u1021\u1001\u103b\u102f\u1015\u103a \u1015\u1019\u102c\u100f : ");

            displayCurrency = "ကျပ်";
        }else{
            // Any language code other than "mmz" or "mmu" lands here and gets English text.
            Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "archivo_narrow.ttf");
            String title = "2D AM/PM Report";
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan("", myFont), 0, s.length(),
                    android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            datePeriodLabel.setTypeface(myFont, Typeface.BOLD);

            luckyTitleLabel.setTypeface(myFont);
            totalTitleLabel.setTypeface(myFont);
            prizeTitleLabel.setTypeface(myFont);
            commiTitleLabel.setTypeface(myFont);
            finalTitleLabel.setTypeface(myFont);

            luckyTitleLabel.setText("Lucky Number : ");
            totalTitleLabel.setText("Total Amount : ");
            prizeTitleLabel.setText("Prize Amount : ");
            commiTitleLabel.setText("Commission Amount : ");
            finalTitleLabel.setText("Final Amount : ");

            displayCurrency = "Kyat";
        }

        // Any exception in this block, including a NumberFormatException from a non-numeric
        // column, skips every remaining step, so the value labels keep their layout text.
        try {
            SQLiteDatabase mydb = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE,null);
            String commi = "";
            String prize = "";
            // Both rates stay 0 unless exactly one order_commi_prize row matches, which makes the
            // commission and the prize deduction zero.
            double comm_rate = 0, prize_rate = 0;
            Cursor commiCur = mydb.rawQuery("SELECT * FROM order_commi_prize WHERE play_date = ? AND play_period = ?",
                    new String[]{String.valueOf(playDate), String.valueOf(playPeriod)});
            if(commiCur.getCount() == 1) {
                if (commiCur.moveToFirst()) {
                    do {
                        commi = commiCur.getString(2);
                        prize = commiCur.getString(3);
                        // Column 2 is used further down as a percentage and column 3 as a
                        // multiplier.
                        comm_rate = Double.parseDouble(commi);
                        prize_rate = Double.parseDouble(prize);
                    } while (commiCur.moveToNext());
                }
            }
            commiCur.close();

            double totalAmt = 0;
            // The total is the sum of the fifth column over all orders for the session, and it
            // stays 0 when there are no rows.
            Cursor orderCur = mydb.rawQuery("SELECT * FROM orders WHERE play_date = ? AND play_period = ?",
                    new String[]{String.valueOf(playDate), String.valueOf(playPeriod)});
            if(orderCur.getCount() > 0) {
                if (orderCur.moveToFirst()) {
                    do {
                        double num = Double.parseDouble(orderCur.getString(4));
                        totalAmt += num;
                    } while (orderCur.moveToNext());
                }
            }
            orderCur.close();

            double prizeAmt = 0;
            // The prize lookup runs only for a two-character lucky number, so an empty one skips
            // it and prizeAmt stays 0.
            if(luckyNumber.length() == 2) {
                // Sums the seventh column of the order items whose product_code equals the lucky
                // number for this session.
                Cursor itemCur = mydb.rawQuery("SELECT * FROM order_item WHERE product_code = ? AND play_date = ? AND play_period = ?",
                        new String[]{luckyNumber, String.valueOf(playDate), String.valueOf(playPeriod)});
                if(itemCur.getCount() > 0) {
                    if (itemCur.moveToFirst()) {
                        do {
                            double item_amount = Double.parseDouble(itemCur.getString(6));
                            prizeAmt += item_amount;
                        } while (itemCur.moveToNext());
                    }
                }
                itemCur.close();
            }

            // Worked example: totalAmt 100000, comm_rate 10, prizeAmt 500 and prize_rate 80 give
            // commiAmt 10000, tempPrize 40000 and finalAmt 50000.
            double commiAmt = comm_rate / 100 * totalAmt;
            double tempPrize = 0.0;
            // The prize label below shows prizeAmt, the summed item amount; the multiplied
            // tempPrize only enters finalAmt.
            if(prizeAmt > 0) tempPrize = (prize_rate * prizeAmt);
            double finalAmt = totalAmt - commiAmt - tempPrize;

            if(luckyNumber.length() == 2) {
                luckyValueLabel.setText(luckyNumber);
            }else{
                luckyValueLabel.setText("--");
            }

            // "%,.0f" rounds to a whole number and adds grouping separators from the default
            // locale, so 1234567.6 becomes "1,234,568" in an English locale.
            String value = String.format("%,.0f", totalAmt) + " " +displayCurrency;
            totalValueLabel.setText(value);
            String valuePrize = String.format("%,.0f", prizeAmt) + " " +displayCurrency;
            prizeValueLabel.setText(valuePrize);
            String valueComm = String.format("%,.0f", commiAmt) + " " +displayCurrency;
            commiValueLabel.setText(valueComm);
            String valueFinal = String.format("%,.0f", finalAmt) + " " +displayCurrency;
            finalValueLabel.setText(valueFinal);

            // The final amount turns red when commission and prize exceed the total, and is
            // near-black otherwise.
            if(finalAmt < 0) {
                finalValueLabel.setTextColor(Color.parseColor("#FF0000"));
            }else{
                finalValueLabel.setTextColor(Color.parseColor("#161616"));
            }

            mydb.close();
        }catch(Exception ex) {
            ex.printStackTrace();
        }

        return root;
    }

    /**
     * Declared after the method but assigned in onCreateView; it stays null until then, which is
     * why each lifecycle callback checks it.
     */
    private AdView mAdView;

    @Override
    public void onPause() {
        if (mAdView != null) {
            // Pauses the ad before the fragment's own pause handling.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Releases the ad view before the fragment is destroyed.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            // Resumes after super, the reverse of the order used in onPause.
            mAdView.resume();
        }
    }
}
