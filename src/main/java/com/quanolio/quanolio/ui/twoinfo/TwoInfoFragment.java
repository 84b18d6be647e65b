/*
 * Shows a summary of the current play session and offers buttons that open the screens that change
 * it. onCreateView reads the stored language from the local "Mylucky" SQLite database, then picks
 * a font asset and label texts for that language. It also starts a banner ad and wires four
 * buttons to other activities. onResume calls populatedata, which reads the session's date and
 * period, lucky number, and commission and prize percentages from the same database and writes
 * them into the value labels. Because this re-read happens on every resume, the labels are
 * refreshed whenever the fragment comes back to the foreground, such as after a launched activity
 * closes.
 */
package com.quanolio.quanolio.ui.twoinfo;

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
import android.widget.Button;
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
import com.quanolio.quanolio.SetLuckyNumber;
import com.quanolio.quanolio.TwoChangeDatePeriod;
import com.quanolio.quanolio.TwoSetCommi;
import com.quanolio.quanolio.TwoSetPrize;

public class TwoInfoFragment extends Fragment {

    /**
     * loadedLang starts as "mmu" and is read in onCreateView. The session values start as "" and
     * are filled in by populatedata.
     */
    String loadedLang, playDate, playPeriod, luckyNumber, commiValue, prizeValue;
    /**
     * The title labels and buttons get their font and text in onCreateView; the value labels and
     * the main title text are set only by populatedata.
     */
    TextView mainTitleLabel, playDatePeriodTitleLabel, luckyNumberTitleLabel, commiTitleLabel, prizeTitleLabel, playDatePeriodValueLabel, luckyNumberValueLabel, commiValueLabel, prizeValueLabel;
    /**
     * Each button opens one other activity and waits for no result; the refresh comes from
     * onResume instead.
     */
    Button updDatePeriodBtn, updLuckyNumberBtn, updCommiBtn, updPrizeBtn;

    /**
     * Kept as a field so the lifecycle callbacks can pause, resume and destroy the banner. It is
     * null until the first onCreateView, which is why every callback checks it first.
     */
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_twoinfo, container, false);

        playDate = "";
        playPeriod = "";
        luckyNumber = "";
        commiValue = "";
        prizeValue = "";
        // Default language, kept when pos_language is empty or reading it throws; with this
        // default the second branch of the language block below runs.
        loadedLang = "mmu";

        try {
            // openOrCreateDatabase makes an empty database if none exists. The query on a missing
            // table then throws, the catch prints it, and loadedLang keeps its default.
            SQLiteDatabase myDatabase = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            Cursor langCursor = myDatabase.rawQuery("SELECT * FROM pos_language", null);
            // Every row is visited and column 0 overwrites loadedLang each time, so with several
            // rows the last one read wins.
            if (langCursor.getCount() > 0 && langCursor.moveToFirst()) {
                do {
                    loadedLang = langCursor.getString(0);
                } while (langCursor.moveToNext());
            }
            langCursor.close();
            myDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The views must be looked up before the language block below, which sets their typefaces
        // and texts.
        mainTitleLabel = (TextView) root.findViewById(R.id.mainTitleLabel);
        playDatePeriodTitleLabel = (TextView) root.findViewById(R.id.playDatePeriodTitleLabel);
        playDatePeriodValueLabel = (TextView) root.findViewById(R.id.playDatePeriodValueLabel);
        updDatePeriodBtn = (Button) root.findViewById(R.id.updDatePeriodBtn);
        luckyNumberTitleLabel = (TextView) root.findViewById(R.id.luckyNumberTitleLabel);
        luckyNumberValueLabel = (TextView) root.findViewById(R.id.luckyNumberValueLabel);
        updLuckyNumberBtn = (Button) root.findViewById(R.id.updLuckyNumberBtn);
        commiTitleLabel = (TextView) root.findViewById(R.id.commiTitleLabel);
        commiValueLabel = (TextView) root.findViewById(R.id.commiValueLabel);
        updCommiBtn = (Button) root.findViewById(R.id.updCommiBtn);
        prizeTitleLabel = (TextView) root.findViewById(R.id.prizeTitleLabel);
        prizeValueLabel = (TextView) root.findViewById(R.id.prizeValueLabel);
        updPrizeBtn = (Button) root.findViewById(R.id.updPrizeBtn);

        // The completion callback is empty, so the ad request below does not wait for
        // initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // A view created again (back stack) replaces the banner of the earlier one, which is
        // released here.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Every callback only writes a log line; a failed load leaves the banner empty without
        // changing the rest of the screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("Demo Ads:", "Code to be executed when an ad finishes loading");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("Demo Ads:", "Code to be executed when an ad request fails.");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e("Demo Ads:", "Code to be executed when an ad opens an overlay that");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e("Demo Ads:", "Code to be executed when the user clicks on an ad.");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.e("Demo Ads:", "Code to be executed when the user is about to return");
            }
        });


        // The three branches style the same nine views and set the activity title. Any stored
        // value other than the two checked here falls through to the English texts with the
        // archivo_narrow.ttf font.
        if (loadedLang.equals("mmz")) {
            Typeface zawgyiFont = Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf");
            SpannableString titleSubLabelString = new SpannableString("\u1042\u101c\u1036\u102f\u1038 \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039");
            // The span covers the whole string, from index 0 to its length, so the entire activity
            // title is drawn in the loaded font.
            titleSubLabelString.setSpan(new CustomTypefaceSpan("", zawgyiFont), 0, titleSubLabelString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(titleSubLabelString);
            // mainTitleLabel gets its font here, but its text only in populatedata, once the
            // session date and period are known.
            mainTitleLabel.setTypeface(zawgyiFont);
            playDatePeriodTitleLabel.setTypeface(zawgyiFont);
            luckyNumberTitleLabel.setTypeface(zawgyiFont);
            commiTitleLabel.setTypeface(zawgyiFont);
            prizeTitleLabel.setTypeface(zawgyiFont);
            updDatePeriodBtn.setTypeface(zawgyiFont);
            updLuckyNumberBtn.setTypeface(zawgyiFont);
            updCommiBtn.setTypeface(zawgyiFont);
            updPrizeBtn.setTypeface(zawgyiFont);

            playDatePeriodTitleLabel.setText("\u1042\u101c\u1036\u102f\u1038 \u101b\u1000\u1039\u1005\u103c\u1032 \u108f\u103d\u1004\u1039\u1037 \u1019\u1014\u1000\u1039/\u100a");
            luckyNumberTitleLabel.setText("\u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1014\u1036\u1015\u102b\u1010\u1039");
            commiTitleLabel.setText("\u1031\u1000\u102c\u1039\u1019\u101b\u103d\u1004\u1039 (%)");
            prizeTitleLabel.setText("\u1021\u1011\u102d \u1021\u1031\u101b\u102c\u1039\u1021\u1005\u102c\u1038 (%)");
            updDatePeriodBtn.setText("\u1000\u1005\u102c\u1038\u1019\u100a\u1039\u1037 \u101b\u1000\u1039\u1005\u103c\u1032 \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u1019\u100a\u1039");
            updLuckyNumberBtn.setText("\u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u103b\u1015\u1033\u103b\u1015\u1004\u1039\u1019\u100a\u1039");
            updCommiBtn.setText("\u1031\u1000\u102c\u1039\u1019\u101b\u103d\u1004\u1039 \u103b\u1015\u1033\u103b\u1015\u1004\u1039\u1019\u100a\u1039");
            updPrizeBtn.setText("\u1021\u1031\u101b\u102c\u1039\u1021\u1005\u102c\u1038 \u103b\u1015\u1033\u103b\u1015\u1004\u1039\u1019\u100a\u1039");
        } else if (loadedLang.equals("mmu")) {
            // Same steps as the branch above, using the myanmarsagar.ttf font and a different set
            // of strings.
            Typeface myanmarUni = Typeface.createFromAsset(getActivity().getAssets(), "myanmarsagar.ttf");
            SpannableString titleSubLabelString = new SpannableString("\u1042\u101c\u102f\u1036\u1038 \u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a");
            titleSubLabelString.setSpan(new CustomTypefaceSpan("", myanmarUni), 0, titleSubLabelString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(titleSubLabelString);
            mainTitleLabel.setTypeface(myanmarUni);
            playDatePeriodTitleLabel.setTypeface(myanmarUni);
            luckyNumberTitleLabel.setTypeface(myanmarUni);
            commiTitleLabel.setTypeface(myanmarUni);
            prizeTitleLabel.setTypeface(myanmarUni);
            updDatePeriodBtn.setTypeface(myanmarUni);
            updLuckyNumberBtn.setTypeface(myanmarUni);
            updCommiBtn.setTypeface(myanmarUni);
            updPrizeBtn.setTypeface(myanmarUni);

            playDatePeriodTitleLabel.setText("\u1042\u101c\u102f\u1036\u1038 \u101b\u1000\u103a\u1005\u103d\u1032 \u1014\u103e\u1004\u1037\u103a \u1019\u1014\u1000\u103a/\u100a");
            luckyNumberTitleLabel.setText("\u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1014\u1036\u1015\u102b\u1010\u103a");
            commiTitleLabel.setText("\u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a (%)");
            prizeTitleLabel.setText("\u1021\u1011\u102d \u1021\u101b\u1031\u102c\u103a\u1021\u1005\u102c\u1038 (%)");
            updDatePeriodBtn.setText("\u1000\u1005\u102c\u1038\u1019\u100a\u1037\u103a \u101b\u1000\u103a\u1005\u103d\u1032 \u1015\u103c\u1031\u102c\u1004\u103a\u1038\u1019\u100a\u103a");
            updLuckyNumberBtn.setText("\u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1015\u103c\u102f\u1015\u103c\u1004\u103a\u1019\u100a\u103a");
            updCommiBtn.setText("\u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a \u1015\u103c\u102f\u1015\u103c\u1004\u103a\u1019\u100a\u103a");
            updPrizeBtn.setText("\u1021\u101b\u1031\u102c\u103a\u1021\u1005\u102c\u1038 \u1015\u103c\u102f\u1015\u103c\u1004\u103a\u1019\u100a\u103a");
        } else {
            // English fallback; these texts are plain ASCII, so no escape sequences are needed.
            Typeface archivoFont = Typeface.createFromAsset(getActivity().getAssets(), "archivo_narrow.ttf");
            SpannableString titleSubLabelString = new SpannableString("2D Information");
            titleSubLabelString.setSpan(new CustomTypefaceSpan("", archivoFont), 0, titleSubLabelString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(titleSubLabelString);
            mainTitleLabel.setTypeface(archivoFont);
            playDatePeriodTitleLabel.setTypeface(archivoFont);
            luckyNumberTitleLabel.setTypeface(archivoFont);
            commiTitleLabel.setTypeface(archivoFont);
            prizeTitleLabel.setTypeface(archivoFont);
            updDatePeriodBtn.setTypeface(archivoFont);
            updLuckyNumberBtn.setTypeface(archivoFont);
            updCommiBtn.setTypeface(archivoFont);
            updPrizeBtn.setTypeface(archivoFont);

            playDatePeriodTitleLabel.setText("Current Play Date & AM/PM");
            luckyNumberTitleLabel.setText("Lucky Number");
            commiTitleLabel.setText("Commission (%)");
            prizeTitleLabel.setText("Prize (%)");

            updDatePeriodBtn.setText("Change Date & AM/PM");
            updLuckyNumberBtn.setText("Update Lucky Number");
            updCommiBtn.setText("Change Commission");
            updPrizeBtn.setText("Change Prize");
        }

        // Each listener opens its activity on top of this one. On return, onResume runs
        // populatedata again, so any values that activity stored in these tables are shown.
        updDatePeriodBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intToChangeDP = new Intent(getActivity(), TwoChangeDatePeriod.class);
                startActivity(intToChangeDP);
            }
        });

        updLuckyNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intToChangeLN = new Intent(getActivity(), SetLuckyNumber.class);
                startActivity(intToChangeLN);
            }
        });

        updCommiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intToChangeCommi = new Intent(getActivity(), TwoSetCommi.class);
                startActivity(intToChangeCommi);
            }
        });

        updPrizeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intToChangePrize = new Intent(getActivity(), TwoSetPrize.class);
                startActivity(intToChangePrize);
            }
        });


        return root;
    }

    /**
     * The banner is paused before the superclass call, while the view still exists.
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
        // Releases the banner held in mAdView when the fragment itself is destroyed.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The superclass runs first, then the banner resumes, and only then are the labels
        // refreshed from the database.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        populatedata();
    }

    /**
     * Reloads the session values in a fixed order: the session row first, then the lucky number
     * and the commission/prize rows that are keyed on that session's date and period. It then
     * formats them into the labels for the current loadedLang, so onCreateView must have run
     * first.
     */
    public void populatedata() {
        // The values are cleared on each call so nothing from an earlier resume survives when a
        // query finds no row.
        playDate = "";
        playPeriod = "";
        luckyNumber = "";
        commiValue = "";
        prizeValue = "";
        try {
            SQLiteDatabase myDatabase = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery("SELECT * FROM order_session", null);
            // The date and period are taken only when order_session holds exactly one row. With
            // zero or two rows they stay "", and the later lookups match only rows whose date and
            // period are stored as empty strings.
            if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                do {
                    playDate = cursor.getString(0);
                    playPeriod = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            cursor.close();
            Cursor luckyNumberCursor = myDatabase.rawQuery("SELECT * FROM lucky_number WHERE play_date = ? AND play_period = ?", new String[]{String.valueOf(playDate), String.valueOf(playPeriod)});
            // A single matching row supplies the lucky number from column 2. Any other count, zero
            // or two, shows "--" instead.
            if (luckyNumberCursor.getCount() == 1) {
                if (luckyNumberCursor.moveToFirst()) {
                    do {
                        luckyNumber = luckyNumberCursor.getString(2);
                    } while (luckyNumberCursor.moveToNext());
                }
            } else {
                luckyNumber = "--";
            }
            luckyNumberCursor.close();
            // A single matching row gives the commission from column 2 and the prize from column
            // 3. With any other count, the defaults come from user_profile instead.
            Cursor commiPrizeCursor = myDatabase.rawQuery("SELECT * FROM order_commi_prize WHERE play_date = ? AND play_period = ? ", new String[]{String.valueOf(playDate), String.valueOf(playPeriod)});
            if (commiPrizeCursor.getCount() == 1) {
                if (commiPrizeCursor.moveToFirst()) {
                    do {
                        commiValue = commiPrizeCursor.getString(2);
                        prizeValue = commiPrizeCursor.getString(3);
                    } while (commiPrizeCursor.moveToNext());
                }
            } else {
                // This fallback is used only when user_profile holds exactly one row. Columns 5
                // and 7 are used for "am" and columns 6 and 8 for "pm"; for example, playPeriod
                // "pm" reads columns 6 and 8. Any other period, including "", leaves both values
                // empty.
                Cursor profileCursor = myDatabase.rawQuery("SELECT * FROM user_profile", null);
                if (profileCursor.getCount() == 1 && profileCursor.moveToFirst()) {
                    do {
                        String commi_am_val = profileCursor.getString(5);
                        String commi_pm_val = profileCursor.getString(6);
                        String prize_am_val = profileCursor.getString(7);
                        String prize_pm_val = profileCursor.getString(8);
                        if (playPeriod.equals("am")) {
                            commiValue = commi_am_val;
                            prizeValue = prize_am_val;
                        } else if (playPeriod.equals("pm")) {
                            commiValue = commi_pm_val;
                            prizeValue = prize_pm_val;
                        }
                    } while (profileCursor.moveToNext());
                }
                profileCursor.close();
            }
            commiPrizeCursor.close();
            myDatabase.close();
        } catch (Exception e) {
            // An exception here is printed, and whatever values were already assigned are kept and
            // shown below.
            e.printStackTrace();
        }


        // MAIN TITLE LABEL + PLAYDATE PERIOD CHECK
        String showPeriod = "";
        // Maps the stored period to display text for the current language. A period other than
        // "am" or "pm" gives an empty string, so the date is then followed by a trailing space.
        if(loadedLang.equals("mmz")){
            if (playPeriod.equals("am")) {
                showPeriod = "မနက္";
            } else if (playPeriod.equals("pm")) {
                showPeriod = "ညေန";
            }
        }else if(loadedLang.equals("mmu")){
            if (playPeriod.equals("am")) {
                showPeriod = "မနက်";
            } else if (playPeriod.equals("pm")) {
                showPeriod = "ညနေ";
            }
        }else{
            if (playPeriod.equals("am")) {
                showPeriod = "AM";
            } else if (playPeriod.equals("pm")) {
                showPeriod = "PM";
            }
        }

        // The main title embeds the date and period text. Below it, the same text fills the
        // date/period value label, and each percentage gets a "%" appended: commiValue "10" shows
        // as "10%", and an empty value shows just "%".
        if(loadedLang.equals("mmz")){
            mainTitleLabel.setText("\u1031\u1021\u102c\u1000\u1039\u1010\u103c\u1004\u1039 \u1031\u1016\u105a\u103b\u1015\u1011\u102c\u1038\u1031\u101e\u102c \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u101e\u100a\u1039 " + playDate + " " + showPeriod + " \u1021\u1010\u103c\u1000\u1039\u101e\u102c \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b");
        }else if(loadedLang.equals("mmu")){
            mainTitleLabel.setText("\u1021\u1031\u102c\u1000\u103a\u1010\u103d\u1004\u103a \u1016\u1031\u102b\u103a\u1015\u103c\u1011\u102c\u1038\u101e\u1031\u102c \u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u101e\u100a\u103a " + playDate + " " + showPeriod + " \u1021\u1010\u103d\u1000\u103a\u101e\u102c \u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104b");
        }else{
            // Used for every language value other than the two checked above, matching the English
            // fallback in onCreateView.
            mainTitleLabel.setText("Below information are only for " + playDate + " " + showPeriod);
        }


        // PLAYDATE PERIOD
        playDatePeriodValueLabel.setText(playDate + " " + showPeriod);
        // LUCKY NUMBER
        luckyNumberValueLabel.setText(luckyNumber);
        // COMMI VALUE
        commiValueLabel.setText(commiValue + "%");
        // PRIZE VALUE
        prizeValueLabel.setText(prizeValue + "%");

    }
}
