/*
 * Turns short keypad codes into saved entries, each a key, a comma-joined list of two-digit
 * "number-amount" items and a total, and then writes those entries into local SQLite order tables.
 * onCreateView first loads the language, session, profile and keypad settings from the Mylucky
 * database, then localizes the title and keys, then wires every button. Key buttons insert text at
 * the cursor through setKeyInValue. Save parses localKeyInValue and passes the result to
 * assignValueToObj, which appends a SellTwoObj and redraws through loadSelectedNumb. Send checks
 * today against the profile end date and asks for confirmation; Yes inserts one orders row, one
 * order_desc row per entry and one order_item row per number, with each id taken from the last
 * stored row plus one. The inner adapter shows the entries newest first and lets a row be removed,
 * and the handlers all share the fields loaded in onCreateView.
 */
package com.quanolio.quanolio.ui.twosell;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quanolio.quanolio.CustomTypefaceSpan;
import com.quanolio.quanolio.GlobalVariable;
import com.quanolio.quanolio.MySpinnerDialog;
import com.quanolio.quanolio.R;
import com.quanolio.quanolio.SellTwoObj;
import com.quanolio.quanolio.TwoExpired;
import com.quanolio.quanolio.TwoSuccess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Every listener set up in onCreateView is an anonymous inner class that reads and writes this
 * fragment's fields when it runs. The session, profile, language and keypad values it sees are
 * therefore the ones loaded when the view was last created; they are not read again on each click.
 */
public class TwoSellFragment extends Fragment {

    TextView datePeriodLabel;
    /**
     * Holds the code being typed. Its text and localKeyInValue are kept equal by setKeyInValue,
     * the two delete handlers and assignValueToObj. Save parses only localKeyInValue, so a change
     * made to the EditText in any other way would not be saved.
     */
    EditText inputTextLabel;
    ListView listView;
    /**
     * Keypad buttons. Each key listener inserts a fixed string such as "P" or "8", so the text
     * typed never depends on the localized label that onCreateView puts on the button.
     */
    Button buttonDeleteAction, buttonPAction, buttonRAction, buttonAAction, buttonFAction, buttonBAction;
    Button button8Action, button9Action, buttonPlusAction, buttonMinusAction, buttonWAction, buttonNAction;
    Button button4Action, button5Action, button6Action, button7Action, buttonXAction, buttonZAction;
    Button buttonZeroAction, button1Action, button2Action, button3Action, buttonJAction, buttonEqualAction;
    Button buttonZeroZeroAction, buttonSaveAction, buttonSendAction;
    /**
     * Entries saved so far, each a SellTwoObj holding a key, a number list and a total.
     * loadSelectedNumb and the Send handler replace this reference with
     * gblVar.getTwoSellNumbList(), and onResume calls loadSelectedNumb, so this empty list is in
     * use only until the first onResume.
     */
    ArrayList<SellTwoObj> twoSellNumbList = new ArrayList<>();
    /**
     * Application object, cast in onCreateView. Its getTwoSellNumbList supplies the list this
     * screen shows, edits and sends.
     */
    GlobalVariable gblVar;

    /**
     * Digit groups that Save uses to expand shorthand codes into two-digit numbers. allNumberArray
     * holds the ten digits, and the other arrays are fixed lists of two-digit strings set in
     * onCreateView.
     */
    String[] allNumberArray,oddNumberArray,evenNumberArray,WArray,NArray,XArray;
    /**
     * Parity groups built in onCreateView. plusPlusArray has both digits even, minusMinusArray
     * both odd, plusMinusArray even then odd and minusPlusArray odd then even, 25 numbers each.
     * plusAArray and minusAArray hold the 5 even doubles and the 5 odd doubles.
     */
    String[] plusPlusArray,minusMinusArray,plusMinusArray,minusPlusArray,plusAArray,minusAArray;
    /**
     * Current input text as Save sees it. It is emptied after each saved entry and by a long press
     * on delete. The B form and the "=" forms of Save overwrite it with a rewritten key just
     * before it is stored.
     */
    String localKeyInValue;
    /**
     * Session and settings values loaded in onCreateView. playDate and playPeriod tag every stored
     * order row, profileId becomes created_user_id, profileEndDate gates Send, keypad_options
     * picks the keyPad feedback and loadedLang picks the fonts and texts.
     */
    String playDate, playPeriod, keypad_options, profileId, profileEndDate, loadedLang;

    /**
     * One player serves every key press; keyPad calls start() on it, while the alert methods
     * create their own players.
     */
    MediaPlayer mPlay;
    String apiUrl;

    /**
     * Builds the screen in a fixed order: defaults, the language read, view lookup, the session
     * and profile read, localization, then listeners. The language must be known before the labels
     * are set, and playPeriod before the header text, so both database blocks have to stay ahead
     * of the styling code.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twosell, container, false);

        // The cast requires the app's Application class to be GlobalVariable; any other type
        // throws ClassCastException here.
        gblVar = ((GlobalVariable) getActivity().getApplication());

        // Digits in ascending order. The A, F, P and B expansions walk this array, so their number
        // lists come out in ascending digit order.
        allNumberArray = new String[]{"0","1","2","3","4","5","6","7","8","9"};
        evenNumberArray = new String[]{"0","2","4","6","8"};
        oddNumberArray = new String[]{"1","3","5","7","9"};

        // W pairs are digits five apart, 0 with 5 through 4 with 9, each followed by its reverse,
        // for 10 numbers.
        WArray = new String[]{"05","50","16","61","27","72","38","83","49","94"};
        // Five pairs, each followed by its reverse, for 10 numbers.
        NArray = new String[]{"07","70","18","81","24","42","35","53","69","96"};
        // Neighbouring digits 1-2 through 8-9 plus 0-9 and 0-1, each with its reverse, for 20
        // numbers. An X entry therefore costs 20 times its amount.
        XArray = new String[]{"12","21","23","32","34","43","45","54","56","65","67","76","78","87","89","98","09","90","01","10"};
        // 5 even first digits × 5 even second digits = 25 numbers, so a "++" entry costs 25 times
        // its amount; the next three arrays follow the same 5 × 5 shape.
        plusPlusArray = new String[]{"00","02","04","06","08","20","22","24","26","28","40","42","44","46","48","60","62","64","66","68","80","82","84","86","88"};
        minusMinusArray = new String[]{"11","13","15","17","19","31","33","35","37","39","51","53","55","57","59","71","73","75","77","79","91","93","95","97","99"};
        plusMinusArray = new String[]{"01","03","05","07","09","21","23","25","27","29","41","43","45","47","49","61","63","65","67","69","81","83","85","87","89"};
        minusPlusArray = new String[]{"10","12","14","16","18","30","32","34","36","38","50","52","54","56","58","70","72","74","76","78","90","92","94","96","98"};
        // The two A arrays split the ten doubles 00 to 99 by parity, five each, so a +A or -A
        // entry costs 5 times its amount.
        plusAArray = new String[]{"00","22","44","66","88"};
        minusAArray = new String[]{"11","33","55","77","99"};
        // Input starts empty; pressing Save with nothing typed shows noItemAlert.
        localKeyInValue = "";

        // These defaults stay in place when a table is empty or a query throws. keypad_options "s"
        // gives click sounds, loadedLang "mmu" selects the myanmarsagar.ttf branch, and empty
        // strings leave the header with no date or period.
        playDate = "";
        playPeriod = "";
        keypad_options = "s";
        mPlay = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.click);
        profileId = "";
        profileEndDate = "";
        loadedLang = "mmu";

        // Any failure in this block, such as a missing pos_language table, is printed and ignored,
        // which leaves loadedLang at its default.
        try{

            // Opens, or creates if it does not exist, the private database "Mylucky" that holds
            // the language, session, profile, option and order tables.
            SQLiteDatabase myDB = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);

            //language start
            Cursor langCursor = myDB.rawQuery("SELECT * FROM pos_language",null);

            // The loop visits every row and overwrites loadedLang each time, so with several rows
            // the last one read wins. Column 0 holds the code that the rest of the class compares
            // with "mmz" and "mmu".
            if(langCursor.getCount() > 0){
                if (langCursor.moveToFirst()) {
                    do {

                        loadedLang = langCursor.getString(0);

                    } while (langCursor.moveToNext());
                }
            }

            langCursor.close();
            //language end

            myDB.close();

        }catch (Exception e){
            e.printStackTrace();
        }

        //Keep the soft keyboard away from the input field
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //View Load
        datePeriodLabel = (TextView) view.findViewById(R.id.datePeriodLabel);
        // Each cast type must match its widget in fragment_twosell; a mismatch throws
        // ClassCastException when the view is created.
        inputTextLabel = (EditText) view.findViewById(R.id.inputTextLabel);
        listView = (ListView) view.findViewById(R.id.listView);
        buttonDeleteAction = (Button) view.findViewById(R.id.buttonDeleteAction);
        buttonPAction = (Button) view.findViewById(R.id.buttonPAction);
        buttonRAction = (Button) view.findViewById(R.id.buttonRAction);
        buttonAAction = (Button) view.findViewById(R.id.buttonAAction);
        buttonFAction = (Button) view.findViewById(R.id.buttonFAction);
        buttonBAction = (Button) view.findViewById(R.id.buttonBAction);

        button8Action = (Button) view.findViewById(R.id.button8Action);
        button9Action = (Button) view.findViewById(R.id.button9Action);
        buttonPlusAction = (Button) view.findViewById(R.id.buttonPlusAction);
        buttonMinusAction = (Button) view.findViewById(R.id.buttonMinusAction);
        buttonWAction = (Button) view.findViewById(R.id.buttonWAction);
        buttonNAction = (Button) view.findViewById(R.id.buttonNAction);
        button4Action = (Button) view.findViewById(R.id.button4Action);
        button5Action = (Button) view.findViewById(R.id.button5Action);
        button6Action = (Button) view.findViewById(R.id.button6Action);
        button7Action = (Button) view.findViewById(R.id.button7Action);
        buttonXAction = (Button) view.findViewById(R.id.buttonXAction);
        buttonZAction = (Button) view.findViewById(R.id.buttonZAction);
        buttonZeroAction = (Button) view.findViewById(R.id.buttonZeroAction);
        button1Action = (Button) view.findViewById(R.id.button1Action);
        button2Action = (Button) view.findViewById(R.id.button2Action);
        button3Action = (Button) view.findViewById(R.id.button3Action);
        buttonJAction = (Button) view.findViewById(R.id.buttonJAction);
        buttonEqualAction = (Button) view.findViewById(R.id.buttonEqualAction);
        buttonZeroZeroAction = (Button) view.findViewById(R.id.buttonZeroZeroAction);
        buttonSaveAction = (Button) view.findViewById(R.id.buttonSaveAction);
        buttonSendAction = (Button) view.findViewById(R.id.buttonSendAction);

        // Second read, done after the views exist. Each section resets its fields to defaults just
        // before querying, so an empty result leaves known values rather than values from an
        // earlier onCreateView.
        try{

            SQLiteDatabase myDB = getActivity().openOrCreateDatabase("Mylucky",Context.MODE_PRIVATE,null);

            //playing day start
            playDate = "";
            playPeriod = "";
            // order_session must hold exactly one row for a date and period to load. With zero
            // rows or several, both stay empty: the header then shows only a space, and orders
            // sent later carry empty play_date and play_period.
            Cursor playDayCursor = myDB.rawQuery("SELECT * FROM order_session",null);

            if(playDayCursor.getCount() == 1){
                if (playDayCursor.moveToFirst()) {

                    do {

                        // Column 0 is the play date shown in the header. Column 1 is the period;
                        // the code acts on it only when it is "am" or "pm".
                        playDate = playDayCursor.getString(0);
                        playPeriod = playDayCursor.getString(1);

                    } while (playDayCursor.moveToNext());
                }
            }

            playDayCursor.close();
            //playing day end

            //Profile start
            profileId = "";
            profileEndDate = "";
            // user_profile is also accepted only when it has exactly one row. Column 0 is the
            // profile id, written as created_user_id on every order row and used to look up
            // commission and prize. Column 10 is the end date, which Send parses as yyyy-MM-dd.
            Cursor profileCursor = myDB.rawQuery("SELECT * FROM user_profile",null);

            if(profileCursor.getCount() == 1){

                if (profileCursor.moveToFirst()) {

                    do {

                        profileId = profileCursor.getString(0);
                        profileEndDate = profileCursor.getString(10);

                    } while (profileCursor.moveToNext());
                }
            }

            profileCursor.close();
            //Profile end

            //Get Keypad Options start
            keypad_options = "s";
            // Unlike the two reads above, any non-zero row count is accepted here, and the last
            // row's column 0 wins. keyPad understands "s", "v", "sv" and "o"; any other value
            // gives no feedback.
            Cursor optionCursor = myDB.rawQuery("SELECT * FROM general_options",null);

            if(optionCursor.getCount() > 0){
                if (optionCursor.moveToFirst()) {
                    do {

                        keypad_options = optionCursor.getString(0);

                    } while (optionCursor.moveToNext());
                }
            }

            optionCursor.close();
            //keypad options end

            myDB.close();

        }catch (Exception e){
            e.printStackTrace();
        }

        // Header period word. "am" and "pm" map to a word for each language; any other period,
        // including the empty default, shows nothing after the date.
        String PeriodText = "";

        // Language codes "mmz" and "mmu" each get their own escaped strings, and every other code
        // falls through to English.
        if(loadedLang.equals("mmz")){
            if(playPeriod.equals("am")){
                PeriodText = "\u1019\u1014\u1000\u1039";
            }else if(playPeriod.equals("pm")){
                PeriodText = "\u100a\u1031\u1014";
            }
        }else if(loadedLang.equals("mmu")){
            if(playPeriod.equals("am")){
                PeriodText = "\u1019\u1014\u1000\u103a";
            }else if(playPeriod.equals("pm")){
                PeriodText = "\u100a\u1014\u1031";
            }
        }else{
            if(playPeriod.equals("am")){
                PeriodText = "AM";
            }else if(playPeriod.equals("pm")){
                PeriodText = "PM";
            }
        }

        // The header is the date, a space and the period word. With no session row it is a single
        // space.
        datePeriodLabel.setText(playDate+" "+PeriodText);

        // Localization block. Each of the three branches loads a font from assets, sets the
        // activity title as a SpannableString carrying that font, applies the font to the header
        // and every keypad button, and sets the button labels. The mmz and mmu branches also set
        // text sizes, while the English branch keeps the sizes from the layout. None of the
        // branches labels the Send button, because loadSelectedNumb writes its text together with
        // the running total.
        if(loadedLang.equals("mmz")){

            // The font asset is loaded again every time the view is created.
            final Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"zawgyi.ttf");
            SpannableString s = new SpannableString("\u1042\u101c\u102f\u1036\u1038 \u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1019\u100a\u1039");
            // The span runs from index 0 to the title's length, so the custom font covers every
            // character of the title.
            s.setSpan(new CustomTypefaceSpan("", type), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            // Only the header is drawn bold; the buttons keep the font's normal style.
            datePeriodLabel.setTypeface(type,Typeface.BOLD);
            buttonDeleteAction.setTypeface(type);
            buttonPAction.setTypeface(type);
            buttonRAction.setTypeface(type);
            buttonAAction.setTypeface(type);
            buttonFAction.setTypeface(type);
            buttonBAction.setTypeface(type);
            button8Action.setTypeface(type);
            button9Action.setTypeface(type);
            buttonPlusAction.setTypeface(type);
            buttonMinusAction.setTypeface(type);
            buttonWAction.setTypeface(type);
            buttonNAction.setTypeface(type);
            button4Action.setTypeface(type);
            button5Action.setTypeface(type);
            button6Action.setTypeface(type);
            button7Action.setTypeface(type);
            buttonXAction.setTypeface(type);
            buttonZAction.setTypeface(type);
            buttonZeroAction.setTypeface(type);
            button1Action.setTypeface(type);
            button2Action.setTypeface(type);
            button3Action.setTypeface(type);
            buttonJAction.setTypeface(type);
            buttonEqualAction.setTypeface(type);
            buttonZeroZeroAction.setTypeface(type);
            buttonSaveAction.setTypeface(type);
            buttonSendAction.setTypeface(type);
            // These labels are display text only. The characters each key inserts are fixed in its
            // click listener further down.
            buttonDeleteAction.setText("\u1016\u103a\u1000\u1039");
            buttonPAction.setText("\u1015\u1010\u1039");
            buttonRAction.setText("\u1021\u102c");
            buttonAAction.setText("\u1021\u1015\u1030\u1038");
            buttonFAction.setText("\u1011/\u1014");
            buttonBAction.setText("\u1018\u101b\u102d\u1010\u1039");
            button8Action.setText("\u1048");
            button9Action.setText("\u1049");
            buttonPlusAction.setText("\u1005\u1036\u102f");
            buttonMinusAction.setText("\u1019");
            buttonWAction.setText("\u1015\u102b\u101d\u102b");
            buttonNAction.setText("\u1014\u1000\u1061\u1010\u1039");
            button4Action.setText("\u1044");
            button5Action.setText("\u1045");
            button6Action.setText("\u1046");
            button7Action.setText("\u1047");
            buttonXAction.setText("\u100a\u102e/\u1000\u102d\u102f");
            buttonZAction.setText("\u1021\u1031\u1001\u103c");
            buttonZeroAction.setText("\u1040");
            button1Action.setText("\u1041");
            button2Action.setText("\u1042");
            button3Action.setText("\u1043");
            buttonJAction.setText("\u1021\u1000\u1015\u1039");
            buttonEqualAction.setText("=");
            buttonZeroZeroAction.setText("00");
            buttonSaveAction.setText("\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u1039\u1037\u1019\u100a\u1039");
            // setTextSize(float) takes scaled pixels. The digit keys are set larger than the
            // letter and action keys.
            buttonDeleteAction.setTextSize(15);
            buttonPAction.setTextSize(15);
            buttonRAction.setTextSize(15);
            buttonAAction.setTextSize(15);
            buttonFAction.setTextSize(15);
            buttonBAction.setTextSize(15);
            button8Action.setTextSize(20);
            button9Action.setTextSize(20);
            buttonPlusAction.setTextSize(15);
            buttonMinusAction.setTextSize(15);
            buttonWAction.setTextSize(15);
            buttonNAction.setTextSize(15);
            button4Action.setTextSize(20);
            button5Action.setTextSize(20);
            button6Action.setTextSize(20);
            button7Action.setTextSize(20);
            buttonXAction.setTextSize(14);
            buttonZAction.setTextSize(14);
            buttonZeroAction.setTextSize(20);
            button1Action.setTextSize(20);
            button2Action.setTextSize(20);
            button3Action.setTextSize(20);
            buttonJAction.setTextSize(15);
            buttonEqualAction.setTextSize(20);
            buttonZeroZeroAction.setTextSize(20);
            buttonSaveAction.setTextSize(15);
            buttonSendAction.setTextSize(15);

        }else if(loadedLang.equals("mmu")){

            // Same steps as the mmz branch, with a different font asset and different escaped
            // strings for the title and labels.
            final Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"myanmarsagar.ttf");
            SpannableString s = new SpannableString("\u1042\u101c\u102f\u1036\u1038 \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1019\u100a\u103a");
            s.setSpan(new CustomTypefaceSpan("", type), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            datePeriodLabel.setTypeface(type,Typeface.BOLD);
            buttonDeleteAction.setTypeface(type);
            buttonPAction.setTypeface(type);
            buttonRAction.setTypeface(type);
            buttonAAction.setTypeface(type);
            buttonFAction.setTypeface(type);
            buttonBAction.setTypeface(type);
            button8Action.setTypeface(type);
            button9Action.setTypeface(type);
            buttonPlusAction.setTypeface(type);
            buttonMinusAction.setTypeface(type);
            buttonWAction.setTypeface(type);
            buttonNAction.setTypeface(type);
            button4Action.setTypeface(type);
            button5Action.setTypeface(type);
            button6Action.setTypeface(type);
            button7Action.setTypeface(type);
            buttonXAction.setTypeface(type);
            buttonZAction.setTypeface(type);
            buttonZeroAction.setTypeface(type);
            button1Action.setTypeface(type);
            button2Action.setTypeface(type);
            button3Action.setTypeface(type);
            buttonJAction.setTypeface(type);
            buttonEqualAction.setTypeface(type);
            buttonZeroZeroAction.setTypeface(type);
            buttonSaveAction.setTypeface(type);
            buttonSendAction.setTypeface(type);
            buttonDeleteAction.setText("\u1016\u103b\u1000\u103a");
            buttonPAction.setText("\u1015\u1010\u103a");
            buttonRAction.setText("\u1021\u102c");
            buttonAAction.setText("\u1021\u1015\u1030\u1038");
            buttonFAction.setText("\u1011/\u1014");
            buttonBAction.setText("\u1018\u101b\u102d\u1010\u103a");
            button8Action.setText("\u1048");
            button9Action.setText("\u1049");
            buttonPlusAction.setText("\u1005\u102f\u1036");
            buttonMinusAction.setText("\u1019");
            buttonWAction.setText("\u1015\u102b\u101d\u102b");
            buttonNAction.setText("\u1014\u1000\u1039\u1001\u1010\u103a");
            button4Action.setText("\u1044");
            button5Action.setText("\u1045");
            button6Action.setText("\u1046");
            button7Action.setText("\u1047");
            buttonXAction.setText("\u100a\u102e/\u1000\u102d\u102f");
            buttonZAction.setText("\u1021\u1001\u103d\u1031");
            buttonZeroAction.setText("\u1040");
            button1Action.setText("\u1041");
            button2Action.setText("\u1042");
            button3Action.setText("\u1043");
            buttonJAction.setText("\u1021\u1000\u1015\u103a");
            buttonEqualAction.setText("=");
            buttonZeroZeroAction.setText("\u1040\u1040");
            buttonSaveAction.setText("\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c\u1011\u1032\u101e\u102d\u102f\u1037 \u1011\u100a\u1037\u103a\u1019\u100a\u103a");
            // Sizes here differ from the mmz branch: the letter keys are 14 instead of 15, and
            // Send is 16.
            buttonDeleteAction.setTextSize(14);
            buttonPAction.setTextSize(14);
            buttonRAction.setTextSize(14);
            buttonAAction.setTextSize(14);
            buttonFAction.setTextSize(14);
            buttonBAction.setTextSize(14);
            button8Action.setTextSize(20);
            button9Action.setTextSize(20);
            buttonPlusAction.setTextSize(14);
            buttonMinusAction.setTextSize(14);
            buttonWAction.setTextSize(14);
            buttonNAction.setTextSize(14);
            button4Action.setTextSize(20);
            button5Action.setTextSize(20);
            button6Action.setTextSize(20);
            button7Action.setTextSize(20);
            buttonXAction.setTextSize(14);
            buttonZAction.setTextSize(14);
            buttonZeroAction.setTextSize(20);
            button1Action.setTextSize(20);
            button2Action.setTextSize(20);
            button3Action.setTextSize(20);
            buttonJAction.setTextSize(14);
            buttonEqualAction.setTextSize(20);
            buttonZeroZeroAction.setTextSize(20);
            buttonSaveAction.setTextSize(15);
            buttonSendAction.setTextSize(16);

        }else {

            // Fallback for any language code other than mmz or mmu. Its Latin labels match the
            // characters each key inserts.
            final Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"archivo_narrow.ttf");
            SpannableString s = new SpannableString("Sell 2D");
            s.setSpan(new CustomTypefaceSpan("", type), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            getActivity().setTitle(s);
            datePeriodLabel.setTypeface(type,Typeface.BOLD);
            buttonDeleteAction.setTypeface(type);
            buttonPAction.setTypeface(type);
            buttonRAction.setTypeface(type);
            buttonAAction.setTypeface(type);
            buttonFAction.setTypeface(type);
            buttonBAction.setTypeface(type);
            button8Action.setTypeface(type);
            button9Action.setTypeface(type);
            buttonPlusAction.setTypeface(type);
            buttonMinusAction.setTypeface(type);
            buttonWAction.setTypeface(type);
            buttonNAction.setTypeface(type);
            button4Action.setTypeface(type);
            button5Action.setTypeface(type);
            button6Action.setTypeface(type);
            button7Action.setTypeface(type);
            buttonXAction.setTypeface(type);
            buttonZAction.setTypeface(type);
            buttonZeroAction.setTypeface(type);
            button1Action.setTypeface(type);
            button2Action.setTypeface(type);
            button3Action.setTypeface(type);
            buttonJAction.setTypeface(type);
            buttonEqualAction.setTypeface(type);
            buttonZeroZeroAction.setTypeface(type);
            buttonSaveAction.setTypeface(type);
            buttonSendAction.setTypeface(type);
            buttonDeleteAction.setText("Del");
            buttonPAction.setText("P");
            buttonRAction.setText("R");
            buttonAAction.setText("A");
            buttonFAction.setText("F");
            buttonBAction.setText("B");
            button8Action.setText("8");
            button9Action.setText("9");
            buttonPlusAction.setText("+");
            buttonMinusAction.setText("-");
            buttonWAction.setText("W");
            buttonNAction.setText("N");
            button4Action.setText("4");
            button5Action.setText("5");
            button6Action.setText("6");
            button7Action.setText("7");
            buttonXAction.setText("X");
            buttonZAction.setText("Z");
            buttonZeroAction.setText("0");
            button1Action.setText("1");
            button2Action.setText("2");
            button3Action.setText("3");
            buttonJAction.setText("J");
            buttonEqualAction.setText("=");
            buttonZeroZeroAction.setText("00");
            // Save gets a fixed label here, while Send is labelled by loadSelectedNumb.
            buttonSaveAction.setText("Save");

        }

        //Click Action
        buttonDeleteAction.setOnClickListener(new View.OnClickListener() {
            // Delete removes the one character just left of the cursor. With text "12100" and the
            // cursor at 5, index 4 is removed, giving "1210" with the cursor at 4. At the start of
            // the text the computed index is -1 and nothing happens.
            @Override
            public void onClick(View v) {

                keyPad();
                int cursorPosition = inputTextLabel.getSelectionStart();
                cursorPosition = cursorPosition - 1;

                if(cursorPosition >= 0){

                    if(localKeyInValue.length() > 0){
                        StringBuilder sb = new StringBuilder();
                        sb.append(localKeyInValue);
                        // deleteCharAt uses the EditText cursor as an index into localKeyInValue.
                        // This works only because the two strings are kept identical.
                        sb.deleteCharAt(cursorPosition);
                        localKeyInValue = sb.toString();
                        inputTextLabel.setText(localKeyInValue);
                        // setText replaces the whole text, so the cursor is put back explicitly at
                        // the gap the deleted character left.
                        inputTextLabel.setSelection(cursorPosition);
                    }

                }

            }
        });

        // A long press clears everything. Returning false leaves the press unconsumed, so the
        // click listener also runs on release; it then finds nothing to remove and only gives
        // keypad feedback.
        buttonDeleteAction.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {

                localKeyInValue = "";
                inputTextLabel.setText(localKeyInValue);
                // With the text now empty, this puts the cursor at index 0, ready for the next
                // key.
                inputTextLabel.setSelection(inputTextLabel.getText().length());

                return false;

            }
        });

        // Every key listener follows the same two steps: keyPad for feedback, then setKeyInValue,
        // which inserts the key's string at the cursor instead of appending it.
        buttonPAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("P");

            }
        });

        buttonRAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("R");

            }
        });

        buttonAAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("A");

            }
        });

        buttonFAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("F");

            }
        });

        buttonBAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("B");

            }
        });

        // Digit keys insert their digit. Save recognises several codes by which character sits at
        // index 1 or 2, so the cursor position when a key is pressed decides which form the text
        // ends up in.
        button8Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("8");

            }
        });

        button9Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("9");

            }
        });

        // The "+" and "-" keys build the prefixes "++", "--", "+-", "-+", "+A" and "-A", which
        // Save checks as the first two characters.
        buttonPlusAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("+");

            }
        });

        buttonMinusAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
               setKeyInValue("-");

            }
        });

        buttonWAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("W");

            }
        });

        buttonNAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("N");

            }
        });

        button4Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("4");

            }
        });

        button5Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("5");

            }
        });

        button6Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("6");

            }
        });

        button7Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("7");

            }
        });

        // X, W and N typed as the first character select the fixed pair lists. Z and J further
        // into the text select the digit-group expansions.
        buttonXAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("X");

            }
        });

        buttonZAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("Z");

            }
        });

        buttonZeroAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("0");

            }
        });

        button1Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("1");

            }
        });

        button2Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("2");

            }
        });

        button3Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("3");

            }
        });

        buttonJAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("J");

            }
        });

        // The "=" key separates number pairs from their amount in the multi-pair and J forms of
        // Save. Any "=" also stops the two-amount R form from matching.
        buttonEqualAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("=");

            }
        });

        // Inserts two zeros with one press, both at the cursor.
        buttonZeroZeroAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keyPad();
                setKeyInValue("00");

            }
        });

        // Save parses localKeyInValue into one entry: a display key, a list of "number-amount"
        // items joined by commas, and a total. The first character picks the X, N, W, A or F
        // forms. Otherwise the first two characters pick the parity forms, then index 1 picks F, B
        // or P, and index 2 picks R. The remaining inputs are told apart by where R, ZZ, Z, J or
        // "=" appear, ending with a plain number and amount.
        buttonSaveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Feedback plays before any validation, so a rejected entry still clicks or
                // vibrates.
                keyPad();

                // Empty input shows noItemAlert rather than a format error.
                if(localKeyInValue.length() > 0){
                    String firstStrIngredient = localKeyInValue.substring(0,1);

                    // Input starting with "@" matches no branch: nothing is saved, no alert shows,
                    // and the text stays as typed.
                    if(!firstStrIngredient.equals("@")){

                        // X<amount> puts every XArray number at the same amount. X100 gives 20
                        // numbers, "12-100,21-100,...", and a total of 2000.
                        if(firstStrIngredient.equals("X")){

                            // A bare "X" has no amount and is reported as a wrong key, not a wrong
                            // amount.
                            if(localKeyInValue.length() > 1){
                                String amount = localKeyInValue.substring(1);

                                // Amounts are checked in two steps. isNumeric rejects text that is
                                // not a number, and chkAmount rejects a leading "+", zero,
                                // negatives and values that fail the multiple-of-50 test. Both
                                // failures show wrongAmountAlert.
                                if(isNumeric(amount)){

                                    if(chkAmount(amount)){

                                        int countNumb = 0;
                                        String newNumbList = "";

                                        for (int i = 0; i < XArray.length; i++) {

                                            // Each item ends with a comma, for example "12-100,".
                                            // The last comma is cut off after the loop.
                                            String numbList = XArray[i]+"-"+amount+",";
                                            newNumbList = newNumbList+numbList;
                                            countNumb++;
                                        }

                                        // The list is never empty here because XArray has entries,
                                        // so cutting one character always removes the trailing
                                        // comma.
                                        String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                        // The total is the count of numbers times the amount,
                                        // printed with no decimals: 20 × 100 = 2000.0 becomes
                                        // "2000".
                                        Double one_amount = Double.parseDouble(amount);
                                        Double total_amount = countNumb * one_amount;
                                        String totalAmt = String.format("%.0f",total_amount);

                                        // For the fixed-list forms, the key that is stored and
                                        // shown is the input exactly as typed.
                                        assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                    }else{

                                        wrongAmountAlert();

                                    }

                                }else{

                                    wrongAmountAlert();

                                }

                            }else{

                                wrongKeyInAlert();

                            }

                        }else if(firstStrIngredient.equals("N")){

                            // N<amount> gives the ten NArray numbers at one amount, so N50 totals
                            // 500.
                            if(localKeyInValue.length() > 1){
                                String amount = localKeyInValue.substring(1);

                                if(isNumeric(amount)){

                                    if(chkAmount(amount)){

                                        int countNumb = 0;
                                        String newNumbList = "";

                                        for (int i = 0; i < NArray.length; i++) {

                                            String numbList = NArray[i]+"-"+amount+",";
                                            newNumbList = newNumbList+numbList;
                                            countNumb++;
                                        }

                                        String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                        Double one_amount = Double.parseDouble(amount);
                                        Double total_amount = countNumb * one_amount;
                                        String totalAmt = String.format("%.0f",total_amount);

                                        assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                    }else{

                                        wrongAmountAlert();

                                    }

                                }else{

                                    wrongAmountAlert();

                                }

                            }else{

                                wrongKeyInAlert();

                            }

                        }else if(firstStrIngredient.equals("W")){

                            // W<amount> gives the ten WArray numbers. W150 passes chkAmount (150 /
                            // 50 = 3.0) and totals 1500.
                            if(localKeyInValue.length() > 1){
                                String amount = localKeyInValue.substring(1);

                                if(isNumeric(amount)){

                                    if(chkAmount(amount)){

                                        int countNumb = 0;
                                        String newNumbList = "";

                                        for (int i = 0; i < WArray.length; i++) {

                                            String numbList = WArray[i]+"-"+amount+",";
                                            newNumbList = newNumbList+numbList;
                                            countNumb++;
                                        }

                                        String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                        Double one_amount = Double.parseDouble(amount);
                                        Double total_amount = countNumb * one_amount;
                                        String totalAmt = String.format("%.0f",total_amount);

                                        assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                    }else{

                                        wrongAmountAlert();

                                    }

                                }else{

                                    wrongAmountAlert();

                                }

                            }else{

                                wrongKeyInAlert();

                            }

                        }else if(firstStrIngredient.equals("A")){

                            // A<amount> gives the ten doubles, each digit written twice. A50 gives
                            // "00-50,11-50,...,99-50" with a total of 500.
                            if(localKeyInValue.length() > 1){
                                String amount = localKeyInValue.substring(1);

                                if(isNumeric(amount)){

                                    if(chkAmount(amount)){

                                        int countNumb = 0;
                                        String newNumbList = "";

                                        for (int i = 0; i < allNumberArray.length; i++) {

                                            String aNumb = allNumberArray[i]+allNumberArray[i];
                                            String numbList = aNumb+"-"+amount+",";
                                            newNumbList = newNumbList+numbList;
                                            countNumb++;
                                        }

                                        String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                        Double one_amount = Double.parseDouble(amount);
                                        Double total_amount = countNumb * one_amount;
                                        String totalAmt = String.format("%.0f",total_amount);

                                        assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                    }else{

                                        wrongAmountAlert();

                                    }

                                }else{

                                    wrongAmountAlert();

                                }

                            }else{

                                wrongKeyInAlert();

                            }

                        }else if(firstStrIngredient.equals("F")){

                            // F<d><amount> gives the ten numbers ending in digit d. F3100 has d =
                            // 3 and amount 100, giving 03, 13, ... 93 and a total of 1000. At
                            // least three characters are needed, so "F3" alone is a wrong key.
                            if(localKeyInValue.length() > 2){
                                String aNumb = String.valueOf(localKeyInValue.charAt(1));
                                String amount = localKeyInValue.substring(2);

                                // The single character at index 1 passes isNumeric only if it is a
                                // digit, because the pattern needs at least one digit and a lone
                                // sign or dot fails.
                                if(isNumeric(aNumb)){

                                    if(isNumeric(amount)){

                                        if(chkAmount(amount)){

                                            int countNumb = 0;
                                            String newNumbList = "";

                                            for (int i = 0; i < allNumberArray.length; i++) {

                                                String bNumb = allNumberArray[i]+aNumb;
                                                String numbList = bNumb+"-"+amount+",";
                                                newNumbList = newNumbList+numbList;
                                                countNumb++;
                                            }

                                            String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                            Double one_amount = Double.parseDouble(amount);
                                            Double total_amount = countNumb * one_amount;
                                            String totalAmt = String.format("%.0f",total_amount);

                                            assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                        }else{

                                            wrongAmountAlert();

                                        }

                                    }else{

                                        wrongAmountAlert();

                                    }

                                }else{

                                    wrongKeyInAlert();

                                }

                            }else{

                                wrongKeyInAlert();

                            }

                        }else {

                            // Every input not starting with @, X, N, W, A or F lands here. A
                            // single character, such as one digit, is rejected by the else at the
                            // end.
                            if (localKeyInValue.length() > 1) {
                                // oneStr is the character at index 1 and firstTwoStr is the first
                                // two characters. The two-character prefixes are tested before the
                                // single-character checks at index 1.
                                String oneStr = String.valueOf(localKeyInValue.charAt(1));
                                String firstTwoStr = localKeyInValue.substring(0, 2);

                                // ++<amount> gives the 25 numbers with two even digits, so ++100
                                // totals 2500.
                                if (firstTwoStr.equals("++")) {

                                    // The amount starts at index 2, so "++" alone is a wrong key.
                                    if(localKeyInValue.length() > 2){
                                        String amount = localKeyInValue.substring(2);

                                        if(isNumeric(amount)){

                                            if(chkAmount(amount)){

                                                int countNumb = 0;
                                                String newNumbList = "";

                                                for (int i = 0; i < plusPlusArray.length; i++) {

                                                    String numbList = plusPlusArray[i]+"-"+amount+",";
                                                    newNumbList = newNumbList+numbList;
                                                    countNumb++;
                                                }

                                                String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                                Double one_amount = Double.parseDouble(amount);
                                                Double total_amount = countNumb * one_amount;
                                                String totalAmt = String.format("%.0f",total_amount);

                                                assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                            }else{

                                                wrongAmountAlert();

                                            }

                                        }else{

                                            wrongAmountAlert();

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }else if(firstTwoStr.equals("--")){

                                    // --<amount> gives the 25 numbers with two odd digits, built
                                    // the same way as the ++ form.
                                    if(localKeyInValue.length() > 2){
                                        String amount = localKeyInValue.substring(2);

                                        if(isNumeric(amount)){

                                            if(chkAmount(amount)){

                                                int countNumb = 0;
                                                String newNumbList = "";

                                                for (int i = 0; i < minusMinusArray.length; i++) {

                                                    String numbList = minusMinusArray[i]+"-"+amount+",";
                                                    newNumbList = newNumbList+numbList;
                                                    countNumb++;
                                                }

                                                String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                                Double one_amount = Double.parseDouble(amount);
                                                Double total_amount = countNumb * one_amount;
                                                String totalAmt = String.format("%.0f",total_amount);

                                                assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                            }else{

                                                wrongAmountAlert();

                                            }

                                        }else{

                                            wrongAmountAlert();

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }else if(firstTwoStr.equals("+-")){

                                    // +-<amount> gives the 25 numbers with an even first digit and
                                    // an odd second digit.
                                    if(localKeyInValue.length() > 2){
                                        String amount = localKeyInValue.substring(2);

                                        if(isNumeric(amount)){

                                            if(chkAmount(amount)){

                                                int countNumb = 0;
                                                String newNumbList = "";

                                                for (int i = 0; i < plusMinusArray.length; i++) {

                                                    String numbList = plusMinusArray[i]+"-"+amount+",";
                                                    newNumbList = newNumbList+numbList;
                                                    countNumb++;
                                                }

                                                String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                                Double one_amount = Double.parseDouble(amount);
                                                Double total_amount = countNumb * one_amount;
                                                String totalAmt = String.format("%.0f",total_amount);

                                                assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                            }else{

                                                wrongAmountAlert();

                                            }

                                        }else{

                                            wrongAmountAlert();

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }else if(firstTwoStr.equals("-+")){

                                    // -+<amount> gives the 25 numbers with an odd first digit and
                                    // an even second digit.
                                    if(localKeyInValue.length() > 2){
                                        String amount = localKeyInValue.substring(2);

                                        if(isNumeric(amount)){

                                            if(chkAmount(amount)){

                                                int countNumb = 0;
                                                String newNumbList = "";

                                                for (int i = 0; i < minusPlusArray.length; i++) {

                                                    String numbList = minusPlusArray[i]+"-"+amount+",";
                                                    newNumbList = newNumbList+numbList;
                                                    countNumb++;
                                                }

                                                String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                                Double one_amount = Double.parseDouble(amount);
                                                Double total_amount = countNumb * one_amount;
                                                String totalAmt = String.format("%.0f",total_amount);

                                                assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                            }else{

                                                wrongAmountAlert();

                                            }

                                        }else{

                                            wrongAmountAlert();

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }else if(firstTwoStr.equals("+A")){

                                    // +A<amount> gives the five even doubles 00, 22, 44, 66 and
                                    // 88, so +A100 totals 500.
                                    if(localKeyInValue.length() > 2){
                                        String amount = localKeyInValue.substring(2);

                                        if(isNumeric(amount)){

                                            if(chkAmount(amount)){

                                                int countNumb = 0;
                                                String newNumbList = "";

                                                for (int i = 0; i < plusAArray.length; i++) {

                                                    String numbList = plusAArray[i]+"-"+amount+",";
                                                    newNumbList = newNumbList+numbList;
                                                    countNumb++;
                                                }

                                                String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                                Double one_amount = Double.parseDouble(amount);
                                                Double total_amount = countNumb * one_amount;
                                                String totalAmt = String.format("%.0f",total_amount);

                                                assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                            }else{

                                                wrongAmountAlert();

                                            }

                                        }else{

                                            wrongAmountAlert();

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }else if(firstTwoStr.equals("-A")){

                                    // -A<amount> gives the five odd doubles, 11 up to 99.
                                    if(localKeyInValue.length() > 2){
                                        String amount = localKeyInValue.substring(2);

                                        if(isNumeric(amount)){

                                            if(chkAmount(amount)){

                                                int countNumb = 0;
                                                String newNumbList = "";

                                                for (int i = 0; i < minusAArray.length; i++) {

                                                    String numbList = minusAArray[i]+"-"+amount+",";
                                                    newNumbList = newNumbList+numbList;
                                                    countNumb++;
                                                }

                                                String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                                Double one_amount = Double.parseDouble(amount);
                                                Double total_amount = countNumb * one_amount;
                                                String totalAmt = String.format("%.0f",total_amount);

                                                assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                            }else{

                                                wrongAmountAlert();

                                            }

                                        }else{

                                            wrongAmountAlert();

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }else if(oneStr.equals("F")){
                                    // <d>F<amount> gives the ten numbers starting with digit d;
                                    // 5F100 gives 50 to 59 and a total of 1000. There is no length
                                    // check in this branch: "5F" leaves an empty amount, which
                                    // fails isNumeric and shows the amount alert.
                                    String aNumb = String.valueOf(localKeyInValue.charAt(0));
                                    String amount = localKeyInValue.substring(2);

                                    if(isNumeric(aNumb)){

                                        if(isNumeric(amount)){

                                            if(chkAmount(amount)){

                                                int countNumb = 0;
                                                String newNumbList = "";

                                                for (int i = 0; i < allNumberArray.length; i++) {

                                                    String bNumb = aNumb+allNumberArray[i];
                                                    String numbList = bNumb+"-"+amount+",";
                                                    newNumbList = newNumbList+numbList;
                                                    countNumb++;
                                                }

                                                String realNumbList = newNumbList.substring(0,newNumbList.length() - 1);

                                                Double one_amount = Double.parseDouble(amount);
                                                Double total_amount = countNumb * one_amount;
                                                String totalAmt = String.format("%.0f",total_amount);

                                                assignValueToObj(localKeyInValue,realNumbList,totalAmt);

                                            }else{

                                                wrongAmountAlert();

                                            }

                                        }else{

                                            wrongAmountAlert();

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }else if(oneStr.equals("B")){

                                    // <d>B<amount> gives the numbers whose two digits add up to d
                                    // or, for d from 0 to 8, to d + 10. Both sets together always
                                    // hold ten numbers. For 5B100: 05, 14, 23, 32, 41 and 50 (sum
                                    // 5) plus 69, 78, 87 and 96 (sum 15), for a total of 1000.
                                    if(localKeyInValue.length() > 2){
                                        // oneStr is already known to be B, so indexOf finds it at
                                        // index 1 whenever the first character is a digit.
                                        int bIndex = localKeyInValue.indexOf("B");
                                        // Only the first character is the target digit; everything
                                        // after B is the amount.
                                        String targetDigit = localKeyInValue.substring(0,1);
                                        String amount = localKeyInValue.substring(bIndex + 1);

                                        if(isNumeric(targetDigit)){

                                            if(isNumeric(amount)){

                                                if(chkAmount(amount)){

                                                    // A single character that passes isNumeric is one
                                                    // digit, so parseInt cannot fail here.
                                                    int total = Integer.parseInt(targetDigit);
                                                    int countNumb = 0;
                                                    String newNumbList = "";

                                                    // All 100 pairs are visited in ascending order. A
                                                    // pair can match at most one test, because sums of d
                                                    // and d + 10 differ, so no number is added twice.
                                                    for (int i = 0; i < allNumberArray.length; i++) {

                                                        for (int j = 0; j < allNumberArray.length; j++) {

                                                            String firstNumber = allNumberArray[i];
                                                            String lastNumber = allNumberArray[j];
                                                            int first = Integer.parseInt(firstNumber);
                                                            int last = Integer.parseInt(lastNumber);
                                                            int sum = first+last;

                                                            if(total == sum){
                                                                String numb = firstNumber+lastNumber;
                                                                String numbList = numb+"-"+amount+",";
                                                                newNumbList = newNumbList+numbList;
                                                                countNumb++;
                                                            }

                                                            // Nine blocks each handle one target digit, and only
                                                            // the block equal to targetDigit can add anything.
                                                            // There is no block for 9, since two digits add to
                                                            // at most 18, so 9B gives only the ten pairs summing
                                                            // to 9.
                                                            if(targetDigit.equals("0")){
                                                                if(sum == 10){
                                                                    String numb = firstNumber+lastNumber;
                                                                    String numbList = numb+"-"+amount+",";
                                                                    newNumbList = newNumbList+numbList;
                                                                    countNumb++;
                                                                }
                                                            }

                                                            if(targetDigit.equals("1")){
                                                                if(sum == 11){
                                                                    String numb = firstNumber+lastNumber;
                                                                    String numbList = numb+"-"+amount+",";
                                                                    newNumbList = newNumbList+numbList;
                                                                    countNumb++;
                                                                }
                                                            }

                                                            if(targetDigit.equals("2")){
                                                                if(sum == 12){
                                                                    String numb = firstNumber+lastNumber;
                                                                    String numbList = numb+"-"+amount+",";
                                                                    newNumbList = newNumbList+numbList;
                                                                    countNumb++;
                                                                }
                                                            }

                                                            if(targetDigit.equals("3")){
                                                                if(sum == 13){
                                                                    String numb = firstNumber+lastNumber;
                                                                    String numbList = numb+"-"+amount+",";
                                                                    newNumbList = newNumbList+numbList;
                                                                    countNumb++;
                                                                }
                                                            }

                                                            if(targetDigit.equals("4")){
                                                                if(sum == 14){
                                                                    String numb = firstNumber+lastNumber;
                                                                    String numbList = numb+"-"+amount+",";
                                                                    newNumbList = newNumbList+numbList;
                                                                    countNumb++;
                                                                }
                                                            }

                                                            if(targetDigit.equals("5")){
                                                                if(sum == 15){
                                                                    String numb = firstNumber+lastNumber;
                                                                    String numbList = numb+"-"+amount+",";
                                                                    newNumbList = newNumbList+numbList;
                                                                    countNumb++;
                                                                }
                                                            }

                                                            if(targetDigit.equals("6")){
                                                                if(sum == 16){
                                                                    String numb = firstNumber+lastNumber;
                                                                    String numbList = numb+"-"+amount+",";
                                                                    newNumbList = newNumbList+numbList;
                                                                    countNumb++;
                                                                }
                                                            }

                                                            if(targetDigit.equals("7")){
                                                                if(sum == 17){
                                                                    String numb = firstNumber+lastNumber;
                                                                    String numbList = numb+"-"+amount+",";
                                                                    newNumbList = newNumbList+numbList;
                                                                    countNumb++;
                                                                }
                                                            }

                                                            if(targetDigit.equals("8")){
                                                                if(sum == 18){
                                                                    String numb = firstNumber+lastNumber;
                                                                    String numbList = numb+"-"+amount+",";
                                                                    newNumbList = newNumbList+numbList;
                                                                    countNumb++;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Cuts the trailing comma. The length check guards
                                                    // the cut even though this form always yields ten
                                                    // items.
                                                    String realNumbList = newNumbList;

                                                    if(realNumbList.length() > 0){
                                                        realNumbList = newNumbList.substring(0,newNumbList.length() - 1);
                                                    }

                                                    // The key is rewritten to show both sums, so 5B100
                                                    // becomes "5/15B100", and the list and order_desc
                                                    // show this rewritten text. Target 9 has no case and
                                                    // keeps the typed text.
                                                    if(targetDigit.equals("0")){
                                                        localKeyInValue = "0/10B"+amount;
                                                    }else if(targetDigit.equals("1")){
                                                        localKeyInValue = "1/11B"+amount;
                                                    }else if(targetDigit.equals("2")){
                                                        localKeyInValue = "2/12B"+amount;
                                                    }else if(targetDigit.equals("3")){
                                                        localKeyInValue = "3/13B"+amount;
                                                    }else if(targetDigit.equals("4")){
                                                        localKeyInValue = "4/14B"+amount;
                                                    }else if(targetDigit.equals("5")){
                                                        localKeyInValue = "5/15B"+amount;
                                                    }else if(targetDigit.equals("6")){
                                                        localKeyInValue = "6/16B"+amount;
                                                    }else if(targetDigit.equals("7")){
                                                        localKeyInValue = "7/17B"+amount;
                                                    }else if(targetDigit.equals("8")){
                                                        localKeyInValue = "8/18B"+amount;
                                                    }

                                                    // The total is count × amount, for example 10 × 100
                                                    // = "1000".
                                                    Double one_amount = Double.parseDouble(amount);
                                                    Double total_amount = countNumb * one_amount;
                                                    String grandTotalAmt = String.format("%.0f",total_amount);

                                                    assignValueToObj(localKeyInValue,realNumbList,grandTotalAmt);

                                                }else{

                                                    wrongAmountAlert();

                                                }

                                            }else{

                                                wrongAmountAlert();

                                            }

                                        }else{

                                            wrongKeyInAlert();

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }else if(oneStr.equals("P")){

                                    // <d>P<amount> gives every number containing digit d. 5P100
                                    // first adds 05, 15, ... 95 without 55 (9 numbers), then 50 to
                                    // 59 without 55 (9 more), and finally adds 55 once.
                                    if(localKeyInValue.length() > 2){
                                        // P is known to be at index 1, so the amount is everything
                                        // from index 2 on.
                                        int pIndex = localKeyInValue.indexOf("P");
                                        String firstNumber = localKeyInValue.substring(0,1);
                                        String amount = localKeyInValue.substring(pIndex + 1);

                                        if(isNumeric(firstNumber)){

                                            if(isNumeric(amount)){

                                                if(chkAmount(amount)){

                                                    // The double, here "55", would appear in both loops.
                                                    // Both loops skip it, so it is added exactly once at
                                                    // the end.
                                                    String doubleNumb = ""+firstNumber+firstNumber;

                                                    int countNumb = 0;
                                                    String newNumbList = "";

                                                    for (int i = 0; i < allNumberArray.length; i++) {

                                                        String numb = allNumberArray[i]+firstNumber;

                                                        if(!numb.equals(doubleNumb)) {
                                                            String numbList = numb + "-" + amount + ",";
                                                            newNumbList = newNumbList + numbList;
                                                            countNumb++;
                                                        }
                                                    }

                                                    for (int i = 0; i < allNumberArray.length; i++) {

                                                        String numb = firstNumber+allNumberArray[i];

                                                        if(!numb.equals(doubleNumb)) {
                                                            String numbList = numb + "-" + amount + ",";
                                                            newNumbList = newNumbList + numbList;
                                                            countNumb++;
                                                        }
                                                    }

                                                    // The double is appended without a comma, so unlike
                                                    // the other forms there is no trailing comma to cut.
                                                    String lastNumbList = doubleNumb+"-"+amount;

                                                    String realNumbList = newNumbList+lastNumbList;

                                                    Double one_amount = Double.parseDouble(amount);
                                                    // countNumb counts the 18 loop items and the + 1
                                                    // adds the double, so 5P100 totals 19 × 100 = 1900.
                                                    Double total_amount = (countNumb + 1) * one_amount;
                                                    String grandTotalAmt = String.format("%.0f",total_amount);

                                                    assignValueToObj(localKeyInValue,realNumbList,grandTotalAmt);

                                                }else{

                                                    wrongAmountAlert();

                                                }

                                            }else{

                                                wrongAmountAlert();

                                            }

                                        }else{

                                            wrongKeyInAlert();

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }else{

                                    // At this point index 1 is not F, B or P. Input of two
                                    // characters or fewer, such as "12", has no amount and is
                                    // rejected at the end. When index 2 is B, neither branch below
                                    // runs, and the input is left unsaved with no alert.
                                    if(localKeyInValue.length() > 2){
                                        String twoChar = String.valueOf(localKeyInValue.charAt(2));

                                        // <ab>R<amount> gives the number and its reverse at one
                                        // amount. 12R100 gives "12-100,21-100" with a total of
                                        // 200. A double such as 33R100 has no distinct reverse and
                                        // is rejected.
                                        if(twoChar.equals("R")){

                                            if(localKeyInValue.length() > 3) {
                                                String strNumbers = localKeyInValue.substring(0, 2);
                                                String amount = localKeyInValue.substring(3);

                                                // \d+ applied to exactly two characters requires
                                                // both of them to be digits.
                                                if(strNumbers.matches("\\d+")){

                                                    if(isNumeric(amount)){

                                                        if(chkAmount(amount)){

                                                            String firstStr = String.valueOf(strNumbers.charAt(0));
                                                            String secondStr = String.valueOf(strNumbers.charAt(1));

                                                            if(firstStr.equals(secondStr)){
                                                                wrongKeyInAlert();
                                                            }else{
                                                                String strReverse = ""+secondStr+firstStr;
                                                                String numbList = strNumbers + "-" + amount + "," + strReverse + "-" + amount;

                                                                Double one_amount = Double.parseDouble(amount);
                                                                Double total_amount = 2 * one_amount;
                                                                String grandTotalAmt = String.format("%.0f",total_amount);

                                                                assignValueToObj(localKeyInValue, numbList, grandTotalAmt);
                                                            }

                                                        }else{

                                                            wrongAmountAlert();

                                                        }

                                                    }else{

                                                        wrongAmountAlert();

                                                    }

                                                }else{

                                                    wrongKeyInAlert();

                                                }

                                            }else{

                                                wrongKeyInAlert();

                                            }

                                        }else if(!twoChar.equals("B")){

                                            int rIndex = localKeyInValue.indexOf("R");
                                            int bIndex = localKeyInValue.indexOf("=");

                                            // <ab><amount1>R<amount2> takes the number at the
                                            // first amount and its reverse at the second. 12100R50
                                            // gives 12-100,21-50, total 150. The third character
                                            // is not R in this branch, so an rIndex of 2 or more
                                            // is at least 3. Any "=" sends the input to the later
                                            // = forms instead.
                                            if(rIndex >= 2 && bIndex == -1){

                                                String strNumbers = localKeyInValue.substring(0, 2);

                                                if(strNumbers.matches("\\d+")){

                                                    String firstStr = String.valueOf(strNumbers.charAt(0));
                                                    String secondStr = String.valueOf(strNumbers.charAt(1));
                                                    String strReverse = ""+secondStr+firstStr;

                                                    String firstAmount = localKeyInValue.substring(2,rIndex);
                                                    String secondAmount = localKeyInValue.substring(rIndex+1);

                                                    if(isNumeric(firstAmount)){

                                                        if(isNumeric(secondAmount)){

                                                            if(chkAmount(firstAmount)){

                                                                if(chkAmount(secondAmount)){

                                                                    // A double such as 33 has no distinct reverse, so it
                                                                    // is rejected as a key error even when both amounts
                                                                    // pass.
                                                                    if(firstStr.equals(secondStr)){
                                                                        wrongKeyInAlert();
                                                                    }else{
                                                                        String numbList = strNumbers + "-" + firstAmount + "," + strReverse + "-" + secondAmount;

                                                                        Double one_amount = Double.parseDouble(firstAmount);
                                                                        Double two_amount = Double.parseDouble(secondAmount);
                                                                        // Unlike the other forms, this total is the sum of
                                                                        // two different amounts rather than a count times
                                                                        // one amount.
                                                                        Double total_amount = one_amount + two_amount;
                                                                        String grandTotalAmt = String.format("%.0f",total_amount);

                                                                        assignValueToObj(localKeyInValue, numbList, grandTotalAmt);
                                                                    }

                                                                }else{

                                                                    wrongAmountAlert();

                                                                }

                                                            }else{

                                                                wrongAmountAlert();

                                                            }

                                                        }else{

                                                            wrongAmountAlert();

                                                        }

                                                    }else{

                                                        wrongAmountAlert();

                                                    }

                                                }else{

                                                    wrongKeyInAlert();

                                                }

                                            }else{

                                                // <digits>ZZ<amount> gives every ordered pair of the
                                                // typed digits, doubles included, and needs at least
                                                // three characters before ZZ. 123ZZ100 gives 11, 12,
                                                // 13, 21, 22, 23, 31, 32 and 33: nine numbers, total
                                                // 900. n digits give n × n numbers.
                                                int zzIndex = localKeyInValue.indexOf("ZZ");

                                                if(zzIndex > 2){
                                                    String digits = localKeyInValue.substring(0,zzIndex);
                                                    String amount = localKeyInValue.substring(zzIndex + 2);

                                                    if(digits.matches("\\d+")){

                                                        if(isNumeric(amount)){

                                                            if(chkAmount(amount)){

                                                                // Copies the digits into a char array so the double
                                                                // loop can index them by position.
                                                                int length = digits.length();
                                                                char[] chars = new char[length];

                                                                for (int i = 0; i < digits.length(); i++) {
                                                                    char character = digits.charAt(i);

                                                                    chars[i] = character;

                                                                }

                                                                int countNumb = 0;
                                                                String newNumbList = "";

                                                                // The outer index picks the first digit and the
                                                                // inner index the second, so the numbers come out
                                                                // grouped by first digit, in typed order.
                                                                for (int i = 0; i < length; i++) {

                                                                    String firstStr = String.valueOf(chars[i]);

                                                                    for (int j = 0; j < length; j++) {

                                                                        String secondStr = String.valueOf(chars[j]);

                                                                        String aNumb = firstStr+secondStr;

                                                                        String numbList = aNumb+"-"+amount+",";
                                                                        newNumbList = newNumbList+numbList;
                                                                        countNumb++;

                                                                    }

                                                                }

                                                                String realNumbList = newNumbList;

                                                                if(realNumbList.length() > 0){
                                                                    realNumbList = newNumbList.substring(0,newNumbList.length() - 1);
                                                                }

                                                                Double one_amount = Double.parseDouble(amount);
                                                                Double total_amount = countNumb * one_amount;
                                                                String grandTotalAmt = String.format("%.0f",total_amount);

                                                                assignValueToObj(localKeyInValue,realNumbList,grandTotalAmt);

                                                            }else{

                                                                wrongAmountAlert();

                                                            }

                                                        }else{

                                                            wrongAmountAlert();

                                                        }

                                                    }else{

                                                        wrongKeyInAlert();

                                                    }

                                                }else{

                                                    // <digits>Z<amount> works like ZZ but skips pairs of
                                                    // equal characters. 123Z100 gives 12, 13, 21, 23, 31
                                                    // and 32: six numbers, total 600; n distinct digits
                                                    // give n × (n - 1). The ZZ test runs first because
                                                    // indexOf("Z") would also find the first Z of a ZZ.
                                                    int zIndex = localKeyInValue.indexOf("Z");

                                                    if(zIndex > 2){
                                                        String digits = localKeyInValue.substring(0,zIndex);
                                                        String amount = localKeyInValue.substring(zIndex + 1);

                                                        if(digits.matches("\\d+")){

                                                            if(isNumeric(amount)){

                                                                if(chkAmount(amount)){

                                                                    int length = digits.length();
                                                                    char[] chars = new char[length];

                                                                    for (int i = 0; i < digits.length(); i++) {
                                                                        char character = digits.charAt(i);

                                                                        chars[i] = character;

                                                                    }

                                                                    int countNumb = 0;
                                                                    String newNumbList = "";

                                                                    for (int i = 0; i < length; i++) {

                                                                        String firstStr = String.valueOf(chars[i]);

                                                                        for (int j = 0; j < length; j++) {

                                                                            String secondStr = String.valueOf(chars[j]);

                                                                            // Equality here is by character, not by position.
                                                                            if(!firstStr.equals(secondStr)){
                                                                                String aNumb = firstStr+secondStr;

                                                                                String numbList = aNumb+"-"+amount+",";
                                                                                newNumbList = newNumbList+numbList;
                                                                                countNumb++;
                                                                            }

                                                                        }

                                                                    }

                                                                    String realNumbList = newNumbList;

                                                                    if(realNumbList.length() > 0){
                                                                        realNumbList = newNumbList.substring(0,newNumbList.length() - 1);
                                                                    }

                                                                    Double one_amount = Double.parseDouble(amount);
                                                                    Double total_amount = countNumb * one_amount;
                                                                    String grandTotalAmt = String.format("%.0f",total_amount);

                                                                    assignValueToObj(localKeyInValue,realNumbList,grandTotalAmt);

                                                                }else{

                                                                    wrongAmountAlert();

                                                                }

                                                            }else{

                                                                wrongAmountAlert();

                                                            }

                                                        }else{

                                                            wrongKeyInAlert();

                                                        }

                                                    }else{

                                                        // <digitsA>J<digitsB>=<amount> pairs each digit of A
                                                        // with each digit of B, in both orders. 123J45=100
                                                        // gives 3 × 2 × 2 = 12 numbers, for a total of
                                                        // 1,200. Group A needs at least three characters,
                                                        // and "=" must come after index 4 and after J.
                                                        int jIndex = localKeyInValue.indexOf("J");
                                                        int fIndex = localKeyInValue.indexOf("=");

                                                        if(jIndex > 2){

                                                            if(fIndex > 4 && fIndex > jIndex){

                                                                // Group A is the text before J, group B is the text
                                                                // between J and "=", and the amount follows "=".
                                                                String digitsA = localKeyInValue.substring(0,jIndex);
                                                                String digitsB = localKeyInValue.substring(jIndex+1,fIndex);
                                                                String amount = localKeyInValue.substring(fIndex+1);

                                                                if(digitsA.matches("\\d+")){

                                                                    if(digitsB.matches("\\d+")){

                                                                        if(isNumeric(amount)){

                                                                            if(chkAmount(amount)){

                                                                                int length = digitsA.length();
                                                                                char[] chars = new char[length];

                                                                                for (int i = 0; i < digitsA.length(); i++) {
                                                                                    char character = digitsA.charAt(i);

                                                                                    chars[i] = character;

                                                                                }

                                                                                int length1 = digitsB.length();
                                                                                char[] arrNumb = new char[length1];
                                                                                int totalSame = 0;

                                                                                // Counts the digits of B that also occur in A. A
                                                                                // digit in both groups would pair with itself and
                                                                                // give a double such as 33 twice, so any overlap, as
                                                                                // in 123J34=100, is rejected.
                                                                                for (int i = 0; i < digitsB.length(); i++) {
                                                                                    char character1 = digitsB.charAt(i);

                                                                                    arrNumb[i] = character1;

                                                                                    char character2 = digitsB.charAt(i);
                                                                                    for (int j = 0; j < length; j++) {
                                                                                        if(character2 == chars[j]){
                                                                                            totalSame++;
                                                                                        }
                                                                                    }

                                                                                }

                                                                                if(totalSame > 0){

                                                                                    wrongKeyInAlert();

                                                                                }else{

                                                                                    // Repeated digits inside either group are rejected
                                                                                    // as well, for example 112J34=100, because a repeat
                                                                                    // would produce the same pairs twice.
                                                                                    int sameStr = 0;

                                                                                    for (int i = 0; i < length; i++) {

                                                                                        for (int j = (i+1); j < length; j++) {

                                                                                            if(String.valueOf(chars[i]).equals(String.valueOf(chars[j]))){
                                                                                                sameStr++;
                                                                                            }

                                                                                        }

                                                                                    }

                                                                                    for (int i = 0; i < length1; i++) {

                                                                                        for (int j = (i+1); j < length1; j++) {

                                                                                            if(String.valueOf(arrNumb[i]).equals(String.valueOf(arrNumb[j]))){
                                                                                                sameStr++;
                                                                                            }

                                                                                        }

                                                                                    }

                                                                                    if(sameStr > 0){

                                                                                        wrongKeyInAlert();

                                                                                    }else{

                                                                                        int countNumb = 0;
                                                                                        String newNumbList = "";

                                                                                        // countNumb rises by two for each pair, once for
                                                                                        // each order of the digits.
                                                                                        for (int i = 0; i < length; i++) {

                                                                                            String firstStr = String.valueOf(chars[i]);

                                                                                            for (int j = 0; j < length1; j++) {

                                                                                                String secondStr = String.valueOf(arrNumb[j]);

                                                                                                String aNumb = firstStr+secondStr;

                                                                                                String numbList = aNumb+"-"+amount+",";
                                                                                                newNumbList = newNumbList+numbList;
                                                                                                countNumb++;

                                                                                                aNumb = secondStr+firstStr;

                                                                                                numbList = aNumb+"-"+amount+",";
                                                                                                newNumbList = newNumbList+numbList;
                                                                                                countNumb++;

                                                                                            }

                                                                                        }

                                                                                        String realNumbList = newNumbList;

                                                                                        if(realNumbList.length() > 0){
                                                                                            realNumbList = newNumbList.substring(0,newNumbList.length() - 1);
                                                                                        }

                                                                                        Double one_amount = Double.parseDouble(amount);
                                                                                        Double total_amount = countNumb * one_amount;
                                                                                        String grandTotalAmt = String.format("%.0f",total_amount);

                                                                                        assignValueToObj(localKeyInValue,realNumbList,grandTotalAmt);

                                                                                    }

                                                                                }

                                                                            }else{

                                                                                wrongAmountAlert();

                                                                            }

                                                                        }else{

                                                                            wrongAmountAlert();

                                                                        }

                                                                    }else{

                                                                        wrongKeyInAlert();

                                                                    }

                                                                }else{

                                                                    wrongKeyInAlert();

                                                                }

                                                            }else{

                                                                wrongKeyInAlert();

                                                            }

                                                        }else{

                                                            // The "=" forms: an even run of digits read as
                                                            // pairs, then "=", then either one amount or two
                                                            // amounts split by R. bIndex1 is the first "=" in
                                                            // the input and fIndex1 the first R.
                                                            int bIndex1 = localKeyInValue.indexOf("=");
                                                            int fIndex1 = localKeyInValue.indexOf("R");

                                                            // At least four characters, meaning two or more
                                                            // pairs, must come before "="; otherwise the input
                                                            // is read below as a plain number and amount.
                                                            if(bIndex1 > 3){

                                                                String strNumbers = localKeyInValue.substring(0, bIndex1);
                                                                String firstAmount = "";
                                                                String secondAmount = "";

                                                                // With no R, both amounts are the text after "=".
                                                                // 1234=100 gives 12-100 and 34-100, and no reverses
                                                                // are added because fIndex1 is -1.
                                                                if(fIndex1 == -1){
                                                                    firstAmount = localKeyInValue.substring(bIndex1+1);
                                                                    secondAmount = localKeyInValue.substring(bIndex1+1);
                                                                }else if(fIndex1 > bIndex1){
                                                                    int fIndex2 = bIndex1 + 1;
                                                                    // When R comes right after "=", as in 1234=R100, one
                                                                    // amount serves both the pairs and their reverses:
                                                                    // 12, 21, 34 and 43 at 100 each, for a total of 400.
                                                                    if(fIndex2 == fIndex1){
                                                                        firstAmount = localKeyInValue.substring(fIndex1+1);
                                                                        secondAmount = localKeyInValue.substring(fIndex1+1);
                                                                    }else{
                                                                        firstAmount = localKeyInValue.substring(bIndex1+1, fIndex1);
                                                                        secondAmount = localKeyInValue.substring(fIndex1+1);
                                                                    }
                                                                }else{
                                                                    // An R before "=" lies inside the number part, which
                                                                    // then fails the pair or digit check, so the number
                                                                    // alert shows and these "0" amounts are never used.
                                                                    firstAmount = "0";
                                                                    secondAmount = "0";
                                                                }

                                                                // The number part must have an even length so that
                                                                // every character falls into a pair; 123=100 is a
                                                                // wrong key.
                                                                String div = String.valueOf(strNumbers.length() % 2);

                                                                if(div.equals("0")){

                                                                    if(strNumbers.matches("\\d+")){

                                                                        if(isNumeric(firstAmount)){

                                                                            if(isNumeric(secondAmount)){

                                                                                if(chkAmount(firstAmount)){

                                                                                    if(chkAmount(secondAmount)){

                                                                                        int length = strNumbers.length();
                                                                                        char[] chars = new char[length];

                                                                                        for (int i = 0; i < strNumbers.length(); i++) {
                                                                                            char character = strNumbers.charAt(i);

                                                                                            chars[i] = character;

                                                                                        }

                                                                                        // first_sum adds one amount for each item appended
                                                                                        // to numbList, so it equals the sum of the amounts
                                                                                        // in that list.
                                                                                        double first_sum = 0;
                                                                                        String numbList = "";
                                                                                        String grandKeyInList = "";

                                                                                        // Steps two characters at a time; the even-length
                                                                                        // check keeps i + 1 inside the array.
                                                                                        for (int i = 0; i < length; i+=2) {

                                                                                            String firstStr = String.valueOf(chars[i]);
                                                                                            String secondStr = String.valueOf(chars[i+1]);
                                                                                            String numb = firstStr+secondStr;

                                                                                            numbList = numbList + numb+"-"+firstAmount+",";
                                                                                            first_sum = first_sum + Double.parseDouble(firstAmount);

                                                                                            // fIndex1 is -1 when there is no R, and otherwise
                                                                                            // lies past the "=" at index 4 or later, so this
                                                                                            // test is true exactly when an R was typed. Doubles
                                                                                            // get no reverse, so 1133=R100 yields only 11 and
                                                                                            // 33.
                                                                                            if(fIndex1 > 3){

                                                                                                if(!firstStr.equals(secondStr)) {

                                                                                                    numb = secondStr+firstStr;

                                                                                                    numbList = numbList + numb + "-" + secondAmount + ",";
                                                                                                    first_sum = first_sum + Double.parseDouble(secondAmount);

                                                                                                }

                                                                                            }

                                                                                        }

                                                                                        if(numbList.length() > 0){
                                                                                            numbList = numbList.substring(0,numbList.length() - 1);
                                                                                        }

                                                                                        // Rebuilds the key with dashes between the pairs and
                                                                                        // the original tail from "=" onward, so 1234=100R50
                                                                                        // is stored as "12-34=100R50".
                                                                                        for (int i = 0; i < length; i+=2) {
                                                                                            grandKeyInList = grandKeyInList + String.valueOf(chars[i])+ String.valueOf(chars[i+1])+"-";
                                                                                        }

                                                                                        if(grandKeyInList.length() > 0){
                                                                                            grandKeyInList = grandKeyInList.substring(0,grandKeyInList.length() - 1);
                                                                                        }

                                                                                        localKeyInValue = grandKeyInList + localKeyInValue.substring(bIndex1);

                                                                                        String sum_total = String.format("%.0f",first_sum);

                                                                                        assignValueToObj(localKeyInValue,numbList,sum_total);

                                                                                    }else{

                                                                                        wrongAmountAlert();

                                                                                    }

                                                                                }else{

                                                                                    wrongAmountAlert();

                                                                                }

                                                                            }else{

                                                                                wrongAmountAlert();

                                                                            }

                                                                        }else{

                                                                            wrongAmountAlert();

                                                                        }

                                                                    }else{

                                                                        wrongKeyInAlert();

                                                                    }

                                                                }else{

                                                                    wrongKeyInAlert();

                                                                }

                                                            }else{

                                                                // Plain form <ab><amount> gives one number at one
                                                                // amount. 12100 gives "12-100" and a total of "100".
                                                                // The total here is the amount text as typed, not
                                                                // reformatted.
                                                                String firstStr = localKeyInValue.substring(0,2);
                                                                String amount = localKeyInValue.substring(2);

                                                                // Both leading characters must be digits.
                                                                if(firstStr.matches("\\d+")){

                                                                    if(isNumeric(amount)){

                                                                        if(chkAmount(amount)){

                                                                            String numbList = firstStr+"-"+amount;

                                                                            assignValueToObj(localKeyInValue,numbList,amount);

                                                                        }else{

                                                                            wrongAmountAlert();

                                                                        }

                                                                    }else{

                                                                        wrongAmountAlert();

                                                                    }

                                                                }else{

                                                                    wrongKeyInAlert();

                                                                }

                                                            }

                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }else{

                                        wrongKeyInAlert();

                                    }

                                }

                            }else{

                                wrongKeyInAlert();

                            }

                        }

                    }

                }else{

                    noItemAlert();

                }

            }

        });

        // Send first checks the plan date, then totals the saved entries and asks for
        // confirmation. The database writes happen only in the Yes handler.
        buttonSendAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check date start
                String chkDate = "";
                // Today is formatted and parsed back with the same day-only pattern, so the
                // comparison with the end date ignores the time of day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Date clientDate = Calendar.getInstance().getTime();
                SimpleDateFormat clientDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                String cDate = clientDateFormat.format(clientDate);

                try{

                    Date d1 = sdf.parse(cDate);
                    // An empty or malformed profileEndDate makes parse throw. The catch leaves
                    // chkDate empty, which the test below treats the same as an expired plan.
                    Date d2 = sdf.parse(profileEndDate);

                    // Equal days count as valid, so the end date itself is still allowed.
                    if(d1.compareTo(d2) != 0){

                        if(d1.compareTo(d2) > 0){
                            // Today is after the plan end date.
                            chkDate = "no";
                        }else if(d1.compareTo(d2) >= 0){
                            chkDate = "";
                        }else{
                            // Today is before the plan end date.
                            chkDate = "yes";
                        }

                    }else{

                        chkDate = "yes";

                    }

                }catch (Exception e){

                    e.printStackTrace();

                }

                // Log.e is used for plain tracing throughout this class; these three lines record
                // the date decision.
                Log.e("Go Ahead",chkDate);
                Log.e("Today",cDate);
                Log.e("Plan End", profileEndDate);

                if(chkDate.equals("yes")){
                    //check date end

                    //Current Date Time
                    Date d = Calendar.getInstance().getTime();
                    // One timestamp is taken for the whole order, and every row written in the Yes
                    // handler shares it.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String created_datetime = df.format(d);
                    //End Date Time

                    keyPad();
                    // The button stays disabled until the confirm dialog is answered, so a second
                    // tap cannot start another order. The Yes, No, cancel and empty-list paths
                    // turn it back on.
                    buttonSendAction.setEnabled(false);

                    //desc start
                    Double grandSum = 0.0;
                    // Re-reads the list so that Send works on the entries currently held by the
                    // application object.
                    twoSellNumbList = gblVar.getTwoSellNumbList();

                    for (int i = 0; i < twoSellNumbList.size(); i++) {
                        // Each numbAmt must parse as a number. Save stores either a total
                        // formatted with %.0f or, in the plain form, an amount that passed
                        // isNumeric.
                        Double number = Double.parseDouble(twoSellNumbList.get(i).getNumbAmt());
                        grandSum = grandSum+number;
                    }

                    // An empty list sums to 0 and shows noItemAlert. Both failure paths turn Send
                    // back on.
                    if(grandSum > 0) {
                        if (twoSellNumbList.size() > 0) {

                            String grandTotal = String.format("%.0f", grandSum);

                            try {

                                //Open Order start
                                SQLiteDatabase myDB = getActivity().openOrCreateDatabase("Mylucky", Context.MODE_PRIVATE, null);

                                //Order ID start
                                String lastOrderId;
                                // The new order id is the id of the most recently created order
                                // plus one, or 1 when the table has no rows. With LIMIT 0, 1 the
                                // count is 1 exactly when the table has rows.
                                Cursor orderCursor1 = myDB.rawQuery("SELECT * FROM orders ORDER BY created_datetime DESC LIMIT 0, 1",null);

                                if(orderCursor1.getCount() == 1){
                                    if (orderCursor1.moveToFirst()) {

                                        do {

                                            lastOrderId = orderCursor1.getString(0);

                                        } while (orderCursor1.moveToNext());
                                    }else{
                                        lastOrderId = "";
                                    }
                                }else{
                                    lastOrderId = "0";
                                }

                                orderCursor1.close();
                                //Order ID end

                                //Order Numb start
                                String lastOrderNumb;
                                // Order numbers count within one play date and period. The latest
                                // order of this session supplies column 1, so the first order of a
                                // new session is number 1.
                                Cursor orderCursor = myDB.rawQuery("SELECT * FROM orders WHERE play_date = ? AND play_period = ? ORDER BY created_datetime DESC LIMIT 0, 1",
                                        new String[]{String.valueOf(playDate), String.valueOf(playPeriod)});

                                if(orderCursor.getCount() == 1){
                                    if (orderCursor.moveToFirst()) {

                                        do {

                                            lastOrderNumb = orderCursor.getString(1);

                                        } while (orderCursor.moveToNext());
                                    }else{
                                        lastOrderNumb = "";
                                    }
                                }else{
                                    lastOrderNumb = "0";
                                }

                                orderCursor.close();
                                //Order Numb end

                                Integer order_id_int = Integer.parseInt(lastOrderId);
                                Integer order_numb_int = Integer.parseInt(lastOrderNumb);
                                String orderId = String.valueOf(order_id_int + 1);
                                String orderNumb = String.valueOf(order_numb_int + 1);

                                Log.e("Order Id",orderId);
                                Log.e("Order Numb",orderNumb);
                                Log.e("Profile",profileId);
                                Log.e("Play Date",playDate);
                                Log.e("Play Period",playPeriod);
                                Log.e("Grand",grandTotal);
                                Log.e("Created DTM",created_datetime);

                                String alertTitle = "";
                                String alertMessage = "";

                                // The confirm dialog text follows the same three-way language
                                // choice as the labels.
                                if(loadedLang.equals("mmz")){

                                    alertTitle = "\u1042\u101c\u1036\u102f\u1038 \u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1019\u100a\u1039";
                                    alertMessage = "\u1021\u1031\u101b\u102c\u1004\u1039\u1038 \u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c\u1016\u103c\u1004\u1039\u1037\u101b\u1014\u1039 \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038";

                                }else if(loadedLang.equals("mmu")){

                                    alertTitle = "\u1042\u101c\u102f\u1036\u1038 \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1019\u100a\u103a";
                                    alertMessage = "\u1021\u101b\u1031\u102c\u1004\u103a\u1038 \u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c\u1016\u103d\u1004\u1037\u103a\u101b\u1014\u103a \u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038";

                                }else{

                                    alertTitle = "Sell 2D";
                                    alertMessage = "Are you confirm to open the voucher?";

                                }

                                //Alert Dialog
                                new AlertDialog.Builder(getActivity())
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setTitle(alertTitle)
                                        .setMessage(alertMessage)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            // Yes does all the writing on the UI thread while a
                                            // MySpinnerDialog is shown, then dismisses it. The
                                            // inserts run in this order: the commission row, the
                                            // orders row, then for each entry an order_desc row
                                            // followed by its order_item rows.
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                final FragmentManager ft = getActivity().getSupportFragmentManager();
                                                // The spinner is made non-cancelable, so it stays up
                                                // until dismiss is called after the writes.
                                                MySpinnerDialog FragmentAlert = new MySpinnerDialog();
                                                FragmentAlert.show(ft,"");
                                                FragmentAlert.setCancelable(false);

                                                //Commission & prize percent start
                                                String orderCommi = "0";
                                                String orderPrize = "0";
                                                // Reads commission and prize from the profile row
                                                // matching profileId: columns 5 and 7 for "am", 6
                                                // and 8 for "pm". Any other period, or a missing
                                                // row, leaves both at "0".
                                                Cursor profileCursor = myDB.rawQuery("SELECT * FROM user_profile WHERE profile_id = ?",
                                                        new String[]{String.valueOf(profileId)});

                                                if(profileCursor.getCount() == 1){
                                                    if (profileCursor.moveToFirst()) {

                                                        do {

                                                            String amCommi = profileCursor.getString(5);
                                                            String pmCommi = profileCursor.getString(6);
                                                            String amPrize = profileCursor.getString(7);
                                                            String pmPrize = profileCursor.getString(8);

                                                            if(playPeriod.equals("am")){

                                                                orderCommi = amCommi;
                                                                orderPrize = amPrize;

                                                            }else if(playPeriod.equals("pm")){

                                                                orderCommi = pmCommi;
                                                                orderPrize = pmPrize;

                                                            }

                                                        } while (profileCursor.moveToNext());
                                                    }
                                                }

                                                profileCursor.close();
                                                //Commission & prize percent end

                                                //Save Order Commi & Prize start
                                                Cursor orderCommiCursor = myDB.rawQuery("SELECT * FROM order_commi_prize WHERE play_date = ? AND play_period = ?",
                                                        new String[]{String.valueOf(playDate), String.valueOf(playPeriod)});

                                                // Only the first order of a play date and period
                                                // stores the percentages; later orders in that
                                                // session leave the existing row as it is.
                                                if(orderCommiCursor.getCount() == 0){

                                                    ContentValues commiPrizeValues = new ContentValues();
                                                    commiPrizeValues.put("play_date",playDate);
                                                    commiPrizeValues.put("play_period",playPeriod);
                                                    commiPrizeValues.put("commi_percent",orderCommi);
                                                    commiPrizeValues.put("prize_percent",orderPrize);
                                                    commiPrizeValues.put("created_user_id",profileId);
                                                    commiPrizeValues.put("created_datetime",created_datetime);
                                                    myDB.insert("order_commi_prize",null,commiPrizeValues);

                                                    Log.e("Success","Order Commi & Prize Percent");

                                                }else{

                                                    Log.e("Already Have","Order Commi & Prize Percent");

                                                }

                                                orderCommiCursor.close();
                                                //Save Order Commi & Prize end

                                                //Save Orders start
                                                ContentValues orderValues = new ContentValues();
                                                // orderId and orderNumb were computed before the
                                                // dialog opened, so these values reflect the tables
                                                // as they were at that moment.
                                                orderValues.put("order_id",orderId);
                                                orderValues.put("order_number",orderNumb);
                                                orderValues.put("play_date",playDate);
                                                orderValues.put("play_period",playPeriod);
                                                orderValues.put("grand_total",grandTotal);
                                                orderValues.put("created_user_id",profileId);
                                                orderValues.put("created_datetime",created_datetime);

                                                //status
                                                orderValues.put("status","1");

                                                myDB.insert("orders",null,orderValues);
                                                //Save Orders end

                                                //ArrayList Size Start
                                                for (int i = 0; i < twoSellNumbList.size(); i++) {

                                                    // Key, number list and total of one saved entry.
                                                    String key = twoSellNumbList.get(i).getNumbKey();
                                                    String numbList = twoSellNumbList.get(i).getNumbList();
                                                    String amount = twoSellNumbList.get(i).getNumbAmt();

                                                    //Save Order Desc start
                                                    String orderDescId;
                                                    // The newest order_desc id is found in numeric order
                                                    // through CAST, so "10" sorts above "9". The new id
                                                    // is that value plus one, or 1 for an empty table.
                                                    // The query runs once per entry, so each insert sees
                                                    // the row written before it.
                                                    Cursor descCursor1 = myDB.rawQuery("SELECT * FROM order_desc ORDER BY CAST(order_desc_id AS INTEGER) DESC LIMIT 0, 1",null);

                                                    if(descCursor1.getCount() == 1){
                                                        if (descCursor1.moveToFirst()) {

                                                            do {

                                                                orderDescId = descCursor1.getString(0);

                                                            } while (descCursor1.moveToNext());
                                                        }else{
                                                            orderDescId = "";
                                                        }
                                                    }else{
                                                        orderDescId = "0";
                                                    }

                                                    descCursor1.close();
                                                    Integer desc_id = Integer.parseInt(orderDescId);
                                                    orderDescId = String.valueOf(desc_id + 1);

                                                    ContentValues descValues = new ContentValues();
                                                    descValues.put("order_desc_id",orderDescId);
                                                    descValues.put("orders_id",orderId);
                                                    descValues.put("play_date",playDate);
                                                    descValues.put("play_period",playPeriod);
                                                    // desc_value keeps the display key, such as
                                                    // "5/15B100", and desc_amount keeps the entry's
                                                    // total.
                                                    descValues.put("desc_value",key);
                                                    descValues.put("desc_amount",amount);
                                                    descValues.put("created_user_id",profileId);
                                                    descValues.put("created_datetime",created_datetime);
                                                    myDB.insert("order_desc",null,descValues);

                                                    Log.e("Item Desc",orderDescId+" : "+key+" => "+amount);
                                                    //Save Order Desc end

                                                    //Save Order Item start
                                                    String[] m = numbList.split(",");

                                                    // numbList has the form "12-100,21-50"; splitting on
                                                    // commas and then on "-" yields each number and its
                                                    // amount. Amounts accepted by chkAmount are positive
                                                    // and so contain no minus sign, which means each
                                                    // item splits into exactly two parts.
                                                    for (int j = 0; j < m.length; j++) {
                                                        String[] k = m[j].split("-");
                                                        String kNumber = k[0];
                                                        String kAmount = k[1];

                                                        String orderItemId;
                                                        // As with order_desc, the next item id is the
                                                        // numeric maximum plus one, queried again for every
                                                        // single number.
                                                        Cursor itemCursor1 = myDB.rawQuery("SELECT * FROM order_item ORDER BY CAST(order_item_id AS INTEGER) DESC LIMIT 0, 1",null);

                                                        if(itemCursor1.getCount() == 1){
                                                            if (itemCursor1.moveToFirst()) {

                                                                do {

                                                                    orderItemId = itemCursor1.getString(0);

                                                                } while (itemCursor1.moveToNext());
                                                            }else{
                                                                orderItemId = "";
                                                            }
                                                        }else{
                                                            orderItemId = "0";
                                                        }

                                                        itemCursor1.close();
                                                        Integer id = Integer.parseInt(orderItemId);
                                                        orderItemId = String.valueOf(id + 1);

                                                        ContentValues itemValues = new ContentValues();
                                                        itemValues.put("order_item_id",orderItemId);
                                                        itemValues.put("orders_id",orderId);
                                                        itemValues.put("order_desc_id",orderDescId);
                                                        itemValues.put("play_date",playDate);
                                                        itemValues.put("play_period",playPeriod);
                                                        // product_code holds the two-digit number, and
                                                        // amount holds that number's own amount from the
                                                        // list.
                                                        itemValues.put("product_code",kNumber);
                                                        itemValues.put("amount",kAmount);
                                                        itemValues.put("created_user_id",profileId);
                                                        itemValues.put("created_datetime",created_datetime);
                                                        myDB.insert("order_item",null,itemValues);

                                                        Log.e("Order Item",orderItemId+" :: "+kNumber+" => "+kAmount);

                                                    }
                                                    //Save Order Item end

                                                }
                                                //ArrayList Size End

                                                myDB.close();

                                                // After writing, the spinner is dismissed and the
                                                // list is cleared. loadSelectedNumb then redraws the
                                                // rows and the Send label, Send is turned back on,
                                                // and TwoSuccess opens.
                                                FragmentAlert.dismiss();
                                                twoSellNumbList.clear();
                                                loadSelectedNumb();
                                                buttonSendAction.setEnabled(true);

                                                // The extras carry the new order id and order number
                                                // as strings.
                                                Intent i = new Intent(getActivity().getApplicationContext(), TwoSuccess.class);
                                                i.putExtra("orderId", orderId);
                                                i.putExtra("orderNumb", orderNumb);
                                                startActivity(i);

                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            // No closes the handle opened for this order and turns
                                            // Send back on without writing anything.
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                myDB.close();
                                                buttonSendAction.setEnabled(true);

                                            }
                                        })
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            // Back or a tap outside the dialog does what No does.
                                            public void onCancel(DialogInterface dialog) {

                                                myDB.close();
                                                buttonSendAction.setEnabled(true);

                                            }
                                        }).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else{

                            noItemAlert();

                            buttonSendAction.setEnabled(true);

                        }

                    }else{

                        noItemAlert();

                        buttonSendAction.setEnabled(true);

                    }
                    //desc end

                }else{

                    // For an expired or unreadable plan date, TwoExpired opens instead; Send is
                    // not disabled on this path.
                    Intent intent = new Intent(getActivity().getApplicationContext(), TwoExpired.class);
                    startActivity(intent);

                }

            }

        });

        return view;
    }

    /**
     * Hides the soft keyboard and redraws the list each time the screen comes back, so the rows
     * and the Send total follow the application object's list.
     */
    @Override
    public void onResume() {
        super.onResume();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        loadSelectedNumb();

    }

    /**
     * Inserts at the cursor, so a key can be added in the middle of the text: with "12100" and the
     * cursor at 2, R gives "12R100". The EditText text is then copied back into localKeyInValue so
     * the two stay equal.
     */
    public void setKeyInValue(String ele){

        inputTextLabel.getText().insert(inputTextLabel.getSelectionStart(),ele);
        localKeyInValue = inputTextLabel.getText().toString();

    }

    /**
     * Creates a new adapter on every call rather than notifying the old one, then recomputes the
     * grand total. It is called after each Save, after each row removal, on resume and after Send.
     */
    public void loadSelectedNumb(){

        twoSellNumbList = gblVar.getTwoSellNumbList();

        Log.e("Two Sell Size", String.valueOf(twoSellNumbList.size()));

        TwoSellNumbListAdapter sellAdapter = new TwoSellNumbListAdapter(getActivity().getApplicationContext(), R.layout.twosellrow_cell, twoSellNumbList);
        listView.setAdapter(sellAdapter);

        //grand total
        double grand_total_amount = 0.0;
        for (int i = 0; i < twoSellNumbList.size(); i++) {
            // The same parse as in Send, so the label's total and the grand_total stored for an
            // order come from the same sum.
            Double amount = Double.parseDouble(twoSellNumbList.get(i).getNumbAmt());
            grand_total_amount = grand_total_amount + amount;
        }

        // %,.0f rounds to whole units and adds the locale's grouping separator; in an English
        // locale 12500 shows as "12,500".
        String grand_total_amt = String.format("%,.0f",grand_total_amount);

        if(loadedLang.equals("mmz")) {

            buttonSendAction.setText("\u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c\u1016\u103c\u1004\u1039\u1037\u1019\u100a\u1039 ("+grand_total_amt+" \u1000\u103a\u1015\u1039)");

        }else if(loadedLang.equals("mmu")){

            buttonSendAction.setText("\u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c\u1016\u103d\u1004\u1037\u103a\u1019\u100a\u103a ("+grand_total_amt+" \u1000\u103b\u1015\u103a)");

        }else{

            buttonSendAction.setText("Open Voucher: ("+grand_total_amt+" Kyat)");

        }

    }

    /**
     * Key feedback by option: "s" plays the click sound, "v" gives a 100 ms vibration, "sv" does
     * both, and "o" or any unknown value does nothing. Vibration requires the app to declare the
     * VIBRATE permission.
     */
    public void keyPad(){

        if(keypad_options.equals("s")){
            mPlay.start();
        }else if(keypad_options.equals("v")){
            Vibrator v = (Vibrator) getActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
        }else if(keypad_options.equals("sv")){
            mPlay.start();
            Vibrator v = (Vibrator) getActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
        }else if(keypad_options.equals("o")){
            // no keypad feedback
        }

    }

    /**
     * Appends the entry, redraws the list with the newest entry at the top, and then clears both
     * localKeyInValue and the EditText for the next code.
     */
    public void assignValueToObj(String key, String numbList, String numbAmt){

        SellTwoObj dic = new SellTwoObj(key, numbList,numbAmt);

        twoSellNumbList.add(dic);

        Log.e("Key",key);
        Log.e("Desc",numbList);
        loadSelectedNumb();

        localKeyInValue = "";
        inputTextLabel.setText(localKeyInValue);

    }

    /**
     * Accepts an optional sign, an optional integer part, an optional dot and at least one final
     * digit. "100", "-50" and ".5" pass; "", "1.", "1e3" and null fail.
     */
    public boolean isNumeric(String str) {
        return str != null && str.matches("[-+]?\\d*\\.?\\d+");
    }

    /**
     * Amount rule shared by every form: no leading "+", greater than zero, and passing the
     * multiple-of-50 test below. The caller must pass a non-empty string; every call comes after
     * isNumeric, which needs at least one digit.
     */
    public boolean chkAmount(String amount){

        String firstStr = amount.substring(0,1);

        if(firstStr.equals("+")){
            return false;
        }

        Double am = Double.parseDouble(amount);

        if(am > 0){

            // amount must be a multiple of 50
            String divNumb = String.valueOf(am / 50);

            // The test reads the digits after the decimal point of am / 50. 150 gives "3.0" and
            // passes; 120 gives "2.4" and 25 gives "0.5", and both fail.
            String secondStr = divNumb.substring(divNumb.indexOf(".") + 1);

            if(secondStr.equals("0")){

                return true;

            }else{

                return false;

            }

        }else{

            // Zero and negative amounts are rejected here, including "-50", which isNumeric
            // allows.
            return false;

        }

    }

    /**
     * Plays the notification sound on a new MediaPlayer that releases itself when playback ends,
     * then shows a dialog whose Ok button only closes it. Used for malformed codes.
     */
    public void wrongKeyInAlert(){

        MediaPlayer mp = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.noti);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();

        String alertTitle = "";
        String alertMessage = "";

        if(loadedLang.equals("mmz")){

            alertTitle = "\u1042\u101c\u1036\u102f\u1038 \u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1019\u100a\u1039";
            alertMessage = "\u101b\u102d\u102f\u1000\u1039\u1011\u100a\u1039\u1037\u101e\u100a\u1039\u1037 \u1014\u1036\u1015\u102b\u1010\u1039\u1019\u103d\u102c\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039\u104b";

        }else if(loadedLang.equals("mmu")){

            alertTitle = "\u1042\u101c\u102f\u1036\u1038 \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1019\u100a\u103a";
            alertMessage = "\u101b\u102d\u102f\u1000\u103a\u1011\u100a\u1037\u103a\u101e\u100a\u1037\u103a \u1014\u1036\u1015\u102b\u1010\u103a\u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b";

        }else{

            alertTitle = "Sell 2D";
            alertMessage = "Invalid number!";

        }

        //Alert Dialog
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(alertTitle)
                .setMessage(alertMessage)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();

    }

    /**
     * Same sound and dialog as wrongKeyInAlert, with the message for amounts that fail isNumeric
     * or chkAmount.
     */
    public void wrongAmountAlert(){

        MediaPlayer mp = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.noti);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();

        String alertTitle = "";
        String alertMessage = "";

        if(loadedLang.equals("mmz")){

            alertTitle = "\u1042\u101c\u1036\u102f\u1038 \u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1019\u100a\u1039";
            alertMessage = "\u101b\u102d\u102f\u1000\u1039\u1011\u100a\u1039\u1037\u101e\u100a\u1039\u1037 \u1015\u1019\u102c\u100f \u1019\u103d\u102c\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039\u104b";

        }else if(loadedLang.equals("mmu")){

            alertTitle = "\u1042\u101c\u102f\u1036\u1038 \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1019\u100a\u103a";
            alertMessage = "\u101b\u102d\u102f\u1000\u103a\u1011\u100a\u1037\u103a\u101e\u100a\u1037\u103a \u1015\u1019\u102c\u100f \u1019\u103e\u102c\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b";

        }else{

            alertTitle = "Sell 2D";
            alertMessage = "Invalid amount!";

        }

        //Alert Dialog
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(alertTitle)
                .setMessage(alertMessage)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();

    }

    /**
     * Same pattern again, shown when Save has no text, or when Send finds no entries or a zero
     * total.
     */
    public void noItemAlert(){

        MediaPlayer mp = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.noti);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();

        String alertTitle = "";
        String alertMessage = "";

        if(loadedLang.equals("mmz")){

            alertTitle = "\u1042\u101c\u1036\u102f\u1038 \u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1019\u100a\u1039";
            alertMessage = "\u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1019\u100a\u1039\u1037 \u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1031\u1015\u1038\u1015\u102b\u104b";

        }else if(loadedLang.equals("mmu")){

            alertTitle = "\u1042\u101c\u102f\u1036\u1038 \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1019\u100a\u103a";
            alertMessage = "\u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1019\u100a\u1037\u103a \u1014\u1036\u1015\u102b\u1010\u103a\u1000\u102d\u102f \u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u1031\u1038\u1015\u102b\u104b";

        }else{

            alertTitle = "Sell 2D";
            alertMessage = "Enter the selling number for 2D!";

        }

        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(alertTitle)
                .setMessage(alertMessage)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();

    }

    /**
     * Adapter over the saved entries that shows them in reverse, last added at the top, by
     * translating each position in getItem. Row deletion goes through twoSellNumbList, which
     * loadSelectedNumb passed in as this adapter's list.
     */
    class TwoSellNumbListAdapter extends ArrayAdapter<SellTwoObj> {

        private Context mContext;
        private int mResource;
        ArrayList<SellTwoObj> originalList;
        ArrayList<SellTwoObj> filteredlist;

        /**
         * The same list reference goes to ArrayAdapter and to originalList, so counts and items
         * come from the list the fragment edits.
         */
        public TwoSellNumbListAdapter(Context context, int resource, ArrayList<SellTwoObj> objects) {
            super(context, resource, objects);
            mContext = context;
            mResource = resource;
            originalList = objects;
            filteredlist = objects;

        }

        /**
         * Builds one row: the key, and the entry's total formatted with grouping. It uses the
         * ViewHolder pattern to reuse inflated rows.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            final String numbKey = getItem(position).getNumbKey();
            final String numbList = getItem(position).getNumbList();
            final String numbAmt = getItem(position).getNumbAmt();
            SellTwoObj dic = new SellTwoObj(numbKey, numbList,numbAmt);

            ViewHolder holder;

            // Inflates a new row only when no recycled row is offered; a recycled row brings its
            // holder back through the tag.
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
                holder = new ViewHolder();

                holder.crossIcon = (Button) convertView.findViewById(R.id.crossIcon);
                holder.paymentName = (TextView) convertView.findViewById(R.id.paymentNameLabel);
                holder.paymentAmount = (TextView) convertView.findViewById(R.id.paymentAmountLabel);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            // numbAmt must parse as a double; Save always stores totals as numeric text.
            Double paymentAmt = Double.parseDouble(numbAmt);

            holder.paymentName.setText(numbKey);
            holder.paymentAmount.setText(String.format("%,.0f",paymentAmt));

            // The listener is set on every bind, so it always captures the position the row
            // currently shows.
            holder.crossIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // rows are shown newest first, so map back to the list index
                    int biggerPosition = getCount();
                    // Example: with 3 entries, the top row has position 0 and maps to list index 3
                    // - 0 - 1 = 2, the last entry added.
                    int smallerPosition = biggerPosition - position;
                    smallerPosition = smallerPosition - 1;

                    twoSellNumbList.remove(smallerPosition);

                    if(loadedLang.equals("mmz")){

                        Toast.makeText(getActivity().getApplicationContext(), numbKey +" \u1000\u102d\u102f\u103b\u1016\u1010\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u101e\u100a\u1039\u104b", Toast.LENGTH_SHORT).show();

                    }else if(loadedLang.equals("mmu")){

                        Toast.makeText(getActivity().getApplicationContext(), numbKey +" \u1000\u102d\u102f\u1016\u103c\u1010\u103a\u1015\u103c\u102e\u1038\u1015\u102b\u101e\u100a\u103a\u104b", Toast.LENGTH_SHORT).show();

                    }else{

                        Toast.makeText(getActivity().getApplicationContext(), "Deleted: "+numbKey, Toast.LENGTH_SHORT).show();

                    }

                    // Redraws the list and the Send total after the removal.
                    loadSelectedNumb();

                }
            });

            return convertView;

        }

        /**
         * The row count is the size of the list given at construction.
         */
        @Override
        public int getCount() {
            return originalList.size();
        }

        /**
         * Reverse mapping: with 4 entries, position 0 returns index 3 and position 3 returns index
         * 0. getView and the delete button rely on it.
         */
        @Override
        public SellTwoObj getItem(int position) {

            int biggerPosition = getCount();
            int smallerPosition = biggerPosition - position;
            smallerPosition = smallerPosition - 1;

            return originalList.get(smallerPosition);

        }

        /**
         * Looks up the row's object in the list with indexOf, giving an index in the stored list
         * rather than the displayed position.
         */
        @Override
        public long getItemId(int position) {
            return originalList.indexOf(getItem(position));
        }

        /**
         * Caches a row's three views so recycled rows skip findViewById.
         */
        class ViewHolder {

            Button crossIcon;
            TextView paymentName;
            TextView paymentAmount;

        }
    }

}
