/*
 * Runs the app's start-up screen. It creates the tables of the local SQLite database "Mylucky",
 * reads a stored language value and starts a background timer that polls the server for the live
 * 2D and Taiwan results. It then downloads an opening snapshot of 3D, 2D, holiday and hot-number
 * data before opening FrontDashboard. A non-cancelable MySpinnerDialog covers the screen until
 * that opening request ends in any way, or is dismissed at once when there is no network.
 * Separately, the Firebase messaging token is fetched and posted to the server through
 * updateTokenAction, and each database step opens the database by name instead of sharing one
 * connection.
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
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All work starts from onCreate, and the activity does not finish itself, so it stays beneath the
 * dashboard it opens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Log tag used only for the warning written when the Firebase token cannot be fetched.
     */
    private static final String TAG = "0";
    /**
     * apiUrl is read from GlobalVariable in onCreate and read again in updateTokenAction.
     * deviceToken is reset to empty on each creation and filled only when the token fetch
     * succeeds.
     */
    String apiUrl, deviceToken, loadedLang;
    /**
     * A timer is created with every instance of this activity, but it is scheduled only when
     * GlobalVariable reports that no poll timer has been started yet.
     */
    Timer timerObj = new Timer();

    /**
     * Runs the whole start-up in one pass: build the API client, request the push token, show the
     * spinner, ensure the schema, read the language row, start the poll timer once per application
     * instance, then fetch the opening data or go straight to the dashboard. The network calls
     * return at once and report back through callbacks, so this method finishes while the spinner
     * is still showing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.setTitle("My Lucky - 2D 3D");

        // The cast needs the manifest to name GlobalVariable as the application class; otherwise
        // it throws ClassCastException here. Because the Application object outlives this
        // activity, flags kept in it survive the activity being recreated.
        GlobalVariable globalVariable = (GlobalVariable) getApplication();
        apiUrl = globalVariable.apiUrlData();
        deviceToken = "";
        // Gson turns the JSON replies into the Retro* response classes. Retrofit rejects a base
        // URL that does not end in "/" with an IllegalArgumentException, so apiUrlData must return
        // one in that form.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // This one instance serves the timer task and the load-open request.
        JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        //For FCM Token
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    // Registered without an executor, this Play Services listener runs on the main
                    // thread.
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure only a warning is logged and nothing is sent to the server;
                        // this class makes no second attempt to fetch the token.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Kept in the field before posting, so the activity holds the last token
                        // that was fetched successfully.
                        deviceToken = token;
                        // This is the only place the token is posted, so the server receives it
                        // only if this fetch succeeds and a network is connected at that moment.
                        updateTokenAction(deviceToken);
                    }
                });

        // The spinner is shown before any database or network work starts.
        FragmentManager fm = getSupportFragmentManager();
        final MySpinnerDialog mySpin = new MySpinnerDialog();
        mySpin.show(fm, "");
        // With cancelation off, the back key cannot close the spinner, so the user waits until one
        // of the paths that open the dashboard dismisses it.
        mySpin.setCancelable(false);

        try {

            // Each table is created only when missing, so editing a column list here does not
            // change a table that already exists on a device. Every column is VARCHAR and no table
            // declares a key, so inserting the same values twice gives two rows.
            SQLiteDatabase counterApp1DDB = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS pos_language (" +
                    "name VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS general_options (" +
                    "name VARCHAR)");

            // Emptied and refilled from three_list by the opening request.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS threede (" +
                    "number VARCHAR, " +
                    "play_date VARCHAR, " +
                    "play_day VARCHAR, " +
                    "created_datetime VARCHAR, " +
                    "status VARCHAR)");

            // Refilled from weekly_list by the opening request; every row stored there gets
            // category "1".
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS twode (" +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "play_day VARCHAR, " +
                    "lucky_number VARCHAR, " +
                    "set_set VARCHAR, " +
                    "set_value VARCHAR, " +
                    "set_server_time VARCHAR, " +
                    "created_datetime VARCHAR, " +
                    "category VARCHAR)"
            );

            // In this class only the poll timer writes this table. It empties the table first and
            // inserts at most one row, so after each successful tick the table holds zero or one
            // row.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS twode_play (" +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "play_day VARCHAR, " +
                    "lucky_number VARCHAR, " +
                    "set_set VARCHAR, " +
                    "set_value VARCHAR, " +
                    "set_server_time VARCHAR, " +
                    "created_datetime VARCHAR, " +
                    "category VARCHAR)"
            );

            // Same columns as twode, refilled from twodemultiple_list by the opening request.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS twode_multiple (" +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "play_day VARCHAR, " +
                    "lucky_number VARCHAR, " +
                    "set_set VARCHAR, " +
                    "set_value VARCHAR, " +
                    "set_server_time VARCHAR, " +
                    "created_datetime VARCHAR, " +
                    "category VARCHAR)"
            );

            // Refilled from holiday_list on each successful opening request.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS set_holiday (" +
                    "holiday_date VARCHAR, " +
                    "holiday_desc VARCHAR, " +
                    "holiday_year VARCHAR)");

            // Holds at most one header row after a refresh, written only when the server sends a
            // non-empty 2D hot id.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS twode_hot (" +
                    "hot_id VARCHAR, " +
                    "hot_date VARCHAR, " +
                    "hot_period VARCHAR, " +
                    "hot_day VARCHAR, " +
                    "hot_created_datetime VARCHAR)");

            // The twode_hot_id value is copied from each list entry as sent, and is not checked
            // against the hot_id of the header row.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS twode_hot_number (" +
                    "twode_hot_id VARCHAR, " +
                    "hot_number VARCHAR)");

            // The 3D counterpart of twode_hot, without a period column.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS threede_hot (" +
                    "hot_id VARCHAR, " +
                    "hot_date VARCHAR, " +
                    "hot_day VARCHAR, " +
                    "hot_created_datetime VARCHAR)");

            // Linked to threede_hot through threede_hot_id, copied from each list entry as sent.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS threede_hot_number (" +
                    "threede_hot_id VARCHAR, " +
                    "hot_number VARCHAR)");

            // Refilled from twode_mi_list; one row per play date and period as the server lists
            // them.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS twode_modern (" +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "modern VARCHAR, " +
                    "internet VARCHAR)");

            // This table and the ones below it up to adinterstitial_vtwo are only created here.
            // This class neither reads nor clears them, so their rows persist across launches.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS product (" +
                    "product_id VARCHAR, " +
                    "product_code VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS user_profile (" +
                    "profile_id VARCHAR, " +
                    "fullname VARCHAR, " +
                    "username VARCHAR, " +
                    "mobile VARCHAR, " +
                    "email VARCHAR, " +
                    "am_commi VARCHAR, " +
                    "pm_commi VARCHAR, " +
                    "am_prize VARCHAR, " +
                    "pm_prize VARCHAR, " +
                    "plan_id VARCHAR, " +
                    "plan_end VARCHAR, " +
                    "license_key VARCHAR, " +
                    "timezone VARCHAR, " +
                    "role_id VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS login_logs (" +
                    "server_id VARCHAR, " +
                    "profile_id VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS order_session (play_date VARCHAR, play_period VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS lucky_number (" +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "play_number VARCHAR, " +
                    "created_user_id VARCHAR, " +
                    "created_datetime VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS orders (" +
                    "order_id VARCHAR, " +
                    "order_number VARCHAR, " +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "grand_total VARCHAR, " +
                    "created_user_id VARCHAR, " +
                    "created_datetime VARCHAR, " +
                    "status VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS order_desc (" +
                    "order_desc_id VARCHAR, " +
                    "orders_id VARCHAR, " +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "desc_value VARCHAR, " +
                    "desc_amount VARCHAR, " +
                    "created_user_id VARCHAR, " +
                    "created_datetime VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS order_item (" +
                    "order_item_id VARCHAR, " +
                    "orders_id VARCHAR, " +
                    "order_desc_id VARCHAR, " +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "product_code VARCHAR, " +
                    "amount VARCHAR, " +
                    "created_user_id VARCHAR, " +
                    "created_datetime VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS order_commi_prize (" +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "commi_percent VARCHAR, " +
                    "prize_percent VARCHAR, " +
                    "created_user_id VARCHAR, " +
                    "created_datetime VARCHAR)");

            // Unlike twode_play it has no set_server_time column, which matches the fields the
            // poll writes for the Taiwan result.
            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS taiwan_play (" +
                    "play_date VARCHAR, " +
                    "play_period VARCHAR, " +
                    "play_day VARCHAR, " +
                    "lucky_number VARCHAR, " +
                    "set_set VARCHAR, " +
                    "set_value VARCHAR, " +
                    "created_datetime VARCHAR, " +
                    "category VARCHAR)");

            counterApp1DDB.execSQL("CREATE TABLE IF NOT EXISTS adinterstitial_vtwo (" +
                    "play_date VARCHAR, " +
                    "clicked_count VARCHAR)");

            // The close is reached only when every CREATE succeeds.
            counterApp1DDB.close();
        }
        catch(Exception e)
        {
            // A failing statement skips the CREATE statements after it, and start-up carries on to
            // the language read.
            e.printStackTrace();
        }

        // This default is kept when pos_language has no rows or cannot be read.
        loadedLang = "mmu";
        try {

            SQLiteDatabase counterApp1DDB = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);

            // Each row overwrites loadedLang, so with several rows the last one read wins. For
            // example, rows A then B leave B. Without an ORDER BY, SQLite decides which row comes
            // last.
            Cursor loadLang = counterApp1DDB.rawQuery("SELECT * FROM pos_language" ,null);
            if(loadLang.getCount()>0) {
                if(loadLang.moveToFirst()) {
                    do {
                        loadedLang = loadLang.getString(0);
                    } while (loadLang.moveToNext());
                }
            }
            loadLang.close();

            counterApp1DDB.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }



        // GlobalVariable lives as long as the process, so setting the flag here keeps a recreated
        // MainActivity from starting a second timer. The first creation schedules the poll, and
        // later ones skip it.
        if(globalVariable.getTimerStatus().length()<=0) {
            globalVariable.setTimerStatus("yes");

            // Refresh the live 2D and Taiwan results every 10 seconds
            timerObj.schedule(new TimerTask() {
                // Runs on the Timer's own background thread. The network check is made on each
                // tick, so ticks while offline skip quietly and polling resumes once a connection
                // returns.
                @Override
                public void run() {

                    if (isNetworkAvailable()) {
                        // Only the enqueue happens on the timer thread. Retrofit on Android
                        // delivers the callback on the main thread, so the database writes below
                        // run there.
                        jsonPlaceHolderApi.getTwoEverySecond()
                                .enqueue(new Callback<RetroTwoEverySecond>() {
                                    @Override
                                    public void onResponse(Call<RetroTwoEverySecond> call, Response<RetroTwoEverySecond> response) {
                                        // A non-2xx reply returns before the tables are touched,
                                        // so the previous live rows stay in place, unlike a 2xx
                                        // reply whose status is not "success".
                                        if (!response.isSuccessful()) {
                                            return;
                                        }
                                        // Every field is read before the database is opened. A
                                        // missing field reaches the comparisons below as null.
                                        RetroTwoEverySecond twoApiResponse = response.body();
                                        String success_api2 = twoApiResponse.getStatus();
                                        String playDate = twoApiResponse.getPlayDate();
                                        String playPeriod = twoApiResponse.getPlayPeriod();
                                        String playDay = twoApiResponse.getPlayDay();
                                        String playLucky = twoApiResponse.getPlayLucky();
                                        String playSet = twoApiResponse.getPlaySet();
                                        String playValue = twoApiResponse.getPlayValue();
                                        String playSetDtm = twoApiResponse.getPlaySetDtm();
                                        String playDtm = twoApiResponse.getPlayDtm();
                                        String fiStatus = twoApiResponse.getFiStatus();

                                        String twPlayDate = twoApiResponse.getTwPlayDate();
                                        String twPlayPeriod = twoApiResponse.getTwPlayPeriod();
                                        String twPlayDay = twoApiResponse.getTwPlayDay();
                                        String twPlayLucky = twoApiResponse.getTwPlayLucky();
                                        String twPlaySet = twoApiResponse.getTwPlaySet();
                                        String twPlayValue = twoApiResponse.getTwPlayValue();
                                        String twPlayDtm = twoApiResponse.getTwPlayDtm();
                                        String twPlayStatus = twoApiResponse.getTwPlayStatus();

                                        try (SQLiteDatabase counterApp1DDB = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null)) {
                                            // The connection closes on every path out of this block.
                                            // Both live tables are emptied before the status is
                                            // checked. A non-"success" response therefore leaves
                                            // them empty until a later tick succeeds.
                                            counterApp1DDB.execSQL("DELETE FROM twode_play");
                                            counterApp1DDB.execSQL("DELETE FROM taiwan_play");
                                            // Only a "success" status refills the live tables. Any
                                            // other status ends the tick with both of them empty.
                                            if (success_api2.equals("success")) {

                                                // The Taiwan row is stored only when its lucky
                                                // number has exactly two characters. For example,
                                                // "47" is inserted, while "7" or an empty string
                                                // leaves taiwan_play empty until a later tick.
                                                if(twPlayLucky.length()==2)
                                                {
                                                    ContentValues taiwan_play = new ContentValues();
                                                    taiwan_play.put("play_date", twPlayDate);
                                                    taiwan_play.put("play_period", twPlayPeriod);
                                                    taiwan_play.put("play_day", twPlayDay);
                                                    taiwan_play.put("lucky_number", twPlayLucky);
                                                    taiwan_play.put("set_set", twPlaySet);
                                                    taiwan_play.put("set_value", twPlayValue);
                                                    taiwan_play.put("created_datetime", twPlayDtm);
                                                    taiwan_play.put("category", twPlayStatus);
                                                    counterApp1DDB.insert("taiwan_play", null, taiwan_play);
                                                    Log.e("Taiwan Refresh", "Lucky No.: " + twPlayLucky);
                                                }

                                                // fiStatus picks the stored category: "yes" stores
                                                // "1" and "no" stores "0". Any other value stores no
                                                // twode_play row this tick, even though the status
                                                // was "success" and the Taiwan row may have been
                                                // written.
                                                if (fiStatus.equals("yes")) {

                                                    ContentValues ruledata = new ContentValues();
                                                    ruledata.put("play_date", playDate);
                                                    ruledata.put("play_period", playPeriod);
                                                    ruledata.put("play_day", playDay);
                                                    ruledata.put("lucky_number", playLucky);
                                                    ruledata.put("set_set", playSet);
                                                    ruledata.put("set_value", playValue);
                                                    ruledata.put("set_server_time", playSetDtm);
                                                    ruledata.put("created_datetime", playDtm);
                                                    ruledata.put("category", "1");
                                                    counterApp1DDB.insert("twode_play", null, ruledata);

                                                    Calendar calendar = Calendar.getInstance();
                                                    // Stamps the log line with the device's local time
                                                    // when the row was written, which can differ from
                                                    // the server times stored in the row.
                                                    Log.e("API Refresh 2D Finish", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()) + " Lucky No.: " + playLucky);

                                                } else if (fiStatus.equals("no")) {

                                                    ContentValues ruledata = new ContentValues();
                                                    ruledata.put("play_date", playDate);
                                                    ruledata.put("play_period", playPeriod);
                                                    ruledata.put("play_day", playDay);
                                                    ruledata.put("lucky_number", playLucky);
                                                    ruledata.put("set_set", playSet);
                                                    ruledata.put("set_value", playValue);
                                                    ruledata.put("set_server_time", playSetDtm);
                                                    ruledata.put("created_datetime", playDtm);
                                                    ruledata.put("category", "0");
                                                    counterApp1DDB.insert("twode_play", null, ruledata);

                                                    Calendar calendar = Calendar.getInstance();
                                                    Log.e("API Refresh 2D Play", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()) + " Lucky No.: " + playLucky);

                                                }
                                            }
                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Network and parse failures are ignored. The tables keep
                                    // their last rows, and the next tick ten seconds later tries
                                    // again.
                                    @Override
                                    public void onFailure(Call<RetroTwoEverySecond> call, Throwable t) {
                                    }
                                });
                    }
                }
            }, 1000, 10000);
        }

        // The opening request is a single attempt, made only if a network is connected at this
        // instant.
        if(isNetworkAvailable()) {

            try {

                // Opened before the request is sent and held open across the asynchronous call.
                // Each callback path (non-2xx, any status in the body, onFailure) closes it before
                // opening the dashboard.
                final SQLiteDatabase weeklyMyDB = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);

                jsonPlaceHolderApi.getLoadOpen()
                        .enqueue(new Callback<RetroLoadOpen>() {

                            // Runs on the main thread, so the deletes and inserts below block the
                            // UI until they finish, with the spinner still showing.
                            @Override
                            public void onResponse(Call<RetroLoadOpen> call, Response<RetroLoadOpen> response) {

                                // A non-2xx reply keeps all previously cached data and still moves
                                // on to the dashboard.
                                if (!response.isSuccessful()) {
                                    weeklyMyDB.close();

                                    mySpin.dismissAllowingStateLoss();
                                    goToFrontDashboard();
                                    return;
                                }
                                RetroLoadOpen loadOpenResponse = response.body();

                                String loadOpenStatus = loadOpenResponse.getStatus();
                                String twoDeHotId = loadOpenResponse.getTwoDeHotId();
                                String twoDeHotDate = loadOpenResponse.getTwoDeHotDate();
                                String twoDeHotPeriod = loadOpenResponse.getTwoDeHotPeriod();
                                String twoDeHotDay = loadOpenResponse.getTwoDeHotDay();
                                String twoDeHotDtm = loadOpenResponse.getTwoDeHotDtm();
                                String thrDeHotId = loadOpenResponse.getThrDeHotId();
                                String thrDeHotDate = loadOpenResponse.getThrDeHotDate();
                                String thrDeHotDay = loadOpenResponse.getThrDeHotDay();
                                String thrDeHotDtm = loadOpenResponse.getThrDeHotDtm();

                                // Only a "success" status replaces the cached data. Any other
                                // status leaves all nine tables as they were.
                                if (loadOpenStatus.equals("success")) {

                                    // All nine tables are wiped before any insert, so a list that
                                    // arrives empty leaves its table empty rather than keeping old
                                    // rows. twode_play, taiwan_play and the order tables are not
                                    // touched here.
                                    weeklyMyDB.execSQL("DELETE FROM threede");
                                    weeklyMyDB.execSQL("DELETE FROM twode");
                                    weeklyMyDB.execSQL("DELETE FROM twode_multiple");
                                    weeklyMyDB.execSQL("DELETE FROM set_holiday");
                                    weeklyMyDB.execSQL("DELETE FROM twode_hot");
                                    weeklyMyDB.execSQL("DELETE FROM twode_hot_number");
                                    weeklyMyDB.execSQL("DELETE FROM threede_hot");
                                    weeklyMyDB.execSQL("DELETE FROM threede_hot_number");
                                    weeklyMyDB.execSQL("DELETE FROM twode_modern");

                                    ArrayList<RetroLoadOpen.three_list> threeDatas = loadOpenResponse.getThree_list();

                                    // Inserts one row per list element in the server's order. No
                                    // transaction wraps these inserts, so each one commits on its
                                    // own.
                                    for (int i = 0; i < threeDatas.size(); i++) {

                                        String threeNumb = threeDatas.get(i).getThreeNumb();
                                        String threeDate = threeDatas.get(i).getThreeDate();
                                        String threeDay = threeDatas.get(i).getThreeDay();
                                        String threeCreDtm = threeDatas.get(i).getThreeCreDtm();
                                        String threeStatus = threeDatas.get(i).getThreeStatus();

                                        ContentValues threeData = new ContentValues();
                                        threeData.put("number", threeNumb);
                                        threeData.put("play_date", threeDate);
                                        threeData.put("play_day", threeDay);
                                        threeData.put("created_datetime", threeCreDtm);
                                        threeData.put("status", threeStatus);
                                        weeklyMyDB.insert("threede", null, threeData);
                                        Log.e("3D", threeNumb + " : " + threeDate + " : " + threeDay);

                                    }

                                    ArrayList<RetroLoadOpen.weekly_list> twodDatas = loadOpenResponse.getWeekly_list();

                                    for (int i = 0; i < twodDatas.size(); i++) {

                                        String playDate = twodDatas.get(i).getPlayDate();
                                        String playPeriod = twodDatas.get(i).getPlayPeriod();
                                        String playDay = twodDatas.get(i).getPlayDay();
                                        String playLucky = twodDatas.get(i).getPlayLucky();
                                        String playSet = twodDatas.get(i).getPlaySet();
                                        String playValue = twodDatas.get(i).getPlayValue();
                                        String playSetDtm = twodDatas.get(i).getPlaySetDtm();
                                        String playCreDtm = twodDatas.get(i).getPlayCreDtm();

                                        ContentValues twodData = new ContentValues();

                                        twodData.put("play_date", playDate);
                                        twodData.put("play_period", playPeriod);
                                        twodData.put("play_day", playDay);
                                        twodData.put("lucky_number", playLucky);
                                        twodData.put("set_set", playSet);
                                        twodData.put("set_value", playValue);
                                        twodData.put("set_server_time", playSetDtm);
                                        twodData.put("created_datetime", playCreDtm);
                                        // Every downloaded weekly row is stored with category "1",
                                        // whereas the poll derives the category of its live row
                                        // from fiStatus.
                                        twodData.put("category", "1");
                                        weeklyMyDB.insert("twode", null, twodData);

                                        Log.e("Normal 2D: ", playDate + " : " + playPeriod);


                                    }

                                    ArrayList<RetroLoadOpen.twodemultiple_list> twodMDatas = loadOpenResponse.getTwodemultiple_list();

                                    for (int i = 0; i < twodMDatas.size(); i++) {

                                        String playDate = twodMDatas.get(i).getPlayDate();
                                        String playPeriod = twodMDatas.get(i).getPlayPeriod();
                                        String playDay = twodMDatas.get(i).getPlayDay();
                                        String playLucky = twodMDatas.get(i).getPlayLucky();
                                        String playSet = twodMDatas.get(i).getPlaySet();
                                        String playValue = twodMDatas.get(i).getPlayValue();
                                        String playSetDtm = twodMDatas.get(i).getPlaySetDtm();
                                        String playCreDtm = twodMDatas.get(i).getPlayCreDtm();

                                        ContentValues twodMData = new ContentValues();

                                        twodMData.put("play_date", playDate);
                                        twodMData.put("play_period", playPeriod);
                                        twodMData.put("play_day", playDay);
                                        twodMData.put("lucky_number", playLucky);
                                        twodMData.put("set_set", playSet);
                                        twodMData.put("set_value", playValue);
                                        twodMData.put("set_server_time", playSetDtm);
                                        twodMData.put("created_datetime", playCreDtm);
                                        // Fixed to "1", as in the weekly list above.
                                        twodMData.put("category", "1");

                                        Log.e("Multiple 2D", playDate + " :: " + playPeriod);

                                        weeklyMyDB.insert("twode_multiple", null, twodMData);

                                    }

                                    ArrayList<RetroLoadOpen.twode_mi_list> twodMIDatas = loadOpenResponse.getTwode_mi_list();

                                    for (int i = 0; i < twodMIDatas.size(); i++) {

                                        String miPlayDate = twodMIDatas.get(i).getMiPlayDate();
                                        String miPlayPeriod = twodMIDatas.get(i).getMiPlayPeriod();
                                        String miModern = twodMIDatas.get(i).getMiModern();
                                        String miInternet = twodMIDatas.get(i).getMiInternet();

                                        ContentValues twodMIData = new ContentValues();

                                        twodMIData.put("play_date", miPlayDate);
                                        twodMIData.put("play_period", miPlayPeriod);
                                        twodMIData.put("modern", miModern);
                                        twodMIData.put("internet", miInternet);

                                        // One twode_modern row per entry, with both values stored
                                        // as the server sent them.
                                        weeklyMyDB.insert("twode_modern", null, twodMIData);
                                        Log.e("Modern & Internet", miPlayDate + " => " + miModern + " : " + miInternet);

                                    }

                                    ArrayList<RetroLoadOpen.holiday_list> holidayDatas = loadOpenResponse.getHoliday_list();

                                    for (int i = 0; i < holidayDatas.size(); i++) {

                                        String holidayDate = holidayDatas.get(i).getHolidayDate();
                                        String holidayDesc = holidayDatas.get(i).getHolidayDesc();
                                        String holidayYear = holidayDatas.get(i).getHolidayYear();

                                        ContentValues holidayData = new ContentValues();
                                        holidayData.put("holiday_date", holidayDate);
                                        holidayData.put("holiday_desc", holidayDesc);
                                        holidayData.put("holiday_year", holidayYear);
                                        // Holiday rows keep the server's strings unchanged,
                                        // including the year column.
                                        weeklyMyDB.insert("set_holiday", null, holidayData);
                                        Log.e("SET Holiday", holidayDate);

                                    }

                                    // The header is stored only when the hot id is non-empty, and
                                    // the number list is read only inside this branch. For
                                    // example, an empty id with five numbers in twode_hot_list
                                    // stores nothing in either table.
                                    if (twoDeHotId.length() > 0) {
                                        ContentValues twodehot = new ContentValues();
                                        twodehot.put("hot_id", twoDeHotId);
                                        twodehot.put("hot_date", twoDeHotDate);
                                        twodehot.put("hot_period", twoDeHotPeriod);
                                        twodehot.put("hot_day", twoDeHotDay);
                                        twodehot.put("hot_created_datetime", twoDeHotDtm);

                                        weeklyMyDB.insert("twode_hot", null, twodehot);

                                        ArrayList<RetroLoadOpen.twode_hot_list> twodehotlists = loadOpenResponse.getTwode_hot_list();
                                        for (int i = 0; i < twodehotlists.size(); i++) {
                                            String hnHotId = twodehotlists.get(i).getHnHotId();
                                            String hnNumb = twodehotlists.get(i).getHnNumb();

                                            ContentValues twodehotlistsdata = new ContentValues();
                                            twodehotlistsdata.put("twode_hot_id", hnHotId);
                                            twodehotlistsdata.put("hot_number", hnNumb);
                                            weeklyMyDB.insert("twode_hot_number", null, twodehotlistsdata);
                                            Log.e("Two D Hot", hnHotId + " :: " + hnNumb);
                                        }
                                    }

                                    // Same rule for 3D: an empty id drops both the header and its
                                    // numbers.
                                    if (thrDeHotId.length() > 0) {
                                        ContentValues threedehot = new ContentValues();
                                        threedehot.put("hot_id", thrDeHotId);
                                        threedehot.put("hot_date", thrDeHotDate);
                                        threedehot.put("hot_day", thrDeHotDay);
                                        threedehot.put("hot_created_datetime", thrDeHotDtm);

                                        weeklyMyDB.insert("threede_hot", null, threedehot);

                                        ArrayList<RetroLoadOpen.thrde_hot_list> thrdehotlists = loadOpenResponse.getThrde_hot_list();
                                        for (int i = 0; i < thrdehotlists.size(); i++) {
                                            String thrHotId = thrdehotlists.get(i).getThrHotId();
                                            String thrHotNumb = thrdehotlists.get(i).getThrHotNumb();

                                            ContentValues threedehotlistsdata = new ContentValues();
                                            threedehotlistsdata.put("threede_hot_id", thrHotId);
                                            threedehotlistsdata.put("hot_number", thrHotNumb);
                                            weeklyMyDB.insert("threede_hot_number", null, threedehotlistsdata);
                                            Log.e("Thr D Hot", thrHotId + " :: " + thrHotNumb);
                                        }
                                    }

                                    // Every outcome of the request ends the same way: close,
                                    // dismiss the spinner, open the dashboard.
                                    weeklyMyDB.close();

                                    mySpin.dismissAllowingStateLoss();
                                    // Opens the dashboard after the new rows are in place, so its
                                    // first reads see the refreshed tables.
                                    goToFrontDashboard();

                                }
                                else
                                {
                                    // A non-success status keeps the old cache but ends exactly as
                                    // the success path does.
                                    weeklyMyDB.close();

                                    mySpin.dismissAllowingStateLoss();
                                    goToFrontDashboard();
                                }

                            }

                            @Override
                            public void onFailure(Call<RetroLoadOpen> call, Throwable t) {
                                // Reached on network errors and on replies Gson cannot convert.
                                // The cached tables stay as they were.
                                weeklyMyDB.close();

                                mySpin.dismissAllowingStateLoss();
                                goToFrontDashboard();
                            }

                        });

            }
            catch(Exception e)
            {
                // Covers only opening the database and enqueuing the call. An exception thrown
                // later inside a callback is not caught here, because the callback runs after this
                // block has exited.
                e.printStackTrace();
            }

        }
        else
        {
            // With no network, the spinner closes at once and the dashboard shows whatever the
            // tables last held.
            mySpin.dismiss();
            goToFrontDashboard();
        }

    }

    /**
     * Called at the end of each start-up path. It starts FrontDashboard without finishing this
     * activity, so the back key from the dashboard returns here.
     */
    public void goToFrontDashboard() {

        Intent intent = new Intent(this, FrontDashboard.class);
        startActivity(intent);

    }

    /**
     * Rereads apiUrl and builds its own Retrofit client, because the client made in onCreate is a
     * local variable not reachable here. The token is sent wrapped in a RetroToken; when offline,
     * nothing is sent and the token is not stored for later.
     */
    public void updateTokenAction(String token) {

        GlobalVariable globalVariable = (GlobalVariable) getApplication();
        apiUrl = globalVariable.apiUrlData();

        if(isNetworkAvailable()) {

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

            // The call is enqueued, so this method returns before the server answers.
            Call<RetroToken> call = jsonPlaceHolderApi.updatetoken(new RetroToken(token));
            call.enqueue(new Callback<RetroToken>() {

                @Override
                public void onResponse(Call<RetroToken> call, Response<RetroToken> response) {

                    // A non-2xx reply is dropped without logging.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    RetroToken import_status = response.body();

                    String Status = import_status.getStatus();

                    // The server's status is only logged; nothing in the app depends on it.
                    Log.e("Update Token", Status);

                }

                // Failures are ignored, and the token is not resent.
                @Override
                public void onFailure(Call<RetroToken> call, Throwable t) {

                }

            });

        }
    }

    /**
     * Returns true only if an active network exists and reports itself connected. It says nothing
     * about whether the server can be reached, so requests made after a true result can still end
     * in onFailure. Called from both the timer thread and the main thread.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
