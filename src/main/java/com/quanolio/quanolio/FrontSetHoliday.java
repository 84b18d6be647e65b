package com.quanolio.quanolio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FrontSetHoliday extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
