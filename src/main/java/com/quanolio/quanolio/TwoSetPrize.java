/*
 * Lets the user set a prize percentage for the current play date and period, and stores it in the
 * local SQLite database "Mylucky". onCreate reads three things into fields: the saved language
 * code, the order session (date and period), and the user profile (id and that period's
 * commission). Those fields choose the font and the label texts. confirmBtnAction later uses the
 * same fields: it checks that the input is not empty, asks for confirmation, replaces the
 * order_commi_prize row for that date and period, and then opens Pos. onCreate must run before
 * confirmBtnAction, because the handler depends on the fields it fills.
 */
package com.quanolio.quanolio;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

public class TwoSetPrize extends AppCompatActivity {
    /**
     * Set in onCreate from the application object's apiUrlData().
     */
    String apiUrl;
    Button confirmBtn;
    TextView titleLabel;
    TextView setPrizeTitleLabel;
    EditText setPrizeValueLabel;

    /**
     * playDate and playPeriod come from the order_session row; they stay empty unless that table
     * holds exactly one row.
     */
    String playDate;
    String playPeriod;
    /**
     * profileId and profileCommi come from user_profile; profileCommi takes column 5 for "am",
     * column 6 for "pm", and stays empty for any other period.
     */
    String profileId;
    String profileCommi;
    /**
     * Language code compared against "mmz" and "mmu" throughout; any other value selects the
     * English texts and the karla.ttf font.
     */
    String loadedLang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_set_prize);

        // global variable
        final GlobalVariable globalVariable = (GlobalVariable) getApplication();
        apiUrl = globalVariable.apiUrlData();

        //hooks
        titleLabel = findViewById(R.id.titleLabel);
        setPrizeTitleLabel = findViewById(R.id.setPrizeTitleLabel);
        setPrizeValueLabel = findViewById(R.id.setPrizeValueLabel);
        confirmBtn = findViewById(R.id.confirmBtn);

        // Empty defaults are set before any query, so a failed or empty read leaves non-null
        // values and the later equals calls cannot throw; loadedLang falls back to "mmu".
        playDate = "";
        playPeriod = "";
        profileId = "";
        profileCommi = "";
        loadedLang = "mmu";
        // The loop overwrites loadedLang on each row, so with several rows the first column of the
        // last row wins.
        try {
            SQLiteDatabase mydatabase = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            String query = "SELECT * FROM pos_language";
            Cursor cursor = mydatabase.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        loadedLang = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            mydatabase.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // get playDate and playPeriod
            SQLiteDatabase mydatabase = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            String query = "SELECT * FROM order_session";
            Cursor cursor = mydatabase.rawQuery(query, null);
            // Only a single session row is accepted; zero or several rows leave playDate and
            // playPeriod empty, which also makes profileCommi stay empty below.
            if (cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    do {
                        playDate = cursor.getString(0);
                        playPeriod = cursor.getString(1);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            // get current commi
            query = "SELECT * FROM user_profile";
            cursor = mydatabase.rawQuery(query, null);
            if (cursor.getCount() == 1) {
                if (cursor.moveToFirst()) {
                    do {
                        profileId = cursor.getString(0);
                        String twoDigitCommiAM = cursor.getString(5);
                        String twoDigitCommiPM = cursor.getString(6);
                        if (playPeriod.equals("am")) {
                            profileCommi = twoDigitCommiAM;
                        } else if (playPeriod.equals("pm")) {
                            profileCommi = twoDigitCommiPM;
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            mydatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // periodLabel depends on both language and period; for example, English with "pm" gives
        // "PM", so the title reads playDate + " PM Set Prize (%)", and an unknown period leaves it
        // empty.
        String periodLabel = "";
        if(loadedLang.equals("mmz")){
            if(playPeriod.equals("am")){
                periodLabel = "မနက္";
            }else if(playPeriod.equals("pm")){
                periodLabel = "ညေန";
            }
        }else if(loadedLang.equals("mmu")){
            if(playPeriod.equals("am")){
                periodLabel = "မနက်";
            }else if(playPeriod.equals("pm")){
                periodLabel = "ညနေ";
            }
        }else {
            if(playPeriod.equals("am")){
                periodLabel = "AM";
            }else if(playPeriod.equals("pm")){
                periodLabel = "PM";
            }
        }

        // Each branch loads its font from assets, spans it across the whole activity title through
        // CustomTypefaceSpan, and applies it to the same three views before setting their texts.
        if(loadedLang.equals("mmz")){
            Typeface typeface = Typeface.createFromAsset(getAssets(),"zawgyi.ttf");
            SpannableString spannableString = new SpannableString("အထိ အေရာ္အစား (%)");
            spannableString.setSpan (new CustomTypefaceSpan("", typeface), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(spannableString);

            titleLabel.setTypeface(typeface);
            setPrizeTitleLabel.setTypeface(typeface);
            confirmBtn.setTypeface(typeface);

            titleLabel.setText(playDate + " "+periodLabel+" အေရာ္အစား (%) သတ္မွတ္မည္");
            setPrizeTitleLabel.setText(" အေရာ္အစား (%)");
            confirmBtn.setText("အတည်ပြုသည်");
        }else if(loadedLang.equals("mmu")){
            Typeface typeface = Typeface.createFromAsset(getAssets(),"myanmarsagar.ttf");
            SpannableString spannableString = new SpannableString("အထိ အရော်အစား (%)");
            spannableString.setSpan (new CustomTypefaceSpan("", typeface), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(spannableString);

            titleLabel.setTypeface(typeface);
            setPrizeTitleLabel.setTypeface(typeface);
            confirmBtn.setTypeface(typeface);

            titleLabel.setText(playDate + " "+periodLabel+" အရော်အစား (%) သတ်မှတ်မည်");
            setPrizeTitleLabel.setText(" အရော်အစား (%)");
            confirmBtn.setText("အတည်ပြုသည်");
        }else{
            Typeface typeface = Typeface.createFromAsset(getAssets(),"karla.ttf");
            SpannableString spannableString = new SpannableString("Prize (%)");
            spannableString.setSpan (new CustomTypefaceSpan("", typeface), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            setTitle(spannableString);

            titleLabel.setTypeface(typeface);
            setPrizeTitleLabel.setTypeface(typeface);
            confirmBtn.setTypeface(typeface);

            titleLabel.setText(playDate + " "+periodLabel+" Set Prize (%)");
            setPrizeTitleLabel.setText(" Prize (%)");
            confirmBtn.setText("Confirm");
        }

        // Keeps the soft keyboard hidden when the screen opens, even if the EditText holds focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Takes a View so it can serve as a click handler. The timestamp is captured when the button
     * is pressed, not when OK is chosen in the dialog, so created_datetime records the press time.
     */
    public void confirmBtnAction(View view) {
        hideSoftKeyboard();
        final Date currentTime = Calendar.getInstance().getTime();

        // Four-digit year, month, day, then 24-hour time, formatted in the device's default locale
        // and time zone.
        final SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String createdDateTime = formatDate.format(currentTime);
        final String prizeValue = setPrizeValueLabel.getText().toString();
        // Only the length is checked, so any non-empty text, including a single space or
        // non-numeric text, is stored as prize_percent unchanged.
        if(prizeValue.length() > 0){String titleLabelAlert;
            String messageLabelAlert;
            if(loadedLang.equals("mmz")){
                titleLabelAlert = "၂လံုး အေရာ္အစား (%)";
                messageLabelAlert = "အေရာ္အစား (%) ကို သတ္မွတ္ရန္ ေသခ်ာပါလား?";
            }else if(loadedLang.equals("mmu")){
                titleLabelAlert = "၂လုံး အရော်အစား (%)";
                messageLabelAlert = "အရော်အစား (%) ကို သတ်မှတ်ရန် သေချာပါလား?";
            }else{
                titleLabelAlert = "Set Prize (%)";
                messageLabelAlert = "Are you confirm to set the prize(%)?";
            }
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(titleLabelAlert)
                    .setMessage(messageLabelAlert)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The spinner is non-cancelable, so the user cannot dismiss it while
                            // the database write runs. It is dismissed after both the cursor and
                            // the database are closed, or when the write fails.
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            MySpinnerDialog mySpinnerDialog = new MySpinnerDialog();
                            mySpinnerDialog.show(fragmentManager, "");
                            mySpinnerDialog.setCancelable(false);
                            try{
                                SQLiteDatabase mydatabase = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
                                // Looks for an existing setting for the same date and period, so
                                // that its commission can be kept.
                                String query = "SELECT * FROM order_commi_prize WHERE play_date = '"+playDate+"' " +
                                                          "AND play_period = '"+playPeriod+"'";
                                Cursor cursor = mydatabase.rawQuery(query, null);
                                // With exactly one existing row, its commi_percent (column 2) is
                                // preserved and the row is replaced by a delete followed by an
                                // insert with the new prize. For example, an existing commission
                                // of 10 with input 85 yields a new row holding 10 and 85.
                                if(cursor.getCount() == 1){
                                    if(cursor.moveToFirst()){
                                        do{
                                            String commiPercent = cursor.getString(2);
                                            // The delete runs while the cursor is still open;
                                            // since the count is exactly one, the loop body runs
                                            // once.
                                            mydatabase.execSQL("DELETE FROM order_commi_prize WHERE play_date ='"+playDate+"' AND play_period = '"+playPeriod+"'");
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("play_date", playDate);
                                            contentValues.put("play_period", playPeriod);
                                            contentValues.put("commi_percent", commiPercent);
                                            contentValues.put("prize_percent", prizeValue);
                                            contentValues.put("created_user_id", profileId);
                                            contentValues.put("created_datetime", createdDateTime);
                                            mydatabase.insert("order_commi_prize", null, contentValues);
                                        }while (cursor.moveToNext());
                                    }
                                }else {
                                    // With no matching row the delete removes nothing; with
                                    // several, it clears them all, so only one row per date and
                                    // period remains after the insert. The commission here comes
                                    // from the user profile instead.
                                    mydatabase.execSQL("DELETE FROM order_commi_prize WHERE play_date ='"+playDate+"' AND play_period = '"+playPeriod+"'");
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("play_date", playDate);
                                    contentValues.put("play_period", playPeriod);
                                    contentValues.put("commi_percent", profileCommi);
                                    contentValues.put("prize_percent", prizeValue);
                                    contentValues.put("created_user_id", profileId);
                                    contentValues.put("created_datetime", createdDateTime);
                                    mydatabase.insert("order_commi_prize", null, contentValues);
                                }
                                // Cursor and database are closed before the spinner is dismissed
                                // and the success toast appears.
                                cursor.close();
                                mydatabase.close();
                                mySpinnerDialog.dismiss();

                                if(loadedLang.equals("mmz")){
                                    Toast.makeText(getApplicationContext(), "အေရာ္အစား (%) ကို ေအာင္ျမင္စြာ သတ္မွတ္ျပီးပါသည္။", Toast.LENGTH_LONG).show();
                                }else if(loadedLang.equals("mmu")){
                                    Toast.makeText(getApplicationContext(), "အရော်အစား (%) ကို အောင်မြင်စွာ သတ်မှတ်ပြီးပါသည်။", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getApplicationContext(), "Successfully updated the prize (%)", Toast.LENGTH_LONG).show();
                                }
                                // Opens Pos after a successful save; finish() is not called, so
                                // this activity stays on the back stack.
                                Intent goPage = new Intent(getApplicationContext(), Pos.class);
                                startActivity(goPage);
                            }catch (Exception e){
                                e.printStackTrace();
                                mySpinnerDialog.dismiss();

                                if(loadedLang.equals("mmz")){
                                    Toast.makeText(getApplicationContext(), "ေနာက္တစ္ၾကိမ္ ၾကိဳးစားေပးပါ။", Toast.LENGTH_LONG).show();
                                }else if(loadedLang.equals("mmu")){
                                    Toast.makeText(getApplicationContext(), "နောက်တစ်ကြိမ် ကြိုးစားပေးပါ။", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getApplicationContext(), "Please try again!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        // Choosing No only lets the dialog close, with nothing written.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }else{
            // Reached when the field is empty; no dialog appears and only a prompt to enter the
            // value is shown.
            if(loadedLang.equals("mmz")){
                Toast.makeText(getApplicationContext(), "အေရာ္အစား (%) ကိုသတ္မွတ္ေပးပါ။", Toast.LENGTH_LONG).show();
            }else if(loadedLang.equals("mmu")){
                Toast.makeText(getApplicationContext(), "အရော်အစား (%) ကိုသတ်မှတ်ပေးပါ။", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getApplicationContext(), "Please enter the prize percent!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hides the keyboard for whichever view has focus.
     */
    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
