/*
 * Lets the user set a commission percentage for the current play session and saves it in the local
 * SQLite database "Mylucky". onCreate reads the display language, the session's play date and
 * period, and the user's id and period-specific prize percent into fields. It then sets fonts and
 * localized text for mmz, mmu or an English fallback. Pressing confirm checks that something was
 * entered, asks for confirmation, and on Ok replaces the session's order_commi_prize row using
 * those fields. After a successful save it opens the Pos screen.
 */
package com.quanolio.quanolio;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TwoSetCommi extends AppCompatActivity {
    /**
     * Filled in onCreate and written as they stand by the save step; each keeps the default set in
     * onCreate when its table is missing, the read throws, or the row count does not match.
     */
    String apiUrl, loadedLang, playDate, playPeriod, profileId, profilePrize;

    //control
    TextView titleLabel;
    TextView setCommiTitleLabel;
    EditText setCommiValueLabel;
    Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_set_commi);

        //get global values
        GlobalVariable globalVariable = (GlobalVariable) getApplication();
        apiUrl = globalVariable.apiUrlData();

        titleLabel = findViewById(R.id.titleLabel);
        setCommiTitleLabel = findViewById(R.id.setCommiTitleLabel);
        setCommiValueLabel = findViewById(R.id.setCommiValueLabel);
        confirmBtn = findViewById(R.id.confirmBtn);

        //initialize variables
        playDate = "";
        playPeriod = "";
        profileId = "";
        profilePrize = "";
        loadedLang = "mmu";

        // Any exception here, such as a missing pos_language table, is only printed, and
        // loadedLang keeps mmu.
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);

            Cursor langCursor = db.rawQuery("SELECT * FROM pos_language", null);

            if (langCursor.getCount() > 0) {
                // The loop visits every row and overwrites loadedLang each time, so with several
                // rows the first column of the last row wins.
                if (langCursor.moveToFirst()) {
                    do {
                        //get language
                        loadedLang= langCursor.getString(0);
                    }
                    while(langCursor.moveToNext());
                }
            }

            langCursor.close();
            db.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Both reads share one connection; an exception in either is printed and leaves later
        // fields at their defaults, while values already read are kept.
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);

            Cursor sessionCursor = db.rawQuery("SELECT * FROM order_session", null);

            // The session is taken only when order_session has exactly one row; zero or several
            // rows leave playDate and playPeriod empty, and then no prize percent is chosen below
            // either.
            if(sessionCursor.getCount() == 1) {
                //get play date & period
                if(sessionCursor.moveToFirst()) {
                    do {
                        playDate = sessionCursor.getString(0);
                        playPeriod = sessionCursor.getString(1);
                    }
                    while(sessionCursor.moveToNext());
                }
            }

            sessionCursor.close();

            Cursor profileCursor = db.rawQuery("SELECT * FROM user_profile", null);

            // Columns are read by position: 0 is the user id, and 7 and 8 are the am and pm prize
            // percents, so the column order of user_profile must stay the same.
            if(profileCursor.getCount() == 1) {
                //get profile data - user_id, am/pm prize percent
                if(profileCursor.moveToFirst()) {
                    do {
                        profileId = profileCursor.getString(0);
                        String am_prize_percent = profileCursor.getString(7);
                        String pm_prize_percent = profileCursor.getString(8);

                        // profilePrize follows the session period; any other period, including an
                        // empty one, leaves it as an empty string.
                        if(playPeriod.equals("am")) {
                            profilePrize = am_prize_percent;
                        }
                        else if(playPeriod.equals("pm")) {
                            profilePrize = pm_prize_percent;
                        }
                    }
                    while(profileCursor.moveToNext());
                }
            }

            profileCursor.close();
            db.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        //convert default user period into language period
        String loadedPlayPeriod = "";

        // Any language code other than mmz and mmu falls through to the English labels.
        if(loadedLang.equals("mmz")) {
            if(playPeriod.equals("am")) {
                loadedPlayPeriod = "မနက္";
            }
            else if(playPeriod.equals("pm")) {
                loadedPlayPeriod = "ညေန";
            }
        }
        else if(loadedLang.equals("mmu")) {
            if(playPeriod.equals("am")) {
                loadedPlayPeriod = "မနက်";
            }
            else if(playPeriod.equals("pm")) {
                loadedPlayPeriod = "ညနေ";
            }
        }
        else {
            if(playPeriod.equals("am")) {
                loadedPlayPeriod = "AM";
            }
            else if(playPeriod.equals("pm")) {
                loadedPlayPeriod = "PM";
            }
        }

        // Each branch loads its own font from assets and applies it to the action-bar title
        // through a span and to the three views, so the text set afterwards is drawn in that font.
        if(loadedLang.equals("mmz")) {
            Typeface myFont = Typeface.createFromAsset(getAssets(),"zawgyi.ttf");
            SpannableString str = new SpannableString("ေကာ္မရွင္ သတ္မွတ္မည္");
            // The span covers the whole title string, from index 0 to its length.
            str.setSpan(new CustomTypefaceSpan("", myFont), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(str);
            titleLabel.setTypeface(myFont);
            setCommiTitleLabel.setTypeface(myFont);
            confirmBtn.setTypeface(myFont);
            //set text
            titleLabel.setText(playDate + " " + loadedPlayPeriod + " ေကာ္မရွင္ သတ္မွတ္မည္");
            setCommiTitleLabel.setText(" ေကာ္မရွင္ (%)");
            confirmBtn.setText("အတည္ျပဳသည္");
        }
        else if(loadedLang.equals("mmu")) {
            Typeface myFont = Typeface.createFromAsset(getAssets(),"myanmarsagar.ttf");
            SpannableString str = new SpannableString("ကော်မရှင် သတ်မှတ်မည်");
            str.setSpan(new CustomTypefaceSpan("", myFont), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(str);
            titleLabel.setTypeface(myFont);
            setCommiTitleLabel.setTypeface(myFont);
            confirmBtn.setTypeface(myFont);
            //set text
            titleLabel.setText(playDate + " " + loadedPlayPeriod + " ကော်မရှင် သတ်မှတ်မည်");
            setCommiTitleLabel.setText(" ကော်မရှင် (%)");
            confirmBtn.setText("အတည်ပြုသည်");
        }
        else {
            Typeface myFont = Typeface.createFromAsset(getAssets(),"karla.ttf");
            SpannableString str = new SpannableString("Set Commission (%)");
            str.setSpan(new CustomTypefaceSpan("", myFont), 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(str);
            titleLabel.setTypeface(myFont);
            setCommiTitleLabel.setTypeface(myFont);
            confirmBtn.setTypeface(myFont);

            //set text
            titleLabel.setText(playDate + " " + loadedPlayPeriod + " Set Commission (%)");
            setCommiTitleLabel.setText(" Commission (%)");
            confirmBtn.setText("Confirm");
        }

        //disable auto focus on edittext
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Works in two stages: validation and the dialog text are prepared here, and the database is
     * written only when the dialog's Ok button is pressed, using the fields loaded in onCreate.
     */
    public void confirmBtnAction(View view){
        hideSoftKeyboard();

        //get current date & time
        Date date = Calendar.getInstance().getTime();
        // The timestamp is taken when the button is pressed, not when Ok is pressed, in the
        // default locale and time zone, with a 24-hour hour field.
        String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

        //check entered user input
        String setCommiValue = setCommiValueLabel.getText().toString();

        // Only an empty field is rejected; the text is never parsed, so any non-empty string is
        // stored as commi_percent exactly as typed.
        if(setCommiValue.length() <= 0) {
            if(loadedLang.equals("mmz")) {
                Toast.makeText(getApplicationContext(), "\u1031\u1000\u102c\u1039\u1019\u101b\u103d\u1004\u1039 (%) \u1000\u102f\u102d\u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
            }
            else if(loadedLang.equals("mmu")) {
                Toast.makeText(getApplicationContext(), "\u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a (%) \u1000\u102d\u102f\u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(getApplicationContext(), "Please enter the commission percent!",Toast.LENGTH_LONG).show();
            }
            return;
        }

        //for alert
        String title = "", message = "";

        if(loadedLang.equals("mmz")) {
            title = "\u1042\u101c\u1036\u102f\u1038 \u1021\u1010\u103c\u1000\u1039 \u1031\u1000\u102c\u1004\u1039\u1019\u101b\u103d\u1004\u1039 (%)";
            message = "\u1031\u1000\u102c\u1039\u1019\u101b\u103d\u1004\u1039 (%) \u101e\u1010\u1039\u1019\u103d\u1010\u1039\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038?";
        }
        else if(loadedLang.equals("mmu")) {
            title = "\u1042\u101c\u102f\u1036\u1038 \u1021\u1010\u103d\u1000\u103a \u1000\u1031\u102c\u1004\u103a\u1019\u101b\u103e\u1004\u103a (%)";
            message = "\u1000\u1031\u102c\u103a\u1019\u101b\u103e\u1004\u103a (%) \u101e\u1010\u103a\u1019\u103e\u1010\u103a\u101b\u1014\u103a \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038?";
        }
        else {
            title = "Set Commission (%)";
            message = "Are you confirm to set the commission(%)?";
        }

        // Both buttons close the dialog; the No listener is empty, so declining leaves the
        // database untouched and this screen open.
        new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                    .setMessage(message)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                FragmentManager fm = getSupportFragmentManager();
                                // The spinner is made non-cancelable so it cannot be dismissed
                                // during the write, and it is dismissed on both the success and
                                // the exception path.
                                MySpinnerDialog mySpinnerDialog = new MySpinnerDialog();
                                mySpinnerDialog.show(fm, "");
                                mySpinnerDialog.setCancelable(false);

                                try {
                                    SQLiteDatabase db = openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);

                                    // The lookup and the delete both match on the session's date
                                    // and period, so the insert replaces every row for this
                                    // session.
                                    String[] sessionArgs = new String[] { String.valueOf(playDate), String.valueOf(playPeriod) };

                                    Cursor cur = db.rawQuery("SELECT * FROM order_commi_prize WHERE play_date = ? AND play_period = ?", sessionArgs);

                                    // With exactly one existing row, its column 3 is carried into
                                    // the replacement as prize_percent, so changing the commission
                                    // keeps the stored prize: a row with prize 80 and input 10
                                    // becomes a new row with commi 10 and prize 80. With zero or
                                    // several rows, every match is deleted and profilePrize is
                                    // used instead.
                                    if(cur.getCount() == 1) {
                                        if(cur.moveToFirst()) {
                                            do {
                                                // Read before the delete below, because that delete
                                                // removes the row this value comes from.
                                                String prize_percent = cur.getString(3);

                                                //delete existing order_commi_prize
                                                db.execSQL("DELETE FROM order_commi_prize WHERE play_date = ? AND play_period = ?", sessionArgs);

                                                //insert order_commi_prize
                                                ContentValues values = new ContentValues();

                                                values.put("play_date", playDate);
                                                values.put("play_period", playPeriod);
                                                // Only commi_percent comes from the input; the other
                                                // columns come from the session, the profile and the
                                                // time of the button press.
                                                values.put("commi_percent", setCommiValue);
                                                values.put("prize_percent", prize_percent);
                                                values.put("created_user_id", profileId);
                                                values.put("created_datetime", datetime);

                                                db.insert("order_commi_prize", null, values);
                                            }
                                            while(cur.moveToNext());
                                        }
                                    }
                                    else {
                                        //delete existing order_commi_prize
                                        db.execSQL("DELETE FROM order_commi_prize WHERE play_date = ? AND play_period = ?", sessionArgs);

                                        //insert order_commi_prize
                                        ContentValues values = new ContentValues();

                                        values.put("play_date", playDate);
                                        values.put("play_period", playPeriod);
                                        values.put("commi_percent", setCommiValue);
                                        values.put("prize_percent", profilePrize);
                                        values.put("created_user_id", profileId);
                                        values.put("created_datetime", datetime);

                                        db.insert("order_commi_prize", null, values);
                                    }

                                    cur.close();
                                    db.close();

                                    // Reached only when nothing above threw, so the success
                                    // message follows the delete and the insert.
                                    mySpinnerDialog.dismiss();

                                    //show saved info
                                    if(loadedLang.equals("mmz")) {
                                        Toast.makeText(getApplicationContext(), "ေကာ္မရွင္ (%) ကို ေအာင္ျမင္စြာ သတ္မွတ္ျပီးပါသည္။", Toast.LENGTH_LONG).show();
                                    }
                                    else if(loadedLang.equals("mmu")) {
                                        Toast.makeText(getApplicationContext(), "ကော်မရှင် (%) ကို အောင်မြင်စွာ သတ်မှတ်ပြီးပါသည်။", Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        Toast.makeText(getApplicationContext(), "Successfully updated the commission (%)", Toast.LENGTH_LONG).show();
                                    }

                                    //redirect to POS
                                    Intent redirect = new Intent(getApplicationContext(), Pos.class);
                                    startActivity(redirect);
                                }
                                catch(Exception ex) {
                                    ex.printStackTrace();
                                    mySpinnerDialog.dismiss();

                                    if(loadedLang.equals("mmz")) {
                                        Toast.makeText(getApplicationContext(), "\u1031\u1014\u102c\u1000\u1039\u1010\u1005\u1039\u107e\u1000\u102d\u1019\u1039 \u107e\u1000\u102d\u1033\u1038\u1005\u102c\u1038\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                                    }
                                    else if(loadedLang.equals("mmu")) {
                                        Toast.makeText(getApplicationContext(), "\u1014\u1031\u102c\u1000\u103a\u1010\u1005\u103a\u1000\u103c\u102d\u1019\u103a \u1000\u103c\u102d\u102f\u1038\u1005\u102c\u1038\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        Toast.makeText(getApplicationContext(), "Please try again!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        }).show();
    }

    //hide keyboard
    public void hideSoftKeyboard() {
        // getCurrentFocus returns null when no view has focus; there is then no window token to
        // pass, so nothing is done.
        if(getCurrentFocus() != null) {
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
