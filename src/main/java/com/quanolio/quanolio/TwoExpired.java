package com.quanolio.quanolio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by Send on the Sell 2D screen when the plan has ended or its end date cannot be read. It
 * says that the plan has ended and shows the end date; it offers no action.
 */
public class TwoExpired extends AppCompatActivity {

    TextView messageLabel, planEndLabel;
    String loadedLang, planEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_expired);

        messageLabel = findViewById(R.id.messageLabel);
        planEndLabel = findViewById(R.id.planEndLabel);

        // Language as on the other screens: the last row wins, "mmu" by default. The end date is
        // column 10 of user_profile, read only when the table holds exactly one row, as Sell 2D
        // reads it; otherwise it stays empty.
        loadedLang = "mmu";
        planEnd = "";
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            Cursor resultSet = db.rawQuery("SELECT * FROM pos_language", null);
            if (resultSet.getCount() > 0) {
                if (resultSet.moveToFirst()) {
                    do {
                        loadedLang = resultSet.getString(0);
                    } while (resultSet.moveToNext());
                }
            }
            resultSet.close();

            Cursor profileCursor = db.rawQuery("SELECT * FROM user_profile", null);
            if (profileCursor.getCount() == 1) {
                if (profileCursor.moveToFirst()) {
                    planEnd = profileCursor.getString(10);
                }
            }
            profileCursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title is the Sell 2D title of each language. The message has no Myanmar text, so
        // every branch shows the English one in that branch's font.
        Typeface typeface;
        SpannableString s;
        if (loadedLang.equals("mmz")) {
            typeface = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            s = new SpannableString("\u1042\u101c\u102f\u1036\u1038 \u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1019\u100a\u1039");
        } else if (loadedLang.equals("mmu")) {
            typeface = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");
            s = new SpannableString("\u1042\u101c\u102f\u1036\u1038 \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1019\u100a\u103a");
        } else {
            typeface = Typeface.createFromAsset(getAssets(), "archivo_narrow.ttf");
            s = new SpannableString("Sell 2D");
        }
        s.setSpan(new CustomTypefaceSpan("", typeface), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setTitle(s);

        messageLabel.setTypeface(typeface, Typeface.BOLD);
        planEndLabel.setTypeface(typeface);
        messageLabel.setText("Your plan has ended.");
        planEndLabel.setText("Plan End: " + planEnd);
    }
}
