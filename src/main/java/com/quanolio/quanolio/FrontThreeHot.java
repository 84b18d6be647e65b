/*
 * Shows the date and day of the newest threede_hot row together with its numbers from
 * threede_hot_number, read once in onCreate.
 */
package com.quanolio.quanolio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The newest hot 3D set that the start-up stored in threede_hot, with its numbers.
 */
public class FrontThreeHot extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_three_hot);

        this.setTitle("My Lucky - Hot 3D");

        TextView dateLabel = findViewById(R.id.dateLabel);
        TextView numbersLabel = findViewById(R.id.numbersLabel);

        try {
            SQLiteDatabase db = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            // Columns: 0 hot_id, 1 hot_date, 2 hot_day, 3 hot_created_datetime.
            Cursor hot = db.rawQuery("SELECT * FROM threede_hot ORDER BY hot_date DESC, hot_created_datetime DESC LIMIT 1", null);
            // With no hot row both labels keep their layout text, and the number query is skipped.
            if (hot.moveToFirst()) {
                dateLabel.setText(hot.getString(1) + " (" + hot.getString(2) + ")");

                StringBuilder numbers = new StringBuilder();
                // Numbers are linked through hot_id in column 0; with no ORDER BY they appear in
                // whatever order SQLite returns them.
                Cursor hotNumbers = db.rawQuery("SELECT hot_number FROM threede_hot_number WHERE threede_hot_id = ?", new String[]{hot.getString(0)});
                while (hotNumbers.moveToNext()) {
                    // The separator goes before every number but the first, so three numbers give
                    // "a   b   c" with nothing trailing.
                    numbers.append(numbers.length() > 0 ? "   " : "").append(hotNumbers.getString(0));
                }
                hotNumbers.close();
                // A set with no numbers gives an empty builder, which clears the label.
                numbersLabel.setText(numbers);
            }
            hot.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
