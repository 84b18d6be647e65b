/*
 * Signs the user in through the server's login call and, on success, rebuilds the local session
 * tables before opening Pos. onCreate reads the language from pos_language and sets the fonts and
 * label text. loginBtnAction validates the two fields, checks connectivity and posts the
 * credentials behind a non-cancelable spinner. On success the callback calls saveSignIn, which
 * clears user_profile, login_logs, product and order_session and refills them from the reply and
 * the device clock. A refused reply and a transport failure both show the localized retry message.
 */
package com.quanolio.quanolio;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sign-in of the 2D POS. A successful sign-in stores the user's profile, the server session, the
 * 100 products and the order session, which Pos and the 2D screens read; then Pos opens.
 */
public class Login extends AppCompatActivity {

    TextView titleLabel, unTitleLabel, pwTitleLabel;
    EditText unValueLabel, pwValueLabel;
    Button loginBtn;
    /**
     * apiUrl is the Retrofit base URL from GlobalVariable; loadedLang chooses the font and the
     * language of the messages.
     */
    String apiUrl, loadedLang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        titleLabel = findViewById(R.id.titleLabel);
        unTitleLabel = findViewById(R.id.unTitleLabel);
        pwTitleLabel = findViewById(R.id.pwTitleLabel);
        unValueLabel = findViewById(R.id.unValueLabel);
        pwValueLabel = findViewById(R.id.pwValueLabel);
        loginBtn = findViewById(R.id.loginBtn);

        GlobalVariable globalVariable = (GlobalVariable) getApplication();
        apiUrl = globalVariable.apiUrlData();

        /* Retrieving Language from the SQLite Database: the last row wins */
        loadedLang = "mmu";
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            Cursor c = db.rawQuery("SELECT * FROM pos_language", null);
            while (c.moveToNext()) {
                loadedLang = c.getString(0);
            }
            c.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Changing the labels based on the language; the code has no Myanmar text for sign-in or
           password, so those stay English in the branch's font */
        Typeface myTypeface;
        // Any code other than "mmz" or "mmu" takes the English branch with karla.ttf.
        if (loadedLang.equals("mmz")) {
            myTypeface = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            // Each username label starts with a space, like " Username" and " Password", leaving a
            // small gap before the text.
            unTitleLabel.setText(" \u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1011\u1032\u101e\u102d\u102f\u1037 \u101d\u1004\u1039\u101b\u1014\u1039 \u1014\u102c\u1019\u100a\u1039");
        } else if (loadedLang.equals("mmu")) {
            myTypeface = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");
            unTitleLabel.setText(" \u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1011\u1032\u101e\u102d\u102f\u1037 \u101d\u1004\u103a\u101b\u1014\u103a \u1014\u102c\u1019\u100a\u103a");
        } else {
            myTypeface = Typeface.createFromAsset(getAssets(), "karla.ttf");
            unTitleLabel.setText(" Username");
        }
        // Only the font of the title differs by language; its text is "Sign In" in every branch.
        SpannableString s = new SpannableString("Sign In");
        s.setSpan(new CustomTypefaceSpan("", myTypeface), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setTitle(s);
        titleLabel.setTypeface(myTypeface, Typeface.BOLD); unTitleLabel.setTypeface(myTypeface);
        pwTitleLabel.setTypeface(myTypeface); loginBtn.setTypeface(myTypeface);
        titleLabel.setText("Sign In"); pwTitleLabel.setText(" Password"); loginBtn.setText("Sign In");
    }

    public void loginBtnAction(View view) {
        final String username = unValueLabel.getText().toString();
        final String password = pwValueLabel.getText().toString();

        // Checked in form order; only the first empty field is reported.
        if (username.length() <= 0) {
            // length() <= 0 holds only for an empty string, so a field of spaces counts as filled.
            Toast.makeText(getApplicationContext(), "Please enter your username!", Toast.LENGTH_LONG).show();
        } else if (password.length() <= 0) {
            Toast.makeText(getApplicationContext(), "Please enter your password!", Toast.LENGTH_LONG).show();
        } else if (isNetworkAvailable()) {
            FragmentManager fm = getSupportFragmentManager();
            final MySpinnerDialog mySpin = new MySpinnerDialog();
            mySpin.show(fm, "");
            // Non-cancelable, so only the two callbacks below remove it.
            mySpin.setCancelable(false);
            // A new Retrofit instance is built on every press, from a base URL that ends in "/".
            Retrofit retrofit = new Retrofit.Builder().baseUrl(apiUrl).addConverterFactory(GsonConverterFactory.create()).build();
            JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

            // enqueue runs the request off the main thread and delivers the callbacks on the
            // Android main thread, which is why they can touch toasts and start activities.
            jsonPlaceHolderApi.mylogin(new RetroLogin(username, password)).enqueue(new Callback<RetroLogin>() {
                @Override
                public void onResponse(Call<RetroLogin> call, Response<RetroLogin> response) {
                    mySpin.dismissAllowingStateLoss();
                    // An HTTP 2xx alone is not enough: the body status must equal "success" before
                    // anything is stored.
                    if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                        // The tables are rewritten before Pos starts, so Pos reads the new user's
                        // profile and session.
                        saveSignIn(response.body());
                        // Login is not finished, so it stays beneath Pos.
                        startActivity(new Intent(getApplicationContext(), Pos.class));
                    } else {
                        tryAgainToast();
                    }
                }

                @Override
                public void onFailure(Call<RetroLogin> call, Throwable t) {
                    mySpin.dismissAllowingStateLoss();
                    // A transport failure gets the same retry message as a refused sign-in.
                    tryAgainToast();
                }
            });
        } else {
            // The same three-way language choice as tryAgainToast: "mmz", "mmu", else English.
            if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1001\u103a\u102d\u1010\u1039\u1006\u1000\u1039\u1011\u102c\u1038\u1019\u1088 \u1019\u101b\u103d\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a \u1001\u103b\u102d\u1010\u103a\u1006\u1000\u103a\u1011\u102c\u1038\u1019\u103e\u102f \u1019\u101b\u103e\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else { Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_LONG).show(); }
        }
    }

    /**
     * The signed-in user replaces any earlier one: user_profile keeps exactly one row, as Pos,
     * Profile and the 2D screens require.
     */
    private void saveSignIn(RetroLogin user) {
        // No transaction is opened, so each statement commits on its own; the deletes come first
        // so no row of an earlier user remains beside the new one.
        SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
        db.execSQL("DELETE FROM user_profile");
        db.execSQL("DELETE FROM login_logs");
        db.execSQL("DELETE FROM product");
        db.execSQL("DELETE FROM order_session");

        // A positional insert: the 14 values must follow user_profile's column order exactly, from
        // profile id through role id.
        db.execSQL("INSERT INTO user_profile VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                user.getProfileId(), user.getFullname(), user.getUsername(), user.getMobile(), user.getEmail(),
                user.getAmCommi(), user.getPmCommi(), user.getAmPrize(), user.getPmPrize(), user.getPlanId(),
                user.getPlanEnd(), user.getLicenseKey(), user.getTimezone(), user.getRoleId()});

        // login_logs gets exactly one row, which ChangePassword reads as the session id.
        ContentValues loginLog = new ContentValues();
        loginLog.put("server_id", user.getServerId());
        loginLog.put("profile_id", user.getProfileId());
        db.insert("login_logs", null, loginLog);

        // product_id 1 to 100 hold the codes "00" to "99".
        for (int i = 0; i < 100; i++) {
            ContentValues product = new ContentValues();
            product.put("product_id", String.valueOf(i + 1));
            // %02d pads single digits and Locale.US keeps ASCII digits, so i = 7 gives product_id
            // "8" with code "07", and i = 99 gives "100" with "99".
            product.put("product_code", String.format(Locale.US, "%02d", i));
            db.insert("product", null, product);
        }

        // The order session takes the date and hour from the device's default time zone, not from
        // the timezone in the reply.
        Calendar now = Calendar.getInstance();
        ContentValues orderSession = new ContentValues();
        orderSession.put("play_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime()));
        // Hours 0 to 11 give "am" and 12 to 23 give "pm"; e.g. 11:59 is "am" and 12:00 is "pm".
        orderSession.put("play_period", now.get(Calendar.HOUR_OF_DAY) < 12 ? "am" : "pm");
        db.insert("order_session", null, orderSession);
        db.close();
    }

    /**
     * Both the refused-reply path and the failure path use this message.
     */
    private void tryAgainToast() {
        if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1031\u1014\u102c\u1000\u1039\u1010\u1005\u1039\u107e\u1000\u102d\u1019\u1039 \u107e\u1000\u102d\u1033\u1038\u1005\u102c\u1038\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
        else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1014\u1031\u102c\u1000\u103a\u1010\u1005\u103a\u1000\u103c\u102d\u1019\u103a \u1000\u103c\u102d\u102f\u1038\u1005\u102c\u1038\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
        else { Toast.makeText(getApplicationContext(), "Please try again!", Toast.LENGTH_LONG).show(); }
    }

    /**
     * True only when an active network exists and reports itself connected; the server itself is
     * not contacted.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
