/*
 * Lets the user set a lucky number for the current play session and stores it in the local SQLite
 * database "Mylucky". onCreate reads the language code, the session's play date and period, and
 * the profile id into fields, then picks a font and labels for that language. confirmBtnAction
 * checks the typed value's length, asks for confirmation, and on Ok replaces any stored number for
 * the same date and period before opening Pos. The fields filled in onCreate are the only state
 * shared with confirmBtnAction and its dialog listener, so onCreate must run first.
 */
package com.quanolio.quanolio;

import android.app.Activity;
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

/**
 * Every localized string in this activity comes from a three-way branch on loadedLang: "mmz",
 * "mmu", or anything else, which falls back to English.
 */
public class SetLuckyNumber extends AppCompatActivity {

    TextView titleLabel, setLuckyTitleLabel;
    EditText setLuckyValueLabel;
    Button confirmBtn;
    /**
     * playDate, playPeriod and profileId start as empty strings in onCreate and stay empty when
     * their tables do not yield exactly one row. Code that reads them later then receives empty
     * strings.
     */
    String loadedLang, playDate, playPeriod, profileId, apiUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lucky_number);

        // The cast only works if the manifest's application class is GlobalVariable or a subclass;
        // otherwise onCreate throws ClassCastException.
        GlobalVariable globalVariable = (GlobalVariable) getApplication();
        apiUrl = globalVariable.apiUrlData();

        playDate = "";
        playPeriod = "";
        profileId = "";

        titleLabel = (TextView) findViewById(R.id.titleLabel);
        setLuckyTitleLabel = (TextView) findViewById(R.id.setLuckyTitleLabel);
        setLuckyValueLabel = (EditText) findViewById(R.id.setLuckyValueLabel);
        confirmBtn = (Button) findViewById(R.id.confirmBtn);

        // "mmu" is the fallback when pos_language is empty or the query throws. The loop keeps the
        // first column of each row in turn, so with several rows the last one returned wins.
        loadedLang = "mmu";
        try {
            SQLiteDatabase dbs = openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);

            Cursor resultSet = dbs.rawQuery("SELECT * FROM pos_language",null);
            if (resultSet.getCount()>0){
                if (resultSet.moveToFirst()){
                    do {
                        loadedLang = resultSet.getString(0);
                    } while (resultSet.moveToNext());
                }
            }
            resultSet.close();

            dbs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This is a separate try block, so a failure while reading the language does not skip
        // loading the session and profile, and the reverse also holds.
        try {
            SQLiteDatabase dbs = openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);

            Cursor resultSet = dbs.rawQuery("SELECT * FROM order_session",null);
            // Only exactly one session row is accepted; zero or several rows leave date and period
            // empty. The values are read by position from SELECT *, so column 0 must be the date
            // and column 1 the period.
            if (resultSet.getCount()==1){
                if (resultSet.moveToFirst()){
                    do {
                        playDate = resultSet.getString(0);
                        playPeriod = resultSet.getString(1);
                    } while (resultSet.moveToNext());
                }
            }
            resultSet.close();

            // The same single-row rule applies to user_profile, and profileId is taken from its
            // first column.
            Cursor cursorData = dbs.rawQuery("SELECT * FROM user_profile", null);
            if (cursorData.getCount() == 1) {
                if (cursorData.moveToFirst()) {
                    do {
                        profileId = cursorData.getString(0);
                    } while (cursorData.moveToNext());
                }
            }
            cursorData.close();

            dbs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Maps "am" and "pm" to a label in the active language. Any other period, including the
        // empty default, gives an empty label. For example, with an empty date and period the
        // English branch sets titleLabel to "  Set Lucky Number", with two leading spaces.
        String playAMPM="";
        if (loadedLang.equals("mmz")){
            if (playPeriod.equals("am")){
                playAMPM="\u1019\u1014\u1000\u1039";
            } else if (playPeriod.equals("pm")){
                playAMPM="\u100a\u1031\u1014";
            }
        } else if (loadedLang.equals("mmu")){
            if (playPeriod.equals("am")){
                playAMPM="\u1019\u1014\u1000\u103a";
            } else if (playPeriod.equals("pm")){
                playAMPM="\u100a\u1014\u1031";
            }
        } else {
            if (playPeriod.equals("am")){
                playAMPM="AM";
            } else if (playPeriod.equals("pm")){
                playAMPM="PM";
            }
        }

        // Each branch loads its own font asset. It applies the font to the title through a span
        // covering the whole string, from 0 to length, so the activity title is drawn in that font
        // too. The same font then goes to the three views before their text is set.
        if (loadedLang.equals("mmz")) {
            Typeface font = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            SpannableString s = new SpannableString("\u1042\u101c\u1036\u102f\u1038 \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039");
            s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(s);

            titleLabel.setTypeface(font);
            setLuckyTitleLabel.setTypeface(font);
            confirmBtn.setTypeface(font);

            titleLabel.setText(playDate + " " +  playAMPM + " \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039\u101e\u1010\u1039\u1019\u103d\u1010\u1039\u1019\u100a\u1039");
            setLuckyTitleLabel.setText(" \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1014\u1036\u1015\u102b\u1010\u1039");
            confirmBtn.setText("\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u101e\u100a\u1039");
        } else if (loadedLang.equals("mmu")) {
            Typeface font = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");
            SpannableString s = new SpannableString("\u1042\u101c\u102f\u1036\u1038 \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a");
            s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(s);

            titleLabel.setTypeface(font);
            setLuckyTitleLabel.setTypeface(font);
            confirmBtn.setTypeface(font);

            titleLabel.setText(playDate + " " +  playAMPM + " \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a\u101e\u1010\u103a\u1019\u103e\u1010\u103a\u1019\u100a\u103a");
            setLuckyTitleLabel.setText(" \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1014\u1036\u1015\u102b\u1010\u103a");
            confirmBtn.setText("\u1021\u1010\u100a\u103a\u1015\u103c\u102f\u101e\u100a\u103a");
        } else {
            Typeface font = Typeface.createFromAsset(getAssets(), "karla.ttf");
            SpannableString s = new SpannableString("Lucky Number");
            s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(s);

            titleLabel.setTypeface(font);
            setLuckyTitleLabel.setTypeface(font);
            confirmBtn.setTypeface(font);

            titleLabel.setText(playDate + " " +  playAMPM + " Set Lucky Number");
            setLuckyTitleLabel.setText(" Lucky Number");
            confirmBtn.setText("Confirm");
        }
        // Keeps the soft keyboard closed when the screen opens, even if the EditText takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * The timestamp is taken when the button is pressed, not when Ok is tapped, so a dialog left
     * open does not change created_datetime. HH is the 24-hour clock, so 9:05:07 in the evening is
     * written as 21:05:07.
     */
    public void confirmBtnAction(View view) {
        hideSoftKeyboard();
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String created_datetime = sdf.format(c);
        // The length is the only check: empty text leads to the "enter" toast, exactly two
        // characters open the confirmation, and any other length, such as "7" or "123", leads to
        // the "invalid" toast. The text is not trimmed, so a space followed by a digit counts as
        // two characters.
        final String luckyNumber = setLuckyValueLabel.getText().toString();
        if (luckyNumber.length() > 0){
            if (luckyNumber.length() == 2){
                String playTitle="";
                String playMessage="";

                if (loadedLang.equals("mmz")) {
                    playTitle="\u1042\u101c\u1036\u102f\u1038 \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039\u101e\u1010\u1039\u1019\u103d\u1010\u1039\u1019\u100a\u1039";
                    playMessage="\u1042\u101c\u1036\u102f\u1038 \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1014\u1036\u1015\u102b\u1010\u1039 \u101e\u1010\u1039\u1019\u103d\u1010\u1039\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038?";
                } else if (loadedLang.equals("mmu")){
                    playTitle="\u1042\u101c\u102f\u1036\u1038 \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a\u101e\u1010\u103a\u1019\u103e\u1010\u103a\u1019\u100a\u103a";
                    playMessage="\u1042\u101c\u102f\u1036\u1038 \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1014\u1036\u1015\u102b\u1010\u103a \u101e\u1010\u103a\u1019\u103e\u1010\u103a\u101b\u1014\u103a \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038?";
                } else {
                    playTitle="Set Lucky Number";
                    playMessage="Are you confirm to set Lucky Number?";
                }

                // luckyNumber and created_datetime are final so the anonymous listener can capture
                // them. playDate, playPeriod and profileId are fields, read when Ok is clicked.
                new AlertDialog.Builder(SetLuckyNumber.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(playTitle)
                        .setMessage(playMessage)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The spinner is shown during the database work, and
                                // setCancelable(false) stops the user from dismissing it early.
                                FragmentManager fm = getSupportFragmentManager();
                                MySpinnerDialog alert = new MySpinnerDialog();
                                alert.show(fm, "");
                                alert.setCancelable(false);

                                try {
                                    SQLiteDatabase dbs = openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
                                    // Deleting before inserting keeps one lucky_number row per
                                    // play_date and play_period pair written through this path.
                                    // Confirming again for the same session replaces the earlier
                                    // number instead of adding a second row. The values are passed
                                    // as bind arguments, not joined into the SQL text.
                                    dbs.execSQL("DELETE FROM lucky_number WHERE play_date = ? AND play_period = ?", new Object[]{playDate, playPeriod});

                                    // These keys must match the lucky_number column names.
                                    // created_user_id receives profileId, which is empty when
                                    // user_profile did not have exactly one row.
                                    ContentValues values = new ContentValues();
                                    values.put("play_date", playDate);
                                    values.put("play_period", playPeriod);
                                    values.put("play_number", luckyNumber);
                                    values.put("created_user_id", profileId);
                                    values.put("created_datetime", created_datetime);
                                    dbs.insert("lucky_number", null, values);

                                    // The spinner is dismissed and the database closed before the
                                    // toast and the move to Pos.
                                    alert.dismiss();
                                    dbs.close();

                                    if (loadedLang.equals("mmz")) {
                                        Toast.makeText(getApplicationContext(),  "\u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c \u101e\u1010\u1039\u1019\u103d\u1010\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u101e\u100a\u1039\u104b", Toast.LENGTH_LONG).show();
                                    } else if (loadedLang.equals("mmu")) {
                                        Toast.makeText(getApplicationContext(), "\u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c \u101e\u1010\u103a\u1019\u103e\u1010\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u101e\u100a\u103a\u104b", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(),  "Successfully updated Lucky Number.", Toast.LENGTH_LONG).show();
                                    }

                                    // This activity is not finished, so it stays on the back stack
                                    // beneath Pos.
                                    Intent intent = new Intent(getApplicationContext(), Pos.class);
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                        .show();
            } else {
                // This branch handles a non-empty value whose length is not 2, showing the
                // language's "invalid" message.
                if (loadedLang.equals("mmz")) {
                    Toast.makeText(getApplicationContext(), "\u103b\u1016\u100a\u1037\u1039\u1005\u103c\u1000\u1039\u1011\u102c\u1038\u1031\u101e\u102c \u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1014\u1036\u1015\u102b\u1010\u1039 \u1019\u103d\u102c\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039\u104b", Toast.LENGTH_LONG).show();
                } else if (loadedLang.equals("mmu")) {
                    Toast.makeText(getApplicationContext(), "\u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1014\u1036\u1015\u102b\u1010\u103a \u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid lucky number!", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // This branch handles an empty field, asking the user to enter a number.
            if (loadedLang.equals("mmz")) {
                Toast.makeText(getApplicationContext(), "\u1031\u1015\u102b\u1000\u1039\u1000\u103c\u1000\u1039 \u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1031\u1015\u1038\u1015\u102b\u104b",Toast.LENGTH_LONG).show();
            } else if (loadedLang.equals("mmu")) {
                Toast.makeText(getApplicationContext(), "\u1015\u1031\u102b\u1000\u103a\u1000\u103d\u1000\u103a \u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f \u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Please enter the lucky number!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called first in confirmBtnAction, so the keyboard is closed whichever branch follows. It
     * only acts when some view has focus, using that view's window token; flag 0 requests no
     * special hide behaviour.
     */
    public void hideSoftKeyboard(){
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
