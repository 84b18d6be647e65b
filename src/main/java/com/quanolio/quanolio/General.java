/*
 * Shows the stored keypad-feedback choice as a radio group and writes a new choice to
 * general_options as soon as it is checked. onCreate reads the language and the current option,
 * picks the title font and checks the radio whose code matches. OPTIONS and OPTION_IDS are
 * parallel arrays joined by index, and both the load and the listener rely on that pairing.
 */
package com.quanolio.quanolio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The keypad feedback of Sell 2D, kept as the single general_options row: "s" sound,
 * "v" vibration, "sv" both, "o" none. Choosing one stores it.
 */
public class General extends AppCompatActivity {

    /**
     * Index i of OPTIONS pairs with index i of OPTION_IDS, so both arrays must keep the same
     * length and order.
     */
    static final String[] OPTIONS = {"s", "v", "sv", "o"};
    static final int[] OPTION_IDS = {R.id.soundRadio, R.id.vibrationRadio, R.id.bothRadio, R.id.noneRadio};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        // TwoSellFragment's default when nothing is stored.
        String keypadOptions = "s";
        // The "mmu" default applies when pos_language holds no row.
        String loadedLang = "mmu";
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            Cursor lang = db.rawQuery("SELECT * FROM pos_language", null);
            while (lang.moveToNext()) {
                loadedLang = lang.getString(0);
            }
            lang.close();
            Cursor options = db.rawQuery("SELECT * FROM general_options", null);
            while (options.moveToNext()) {
                // Column 0 holds the code, and the last row wins, as with pos_language.
                keypadOptions = options.getString(0);
            }
            options.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The option names have no Myanmar text in the code, so they stay English in every branch.
        Typeface myTypeface;
        SpannableString s;
        if (loadedLang.equals("mmz")) {
            myTypeface = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            s = new SpannableString("\u1021\u1031\u1011\u103c\u1031\u1011\u103c");
        } else if (loadedLang.equals("mmu")) {
            myTypeface = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");
            s = new SpannableString("အထွေထွေ");
        } else {
            myTypeface = Typeface.createFromAsset(getAssets(), "karla.ttf");
            s = new SpannableString("General");
        }
        s.setSpan(new CustomTypefaceSpan("", myTypeface), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setTitle(s);

        RadioGroup optionsGroup = findViewById(R.id.optionsGroup);
        for (int i = 0; i < OPTIONS.length; i++) {
            RadioButton option = findViewById(OPTION_IDS[i]);
            option.setTypeface(myTypeface);
            // The radios are checked before the listener is attached, so loading the stored option
            // does not write it again; an unknown code leaves every radio unchecked.
            option.setChecked(OPTIONS[i].equals(keypadOptions));
        }
        // Runs on each new selection; the loop finds the index whose id equals checkedId.
        optionsGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < OPTIONS.length; i++) {
                if (OPTION_IDS[i] == checkedId) {
                    SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
                    // Delete before insert keeps general_options at one row, the one the read
                    // above picks up.
                    db.execSQL("DELETE FROM general_options");
                    db.execSQL("INSERT INTO general_options (name) VALUES (?)", new Object[]{OPTIONS[i]});
                    db.close();
                }
            }
        });
    }
}
