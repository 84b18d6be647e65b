/*
 * Lets the signed-in user replace their password through the server's change_password call.
 * onCreate reads the display language from pos_language and the server session id from login_logs
 * into fields, then styles the title, labels and button with a matching asset font.
 * changeBtnAction validates the three fields, checks connectivity, shows a non-cancelable spinner
 * and posts the session id with both passwords. The callback dismisses the spinner and either
 * opens Pos or shows a localized retry message. loadedLang and serverId are set in onCreate and
 * only read by changeBtnAction.
 */
package com.quanolio.quanolio;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Changes the password of the signed-in user on the server, for the session in login_logs.
 */
public class ChangePassword extends AppCompatActivity {

    /**
     * Apart from titleLabel, which also gets the title text, these labels only receive the
     * branch's typeface; their text comes from the layout.
     */
    TextView titleLabel, currentTitleLabel, newTitleLabel, confirmTitleLabel;
    EditText currentValueLabel, newValueLabel, confirmValueLabel;
    Button changeBtn;
    /**
     * apiUrl is the Retrofit base URL, loadedLang chooses fonts and messages, and serverId is the
     * session id sent with the request.
     */
    String apiUrl, loadedLang, serverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        titleLabel = findViewById(R.id.titleLabel);
        currentTitleLabel = findViewById(R.id.currentTitleLabel);
        newTitleLabel = findViewById(R.id.newTitleLabel);
        confirmTitleLabel = findViewById(R.id.confirmTitleLabel);
        currentValueLabel = findViewById(R.id.currentValueLabel);
        newValueLabel = findViewById(R.id.newValueLabel);
        confirmValueLabel = findViewById(R.id.confirmValueLabel);
        changeBtn = findViewById(R.id.changeBtn);

        // The cast works only when GlobalVariable is the application class; apiUrlData gives a
        // base URL ending in "/", which Retrofit's builder requires.
        GlobalVariable globalVariable = (GlobalVariable) getApplication();
        apiUrl = globalVariable.apiUrlData();

        // The language's last row wins; the session is read only when login_logs holds one row.
        loadedLang = "mmu";
        // These defaults survive any database failure, because the catch below only prints the
        // trace; the screen then opens in the "mmu" setting with an empty session id.
        serverId = "";
        try {
            // Each method opens and closes the Mylucky database itself; no handle is kept in a
            // field.
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            Cursor c = db.rawQuery("SELECT * FROM pos_language", null);
            while (c.moveToNext()) {
                loadedLang = c.getString(0);
            }
            c.close();
            Cursor loginLogs = db.rawQuery("SELECT * FROM login_logs", null);
            // With zero or two rows serverId stays empty, and a valid form is still sent with that
            // empty session id.
            if (loginLogs.getCount() == 1 && loginLogs.moveToFirst()) {
                serverId = loginLogs.getString(0);
            }
            loginLogs.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The field labels have no Myanmar text in the code, so they stay English in every branch.
        Typeface myTypeface;
        // One title string feeds the action bar, the heading and the button, so each branch sets
        // all three at once.
        String title;
        // Font and title are chosen together; any code other than "mmz" or "mmu" falls to the
        // English branch with karla.ttf.
        if (loadedLang.equals("mmz")) {
            myTypeface = Typeface.createFromAsset(getAssets(), "zawgyi.ttf");
            title = "\u101c\u103d\u103a\u1033\u102d\u1037\u101d\u103d\u1000\u1039 \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u1019\u100a\u1039";
        } else if (loadedLang.equals("mmu")) {
            myTypeface = Typeface.createFromAsset(getAssets(), "myanmarsagar.ttf");
            title = "လျှို့ဝှက် ပြောင်းမည်";
        } else {
            myTypeface = Typeface.createFromAsset(getAssets(), "karla.ttf");
            title = "Change Password";
        }
        // setTitle takes a CharSequence but no typeface, so the font travels in a
        // CustomTypefaceSpan covering the whole string, from 0 to its length.
        SpannableString s = new SpannableString(title);
        s.setSpan(new CustomTypefaceSpan("", myTypeface), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setTitle(s);
        // Only titleLabel is bold; the other labels and the button use the plain style of the same
        // font.
        titleLabel.setTypeface(myTypeface, Typeface.BOLD); currentTitleLabel.setTypeface(myTypeface);
        newTitleLabel.setTypeface(myTypeface); confirmTitleLabel.setTypeface(myTypeface); changeBtn.setTypeface(myTypeface);
        titleLabel.setText(title); changeBtn.setText(title);
    }

    /**
     * Validation and the connectivity check run locally before any request; the request is
     * asynchronous, so this returns while the spinner is still showing.
     */
    public void changeBtnAction(View view) {
        final String currentPassword = currentValueLabel.getText().toString();
        final String newPassword = newValueLabel.getText().toString();
        final String confirmPassword = confirmValueLabel.getText().toString();

        // Checked in form order; only the first problem is reported.
        if (currentPassword.length() <= 0) {
            // length() <= 0 holds only for an empty string, so a field of spaces such as " "
            // counts as filled.
            Toast.makeText(getApplicationContext(), "Please enter the current password!", Toast.LENGTH_LONG).show();
        } else if (newPassword.length() <= 0) {
            Toast.makeText(getApplicationContext(), "Please enter the new password!", Toast.LENGTH_LONG).show();
        } else if (confirmPassword.length() <= 0) {
            Toast.makeText(getApplicationContext(), "Please confirm the new password!", Toast.LENGTH_LONG).show();
        } else if (!confirmPassword.equals(newPassword)) {
            Toast.makeText(getApplicationContext(), "The new password and its confirmation differ!", Toast.LENGTH_LONG).show();
        } else if (isNetworkAvailable()) {
            FragmentManager fm = getSupportFragmentManager();
            final MySpinnerDialog mySpin = new MySpinnerDialog();
            mySpin.show(fm, "");
            // Non-cancelable, so only the two callbacks below remove it while the request is in
            // flight.
            mySpin.setCancelable(false);
            // A new Retrofit instance and API proxy are built on every press.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(apiUrl).addConverterFactory(GsonConverterFactory.create()).build();
            JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

            // The body carries serverId, not a username, so the server identifies the user by the
            // session stored at sign-in; the reply is parsed into the same RetroChangePassword
            // type.
            jsonPlaceHolderApi.mychangepassword(new RetroChangePassword(serverId, currentPassword, newPassword)).enqueue(new Callback<RetroChangePassword>() {
                @Override
                public void onResponse(Call<RetroChangePassword> call, Response<RetroChangePassword> response) {
                    // dismissAllowingStateLoss is used because the reply may arrive after the
                    // activity saved its state, where a plain dismiss would throw.
                    mySpin.dismissAllowingStateLoss();
                    // Success needs both an HTTP 2xx and a body status equal to "success";
                    // anything else takes the localized retry branch.
                    if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                        Toast.makeText(getApplicationContext(), "Successfully changed the password.", Toast.LENGTH_LONG).show();
                        // Pos opens on top of this activity, which is not finished, so Back
                        // returns to the form.
                        startActivity(new Intent(getApplicationContext(), Pos.class));
                    } else {
                        if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1031\u1014\u102c\u1000\u1039\u1010\u1005\u1039\u107e\u1000\u102d\u1019\u1039 \u107e\u1000\u102d\u1033\u1038\u1005\u102c\u1038\u1031\u1015\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
                        else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1014\u1031\u102c\u1000\u103a\u1010\u1005\u103a\u1000\u103c\u102d\u1019\u103a \u1000\u103c\u102d\u102f\u1038\u1005\u102c\u1038\u1015\u1031\u1038\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
                        else { Toast.makeText(getApplicationContext(), "Please try again!", Toast.LENGTH_LONG).show(); }
                    }
                }

                @Override
                public void onFailure(Call<RetroChangePassword> call, Throwable t) {
                    // A transport failure only removes the spinner; no message is shown on this
                    // path.
                    mySpin.dismissAllowingStateLoss();
                }
            });
        } else {
            // The offline message follows the same three-way language choice as the retry message.
            if (loadedLang.equals("mmz")) { Toast.makeText(getApplicationContext(), "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1001\u103a\u102d\u1010\u1039\u1006\u1000\u1039\u1011\u102c\u1038\u1019\u1088 \u1019\u101b\u103d\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else if (loadedLang.equals("mmu")) { Toast.makeText(getApplicationContext(), "\u1021\u1004\u103a\u1010\u102c\u1014\u1000\u103a \u1001\u103b\u102d\u1010\u103a\u1006\u1000\u103a\u1011\u102c\u1038\u1019\u103e\u102f \u1019\u101b\u103e\u102d\u1015\u102b\u104b", Toast.LENGTH_LONG).show(); }
            else { Toast.makeText(getApplicationContext(), "No Internet Connection!", Toast.LENGTH_LONG).show(); }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; the server itself is
     * not contacted to test this.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
