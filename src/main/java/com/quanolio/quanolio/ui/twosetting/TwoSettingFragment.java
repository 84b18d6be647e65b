/*
 * Reads a stored language code from the pos_language table of a private local database, then uses
 * it to choose a font asset and a matching set of four titles for a settings list. It also sets
 * the activity title with that font. The code is read once in onCreateView, and only after that is
 * the adapter attached, because CustomAdapter reads titleArray and loadedLang from the fragment
 * each time it draws a row. Tapping a row starts one of four activities, chosen by the row's
 * position.
 */
package com.quanolio.quanolio.ui.twosetting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.quanolio.quanolio.ChangePassword;
import com.quanolio.quanolio.CustomTypefaceSpan;
import com.quanolio.quanolio.General;
import com.quanolio.quanolio.Language;
import com.quanolio.quanolio.Profile;
import com.quanolio.quanolio.R;

public class TwoSettingFragment extends Fragment {

    ListView listView;
    String[] titleArray;
    /**
     * The order here pairs each icon with titleArray at the same index and with the click
     * positions 0 to 3. Its length is the row count, so every titleArray built below must have at
     * least this many entries.
     */
    int[] iconsArray = new int[]{
            R.drawable.setting_icon,
            R.drawable.new_language_icon,
            R.drawable.setting_profile_icon_1,
            R.drawable.setting_password_icon

    };
    /**
     * Set in onCreateView and read again by the adapter for every row, so the title and the rows
     * always use the same font branch.
     */
    String loadedLang;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_twosetting, container, false);
        listView = root.findViewById(R.id.listView);

        // Default used when the database cannot be opened, the pos_language table is missing or
        // empty, or the query throws; the exception is printed and the database closed.
        loadedLang = "mmu";
        SQLiteDatabase sqLiteDatabase = null;
        try {

            // If the pos_language table does not exist, rawQuery throws, and the catch below keeps
            // the default code.
            sqLiteDatabase = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);
            Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM pos_language", null);
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    // Each row overwrites the value, so the first column of the last row wins; for
                    // rows "x" then "mmz" the result is "mmz".
                    do {
                        loadedLang = c.getString(0);
                    } while(c.moveToNext());
                }

            }
            c.close();

            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (sqLiteDatabase != null) sqLiteDatabase.close();
        }

        // Only the two exact codes "mmz" and "mmu" select their own fonts; any other stored value,
        // such as "en", falls through to the English branch.
        if (loadedLang.equals("mmz")) {
            Typeface mmLang = Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf");
            SpannableString spannableString = new SpannableString("\u1021\u1031\u1011\u103c\u1031\u1011\u103c");
            // The span covers the whole string, from 0 to its length, so the entire title is drawn
            // in the chosen font.
            spannableString.setSpan(new CustomTypefaceSpan("", mmLang), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            getActivity().setTitle(spannableString);

            // Titles follow the same order as iconsArray and the click positions below.
            titleArray = new String[]{"\u1021\u1031\u1011\u103c\u1031\u1011\u103c","ဘာသာစကား","\u1019\u102d\u1019\u102d\u104f \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039","\u101c\u103d\u103a\u1033\u102d\u1037\u101d\u103d\u1000\u1039 \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u1019\u100a\u1039"};

        } else if(loadedLang.equals("mmu")){

            Typeface mmLang = Typeface.createFromAsset(getActivity().getAssets(), "myanmarsagar.ttf");
            SpannableString spannableString = new SpannableString("အထွေထွေ");
            spannableString.setSpan(new CustomTypefaceSpan("", mmLang), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            getActivity().setTitle(spannableString);

            titleArray = new String[]{"အထွေထွေ","ဘာသာစကား","\u1019\u102d\u1019\u102d\u104f \u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a","လျှို့ဝှက် ပြောင်းမည်"};

        }else {

            Typeface enLang = Typeface.createFromAsset(getActivity().getAssets(), "archivo_narrow.ttf");
            SpannableString spannableString = new SpannableString("Setting");
            spannableString.setSpan(new CustomTypefaceSpan("", enLang), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            getActivity().setTitle(spannableString);

            // Each branch fills exactly four titles, matching the four icons.
            titleArray = new String[]{"General","Languages","Profile","Change Password"};

        }


        CustomAdapter customAdapter = new CustomAdapter();
        listView.setAdapter(customAdapter);

        // The handler works only from the position i; positions outside 0 to 3 start nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i == 0) {

                    // The application context is used, which is why this relies on getActivity()
                    // being non-null when a row is tapped.
                    Intent intent = new Intent(getActivity().getApplicationContext(), General.class);
                    startActivity(intent);

                } else if (i == 1) {

                    Intent intent = new Intent(getActivity().getApplicationContext(), Language.class);
                    startActivity(intent);

                } else if (i == 2) {

                    Intent intent = new Intent(getActivity().getApplicationContext(), Profile.class);
                    startActivity(intent);

                } else if(i == 3){

                    Intent intent = new Intent(getActivity().getApplicationContext(), ChangePassword.class);
                    startActivity(intent);

                }

            }
        });

        return root;
    }



    /**
     * Reads iconsArray, titleArray and loadedLang directly from the enclosing fragment instead of
     * holding its own data.
     */
    class CustomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return iconsArray.length;
        }

        @Override
        public Object getItem(int i) {
            // The click handler never asks for items or ids, so these placeholder returns do not
            // affect navigation.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the passed-in view is replaced, so no
            // recycled row keeps state from a previous position.
            view = getLayoutInflater().inflate(R.layout.setting_cell,null);
            ImageView imageView = view.findViewById(R.id.listIcon);
            TextView textView = view.findViewById(R.id.nameLabel);

            imageView.setImageResource(iconsArray[i]);
            textView.setText(titleArray[i]);


            // Repeats the branch used for the title, loading the font asset again for each row
            // drawn.
            if (loadedLang.equals("mmz")) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf");

                textView.setTypeface(typeface);

            } else if (loadedLang.equals("mmu")) {

                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "myanmarsagar.ttf");
                textView.setTypeface(typeface);

            } else {

                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"archivo_narrow.ttf");
                textView.setTypeface(typeface);

            }

            return view;
        }

    }


}
