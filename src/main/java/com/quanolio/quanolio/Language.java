/*
 * Shows the three language choices as radios and stores a new choice in pos_language as soon as it
 * is picked. onCreate reads the stored code and maps it to one index into the parallel arrays
 * LANGUAGES, LANGUAGE_IDS and FONTS. That index then sets the title font, the radio fonts and
 * which radio is checked.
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
 * The language of Pos and the 2D screens, kept as the single pos_language row: Zawgyi "mmz",
 * Unicode "mmu" or English (any other code). Choosing one stores it; each screen follows it when
 * it is next opened.
 */
public class Language extends AppCompatActivity {

    /**
     * The index order must match LANGUAGE_IDS and FONTS: 0 Zawgyi, 1 Unicode, 2 English.
     */
    static final String[] LANGUAGES = {"mmz", "mmu", "eng"};
    static final int[] LANGUAGE_IDS = {R.id.zawgyiRadio, R.id.unicodeRadio, R.id.englishRadio};
    static final String[] FONTS = {"zawgyi.ttf", "myanmarsagar.ttf", "karla.ttf"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        String loadedLang = "mmu";
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            Cursor lang = db.rawQuery("SELECT * FROM pos_language", null);
            while (lang.moveToNext()) {
                loadedLang = lang.getString(0);
            }
            lang.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any code other than "mmz" or "mmu" is English.
        int current = loadedLang.equals("mmz") ? 0 : loadedLang.equals("mmu") ? 1 : 2;
        // Both Myanmar settings share one title string, drawn in the font of the current index;
        // e.g. "mmz" gives index 0 and zawgyi.ttf.
        SpannableString s = new SpannableString(current == 2 ? "Languages" : "ဘာသာစကား");
        s.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), FONTS[current])), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setTitle(s);

        RadioGroup langGroup = findViewById(R.id.langGroup);
        for (int i = 0; i < LANGUAGES.length; i++) {
            RadioButton language = findViewById(LANGUAGE_IDS[i]);
            // Every radio uses the current language's font, not its own, so fonts change only when
            // the screen is reopened.
            language.setTypeface(Typeface.createFromAsset(getAssets(), FONTS[current]));
            language.setChecked(i == current);
        }
        langGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < LANGUAGES.length; i++) {
                if (LANGUAGE_IDS[i] == checkedId) {
                    SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
                    db.execSQL("DELETE FROM pos_language");
                    // Delete before insert keeps one row; choosing English, for example, stores
                    // "eng".
                    db.execSQL("INSERT INTO pos_language (name) VALUES (?)", new Object[]{LANGUAGES[i]});
                    db.close();
                }
            }
        });
    }
}
