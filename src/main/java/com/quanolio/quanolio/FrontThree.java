/*
 * Shows a list of 3D results read from a local SQLite database, refreshes that database from a web
 * API on pull-to-refresh, and guards entry to the hot 3D screen with a per-day tap counter that
 * sometimes shows an interstitial ad first. onResume loads a new interstitial and rebuilds the
 * list from the threede table. refreshContent replaces the table's rows with the API data and then
 * calls populatedata to redraw the list. The interstitialAd field is shared: loadInterstitialAds
 * sets it when an ad arrives, showInterstitial reads it, and the ad's own callbacks clear it and
 * open FrontThreeHot.
 */
package com.quanolio.quanolio;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FrontThree extends Fragment {

    /**
     * Spinner for pull-to-refresh; every branch of refreshContent's response handling tries to
     * turn it off, either at once or after a delay.
     */
    SwipeRefreshLayout pullToRefresh;
    private AdView mAdView;
    // add the interstitial ad
    private InterstitialAd interstitialAd;
    /**
     * Rows currently shown; populatedata clears and refills this list, and the adapter keeps a
     * reference to this same list as its originalList.
     */
    ArrayList<ThreeObj> threeList = new ArrayList<>();
    ListView listView;

    /**
     * Interstitial ad unit identifier passed to InterstitialAd.load.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String TAG = "App Inters Ads";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_front_three, container, false);
        getActivity().setTitle("My Lucky - 3D");

        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pullToRefresh);
        listView = (ListView) view.findViewById(R.id.listView);

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FrontThree.this.refreshContent();
            }
        });

        // Initializes the Mobile Ads SDK with an empty completion listener, so the banner request
        // below goes out without waiting for initialization to finish.
        MobileAds.initialize(FrontThree.this.getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        // The listener is attached after loadAd has been called; each of its callbacks only writes
        // a log line.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("App Ads:", "Code to be executed when an ad finishes loading" );
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("App Ads:", "Code to be executed when an ad request fails." );
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e("App Ads:", "Code to be executed when an ad opens an overlay that" );
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e("App Ads:", "Code to be executed when the user clicks on an ad." );
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.e("App Ads:", "Code to be executed when the user is about to return" );
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        // The null check covers the case where onCreateView never ran, so no banner view exists.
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

        // Both calls run on each resume, so coming back from FrontThreeHot or from an ad loads a
        // fresh interstitial and rereads the table.
        this.loadInterstitialAds();
        this.populatedata();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the hot 3D button; setHasOptionsMenu(true) in onCreate is what makes the host call
        // this method.
        inflater.inflate(R.menu.front_threehot, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Counts taps per calendar day in adinterstitial_vtwo, keyed by play_date. With no row for
        // today, a row with count 0 is inserted and the interstitial path runs; a stored count of
        // 0, 1 or 2 is raised by one and the hot screen opens directly; a count above 2 is reset
        // to 0 and the interstitial path runs. From the first tap of a day the sequence is ad,
        // direct, direct, direct, ad, direct, and so on.
        if (id == R.id.hot3DBtn) {
            try{
                Calendar todayDateTime = Calendar.getInstance();
                Date todayDt = todayDateTime.getTime();
                // The formatted date must match the text stored in play_date for the WHERE clause
                // to find today's row; SimpleDateFormat uses the device's default time zone to
                // decide which day it is.
                SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
                String reportDate = date_format.format(todayDt);
                Log.e("Interstitial: ", reportDate);

                SQLiteDatabase mDatabaseincrementhot = getActivity().openOrCreateDatabase("Mylucky", android.content.Context.MODE_PRIVATE, null);
                Cursor countData = mDatabaseincrementhot.rawQuery("SELECT * FROM adinterstitial_vtwo WHERE play_date = '" +reportDate+ "'", null);

                if(countData.getCount() > 0) {
                    if (countData.moveToFirst()) {
                        do {
                            // Column 1 is read as the stored count, so it must hold digits; a
                            // non-numeric value throws NumberFormatException, the catch below
                            // prints it, and nothing opens.
                            int dataCount = Integer.parseInt( countData.getString(1) );

                            if (dataCount > 2) {
                                dataCount = 0;
                                String setClickCount = String.valueOf(dataCount);

                                ContentValues cvvotetypes = new ContentValues();
                                cvvotetypes.put("clicked_count", setClickCount);
                                // The update targets every row with today's date, and the loop
                                // runs once per such row.
                                mDatabaseincrementhot.update("adinterstitial_vtwo", cvvotetypes, "play_date = '" + reportDate + "'",null);
                                Log.e("Interstitial: ", "Successfully updated AdInterstitial Core (" +setClickCount+ ").");

                                // showInterstitial
                                showInterstitial();

                            } else {
                                dataCount = dataCount + 1;
                                String setClickCount = String.valueOf(dataCount);

                                ContentValues cvvotetypes = new ContentValues();
                                cvvotetypes.put("clicked_count", setClickCount);
                                mDatabaseincrementhot.update("adinterstitial_vtwo", cvvotetypes, "play_date = '" + reportDate + "'", null);
                                Log.e("Interstitial: ", "Successfully updated AdInterstitial Core (:" + setClickCount + ").");

                                Intent intent = new Intent(this.getActivity().getApplicationContext(), FrontThreeHot.class);
                                startActivity(intent);
                            }

                        } while (countData.moveToNext());
                    }
                } else {
                    Log.e("Interstitial: ", "No Data Count.");

                    //save interstitial
                    ContentValues cvvotetypes = new ContentValues();
                    cvvotetypes.put("play_date", reportDate);
                    cvvotetypes.put("clicked_count", "0");
                    mDatabaseincrementhot.insert("adinterstitial_vtwo", null, cvvotetypes);
                    Log.e("Interstitial: ", "Successfully saved AdInterstitial Core (0).");

                    // showInterstitial
                    showInterstitial();
                }

                countData.close();
                mDatabaseincrementhot.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns true even when the database work threw, so the menu event counts as handled
            // in both cases.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds threeList from the threede rows whose status is '1', newest created_datetime first,
     * and installs a new adapter each time. Columns are read by position: 0 is the lucky number, 1
     * a year-month-day date string and 2 the day text.
     */
    public void populatedata() {
        threeList.clear();

        try{
            SQLiteDatabase mDatabaseExisting = getActivity().openOrCreateDatabase("Mylucky", android.content.Context.MODE_PRIVATE, null);
            Cursor allThreeD = mDatabaseExisting.rawQuery("SELECT * FROM threede WHERE status = '1' ORDER BY created_datetime DESC", null);

            if(allThreeD.getCount() > 0) {
                if (allThreeD.moveToFirst()) {
                    do {
                        String playLucky = allThreeD.getString(0);

                        String initial_playDate = allThreeD.getString(1);
                        String initial_playDay = allThreeD.getString(2);

                        //Date format get date
                        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
                        // If parsing fails, get_date keeps the current time from this line, so a
                        // malformed stored date shows as today instead of dropping the row.
                        Date get_date = new Date();
                        try {
                            get_date = date_format.parse(initial_playDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //Date format get date

                        //Date format View date
                        SimpleDateFormat view_date_format = new SimpleDateFormat("dd/MMM/yyyy");
                        // Turns a year-month-day value into day, abbreviated month name and year
                        // separated by slashes; the month name follows the device's default
                        // locale.
                        String playDate = view_date_format.format(get_date);
                        //Date format view date

                        String playDay = initial_playDay;

                        ThreeObj objThree = new ThreeObj(playDate, playDay, playLucky);
                        threeList.add(objThree);

                    } while (allThreeD.moveToNext());
                }
            }

            allThreeD.close();
            mDatabaseExisting.close();
        } catch (Exception e){
            e.printStackTrace();
        }

        // populate data to adapter
        FrontThreeAdapter threeDAdapter = new FrontThreeAdapter(FrontThree.this.getActivity(), R.layout.fragment_front_three_cell, this.threeList);
        listView.setAdapter(threeDAdapter);
    }

    /**
     * Reuses convertView together with a ViewHolder, so findViewById runs only when a row view is
     * first inflated. getCount, getItem and getItemId all read originalList, which is the
     * fragment's threeList.
     */
    class FrontThreeAdapter extends ArrayAdapter<ThreeObj> {

        private Context mContext;
        private int mResource;

        ArrayList<ThreeObj> originalList;
        ArrayList<ThreeObj> filteredList;

        public FrontThreeAdapter(Context context, int resource, ArrayList<ThreeObj> objects) {
            super(context, resource, objects);
            mContext = context;
            mResource = resource;

            this.originalList = objects;
            this.filteredList = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            String playDate = getItem(position).getPlayDate();
            String playDay = getItem(position).getPlayDay();
            String playLucky = getItem(position).getPlayLucky();

            ViewHolder holder = null;

            // A null convertView means no recycled row is available, so a new one is inflated and
            // its label lookups are cached in the tag; otherwise the cached holder is taken back
            // from the tag.
            if(convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(mResource,parent,false);

                holder = new ViewHolder();

                holder.dateLabel = convertView.findViewById(R.id.dateLabel);
                holder.dayLabel = convertView.findViewById(R.id.dayLabel);
                holder.luckyLabel = convertView.findViewById(R.id.luckyLabel);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.dateLabel.setText(playDate);
            holder.dayLabel.setText(playDay);
            holder.luckyLabel.setText(playLucky);

            return convertView;
        }

        @Override
        public int getCount() {
            return originalList.size();
        }

        @Nullable
        @Override
        public ThreeObj getItem(int position) {
            return originalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is whatever indexOf returns for this item: the first entry equal to it under
            // ThreeObj's equals.
            return originalList.indexOf(getItem(position));
        }

        class ViewHolder {
            TextView dateLabel;
            TextView dayLabel;
            TextView luckyLabel;
        }
    }

    /**
     * Runs on pull-to-refresh. It stops the spinner at once for a non-2xx response, after 2
     * seconds on success, and after 1 second for a non-success status, a failed call or no
     * network.
     */
    public void refreshContent(){

        Retrofit retrofit;

        GlobalVariable globalVariable = (GlobalVariable) FrontThree.this.getActivity().getApplication();
        // The base URL comes from the application object, so the host activity's Application must
        // be a GlobalVariable or this cast throws.
        String apiUrl = globalVariable.apiUrlData();

        if(this.isNetworkAvailable()){
            // Retrofit requires the base URL to end in "/", or baseUrl() throws.
            retrofit = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
            Call<RetroThreeLucky> call = jsonPlaceHolderApi.getThreeLucky();
            call.enqueue(new Callback<RetroThreeLucky>() {
                @Override
                public void onResponse(Call<RetroThreeLucky> call, Response<RetroThreeLucky> response) {
                    // A non-2xx response stops the spinner immediately and leaves the table
                    // untouched.
                    if (!response.isSuccessful()) {
                        FrontThree.this.pullToRefresh.setRefreshing(false);
                        return;
                    }

                    RetroThreeLucky data = response.body();
                    String statusData = data.getStatus();
                    String errorMsg = data.getErrorMsg();

                    // Only a status equal to exactly "success" replaces the stored data; any other
                    // status just stops the spinner after one second.
                    if (statusData.equals("success")) {
                        try {
                            SQLiteDatabase mDatabaseExisting = FrontThree.this.getActivity().openOrCreateDatabase("Mylucky", android.content.Context.MODE_PRIVATE, null);
                            // Existing rows are deleted before the inserts, so once the loop
                            // finishes the table holds only the rows from this response.
                            mDatabaseExisting.execSQL("DELETE FROM threede");

                            // This local list shadows the field of the same name; populatedata
                            // rebuilds the field from the table afterwards.
                            ArrayList<RetroThreeLucky.three_list> threeList = data.getThree_list();
                            for (int i = 0; i < threeList.size(); i++) {
                                String threeNumb = threeList.get(i).getThreeNumb();
                                String threeDate = threeList.get(i).getThreeDate();
                                String threeDay = threeList.get(i).getThreeDay();
                                String threeCreDtm = threeList.get(i).getThreeCreDtm();
                                String threeStatus = threeList.get(i).getThreeStatus();

                                ContentValues cvDefault = new ContentValues();
                                cvDefault.put("number", threeNumb);
                                cvDefault.put("play_date", threeDate);
                                cvDefault.put("play_day", threeDay);
                                cvDefault.put("created_datetime", threeCreDtm);
                                cvDefault.put("status", threeStatus);

                                mDatabaseExisting.insert("threede", null, cvDefault);
                                Log.e("Three Lucky ", threeNumb + " : " + threeDate + " : " + threeDay);
                            }

                            mDatabaseExisting.close();
                            // The write connection is closed first, then populatedata opens its
                            // own connection and rereads the rows just inserted, so the list shows
                            // the new data.
                            FrontThree.this.populatedata();

                            // Handler() binds to the current thread's looper; Retrofit on Android
                            // delivers callbacks on the main thread, so the delayed reset runs
                            // there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // stop animating Icon once refresh is complete
                                    FrontThree.this.pullToRefresh.setRefreshing(false);
                                }
                            }, 2000);

                            Toast.makeText(getActivity().getApplicationContext(), "Successfully updated 3D.", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // stop animating Icon once refresh is complete
                                FrontThree.this.pullToRefresh.setRefreshing(false);
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onFailure(Call<RetroThreeLucky> call, Throwable t) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // stop animating Icon once refresh is complete
                            FrontThree.this.pullToRefresh.setRefreshing(false);
                        }
                    }, 1000);
                }
            });
        } else {
            // Without a connection no request is made; the toast appears and the spinner is
            // stopped after one second.
            Toast.makeText(getActivity().getApplicationContext(), "No internet connection!", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // stop animating Icon once refresh is complete
                    FrontThree.this.pullToRefresh.setRefreshing(false);
                }
            }, 1000);
        }
    }

    /**
     * Returns false when no network is active, or when the active one is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Starts an asynchronous load. Until onAdLoaded runs, interstitialAd keeps whatever value it
     * had before, so a tap made during loading may skip the ad and open the hot screen directly.
     */
    public void loadInterstitialAds(){

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(),AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");

                        // Both the dismiss and the failed-to-show callbacks open FrontThreeHot, so
                        // a tap on the ad path ends on the same screen as a tap on the direct
                        // path.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                // Set the ad reference to null so you don't show the ad a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");

                                Intent intent = new Intent(FrontThree.this.getActivity().getApplicationContext(), FrontThreeHot.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.

                                // Set the ad reference to null so you don't show the ad a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");

                                // With no ad shown, the hot screen opens at once.
                                Intent intent = new Intent(FrontThree.this.getActivity().getApplicationContext(), FrontThreeHot.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // With the field cleared, the next showInterstitial call falls back to
                        // opening the hot screen directly.
                        interstitialAd = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        Log.e(TAG, error);
                    }
                }
        );
    }

    /**
     * Both branches end on FrontThreeHot: directly when no ad is loaded, or through the ad's
     * dismiss or failure callback when one is.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise open the hot 3D screen directly.
        if (interstitialAd != null) {
            interstitialAd.show(this.getActivity());
        } else {
            Intent intent = new Intent(FrontThree.this.getActivity().getApplicationContext(), FrontThreeHot.class);
            startActivity(intent);
        }
    }
}
