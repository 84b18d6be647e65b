/*
 * Lists the stored SET holidays, one line per set_holiday row, read once when the screen is
 * created.
 */
package com.quanolio.quanolio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The SET holidays that the start-up stored in set_holiday: date and description.
 */
public class FrontSetHoliday extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_set_holiday);

        this.setTitle("My Lucky - SET Holidays");

        ArrayList<String> holidayList = new ArrayList<>();
        // A database failure leaves holidayList empty; the list still receives its adapter below
        // and shows nothing.
        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            // Columns: 0 holiday_date, 1 holiday_desc.
            Cursor holidays = db.rawQuery("SELECT * FROM set_holiday ORDER BY holiday_date", null);
            // The order is by the text of holiday_date, which matches calendar order only for a
            // sortable format such as yyyy-MM-dd.
            while (holidays.moveToNext()) {
                // Each line joins the date and the description with three spaces.
                holidayList.add(holidays.getString(0) + "   " + holidays.getString(1));
            }
            holidays.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, holidayList));
    }
}
