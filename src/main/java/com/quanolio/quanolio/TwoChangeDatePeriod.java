/*
 * Reads the stored language from the local Mylucky database and gives the title, radio buttons and
 * button the matching font and text, then lets the user pick a date through a date picker. The
 * picked date is kept in a shared Calendar and written into the field as year-month-day. Confirm
 * checks the field, turns the radio state into am or pm, rewrites order_session and starts Pos.
 * Database errors in either step are only printed, and the screen is left as it was.
 */
package com.quanolio.quanolio;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Screen for choosing the play date and AM/PM of the 2D session. Confirm replaces the single
 * order_session row with the chosen pair.
 */
public class TwoChangeDatePeriod extends AppCompatActivity {

    /**
     * Confirm stores this field's text as play_date unchanged, so its format is the one
     * order_session receives.
     */
    EditText dateValueLabel;
    RadioButton amRadio, pmRadio;
    Button confirmBtn;
    String loadedLang;
    /**
     * Starts at the current time and is updated by each pick, so the picker reopens on the last
     * chosen date.
     */
    Calendar myCalendar;

    /**
     * Views are looked up before the language branch because that branch sets their fonts and
     * texts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_change_date_period);

        dateValueLabel = (EditText) findViewById(R.id.dateValueLabel);
        amRadio = (RadioButton) findViewById(R.id.amRadio);
        pmRadio = (RadioButton) findViewById(R.id.pmRadio);
        confirmBtn = (Button) findViewById(R.id.confirmBtn);

        // This default is kept when pos_language is empty or cannot be read. Each row found
        // overwrites it, so the last row read wins.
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
            // A failure here keeps whatever language was read so far, and the screen still goes
            // through one of the three font branches.
            ex.printStackTrace();
        }

        // Each branch loads its font asset, applies it to the title through a span and directly to
        // the radios and button. Any value other than mmz or mmu gets the English texts.
        if (loadedLang.equals("mmz")) {
            Typeface font = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            SpannableString s = new SpannableString("\u1000\u1005\u102c\u1038\u1019\u100a\u1039\u1037 \u101b\u1000\u1039\u1005\u103c\u1032 \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u1019\u100a\u1039");
            s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(s);

            amRadio.setTypeface(font);
            pmRadio.setTypeface(font);
            confirmBtn.setTypeface(font);

            amRadio.setText("\u1019\u1014\u1000\u1039");
            pmRadio.setText("\u100a\u1031\u1014");
            confirmBtn.setText("\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u101e\u100a\u1039");
        } else if (loadedLang.equals("mmu")) {
            Typeface font = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");
            SpannableString s = new SpannableString("\u1000\u1005\u102c\u1038\u1019\u100a\u1037\u103a \u101b\u1000\u103a\u1005\u103d\u1032 \u1015\u103c\u1031\u102c\u1004\u103a\u1038\u1019\u100a\u103a");
            s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(s);

            amRadio.setTypeface(font);
            pmRadio.setTypeface(font);
            confirmBtn.setTypeface(font);

            amRadio.setText("\u1019\u1014\u1000\u103a");
            pmRadio.setText("\u100a\u1014\u1031");
            confirmBtn.setText("\u1021\u1010\u100a\u103a\u1015\u103c\u102f\u101e\u100a\u103a");
        } else {
            Typeface font = Typeface.createFromAsset(getAssets(), "karla.ttf");
            SpannableString s = new SpannableString("Change Date & AM/PM");
            s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.setTitle(s);

            amRadio.setTypeface(font);
            pmRadio.setTypeface(font);
            confirmBtn.setTypeface(font);

            amRadio.setText("AM");
            pmRadio.setText("PM");
            confirmBtn.setText("Confirm");
        }

        // The field takes its text only from the date picker, as in the weekly report.
        myCalendar = Calendar.getInstance();
        dateValueLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(TwoChangeDatePeriod.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based like Calendar's, so passing it straight
                        // to set keeps the right month. Choosing the eleventh month gives
                        // monthOfYear 10, which is stored as 10 and formatted as 11.
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        // Locale.US keeps the digits ASCII whatever the device locale, so
                        // play_date keeps the yyyy-MM-dd shape.
                        dateValueLabel.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Handler for the Confirm button. Replaces the session with the chosen date and period, then
     * opens Pos.
     */
    public void confirmBtnAction(View view) {
        String playDate = dateValueLabel.getText().toString();
        // An untouched field is empty, so this returns before any database change and the user
        // sees only the toast.
        if (playDate.length() <= 0) {
            Toast.makeText(getApplicationContext(), "Please choose the date!", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the PM radio is tested, so AM checked and neither checked both give am.
        String playPeriod = pmRadio.isChecked() ? "pm" : "am";
        try {
            SQLiteDatabase dbs = openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            // Clearing the table first keeps order_session to a single row; without it, each
            // Confirm would add another row.
            dbs.execSQL("DELETE FROM order_session");

            ContentValues values = new ContentValues();
            values.put("play_date", playDate);
            values.put("play_period", playPeriod);
            dbs.insert("order_session", null, values);
            dbs.close();

            Toast.makeText(getApplicationContext(), "Successfully changed the date & AM/PM.", Toast.LENGTH_LONG).show();
            // This screen is not finished, so Back from Pos returns here.
            Intent intent = new Intent(getApplicationContext(), Pos.class);
            startActivity(intent);
        } catch (Exception ex) {
            // On a database error no success toast is shown and Pos is not started, so the user
            // stays on this screen.
            ex.printStackTrace();
        }
    }
}
