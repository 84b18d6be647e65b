/*
 * Shows the locally stored user profile and sends edits to a server. onCreate reads a language
 * code and the single profile row from the SQLite database "Mylucky". It then picks a font asset
 * and caption texts by that code, fills the fields and starts a banner ad. updateBtnAction
 * requires every editable field to be non-empty, then posts the values with Retrofit to the base
 * URL supplied by the application object. On a "success" status it writes the server's returned
 * values into user_profile and opens Pos. loadedLang and profileId are set only in onCreate and
 * are read by updateBtnAction and its callback, so onCreate must have run first.
 */
package com.quanolio.quanolio;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Profile extends AppCompatActivity {

    /**
     * Caption views are relabelled per language; unValueLabel is a TextView, not an EditText, so
     * the username is shown but is neither editable nor part of the update request.
     */
    TextView titleLabel, fnTitleLabel, unTitleLabel, unValueLabel, amCommiTitleLabel, pmCommiTitleLabel, amPrizeTitleLabel, pmPrizeTitleLabel;
    Button updateBtn;
    /**
     * The five inputs that updateBtnAction reads; each must hold at least one character before any
     * request is sent.
     */
    EditText fnValueLabel, amCommiValueLabel, pmCommiValueLabel, amPrizeValueLabel, pmPrizeValueLabel;
    /**
     * apiUrl is the Retrofit base URL, loadedLang selects fonts and messages and starts as "mmu",
     * and profileId keys the row that a successful update rewrites.
     */
    String apiUrl, loadedLang, profileId;

    // Advertisement
    private AdView mAdView;
    // Advertisement

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Default Settings
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise each lookup
        // returns null and the later setTypeface and setText calls throw.
        setContentView(R.layout.activity_profile);

        // The cast requires the application class to be GlobalVariable. Retrofit's baseUrl later
        // rejects a URL whose path does not end in "/", and that happens inside the tap handler,
        // not here.
        apiUrl = ((GlobalVariable) this.getApplication()).apiUrlData();
        // Stays empty unless the profile query below finds exactly one row.
        profileId = "";

        // Define label
        titleLabel = findViewById(R.id.titleLabel);
        // Each line pairs a caption view with its value view; every id must exist in
        // activity_profile.
        fnTitleLabel = findViewById(R.id.fnTitleLabel); fnValueLabel = findViewById(R.id.fnValueLabel);
        unTitleLabel = findViewById(R.id.unTitleLabel); unValueLabel = findViewById(R.id.unValueLabel);
        amCommiTitleLabel = findViewById(R.id.amCommiTitleLabel); amCommiValueLabel = findViewById(R.id.amCommiValueLabel);
        pmCommiTitleLabel = findViewById(R.id.pmCommiTitleLabel); pmCommiValueLabel = findViewById(R.id.pmCommiValueLabel);
        amPrizeTitleLabel = findViewById(R.id.amPrizeTitleLabel); amPrizeValueLabel = findViewById(R.id.amPrizeValueLabel);
        pmPrizeTitleLabel = findViewById(R.id.pmPrizeTitleLabel); pmPrizeValueLabel = findViewById(R.id.pmPrizeValueLabel);

        // Define button
        updateBtn = findViewById(R.id.updateBtn);

        // Advertisement
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The initialization result is ignored, and loadAd below runs right away instead of
            // waiting for this callback.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The request is built with no extra options and sent immediately.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The listener is attached after loadAd; every callback only writes a log line, and
        // nothing on screen changes.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("Alex Ads:", "Code to be executed when an ad finishes loading");
            }
            // The error object is not logged, and the ad view is not hidden on failure.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("Alex Ads:", "Code to be executed when an ad request fails.");
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e("Alex Ads:", "Code to be executed when an ad opens an overlay that");
            }
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e("Alex Ads:", "Code to be executed when the user clicks on an ad.");
            }
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.e("Alex Ads:", "Code to be executed when the user is about to return");
            }
        });
        // Advertisement

        /* Retrieving Language from the SQLite Database */
        loadedLang = "mmu";
        // loadedLang keeps "mmu" if the database, table or row is missing or the query throws,
        // since the catch only prints the stack trace.
        try {
            // openOrCreateDatabase creates an empty file when none exists, so on a fresh install
            // the failure comes from the missing table in rawQuery, not from this call.
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            Cursor c = db.rawQuery("SELECT * FROM pos_language", null);
            // The count check skips empty tables; column 0 of each row is taken as the language
            // code.
            if ((c.getCount() > 0) && c.moveToFirst()) {
                // looping through all rows, the last one wins
                do {
                    loadedLang = c.getString(0);
                } while (c.moveToNext());
            }
            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* Retrieving Language from the SQLite Database */

        /* Changing the labels based on the language */
        if (loadedLang.equals("mmz")) {
            // createFromAsset throws if the font file is absent from assets, and this block is
            // outside any try, so onCreate would fail.
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            SpannableString s = new SpannableString("\u1019\u102d\u1019\u102d\u104f \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039");
            // The span runs from 0 to the full length, so the whole window title draws in the
            // chosen font.
            s.setSpan(new CustomTypefaceSpan("", myTypeface), 0, s.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE); // use the custom fontFamily for the activity title
            setTitle(s);

            // Apply the custom font to the labels and buttons
            titleLabel.setTypeface(myTypeface, Typeface.BOLD); fnTitleLabel.setTypeface(myTypeface); unTitleLabel.setTypeface(myTypeface);
            amCommiTitleLabel.setTypeface(myTypeface); pmCommiTitleLabel.setTypeface(myTypeface);
            amPrizeTitleLabel.setTypeface(myTypeface); pmPrizeTitleLabel.setTypeface(myTypeface);
            updateBtn.setTypeface(myTypeface);

            // The titleLabel text is the same literal as the window title built above.
            titleLabel.setText("\u1019\u102d\u1019\u102d\u104f \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039"); fnTitleLabel.setText(" \u1019\u102d\u1019\u102d\u104f \u1014\u102c\u1019\u100a\u1039"); unTitleLabel.setText(" \u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1011\u1032\u101e\u102d\u102f\u1037 \u101d\u1004\u1039\u101b\u1014\u1039 \u1014\u102c\u1019\u100a\u1039");
            amCommiTitleLabel.setText(" \u1019\u1014\u1000\u1039\u1015\u102d\u102f\u1004\u1039\u1038 \u1031\u1000\u102c\u1039\u1019\u101b\u103d\u1004\u1039 (%)"); pmCommiTitleLabel.setText(" \u100a\u1031\u1014\u1015\u102d\u102f\u1004\u1039\u1038 \u1031\u1000\u102c\u1039\u1019\u101b\u103d\u1004\u1039 (%)");
            amPrizeTitleLabel.setText(" \u1019\u1014\u1000\u1039\u1015\u102d\u102f\u1004\u1039\u1038 \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1021\u1006 (%)"); pmPrizeTitleLabel.setText(" \u100a\u1031\u1014\u1015\u102d\u102f\u1004\u1039\u1038 \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1021\u1006 (%)");
            updateBtn.setText("\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u101e\u100a\u1039");
        } else if (loadedLang.equals("mmu")) {
            // Same sequence as the "mmz" branch, with its own font asset and its own literals.
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");
            SpannableString s = new SpannableString("\u1019\u102d\u1019\u102d\u104f \u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a");
            s.setSpan(new CustomTypefaceSpan("", myTypeface), 0, s.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE); // use the custom fontFamily for the activity title
            setTitle(s);

            // Apply the custom font to the labels and buttons
            titleLabel.setTypeface(myTypeface, Typeface.BOLD); fnTitleLabel.setTypeface(myTypeface); unTitleLabel.setTypeface(myTypeface);
            amCommiTitleLabel.setTypeface(myTypeface); pmCommiTitleLabel.setTypeface(myTypeface);
            amPrizeTitleLabel.setTypeface(myTypeface); pmPrizeTitleLabel.setTypeface(myTypeface);
            updateBtn.setTypeface(myTypeface);

            titleLabel.setText("\u1019\u102d\u1019\u102d\u104f \u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a"); fnTitleLabel.setText(" \u1019\u102d\u1019\u102d\u104f \u1014\u102c\u1019\u100a\u103a"); unTitleLabel.setText(" \u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1011\u1032\u101e\u102d\u102f\u1037 \u101d\u1004\u103a\u101b\u1014\u103a \u1014\u102c\u1019\u100a\u103a");
            amCommiTitleLabel.setText(" \u1019\u1014\u1000\u103a\u1015\u102d\u102f\u1004\u103a\u1038 \u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a (%)"); pmCommiTitleLabel.setText(" \u100a\u1014\u1031\u1015\u102d\u102f\u1004\u103a\u1038 \u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a (%)");
            amPrizeTitleLabel.setText(" \u1019\u1014\u1000\u103a\u1015\u102d\u102f\u1004\u103a\u1038 \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1021\u1006 (%)"); pmPrizeTitleLabel.setText(" \u100a\u1014\u1031\u1015\u102d\u102f\u1004\u103a\u1038 \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1021\u1006 (%)");
            updateBtn.setText("\u1021\u1010\u100a\u103a\u1015\u103c\u102f\u101e\u100a\u103a");
        } else {
            // The fallback font must also be present in assets, for the same reason as in the
            // other branches.
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "karla.ttf");
            SpannableString s = new SpannableString("Profile");
            s.setSpan(new CustomTypefaceSpan("", myTypeface), 0, s.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE); // use the custom fontFamily for the activity title
            setTitle(s);

            // Apply the custom font to the labels and buttons
            titleLabel.setTypeface(myTypeface, Typeface.BOLD); fnTitleLabel.setTypeface(myTypeface); unTitleLabel.setTypeface(myTypeface);
            amCommiTitleLabel.setTypeface(myTypeface); pmCommiTitleLabel.setTypeface(myTypeface);
            amPrizeTitleLabel.setTypeface(myTypeface); pmPrizeTitleLabel.setTypeface(myTypeface);
            updateBtn.setTypeface(myTypeface);

            // The leading space in each caption matches the space prepended to the username value
            // below.
            titleLabel.setText("Profile");
            fnTitleLabel.setText(" Full Name"); unTitleLabel.setText(" Username");
            amCommiTitleLabel.setText(" AM Commission (%)"); pmCommiTitleLabel.setText(" PM Commission (%)");
            amPrizeTitleLabel.setText(" AM Prize (%)"); pmPrizeTitleLabel.setText(" PM Prize (%)");
            updateBtn.setText("Update");
        }
        /* Changing the labels based on the language */

        String fullName = ""; String username = ""; String amCommi = ""; String pmCommi = "";
        String amPrize = ""; String pmPrize = "";

        /* Retrieving User Profile from the SQLite Database */
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            // With SELECT *, the indexes below depend on user_profile's column order. Index 0 goes
            // to profileId, 1 and 2 to full name and username, and 5 to 8 to the four percentage
            // fields; columns 3 and 4 are not read.
            Cursor c = db.rawQuery("SELECT * FROM user_profile", null);
            // Exactly one row is required: with zero rows or two or more, nothing is loaded and
            // profileId stays empty. With one row the do-while body runs once.
            if ((c.getCount() == 1) && c.moveToFirst()) {
                // looping through all rows
                do {
                    profileId = c.getString(0);
                    fullName = c.getString(1); username = c.getString(2);
                    amCommi = c.getString(5); pmCommi = c.getString(6);
                    amPrize = c.getString(7); pmPrize = c.getString(8);
                } while (c.moveToNext());
            }
            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* Retrieving User Profile from the SQLite Database */

        fnValueLabel.setText(fullName); unValueLabel.setText(" " + username); amCommiValueLabel.setText(amCommi);
        pmCommiValueLabel.setText(pmCommi); amPrizeValueLabel.setText(amPrize); pmPrizeValueLabel.setText(pmPrize);

        // Keeps the soft keyboard hidden when the screen opens, even if an EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    // Advertisement
    @Override
    protected void onPause() {
        if (mAdView != null) {
            // Pausing here pairs with resume in onResume; the null check covers an mAdView that
            // was never assigned.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            // Releases the ad view before the activity is torn down.
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // super runs first here, while onPause calls super last, so the ad is active only while
        // the activity itself is resumed.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    // Advertisement

    public void updateBtnAction(View view) {
        // The keyboard is hidden before any toast or dialog below appears.
        hideSoftKeyboard();
        // The raw text is taken untrimmed, so a field holding only spaces passes the emptiness
        // checks below.
        final String fn = fnValueLabel.getText().toString();
        final String amCommi = amCommiValueLabel.getText().toString();
        final String pmCommi = pmCommiValueLabel.getText().toString();
        final String amPrize = amPrizeValueLabel.getText().toString();
        final String pmPrize = pmPrizeValueLabel.getText().toString();

        // The checks run in field order and stop at the first empty field, giving one toast per
        // tap. For example, an empty AM Prize with all other fields filled shows only the AM Prize
        // message. Only emptiness is checked, not numeric content.
        if (fn.length() <= 0) {
            if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1019\u102d\u1019\u102d\u104f \u1014\u102c\u1019\u100a\u1039\u1000\u102d\u102f \u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1019\u102d\u1019\u102d\u104f \u1014\u102c\u1019\u100a\u103a\u1000\u102d\u102f \u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else { Toast.makeText(getApplicationContext(), "Please enter your full name!", Toast.LENGTH_LONG).show(); }
        } else if (amCommi.length() <= 0) {
            if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1019\u1014\u1000\u1039\u1015\u102d\u102f\u1004\u1039\u1038 \u1031\u1000\u102c\u1004\u1039\u1019\u101b\u103d\u1004\u1039 (%) \u1000\u102d\u102f\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1019\u1014\u1000\u103a\u1015\u102d\u102f\u1004\u103a\u1038 \u1000\u1031\u102c\u1004\u103a\u1019\u101b\u103e\u1004\u103a (%) \u1000\u102d\u102f\u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else { Toast.makeText(getApplicationContext(), "Please enter the AM Commission (%)!", Toast.LENGTH_LONG).show(); }
        } else if (pmCommi.length() <= 0) {
            if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u100a\u1031\u1014\u1015\u102d\u102f\u1004\u1039\u1038 \u1031\u1000\u102c\u1004\u1039\u1019\u101b\u103d\u1004\u1039 (%) \u1000\u102d\u102f\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u100a\u1014\u1031\u1015\u102d\u102f\u1004\u103a\u1038 \u1000\u1031\u102c\u1004\u103a\u1019\u101b\u103e\u1004\u103a (%) \u1000\u102d\u102f\u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else { Toast.makeText(getApplicationContext(), "Please enter the PM Commission (%)!", Toast.LENGTH_LONG).show(); }
        } else if (amPrize.length() <= 0) {
            if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1019\u1014\u1000\u1039\u1015\u102d\u102f\u1004\u1039\u1038 \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1021\u1006(%) \u1000\u102d\u102f\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1019\u1014\u1000\u103a\u1015\u102d\u102f\u1004\u103a\u1038 \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1021\u1006(%) \u1000\u102d\u102f\u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else { Toast.makeText(getApplicationContext(), "Please enter the AM Prize (%)!", Toast.LENGTH_LONG).show(); }
        } else if (pmPrize.length() <= 0) {
            if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u100a\u1031\u1014\u1015\u102d\u102f\u1004\u1039\u1038 \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1021\u1006(%) \u1000\u102d\u102f\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u100a\u1014\u1031\u1015\u102d\u102f\u1004\u103a\u1038 \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1021\u1006(%) \u1000\u102d\u102f\u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else { Toast.makeText(getApplicationContext(), "Please enter the PM Prize (%)!", Toast.LENGTH_LONG).show(); }
        } else {
            // Connectivity is checked before anything is built; with no active network, only a
            // toast is shown and nothing is sent.
            if (isNetworkAvailable()) {
                FragmentManager fm = getSupportFragmentManager();
                // The spinner cannot be cancelled, so it blocks further taps until a callback
                // dismisses it. dismissAllowingStateLoss, unlike dismiss, does not throw if the
                // activity state was already saved.
                final MySpinnerDialog mySpin = new MySpinnerDialog();
                mySpin.show(fm, "");
                mySpin.setCancelable(false);
                // A new Retrofit instance and API proxy are built on each tap, with Gson turning
                // RetroUpdateprofile into the JSON body and parsing the reply.
                Retrofit retrofit = new Retrofit.Builder().baseUrl(apiUrl).addConverterFactory(GsonConverterFactory.create()).build();
                JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

                // The same model type serves as request body and response. It carries profileId
                // from onCreate and the five field values, but not the username.
                retrofit2.Call<RetroUpdateprofile> call = jsonPlaceHolderApi.myupdateprofile(new RetroUpdateprofile(profileId, fn, amCommi, pmCommi, amPrize, pmPrize));
                // enqueue runs the call off the main thread, and on Android Retrofit delivers both
                // callbacks on the main thread, so the toasts and database write below run on the
                // UI thread.
                call.enqueue(new Callback<RetroUpdateprofile>() {
                    @Override
                    public void onResponse(Call<RetroUpdateprofile> call, Response<RetroUpdateprofile> response) {
                        // For a non-2xx HTTP status, the spinner closes and the user sees no
                        // message.
                        if (!response.isSuccessful()) {
                            mySpin.dismissAllowingStateLoss();
                            return;
                        } else {
                            // The values saved locally come from the server's reply, not from the
                            // input fields, so the stored row matches what the server returned.
                            RetroUpdateprofile jsonResponse = response.body();
                            String strResFlag = jsonResponse.getStatus();
                            String strResFullname = jsonResponse.getResfullname();
                            String strResAMCommi = jsonResponse.getResamcommi();
                            String strResPMCommi = jsonResponse.getRespmcommi();
                            String strResAMPrize = jsonResponse.getResamprize();
                            String strResPMPrize = jsonResponse.getRespmprize();

                            // Check for success or failures
                            if (strResFlag.equals("success")) {
                                try {
                                    SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
                                    // Each key must match a user_profile column name; profile_id
                                    // and username are not changed.
                                    ContentValues values = new ContentValues();
                                    values.put("fullname", strResFullname);
                                    values.put("am_commi", strResAMCommi);
                                    values.put("pm_commi", strResPMCommi);
                                    values.put("am_prize", strResAMPrize);
                                    values.put("pm_prize", strResPMPrize);
                                    // Only the row whose profile_id equals the id read in onCreate
                                    // is changed. If no single profile row was found, profileId is
                                    // still empty and no row is changed.
                                    db.update("user_profile", values, "profile_id = ?", new String[] { profileId });
                                    db.close();
                                    // The spinner closes only after the local write, so the user
                                    // cannot act while the row is being updated.
                                    mySpin.dismissAllowingStateLoss();
                                    if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1019\u102d\u1019\u102d\u104f \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u1000\u102d\u102f \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c \u103b\u1015\u1033\u103b\u1015\u1004\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u101e\u100a\u1039\u104b", Toast.LENGTH_LONG).show(); }
                                    else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1019\u102d\u1019\u102d\u104f \u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1000\u102d\u102f \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c \u1015\u103c\u102f\u1015\u103c\u1004\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u101e\u100a\u103a\u104b", Toast.LENGTH_LONG).show(); }
                                    else { Toast.makeText(getApplicationContext(), "Successfully updated your profile.", Toast.LENGTH_LONG).show(); }
                                    // The Pos activity is started on success; this activity is not
                                    // finished, so it stays on the back stack.
                                    Intent intent = new Intent(getApplicationContext(), Pos.class);
                                    startActivity(intent);
                                } catch (Exception e) { e.printStackTrace(); }
                            } else {
                                // On a non-success status, the local row is left as it was.
                                mySpin.dismissAllowingStateLoss();
                                if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1031\u1014\u102c\u1000\u1039\u1010\u1005\u1039\u107e\u1000\u102d\u1019\u1039 \u107e\u1000\u102d\u1033\u1038\u1005\u102c\u1038\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
                                else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1014\u1031\u102c\u1000\u103a\u1010\u1005\u103a\u1000\u103c\u102d\u1019\u103a \u1000\u103c\u102d\u102f\u1038\u1005\u102c\u1038\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
                                else { Toast.makeText(getApplicationContext(), "Please try again!", Toast.LENGTH_LONG).show(); }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<RetroUpdateprofile> call, Throwable t) {
                        // Retrofit also reports network errors and reply parsing errors here; the
                        // spinner closes and nothing else happens.
                        mySpin.dismissAllowingStateLoss();
                    }
                });
            } else {
                // Shown only when isNetworkAvailable returned false; nothing is sent.
                if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1001\u103a\u102d\u1010\u1039\u1006\u1000\u1039\u1011\u102c\u1038\u1019\u1088 \u1019\u101b\u103d\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
                else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a \u1001\u103b\u102d\u1010\u103a\u1006\u1000\u103a\u1011\u102c\u1038\u1019\u103e\u102f \u1019\u101b\u103e\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
                else { Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_LONG).show(); }
            }
        }
    }

    public void hideSoftKeyboard() {
        // getCurrentFocus is null when no view has focus, and then nothing is done. Flag 0 hides
        // the keyboard whether it was shown explicitly or implicitly.
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    // Check internet connection state
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. The result reflects
        // only the device's own connection state, not whether apiUrl can be reached.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
