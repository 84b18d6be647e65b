/*
 * Shows a sign-out confirmation screen and, when the user confirms, asks the server to end the
 * session and then deletes local login data. onCreateView reads a language code from the local
 * SQLite database "Mylucky", picks a font asset and hard-coded strings for it, loads a banner ad
 * and wires the confirm button. The click handler checks connectivity, reads the single login_logs
 * row and sends its two values through Retrofit. On success, the response callback clears four
 * tables and opens FrontDashboard. loadedLang is set once in onCreateView and read later by the
 * click handler, its callbacks and showTryAgain, so those all depend on onCreateView having run
 * first.
 */
package com.quanolio.quanolio.ui.twosignout;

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
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quanolio.quanolio.CustomTypefaceSpan;
import com.quanolio.quanolio.FrontDashboard;
import com.quanolio.quanolio.GlobalVariable;
import com.quanolio.quanolio.JsonPlaceHolderApi;
import com.quanolio.quanolio.MySpinnerDialog;
import com.quanolio.quanolio.R;
import com.quanolio.quanolio.RetroLogout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment for the sign-out screen; the ad view's lifecycle follows the fragment's onPause,
 * onResume and onDestroy below.
 */
public class TwoSignOutFragment extends Fragment {

    /**
     * Banner ad found in onCreateView; the lifecycle methods null-check it before use.
     */
    private AdView mAdView;
    /**
     * apiUrl is the Retrofit base URL copied from the application object; loadedLang is the
     * language code read from pos_language, with "mmu" as its default.
     */
    String apiUrl,loadedLang;
    TextView titleLabel,descLabel;
    Button confirmBtn;
    /**
     * The application object cast to GlobalVariable; the cast throws ClassCastException if the
     * running application is not that class.
     */
    GlobalVariable gblVar;

    /**
     * Runs its steps in order: ad setup, language lookup, localized text, then the click listener.
     * The language must be read before the texts are set and before any click, since both read
     * loadedLang.
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        final View root = inflater.inflate(R.layout.fragment_twosignout, container, false);

        gblVar = (GlobalVariable)getActivity().getApplication();
        this.apiUrl = gblVar.apiUrlData();


        titleLabel = (TextView)root.findViewById(R.id.titleLabel);
        descLabel = (TextView)root.findViewById(R.id.descLabel);
        confirmBtn = (Button)root.findViewById(R.id.confirmBtn);

        //new Ads
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Get ads
        mAdView = (AdView)root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Set Ad Listener to use the callbacks below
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


        // Kept when the table is empty or missing, or when the query throws, so an unset
        // preference gives the "mmu" strings.
        loadedLang  = "mmu";
        SQLiteDatabase myDB = null;
        try {
            myDB = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            // Reads column 0 of every row and keeps the last one; for example, rows "x" then "mmz"
            // leave loadedLang as "mmz".
            Cursor resultSet = myDB.rawQuery("SELECT * FROM pos_language", null);
            if(resultSet.getCount() > 0) {
                if(resultSet.moveToFirst()){
                    do {
                        loadedLang = resultSet.getString(0);
                    } while(resultSet.moveToNext());
                }
            }
            resultSet.close();
            myDB.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (myDB != null) myDB.close();
        }


        // The three branches set the same things (activity title, fonts and texts) and differ only
        // in the font asset and strings. Any code other than "mmz" or "mmu" falls to the English
        // texts.
        if(loadedLang.equals("mmz")){

            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(),  "zawgyi.ttf");
            Spannable spannablePageTitle = new SpannableString("\u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1019\u103d \u1011\u103c\u1000\u1039\u1019\u100a\u1039");
            // The span runs from index 0 to the title's length, so the whole title shows in the
            // same font as the labels.
            spannablePageTitle.setSpan(new CustomTypefaceSpan("", custom_font), 0, spannablePageTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(spannablePageTitle);

            // Only the title label is bold; the description and the button keep the regular style.
            titleLabel.setTypeface(custom_font, Typeface.BOLD);
            descLabel.setTypeface(custom_font);
            confirmBtn.setTypeface(custom_font);

            titleLabel.setText("\u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1019\u103d \u1011\u103c\u1000\u1039\u1019\u100a\u1039");
            descLabel.setText("\u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1019\u103d \u1011\u103c\u1000\u1039\u103b\u1015\u102e\u1038\u101c\u103d\u103a\u1004\u1039 \u101c\u1030\u107e\u1000\u102e\u1038\u1019\u1004\u1039\u1038\u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1011\u102c\u1038\u1031\u101e\u102c\u1039 \u1021\u1031\u101b\u102c\u1004\u1039\u1038 \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u1019\u103a\u102c\u1038\u101e\u100a\u1039 \u101a\u1001\u102f \u1016\u102f\u1014\u1039\u1038\u1010\u103c\u1004\u1039 \u1010\u100a\u1039\u101b\u103d\u102d\u1031\u1014\u1019\u103d\u102c\u103b\u1016\u1005\u1039\u101e\u100a\u1039\u1037 \u1021\u1010\u103c\u1000\u1039 \u101a\u1001\u102f\u1016\u102f\u1014\u1039\u1038\u1019\u103d\u102c \u103b\u1015\u1014\u1039\u101d\u1004\u1039\u101b\u1004\u1039 \u1021\u1031\u101b\u102c\u1004\u1039\u1038\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u1019\u103a\u102c\u1038 \u103b\u1015\u1014\u1039\u101c\u100a\u1039 \u101b\u101b\u103d\u102d\u1019\u103d\u102c\u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b");
            confirmBtn.setText("\u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1019\u103d \u1011\u103c\u1000\u1039\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u100a\u1039");

        }
        else if(loadedLang.equals("mmu")){

            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(),  "myanmarsagar.ttf");
            Spannable spannablePageTitle = new SpannableString("\u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1019\u103e \u1011\u103d\u1000\u103a\u1019\u100a\u103a");
            spannablePageTitle.setSpan(new CustomTypefaceSpan("", custom_font), 0, spannablePageTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(spannablePageTitle);

            titleLabel.setTypeface(custom_font, Typeface.BOLD);
            descLabel.setTypeface(custom_font);
            confirmBtn.setTypeface(custom_font);

            titleLabel.setText("\u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1019\u103e \u1011\u103d\u1000\u103a\u1019\u100a\u103a");
            descLabel.setText("\u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1019\u103e \u1011\u103d\u1000\u103a\u1015\u103c\u102e\u1038\u101c\u103b\u103e\u1004\u103a \u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038\u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1011\u102c\u1038\u101e\u1031\u102c\u103a \u1021\u101b\u1031\u102c\u1004\u103a\u1038 \u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038\u101e\u100a\u103a \u101a\u1001\u102f \u1016\u102f\u1014\u103a\u1038\u1010\u103d\u1004\u103a \u1010\u100a\u103a\u101b\u103e\u102d\u1014\u1031\u1019\u103e\u102c\u1016\u103c\u1005\u103a\u101e\u100a\u1037\u103a \u1021\u1010\u103d\u1000\u103a \u101a\u1001\u102f\u1016\u102f\u1014\u103a\u1038\u1019\u103e\u102c \u1015\u103c\u1014\u103a\u101d\u1004\u103a\u101b\u1004\u103a \u1021\u101b\u1031\u102c\u1004\u103a\u1038\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038 \u1015\u103c\u1014\u103a\u101c\u100a\u103a \u101b\u101b\u103e\u102d\u1019\u103e\u102c\u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104b");
            confirmBtn.setText("\u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1019\u103e \u1011\u103d\u1000\u103a\u101b\u1014\u103a \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u100a\u103a");

        }
        else{

            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(),  "archivo_narrow.ttf");
            Spannable spannablePageTitle = new SpannableString("Sign Out");
            spannablePageTitle.setSpan(new CustomTypefaceSpan("", custom_font), 0, spannablePageTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(spannablePageTitle);

            titleLabel.setTypeface(custom_font, Typeface.BOLD);
            descLabel.setTypeface(custom_font);
            confirmBtn.setTypeface(custom_font);

            titleLabel.setText("Sign Out");
            descLabel.setText("After you sign out, all of your data will remain on this device.");
            confirmBtn.setText("Confirm");
        }

        // Sign out events
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without an active connection the handler only shows a toast and never opens the
                // database.
                if(isNetworkAvailable()){
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    MySpinnerDialog mySpin = new MySpinnerDialog();
                    mySpin.show(fm, "");
                    // Set after show so the user cannot dismiss the spinner with back or an
                    // outside tap while the request is pending.
                    mySpin.setCancelable(false);

                    try {
                        // This handle stays open past onClick, because the asynchronous callbacks
                        // capture it and close it themselves.
                        SQLiteDatabase myDB = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
                        String my_user_guid ="",my_user_profile_id = "";

                        Cursor resultSet = myDB.rawQuery("SELECT * FROM login_logs", null);
                        // Only an exact single row is read; zero or several rows leave
                        // my_user_guid empty and lead to the try-again path. Column 0 gives the
                        // guid and column 1 the profile id.
                        if(resultSet.getCount() == 1) {
                            if (resultSet.moveToFirst()) {
                                do {
                                    my_user_guid = resultSet.getString(0);
                                    my_user_profile_id = resultSet.getString(1);
                                } while(resultSet.moveToNext());
                            }
                        }
                        resultSet.close();

                        // A stored empty guid is treated the same as having no row.
                        if(my_user_guid.length() > 0){

                            // Retrofit
                            Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(apiUrl)
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();

                            JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
                            // enqueue runs the request off the main thread and, on Android,
                            // delivers the callbacks on the main thread, so the toasts and view
                            // calls inside them are allowed.
                            Call<RetroLogout> call = jsonPlaceHolderApi.mylogout(new RetroLogout(my_user_guid, my_user_profile_id));
                            call.enqueue(new Callback<RetroLogout>() {
                                @Override
                                public void onResponse(Call<RetroLogout> call, Response<RetroLogout> response) {

                                    if(!response.isSuccessful()) {
                                        // Every path out of the callbacks must both close myDB and
                                        // dismiss the spinner. A new branch that skips either
                                        // leaves the database open or the screen blocked. If the
                                        // screen was left meanwhile, only myDB is closed.
                                        myDB.close();
                                        mySpin.dismissAllowingStateLoss();
                                        return;
                                    }

                                    // The body is read only after a successful HTTP status.
                                    // statusResp is compared exactly, so "Success" or any other
                                    // text goes to the retry branch.
                                    RetroLogout logoutResp = response.body();
                                    String statusResp = logoutResp.getStatus();

                                    Log.e("Logout Status",statusResp);

                                    if(statusResp.equals("success")){

                                        // Clear all stored login and session data
                                        myDB.execSQL("DELETE FROM user_profile");
                                        myDB.execSQL("DELETE FROM login_logs");
                                        myDB.execSQL("DELETE FROM product");
                                        myDB.execSQL("DELETE FROM order_session");
                                        myDB.close();
                                        // The tables are already cleared and the database closed
                                        // before this check. A detached fragment therefore still
                                        // ends signed out locally, but gets no toast and no
                                        // navigation.
                                        if(!isAdded()) return;

                                        // Dismiss Loading Bar
                                        mySpin.dismissAllowingStateLoss();

                                        // The toast text follows the same three-way language
                                        // choice as the labels.
                                        if(loadedLang.equals("mmz")){
                                            Toast.makeText(getActivity().getApplicationContext(), "\u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1019\u103d \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c \u1011\u103c\u1000\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u101e\u100a\u1039\u104b", Toast.LENGTH_LONG).show();
                                        }
                                        else if(loadedLang.equals("mmu")){
                                            Toast.makeText(getActivity().getApplicationContext(), "\u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1019\u103e \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c \u1011\u103d\u1000\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u101e\u100a\u103a\u104b", Toast.LENGTH_LONG).show();
                                        }
                                        else{
                                            Toast.makeText(getActivity().getApplicationContext(), "Successfully logout from this device.", Toast.LENGTH_LONG).show();
                                        }

                                        // Back to FrontPage
                                        Intent intent = new Intent(getActivity().getApplicationContext(), FrontDashboard.class);
                                        // Built with the application context, but started by this
                                        // fragment.
                                        startActivity(intent);

                                    }
                                    else{
                                        // Dismiss Loading Bar
                                        myDB.close();
                                        // Same isAdded guard as the success branch: the spinner
                                        // and the toast need getActivity(), which is unavailable
                                        // once the fragment is detached.
                                        if(!isAdded()) return;
                                        mySpin.dismissAllowingStateLoss();

                                        showTryAgain();

                                    }

                                }
                                @Override
                                public void onFailure(Call<RetroLogout> call, Throwable t) {
                                    // A network or conversion failure closes the database and
                                    // dismisses the spinner but shows the user no message.
                                    myDB.close();
                                    mySpin.dismissAllowingStateLoss();
                                }
                            });

                        }
                        else{
                            // No request was sent on this path, so the database is closed right
                            // away instead of in a callback.
                            myDB.close();
                            mySpin.dismiss();

                            showTryAgain();
                        }

                    } catch (Exception e) {
                        // Any exception thrown before enqueue, such as a missing login_logs table,
                        // ends here: the spinner is dismissed and the try-again toast shown.
                        e.printStackTrace();
                        mySpin.dismiss();

                        showTryAgain();
                    }
                }
                else{
                    // The offline message, in the stored language.
                    if(loadedLang.equals("mmz")){
                        Toast.makeText(getActivity().getApplicationContext(), "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1001\u103a\u102d\u1010\u1039\u1006\u1000\u1039\u1011\u102c\u1038\u1019\u1088 \u1019\u101b\u103d\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                    }
                    else if(loadedLang.equals("mmu")){
                        Toast.makeText(getActivity().getApplicationContext(), "\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a \u1001\u103b\u102d\u1010\u103a\u1006\u1000\u103a\u1011\u102c\u1038\u1019\u103e\u102f \u1019\u101b\u103e\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                    }
                    else{
                        Toast.makeText(getActivity().getApplicationContext(), "No Internet Connection!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        return root;
    }

    /**
     * Pauses the ad before the fragment itself pauses; onResume does the reverse, resuming the ad
     * after super.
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
            // Releases the ad view when the fragment is destroyed.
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
    }

    // check Internet Connection
    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline. A
        // connected network without real internet access still passes this check.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // The try-again message, in the stored language.
    private void showTryAgain() {
        // Shared by the empty-login, non-success and exception paths; it relies on loadedLang
        // already being set by onCreateView.
        if(loadedLang.equals("mmz")){
            Toast.makeText(getActivity().getApplicationContext(), "\u1031\u1014\u102c\u1000\u1039\u1010\u1005\u1039\u107e\u1000\u102d\u1019\u1039 \u107e\u1000\u102d\u1033\u1038\u1005\u102c\u1038\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
        }
        else if(loadedLang.equals("mmu")){
            Toast.makeText(getActivity().getApplicationContext(), "\u1014\u1031\u102c\u1000\u103a\u1010\u1005\u103a\u1000\u103c\u102d\u1019\u103a \u1000\u103c\u102d\u102f\u1038\u1005\u102c\u1038\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
        }
        else{
            Toast.makeText(getActivity().getApplicationContext(), "Please try again!", Toast.LENGTH_LONG).show();
        }
    }
}
