/*
 * Builds a help screen that lists typed input shortcuts, each next to the two-digit numbers and
 * amount it expands to, and shows a banner ad. onCreateView binds every text view, starts the
 * Mobile Ads SDK and loads the banner, then reads a language code from a local SQLite table. That
 * code selects one of three branches, each giving every view a typeface and its text. The views
 * must be bound before the branch runs, because each branch writes to all of them. The ad view is
 * kept in a field so that onPause, onResume and onDestroy can forward those lifecycle events to
 * it.
 */
package com.quanolio.quanolio.ui.twohowto;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quanolio.quanolio.CustomTypefaceSpan;
import com.quanolio.quanolio.R;

/**
 * One screen's fragment. Its state lives in fields refilled on every onCreateView, so a view
 * rebuilt from the back stack repeats the whole setup, including the database read.
 */
public class TwoHowToFragment extends Fragment {

    /**
     * Language code read from the pos_language table in each onCreateView. "mmz" and "mmu" pick
     * the two non-English branches; every other value falls through to the English one.
     */
    String loadedLang;
    /**
     * Banner found at R.id.adView. It stays null until the first onCreateView, which is why each
     * lifecycle override checks it before use. It is a field so later callbacks reach the banner
     * of the latest view.
     */
    private AdView mAdView;

    /**
     * Key/Desc pairs: each Key view shows an input shortcut and its Desc view shows what that
     * shortcut covers. titleLabel heads the list and jNoti holds an extra note under the J entry.
     * All of them point into the view tree inflated by the latest onCreateView.
     */
    TextView titleLabel, norKey, norDesc, rSameKey, rSameDesc, rNotSameKey, rNotSameDesc, pKey, pDesc, aKey, aDesc, bKey, bDesc, fFKey,
            fFDesc, bFKey, bFDesc, wKey, wDesc, nKey, nDesc, xKey, xDesc, ppKey, ppDesc, mmKey, mmDesc, pmKey, pmDesc, mpKey, mpDesc,
            zKey, zDesc, zzKey, zzDesc, jKey, jDesc, jNoti;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would attach it a second time.
        View root = inflater.inflate(R.layout.fragment_twohowto, container, false);

        // Every id must exist in the fragment_twohowto layout. findViewById returns null for a
        // missing id, and each branch below calls setTypeface and setText on all of these fields
        // without checking them.
        titleLabel = root.findViewById(R.id.titleLabel);
        norKey = root.findViewById(R.id.norKey);
        norDesc = root.findViewById(R.id.norDesc);
        rSameKey = root.findViewById(R.id.rSameKey);
        rSameDesc = root.findViewById(R.id.rSameDesc);
        rNotSameKey = root.findViewById(R.id.rNotSameKey);
        rNotSameDesc = root.findViewById(R.id.rNotSameDesc);
        pKey = root.findViewById(R.id.pKey);
        pDesc = root.findViewById(R.id.pDesc);
        aKey = root.findViewById(R.id.aKey);
        aDesc = root.findViewById(R.id.aDesc);
        bKey = root.findViewById(R.id.bKey);
        bDesc = root.findViewById(R.id.bDesc);
        fFKey = root.findViewById(R.id.fFKey);
        fFDesc = root.findViewById(R.id.fFDesc);
        bFKey = root.findViewById(R.id.bFKey);
        bFDesc = root.findViewById(R.id.bFDesc);
        wKey = root.findViewById(R.id.wKey);
        wDesc = root.findViewById(R.id.wDesc);
        nKey = root.findViewById(R.id.nKey);
        nDesc = root.findViewById(R.id.nDesc);
        xKey = root.findViewById(R.id.xKey);
        xDesc = root.findViewById(R.id.xDesc);
        ppKey = root.findViewById(R.id.ppKey);
        ppDesc = root.findViewById(R.id.ppDesc);
        mmKey = root.findViewById(R.id.mmKey);
        mmDesc = root.findViewById(R.id.mmDesc);
        pmKey = root.findViewById(R.id.pmKey);
        pmDesc = root.findViewById(R.id.pmDesc);
        mpKey = root.findViewById(R.id.mpKey);
        mpDesc = root.findViewById(R.id.mpDesc);
        zKey = root.findViewById(R.id.zKey);
        zDesc = root.findViewById(R.id.zDesc);
        zzKey = root.findViewById(R.id.zzKey);
        zzDesc = root.findViewById(R.id.zzDesc);
        jKey = root.findViewById(R.id.jKey);
        jDesc = root.findViewById(R.id.jDesc);
        jNoti = root.findViewById(R.id.jNoti);

        // The SDK starts with an empty completion callback, and the banner request just below is
        // made at once rather than from inside that callback.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // A view created again (back stack) replaces the banner of the earlier one, which is
        // released here.
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The field now refers to the banner inside the freshly inflated root. Any earlier banner
        // has already been destroyed above.
        mAdView = root.findViewById(R.id.adView);
        // A default request with no extras. loadAd starts an asynchronous fetch, so this method
        // goes on to build the screen without waiting for an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Each callback only writes a fixed message under one log tag, at error level even for
        // success. None of them changes the screen, so the help text looks the same whether or not
        // an ad arrives.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("Zed Ads:", "Code to be executed when an ad finishes loading");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("Zed Ads:", "Code to be executed when an ad request fails.");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.e("Zed Ads:", "Code to be executed when an ad opens an overlay that");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.e("Zed Ads:", "Code to be executed when the user is about to return");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e("Zed Ads:", "Code to be executed when the user clicks on an ad.");
            }
        });

        // Default used when the table has no rows, or when the read throws before any row is
        // taken; it selects the "mmu" branch below.
        loadedLang = "mmu";
        SQLiteDatabase db = null;
        try {
            // Opens the app-private database file "Mylucky", creating an empty one if absent. On
            // an empty file pos_language does not exist, so rawQuery throws an SQLiteException and
            // the catch keeps the default.
            db = getActivity().openOrCreateDatabase("Mylucky", android.content.Context.MODE_PRIVATE, null);
            // Selects every column of every row, but only column 0 of each row is read.
            String query = "SELECT * FROM pos_language";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                // With several rows the loop overwrites loadedLang on each one, so the last row
                // the cursor returns wins. For example, rows "mmz" then "mmu" leave "mmu".
                if (cursor.moveToFirst()) {
                    do {
                        loadedLang = cursor.getString(0);
                    } while (cursor.moveToNext());
                }
            }
            // Cursor and database are closed before any view is touched, so nothing below keeps
            // the database open.
            cursor.close();
            db.close();
        } catch (Exception e) {
            // Failures here are only printed and the database closed; the screen still builds with
            // whatever loadedLang holds at that point, which is "mmu" unless a row had already been
            // read.
            e.printStackTrace();
            if (db != null) db.close();
        }

        // The match is exact and case-sensitive through equals. For example, "MMZ" matches neither
        // code and falls through to the English branch.
        if (loadedLang.equals("mmz")) {
            // The typeface is loaded from the app's assets folder by file name, anew on every
            // onCreateView. This one Typeface object serves both the title span and every view in
            // this branch.
            Typeface zawgyi = Typeface.createFromAsset(getActivity().getAssets(),  "zawgyi.ttf");
            // The same escaped string is set again on titleLabel further down, so the activity
            // title and the on-screen heading match in this branch.
            SpannableString s = new SpannableString("\u1021\u101e\u1036\u102f\u1038\u103b\u1015\u1033\u1014\u100a\u1039\u1038");
            // The span runs from 0 to s.length(), the whole title, with inclusive ends.
            // CustomTypefaceSpan gets an empty string as its first argument and this branch's
            // typeface as its second.
            s.setSpan(new CustomTypefaceSpan("" , zawgyi), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // This sets the host activity's title, not a view inside this fragment, so it is
            // changed for the activity as a whole.
            getActivity().setTitle(s);

            // Key views and titleLabel take the BOLD style, while the Desc views and jNoti use the
            // plain face. All three branches follow the same split.
            titleLabel.setTypeface(zawgyi, Typeface.BOLD);
            norKey.setTypeface(zawgyi, Typeface.BOLD);
            norDesc.setTypeface(zawgyi);
            rSameKey.setTypeface(zawgyi, Typeface.BOLD);
            rSameDesc.setTypeface(zawgyi);
            rNotSameKey.setTypeface(zawgyi, Typeface.BOLD);
            rNotSameDesc.setTypeface(zawgyi);
            pKey.setTypeface(zawgyi, Typeface.BOLD);
            pDesc.setTypeface(zawgyi);
            aKey.setTypeface(zawgyi, Typeface.BOLD);
            aDesc.setTypeface(zawgyi);
            bKey.setTypeface(zawgyi, Typeface.BOLD);
            bDesc.setTypeface(zawgyi);
            fFKey.setTypeface(zawgyi, Typeface.BOLD);
            fFDesc.setTypeface(zawgyi);
            bFKey.setTypeface(zawgyi, Typeface.BOLD);
            bFDesc.setTypeface(zawgyi);
            wKey.setTypeface(zawgyi, Typeface.BOLD);
            wDesc.setTypeface(zawgyi);
            nKey.setTypeface(zawgyi, Typeface.BOLD);
            nDesc.setTypeface(zawgyi);
            xKey.setTypeface(zawgyi, Typeface.BOLD);
            xDesc.setTypeface(zawgyi);
            ppKey.setTypeface(zawgyi, Typeface.BOLD);
            ppDesc.setTypeface(zawgyi);
            mmKey.setTypeface(zawgyi, Typeface.BOLD);
            mmDesc.setTypeface(zawgyi);
            pmKey.setTypeface(zawgyi, Typeface.BOLD);
            pmDesc.setTypeface(zawgyi);
            mpKey.setTypeface(zawgyi, Typeface.BOLD);
            mpDesc.setTypeface(zawgyi);
            zKey.setTypeface(zawgyi, Typeface.BOLD);
            zDesc.setTypeface(zawgyi);
            zzKey.setTypeface(zawgyi, Typeface.BOLD);
            zzDesc.setTypeface(zawgyi);
            jKey.setTypeface(zawgyi, Typeface.BOLD);
            jDesc.setTypeface(zawgyi);
            jNoti.setTypeface(zawgyi);

            // This branch's visible text starts here. Key strings are plain ASCII, while
            // descriptions and bracketed labels are escaped code points.
            titleLabel.setText("\u1021\u101e\u1036\u102f\u1038\u103b\u1015\u1033\u1014\u100a\u1039\u1038");
            // The key strings in all three branches are identical up to any bracketed label, so
            // the input syntax shown does not change with language; only the font and the
            // surrounding words do.
            norKey.setText("181000");
            norDesc.setText("18 \u1000\u102d\u102f 1000 \u1000\u103a\u1015\u1039\u104b");
            // As the English branch spells out, 18R1000 puts 1000 on 18 and the same 1000 on its
            // reverse, 81.
            rSameKey.setText("18R1000");
            rSameDesc.setText("18 \u1000\u102d\u102f 1000 \u1000\u103a\u1015\u1039\u104b 81 \u1000\u102d\u102f 1000 \u1000\u103a\u1015\u1039\u104b");
            // Here the amount after R is separate: 18 gets 1000 and its reverse 81 gets 500.
            rNotSameKey.setText("181000R500");
            rNotSameDesc.setText("18 \u1000\u102d\u102f 1000 \u1000\u103a\u1015\u1039\u104b 81 \u1000\u102d\u102f 500 \u1000\u103a\u1015\u1039\u104b");
            // 1P500 lists 19 numbers, every two-digit number with a 1 in either place. 11
            // qualifies twice but is listed once, at the end, so the count is 9 + 9 + 1.
            pKey.setText("1P500 (\u1015\u1010\u1039)");
            pDesc.setText("01, 21, 31, 41, 51, 61, 71, 81, 91, 10, 12, 13, 14, 15, 16, 17, 18, 19, 11 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // A500 lists the ten doubles, from 00 to 99.
            aKey.setText("A500 (\u1021\u1015\u1030\u1038)");
            aDesc.setText("00, 11, 22, 33, 44, 55, 66, 77, 88, 99 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // 9B500 lists the ten numbers whose digits add to 9. For example, 45 is 4 + 5.
            bKey.setText("9B500 (\u1018\u101b\u102d\u1010\u1039)");
            bDesc.setText("09, 18, 27, 36, 45, 54, 63, 72, 81, 90 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // With the digit before F, as in 1F500, the list is the ten numbers whose tens digit
            // is 1: 10 to 19.
            fFKey.setText("1F500 (\u1011\u102d\u1015\u1039 (\u101e\u102d\u102f\u1037) \u1011)");
            fFDesc.setText("10, 11, 12, 13, 14, 15, 16, 17, 18, 19 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // With the digit after F, as in F1500, the list is the ten numbers whose units digit
            // is 1: 01, 11 and on to 91. The side the digit sits on swaps tens and units.
            bFKey.setText("F1500 (\u1031\u1014\u102c\u1000\u1039 (\u101e\u102d\u102f\u1037) \u1014)");
            bFDesc.setText("01, 11, 21, 31, 41, 51, 61, 71, 81, 91 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // W500 lists five digit pairs that differ by 5, each with its reverse: 05 and 50, 16
            // and 61, and so on up to 49 and 94, for 10 numbers.
            wKey.setText("W500 (\u1015\u102b\u101d\u102b)");
            wDesc.setText("05, 50, 16, 61, 27, 72, 38, 83, 49, 94 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // N500 lists five fixed pairs, each followed by its reverse, for 10 numbers in all.
            nKey.setText("N500 (\u1014\u1000\u1061\u1010\u1039)");
            nDesc.setText("07, 70, 18, 81, 24, 42, 35, 53, 69, 96 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // X500 lists 20 numbers: each pair of adjacent digits, with 9 and 0 also counted as
            // adjacent (09, 90), in both orders.
            xKey.setText("X500 (\u100a\u102e/\u1000\u102d\u102f)");
            xDesc.setText("12, 21, 23, 32, 34, 43, 45, 54, 56, 65, 67, 76, 78, 87, 89, 98, 09, 90, 01, 10 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // ++500 lists the numbers with both digits even, 5 × 5 = 25 entries.
            ppKey.setText("++500 (\u1005\u1036\u102f\u1005\u1036\u102f)");
            ppDesc.setText("00, 02, 04, 06, 08, 20, 22, 24, 26, 28, 40, 42, 44, 46, 48, 60, 62, 64, 66, 68, 80, 82, 84, 86, 88 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // --500 lists the numbers with both digits odd, again 25.
            mmKey.setText("--500 (\u1019\u1019)");
            mmDesc.setText("11, 13, 15, 17, 19, 31, 33, 35, 37, 39, 51, 53, 55, 57, 59, 71, 73, 75, 77, 79, 91, 93, 95, 97, 99 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // +-500 lists an even first digit followed by an odd second digit, 25 numbers starting
            // 01, 03, and so on.
            pmKey.setText("+-500 (\u1005\u1036\u102f\u1019)");
            pmDesc.setText("01, 03, 05, 07, 09, 21, 23, 25, 27, 29, 41, 43, 45, 47, 49, 61, 63, 65, 67, 69, 81, 83, 85, 87, 89 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // -+500 lists an odd first digit followed by an even second digit, 25 numbers starting
            // 10, 12, and so on.
            mpKey.setText("-+500 (\u1019\u1005\u1036\u102f)");
            mpDesc.setText("10, 12, 14, 16, 18, 30, 32, 34, 36, 38, 50, 52, 54, 56, 58, 70, 72, 74, 76, 78, 90, 92, 94, 96, 98 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // 1234Z500 lists the ordered pairs of two different digits drawn from 1, 2, 3 and 4: 4
            // × 3 = 12, with no doubles.
            zKey.setText("1234Z500 (\u1021\u1031\u1001\u103c)");
            zDesc.setText("12, 13, 14, 21, 23, 24, 31, 32, 34, 41, 42, 43 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // 1234ZZ500 also allows doubles such as 11 and 44, so the count rises to 4 × 4 = 16.
            zzKey.setText("1234ZZ500 (\u1021\u1031\u1001\u103c\u1021\u1031\u1001\u103c)");
            zzDesc.setText("11, 12, 13, 14, 21, 22, 23, 24, 31, 32, 33, 34, 41, 42, 43, 44 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // 1234J56 pairs each digit of 1234 with each digit of 56 in both orders: 4 × 2 × 2 =
            // 16, for example 15 and 51.
            jKey.setText("1234J56=500 (\u1021\u1000\u1015\u1039)");
            jDesc.setText("15, 51, 16, 61, 25, 52, 26, 62, 35, 53, 36, 63, 45, 54, 46, 64 \u1014\u1036\u1015\u102b\u1010\u1039\u1010\u1005\u1039\u101c\u1036\u102f\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103a\u1015\u1039\u104b");
            // Note shown under the J entry. Its English-branch counterpart asks for at least three
            // numbers in front of J.
            jNoti.setText("(\u1021\u1000\u1015\u1039) \u1000\u102d\u102f\u1021\u101e\u1036\u102f\u1038\u103b\u1015\u1033\u101e\u100a\u1039\u1037\u1021\u1001\u102b \u1021\u101c\u1036\u102f\u1038\u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039\u1019\u103a\u102c\u1038\u1031\u101e\u102c \u1002\u100f\u1014\u1039\u1038\u1000\u102d\u102f \u1021\u1031\u101b\u103d\u1037\u1010\u103c\u1004\u1039\u1011\u102c\u1038\u101b\u1015\u102b\u1019\u100a\u1039\u104b \u1021\u1014\u100a\u1039\u1038\u1006\u1036\u102f\u1038 \u1021\u1000\u1015\u1039\u1031\u101b\u103d\u1037\u1010\u103c\u1004\u1039 \u1002\u100f\u1014\u1039\u1038 \u1043\u101c\u1036\u102f\u1038\u101b\u103d\u102d\u101b\u1015\u102b\u1019\u100a\u1039\u104b");

        } else if (loadedLang.equals("mmu")) {

            // The "mmu" branch, also the default. It sets the same views, keys and number lists as
            // the "mmz" branch, with a different asset font and different escaped strings.
            Typeface myanmarsagar = Typeface.createFromAsset(getActivity().getAssets(), "myanmarsagar.ttf");
            SpannableString s = new SpannableString("\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1014\u100a\u103a\u1038");
            s.setSpan(new CustomTypefaceSpan("", myanmarsagar), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);

            // The bold and plain split here matches the "mmz" branch view for view, jNoti
            // included.
            titleLabel.setTypeface(myanmarsagar, Typeface.BOLD);
            norKey.setTypeface(myanmarsagar, Typeface.BOLD);
            norDesc.setTypeface(myanmarsagar);
            rSameKey.setTypeface(myanmarsagar, Typeface.BOLD);
            rSameDesc.setTypeface(myanmarsagar);
            rNotSameKey.setTypeface(myanmarsagar, Typeface.BOLD);
            rNotSameDesc.setTypeface(myanmarsagar);
            pKey.setTypeface(myanmarsagar, Typeface.BOLD);
            pDesc.setTypeface(myanmarsagar);
            aKey.setTypeface(myanmarsagar, Typeface.BOLD);
            aDesc.setTypeface(myanmarsagar);
            bKey.setTypeface(myanmarsagar, Typeface.BOLD);
            bDesc.setTypeface(myanmarsagar);
            fFKey.setTypeface(myanmarsagar, Typeface.BOLD);
            fFDesc.setTypeface(myanmarsagar);
            bFKey.setTypeface(myanmarsagar, Typeface.BOLD);
            bFDesc.setTypeface(myanmarsagar);
            wKey.setTypeface(myanmarsagar, Typeface.BOLD);
            wDesc.setTypeface(myanmarsagar);
            nKey.setTypeface(myanmarsagar, Typeface.BOLD);
            nDesc.setTypeface(myanmarsagar);
            xKey.setTypeface(myanmarsagar, Typeface.BOLD);
            xDesc.setTypeface(myanmarsagar);
            ppKey.setTypeface(myanmarsagar, Typeface.BOLD);
            ppDesc.setTypeface(myanmarsagar);
            mmKey.setTypeface(myanmarsagar, Typeface.BOLD);
            mmDesc.setTypeface(myanmarsagar);
            pmKey.setTypeface(myanmarsagar, Typeface.BOLD);
            pmDesc.setTypeface(myanmarsagar);
            mpKey.setTypeface(myanmarsagar, Typeface.BOLD);
            mpDesc.setTypeface(myanmarsagar);
            zKey.setTypeface(myanmarsagar, Typeface.BOLD);
            zDesc.setTypeface(myanmarsagar);
            zzKey.setTypeface(myanmarsagar, Typeface.BOLD);
            zzDesc.setTypeface(myanmarsagar);
            jKey.setTypeface(myanmarsagar, Typeface.BOLD);
            jDesc.setTypeface(myanmarsagar);
            jNoti.setTypeface(myanmarsagar);

            // As in the "mmz" branch, titleLabel gets the same escaped string that was set as the
            // activity title above.
            titleLabel.setText("\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1014\u100a\u103a\u1038");
            norKey.setText("181000");
            norDesc.setText("18 \u1000\u102d\u102f 1000 \u1000\u103b\u1015\u103a\u104b");
            rSameKey.setText("18R1000");
            rSameDesc.setText("18 \u1000\u102d\u102f 1000 \u1000\u103b\u1015\u103a\u104b 81 \u1000\u102d\u102f 1000 \u1000\u103b\u1015\u103a\u104b");
            rNotSameKey.setText("181000R500");
            rNotSameDesc.setText("18 \u1000\u102d\u102f 1000 \u1000\u103b\u1015\u103a\u104b 81 \u1000\u102d\u102f 500 \u1000\u103b\u1015\u103a\u104b");
            pKey.setText("1P500 (\u1015\u1010\u103a)");
            pDesc.setText("01, 21, 31, 41, 51, 61, 71, 81, 91, 10, 12, 13, 14, 15, 16, 17, 18, 19, 11 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            aKey.setText("A500 (\u1021\u1015\u1030\u1038)");
            aDesc.setText("00, 11, 22, 33, 44, 55, 66, 77, 88, 99 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            bKey.setText("9B500 (\u1018\u101b\u102d\u1010\u103a)");
            bDesc.setText("09, 18, 27, 36, 45, 54, 63, 72, 81, 90 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            fFKey.setText("1F500 (\u1011\u102d\u1015\u103a (\u101e\u102d\u102f\u1037) \u1011)");
            fFDesc.setText("10, 11, 12, 13, 14, 15, 16, 17, 18, 19 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            bFKey.setText("F1500 (\u1014\u1031\u102c\u1000\u103a (\u101e\u102d\u102f\u1037) \u1014)");
            bFDesc.setText("01, 11, 21, 31, 41, 51, 61, 71, 81, 91 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            wKey.setText("W500 (\u1015\u102b\u101d\u102b)");
            wDesc.setText("05, 50, 16, 61, 27, 72, 38, 83, 49, 94 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            nKey.setText("N500 (\u1014\u1000\u1039\u1001\u1010\u103a)");
            nDesc.setText("07, 70, 18, 81, 24, 42, 35, 53, 69, 96 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            xKey.setText("X500 (\u100a\u102e/\u1000\u102d\u102f)");
            xDesc.setText("12, 21, 23, 32, 34, 43, 45, 54, 56, 65, 67, 76, 78, 87, 89, 98, 09, 90, 01, 10 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            ppKey.setText("++500 (\u1005\u102f\u1036\u1005\u102f\u1036)");
            ppDesc.setText("00, 02, 04, 06, 08, 20, 22, 24, 26, 28, 40, 42, 44, 46, 48, 60, 62, 64, 66, 68, 80, 82, 84, 86, 88 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            mmKey.setText("--500 (\u1019\u1019)");
            mmDesc.setText("11, 13, 15, 17, 19, 31, 33, 35, 37, 39, 51, 53, 55, 57, 59, 71, 73, 75, 77, 79, 91, 93, 95, 97, 99 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            pmKey.setText("+-500 (\u1005\u102f\u1036\u1019)");
            pmDesc.setText("01, 03, 05, 07, 09, 21, 23, 25, 27, 29, 41, 43, 45, 47, 49, 61, 63, 65, 67, 69, 81, 83, 85, 87, 89 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            mpKey.setText("-+500 (\u1019\u1005\u102f\u1036)");
            mpDesc.setText("10, 12, 14, 16, 18, 30, 32, 34, 36, 38, 50, 52, 54, 56, 58, 70, 72, 74, 76, 78, 90, 92, 94, 96, 98 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            zKey.setText("1234Z500 (\u1021\u1001\u103d\u1031)");
            zDesc.setText("12, 13, 14, 21, 23, 24, 31, 32, 34, 41, 42, 43 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            zzKey.setText("1234ZZ500 (\u1021\u1001\u103d\u1031\u1021\u1001\u103d\u1031)");
            zzDesc.setText("11, 12, 13, 14, 21, 22, 23, 24, 31, 32, 33, 34, 41, 42, 43, 44 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            jKey.setText("1234J56=500 (\u1021\u1000\u1015\u103a)");
            jDesc.setText("15, 51, 16, 61, 25, 52, 26, 62, 35, 53, 36, 63, 45, 54, 46, 64 \u1014\u1036\u1015\u102b\u1010\u103a\u1010\u1005\u103a\u101c\u102f\u1036\u1038\u1005\u102e \u1045\u1040\u1040 \u1000\u103b\u1015\u103a\u104b");
            jNoti.setText("(\u1021\u1000\u1015\u103a) \u1000\u102d\u102f\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u101e\u100a\u1037\u103a\u1021\u1001\u102b \u1021\u101c\u102f\u1036\u1038\u1021\u101b\u1031\u1021\u1010\u103d\u1000\u103a\u1019\u103b\u102c\u1038\u101e\u1031\u102c \u1002\u100f\u1014\u103a\u1038\u1000\u102d\u102f \u1021\u101b\u103e\u1031\u1037\u1010\u103d\u1004\u103a\u1011\u102c\u1038\u101b\u1015\u102b\u1019\u100a\u103a\u104b \u1021\u1014\u100a\u103a\u1038\u1006\u102f\u1036\u1038 \u1021\u1000\u1015\u103a\u101b\u103e\u1031\u1037\u1010\u103d\u1004\u103a \u1002\u100f\u1014\u103a\u1038 \u1043\u101c\u102f\u1036\u1038\u101b\u103e\u102d\u101b\u1015\u102b\u1019\u100a\u103a\u104b");

        } else {

            // English branch, taken for any loadedLang other than "mmz" or "mmu", including codes
            // written in another case.
            Typeface archivo_narrow = Typeface.createFromAsset(getActivity().getAssets(), "archivo_narrow.ttf");
            // The activity title reads "How to Use", while titleLabel below is given "How To Use".
            SpannableString s = new SpannableString("How to Use");
            s.setSpan(new CustomTypefaceSpan("" , archivo_narrow), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);

            // Same per-view styling as the other branches: Key views and titleLabel bold, the rest
            // plain.
            titleLabel.setTypeface(archivo_narrow, Typeface.BOLD);
            norKey.setTypeface(archivo_narrow, Typeface.BOLD);
            norDesc.setTypeface(archivo_narrow);
            rSameKey.setTypeface(archivo_narrow, Typeface.BOLD);
            rSameDesc.setTypeface(archivo_narrow);
            rNotSameKey.setTypeface(archivo_narrow, Typeface.BOLD);
            rNotSameDesc.setTypeface(archivo_narrow);
            pKey.setTypeface(archivo_narrow, Typeface.BOLD);
            pDesc.setTypeface(archivo_narrow);
            aKey.setTypeface(archivo_narrow, Typeface.BOLD);
            aDesc.setTypeface(archivo_narrow);
            bKey.setTypeface(archivo_narrow, Typeface.BOLD);
            bDesc.setTypeface(archivo_narrow);
            fFKey.setTypeface(archivo_narrow, Typeface.BOLD);
            fFDesc.setTypeface(archivo_narrow);
            bFKey.setTypeface(archivo_narrow, Typeface.BOLD);
            bFDesc.setTypeface(archivo_narrow);
            wKey.setTypeface(archivo_narrow, Typeface.BOLD);
            wDesc.setTypeface(archivo_narrow);
            nKey.setTypeface(archivo_narrow, Typeface.BOLD);
            nDesc.setTypeface(archivo_narrow);
            xKey.setTypeface(archivo_narrow, Typeface.BOLD);
            xDesc.setTypeface(archivo_narrow);
            ppKey.setTypeface(archivo_narrow, Typeface.BOLD);
            ppDesc.setTypeface(archivo_narrow);
            mmKey.setTypeface(archivo_narrow, Typeface.BOLD);
            mmDesc.setTypeface(archivo_narrow);
            pmKey.setTypeface(archivo_narrow, Typeface.BOLD);
            pmDesc.setTypeface(archivo_narrow);
            mpKey.setTypeface(archivo_narrow, Typeface.BOLD);
            mpDesc.setTypeface(archivo_narrow);
            zKey.setTypeface(archivo_narrow, Typeface.BOLD);
            zDesc.setTypeface(archivo_narrow);
            zzKey.setTypeface(archivo_narrow, Typeface.BOLD);
            zzDesc.setTypeface(archivo_narrow);
            jKey.setTypeface(archivo_narrow, Typeface.BOLD);
            jDesc.setTypeface(archivo_narrow);
            jNoti.setTypeface(archivo_narrow);

            titleLabel.setText("How To Use");
            norKey.setText("181000");
            // Descriptions in this branch read as numbers, then amount, then "Kyat", with no
            // escaped text.
            norDesc.setText("18 1000 Kyat");
            rSameKey.setText("18R1000");
            rSameDesc.setText("18 1000 Kyat. 81 1000 Kyat");
            rNotSameKey.setText("181000R500");
            rNotSameDesc.setText("18 1000 Kyat. 81 500 Kyat");
            // Keys in this branch have no bracketed label after the shortcut.
            pKey.setText("1P500");
            pDesc.setText("01, 21, 31, 41, 51, 61, 71, 81, 91, 10, 12, 13, 14, 15, 16, 17, 18, 19, 11 500 Kyat");
            aKey.setText("A500");
            aDesc.setText("00, 11, 22, 33, 44, 55, 66, 77, 88, 99 500 Kyat");
            bKey.setText("9B500");
            bDesc.setText("09, 18, 27, 36, 45, 54, 63, 72, 81, 90 500 Kyat");
            fFKey.setText("1F500");
            fFDesc.setText("10, 11, 12, 13, 14, 15, 16, 17, 18, 19 500 Kyat");
            bFKey.setText("F1500");
            bFDesc.setText("01, 11, 21, 31, 41, 51, 61, 71, 81, 91 500 Kyat");
            wKey.setText("W500");
            wDesc.setText("05, 50, 16, 61, 27, 72, 38, 83, 49, 94 500 Kyat");
            nKey.setText("N500");
            nDesc.setText("07, 70, 18, 81, 24, 42, 35, 53, 69, 96 500 Kyat");
            xKey.setText("X500");
            xDesc.setText("12, 21, 23, 32, 34, 43, 45, 54, 56, 65, 67, 76, 78, 87, 89, 98, 09, 90, 01, 10 500 Kyat");
            ppKey.setText("++500");
            ppDesc.setText("00, 02, 04, 06, 08, 20, 22, 24, 26, 28, 40, 42, 44, 46, 48, 60, 62, 64, 66, 68, 80, 82, 84, 86, 88 500 Kyat");
            mmKey.setText("--500");
            mmDesc.setText("11, 13, 15, 17, 19, 31, 33, 35, 37, 39, 51, 53, 55, 57, 59, 71, 73, 75, 77, 79, 91, 93, 95, 97, 99 500 Kyat");
            pmKey.setText("+-500");
            pmDesc.setText("01, 03, 05, 07, 09, 21, 23, 25, 27, 29, 41, 43, 45, 47, 49, 61, 63, 65, 67, 69, 81, 83, 85, 87, 89 500 Kyat");
            mpKey.setText("-+500");
            mpDesc.setText("10, 12, 14, 16, 18, 30, 32, 34, 36, 38, 50, 52, 54, 56, 58, 70, 72, 74, 76, 78, 90, 92, 94, 96, 98 500 Kyat");
            zKey.setText("1234Z500");
            zDesc.setText("12, 13, 14, 21, 23, 24, 31, 32, 34, 41, 42, 43 500 Kyat");
            zzKey.setText("1234ZZ500");
            zzDesc.setText("11, 12, 13, 14, 21, 22, 23, 24, 31, 32, 33, 34, 41, 42, 43, 44 500 Kyat");
            jKey.setText("1234J56=500");
            jDesc.setText("15, 51, 16, 61, 25, 52, 26, 62, 35, 53, 36, 63, 45, 54, 46, 64 500 Kyat");
            // This is the only branch whose J note is plain English text.
            jNoti.setText("When you use J, please use more numbers in front of J. In front of J must have 3 numbers.");

        }

        // Every field now points into this root. Views from an earlier onCreateView are no longer
        // referenced by the fields.
        return root;
    }

    /**
     * Pauses the banner before super.onPause, while onResume resumes it after super.onResume, so
     * the banner runs only between those two calls.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * This runs when the fragment instance itself is destroyed, not merely its view. It releases
     * the banner bound by the latest onCreateView; the null check covers a fragment destroyed
     * before any view was built.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The banner is resumed only after the fragment's own resume has finished, which is the
     * reverse of the order used in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
