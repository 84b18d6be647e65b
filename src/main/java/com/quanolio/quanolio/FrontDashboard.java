/*
 * Shows the newest live or final 2D result, the modern and internet figures for that date and
 * period, the latest Taiwan result and the list of cached 2D results, all read from the Mylucky
 * database. onResume loads the result list once and starts a main-thread loop that re-reads the
 * live tables every 10 seconds; onPause stops it, so polling happens only while the screen is in
 * the foreground. Three buttons switch between the 2D view and a container holding the 3D or
 * setting fragment. The POS button picks Pos or Login from the stored profile count.
 */
package com.quanolio.quanolio;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Front screen, opened by MainActivity once the cache is refreshed. It shows the live 2D result
 * that the poller writes to twode_play, the Taiwan result, the modern and internet figures and the
 * cached 2D results. It also hosts the 3D and setting fragments, and is the way into the 2D POS.
 */
public class FrontDashboard extends AppCompatActivity {

    TextView luckyLabel, statusLabel, setValueLabel, datePeriodLabel, modernLabel, taiwanLabel;
    LinearLayout twoDView;
    View frontContainer;
    ListView listView;
    /**
     * Backs the results adapter; it is cleared and refilled on each populateResults call, so rows
     * do not pile up across resumes.
     */
    ArrayList<String> resultList = new ArrayList<>();

    // The poller rewrites twode_play every 10 seconds, so the live result is re-read as often.
    Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * The runnable reschedules itself after each run; the chain ends only through removeCallbacks
     * in onPause.
     */
    Runnable refreshPlay = new Runnable() {
        @Override
        public void run() {
            populatePlay();
            // Posting after the work makes the real interval 10 s plus the time populatePlay
            // takes.
            refreshHandler.postDelayed(this, 10000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_dashboard);

        // This matches the 2D view that is visible at start, and twoDBtnAction restores the same
        // title.
        this.setTitle("My Lucky - 2D");

        twoDView = findViewById(R.id.twoDView);
        frontContainer = findViewById(R.id.frontContainer);
        luckyLabel = findViewById(R.id.luckyLabel);
        statusLabel = findViewById(R.id.statusLabel);
        setValueLabel = findViewById(R.id.setValueLabel);
        datePeriodLabel = findViewById(R.id.datePeriodLabel);
        modernLabel = findViewById(R.id.modernLabel);
        taiwanLabel = findViewById(R.id.taiwanLabel);
        listView = findViewById(R.id.resultListView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        populateResults();
        // post rather than postDelayed, so the live result appears at once on resume and then
        // every 10 s.
        refreshHandler.post(refreshPlay);
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause so no refresh runs while paused; without it each resume
        // would start a second, parallel loop.
        refreshHandler.removeCallbacks(refreshPlay);
        super.onPause();
    }

    /**
     * moveToLast takes the last row the query returns, and the query has no ORDER BY, so it relies
     * on the row order SQLite gives back.
     */
    public void populatePlay() {
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);

            // Columns: 0 play_date, 1 play_period, 2 play_day, 3 lucky_number, 4 set_set,
            // 5 set_value, 6 set_server_time, 7 created_datetime, 8 category ("1" final, "0" live).
            Cursor play = db.rawQuery("SELECT * FROM twode_play", null);
            if (play.moveToLast()) {
                String playDate = play.getString(0);
                String playPeriod = play.getString(1);
                // Any category other than "1", null included, counts as live.
                boolean isFinal = "1".equals(play.getString(8));

                luckyLabel.setText(play.getString(3));
                // Live results are drawn red and final ones near-black; the empty branch resets to
                // the same near-black so no stale red remains.
                luckyLabel.setTextColor(Color.parseColor(isFinal ? "#161616" : "#FF0000"));
                statusLabel.setText(isFinal ? "Final" : "Live");
                setValueLabel.setText("Set: " + play.getString(4) + "   Value: " + play.getString(5) + "   Time: " + play.getString(6));
                // The period is upper-cased for display, e.g. "am" shows as "AM".
                datePeriodLabel.setText(playDate + " " + playPeriod.toUpperCase() + " (" + play.getString(2) + ")");

                // Modern figures are matched to the exact date and period of the shown result, so
                // figures from another session are not shown beside it; columns 2 and 3 hold the
                // modern and internet values.
                Cursor modern = db.rawQuery("SELECT * FROM twode_modern WHERE play_date = ? AND play_period = ?", new String[]{playDate, playPeriod});
                if (modern.moveToLast()) {
                    modernLabel.setText("Modern: " + modern.getString(2) + "   Internet: " + modern.getString(3));
                } else {
                    modernLabel.setText("Modern: --   Internet: --");
                }
                modern.close();
            } else {
                // Without any twode_play row every live label is cleared, the modern one too,
                // since it depends on the play row.
                luckyLabel.setText("--");
                luckyLabel.setTextColor(Color.parseColor("#161616"));
                statusLabel.setText("");
                setValueLabel.setText("");
                datePeriodLabel.setText("");
                modernLabel.setText("");
            }
            play.close();

            // Columns: 0 play_date, 1 play_period, 2 play_day, 3 lucky_number, 4 set_set,
            // 5 set_value.
            Cursor taiwan = db.rawQuery("SELECT * FROM taiwan_play", null);
            // The Taiwan row is read whether or not twode_play has a row.
            if (taiwan.moveToLast()) {
                taiwanLabel.setText("Taiwan: " + taiwan.getString(3) + "   Set: " + taiwan.getString(4) + "   Value: " + taiwan.getString(5)
                        + "   " + taiwan.getString(0) + " " + taiwan.getString(1).toUpperCase());
            } else {
                taiwanLabel.setText("Taiwan: --");
            }
            taiwan.close();

            db.close();
        } catch (Exception e) {
            // Any failure only prints the trace; labels set before it keep their new text and the
            // rest keep their old text.
            e.printStackTrace();
        }
    }

    public void populateResults() {
        resultList.clear();
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            // Sorting is on text, so for the same date "pm" sorts after "am" and DESC lists the PM
            // result above the AM one.
            Cursor results = db.rawQuery("SELECT * FROM twode ORDER BY play_date DESC, play_period DESC", null);
            if (results.moveToFirst()) {
                do {
                    // Columns 0 to 5 become the date, the upper-cased period, the day, the number
                    // and a bracketed pair made of columns 4 and 5.
                    resultList.add(results.getString(0) + " " + results.getString(1).toUpperCase() + " " + results.getString(2)
                            + "   " + results.getString(3) + "   (" + results.getString(4) + " / " + results.getString(5) + ")");
                } while (results.moveToNext());
            }
            results.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is set even when the query failed, and the list was cleared first, so an
        // error shows an empty list rather than stale rows.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, resultList));
    }

    public void twoDBtnAction(View view) {
        // The shown fragment is removed so it does not stay attached behind the hidden container.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frontContainer);
        if (shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commit();
        }
        frontContainer.setVisibility(View.GONE);
        twoDView.setVisibility(View.VISIBLE);
        this.setTitle("My Lucky - 2D");
    }

    public void threeDBtnAction(View view) {
        showFragment(new FrontThree());
    }

    public void settingBtnAction(View view) {
        showFragment(new FrontSetting());
    }

    private void showFragment(Fragment fragment) {
        // replace drops any fragment already in frontContainer, so moving from 3D to setting needs
        // no separate remove; no back-stack entry is added, so Back leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.frontContainer, fragment).commit();
        twoDView.setVisibility(View.GONE);
        frontContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The 2D POS needs a signed-in user: exactly one user_profile row, as Pos reads it.
     */
    public void posBtnAction(View view) {
        // Stays 0 when the query fails, which sends the user to Login.
        int profiles = 0;
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            Cursor userProfile = db.rawQuery("SELECT * FROM user_profile", null);
            profiles = userProfile.getCount();
            userProfile.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero and several profiles both lead to Login, e.g. a count of 2.
        startActivity(new Intent(this, profiles == 1 ? Pos.class : Login.class));
    }
}
