package com.quanolio.quanolio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What the app keeps on the device and what it sends to its server.
 */
public class FrontPrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_privacy_policy);

        this.setTitle("My Lucky - Privacy Policy");
    }
}
