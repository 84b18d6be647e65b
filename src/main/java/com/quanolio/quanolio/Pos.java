/*
 * Sets up the point-of-sale screen: a toolbar, a navigation drawer and a navigation host whose
 * nine drawer destinations all count as top-level. onCreate then reads the chosen language code
 * and the user profile from the private SQLite database "Mylucky". It uses them to fill the drawer
 * header with the user name and plan label, and to retitle and restyle every drawer item. The
 * three font helpers wrap each item's current title in a span built from a font asset, so titles
 * must be set before they run. Back and Up handling reuse the drawer and the app bar configuration
 * built here.
 */
package com.quanolio.quanolio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

public class Pos extends AppCompatActivity {

    /**
     * Built once in onCreate and read again by onSupportNavigateUp, so onCreate must run before
     * any Up navigation.
     */
    private AppBarConfiguration mAppBarConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_twosell, R.id.nav_tworeceipt, R.id.nav_twohundred, R.id.nav_twoinfo, R.id.nav_twoampm, R.id.nav_twoweekly, R.id.nav_twosetting, R.id.nav_twohowto, R.id.nav_twosignout)
                .setDrawerLayout(drawer)
                .build();
        // The controller is found by the host view id, so it needs the content view set above;
        // both the action bar and the drawer menu are bound to it here.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // Defaults apply when the tables are empty, the query fails or the profile row count is
        // not one: menu titles use the "mmu" branch, the name is blank and the plan shows as free.
        String langcode = "mmu";
        String username = "";
        String paystatus = "0";
        try
        {
            //open or create database
            SQLiteDatabase mydatabase = openOrCreateDatabase("Mylucky", MODE_PRIVATE, null);
            // Every row is visited and each one overwrites langcode, so with several rows the
            // first column of the last row wins.
            Cursor cursorLang = mydatabase.rawQuery("SELECT * FROM pos_language", null);
            int countlang = cursorLang.getCount();
            if (countlang > 0)
            {
                if (cursorLang.moveToFirst())
                {
                    do {
                        //Retrieve data from database
                        langcode = cursorLang.getString(0);
                    } while (cursorLang.moveToNext());
                }
            }
            // End for language
            cursorLang.close();
            // Starting for profile
            Cursor cursor = mydatabase.rawQuery("SELECT * FROM user_profile", null);
            int count = cursor.getCount();
            // The profile is read only when there is exactly one row; zero or two rows keep the
            // defaults.
            if (count == 1)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        //Retrieve data from database
                        username = cursor.getString(1);
                        // Column indexes are positional, so with SELECT * this depends on
                        // user_profile's column order: index 1 gives the name and index 9 the pay
                        // status.
                        paystatus = cursor.getString(9);
                    } while (cursor.moveToNext());
                }
            }
            // end for profile
            cursor.close();
            // This close runs only when no exception was thrown, because it is not in a finally
            // block.
            mydatabase.close();
        }
        catch(Exception ex)
        {
            // Any failure is only printed, and onCreate carries on with whatever values were set
            // before the exception.
            ex.printStackTrace();
        }

        // Index 0 is the first and only header view the layout is expected to supply; both labels
        // are looked up inside it, not in the activity.
        View headerLayout = navigationView.getHeaderView(0); // 0-index header
        TextView leftTxtName = (TextView) headerLayout.findViewById(R.id.leftNameLabel);
        TextView leftTxtPlan = (TextView) headerLayout.findViewById(R.id.leftPlanLabel);
        String paystatusLabel = "7 Days Free Plan";
        // Only the exact string "0" means the free plan; any other stored value, such as "1",
        // gives "Paid Plan".
        if (paystatus.equals("0") == true) {
            paystatusLabel = "7 Days Free Plan";
        } else {
            paystatusLabel = "Paid Plan";
        }
        leftTxtName.setText(username);
        leftTxtPlan.setText(paystatusLabel);
        Menu NavMenu = navigationView.getMenu();
        MenuItem nav_twoSell = NavMenu.findItem(R.id.nav_twosell);
        MenuItem nav_twoReceipt = NavMenu.findItem(R.id.nav_tworeceipt);
        MenuItem nav_twoHundred = NavMenu.findItem(R.id.nav_twohundred);
        MenuItem nav_twoInfo = NavMenu.findItem(R.id.nav_twoinfo);
        MenuItem nav_twoAmpm = NavMenu.findItem(R.id.nav_twoampm);
        MenuItem nav_twoWeekly = NavMenu.findItem(R.id.nav_twoweekly);
        MenuItem nav_twoHowto = NavMenu.findItem(R.id.nav_twohowto);
        MenuItem nav_twoSetting = NavMenu.findItem(R.id.nav_twosetting);
        MenuItem nav_twoSignout = NavMenu.findItem(R.id.nav_twosignout);
        // There are three branches. "mmz" and "mmu" each get their own titles and font, and any
        // other code, including an empty string, falls through to the English titles.
        if (langcode.equals("mmz") == true) {
            nav_twoSell.setTitle("\u1042\u101c\u102f\u1036\u1038 \u1031\u101b\u102c\u1004\u1039\u1038\u1001\u103a\u1019\u100a\u1039");
            nav_twoReceipt.setTitle("\u1042\u101c\u1036\u102f\u1038 \u1021\u1031\u101b\u102c\u1004\u1039\u1038 \u1031\u1018\u102c\u1000\u1039\u1001\u103a\u102c");
            nav_twoHundred.setTitle("\u1042\u101c\u1036\u102f\u1038 \u1000\u103c\u1000\u1039\u1010\u1014\u1039\u1038 \u1010\u1005\u1039\u101b\u102c");
            nav_twoInfo.setTitle("\u1042\u101c\u1036\u102f\u1038 \u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039");
            nav_twoAmpm.setTitle("\u1042\u101c\u1036\u102f\u1038 \u1019\u1014\u1000\u1039/\u100a \u1005\u102c\u101b\u1004\u1039\u1038");
            nav_twoWeekly.setTitle("\u1042\u101c\u1036\u102f\u1038 \u1021\u1015\u1010\u1039\u1005\u1025\u1039 \u1005\u102c\u101b\u1004\u1039\u1038");
            nav_twoHowto.setTitle("\u1021\u101e\u1036\u102f\u1038\u103b\u1015\u1033\u1014\u100a\u1039\u1038");
            nav_twoSetting.setTitle("\u1021\u1031\u1011\u103c\u1031\u1011\u103c");
            nav_twoSignout.setTitle("\u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1019\u103d \u1011\u103c\u1000\u1039\u1019\u100a\u1039");
            // Fonts are applied after setTitle because each helper wraps the item's current title;
            // calling it first would style the old text, which the later setTitle would then
            // replace.
            applyMMZFontToMenuItem(nav_twoSell);
            applyMMZFontToMenuItem(nav_twoReceipt);
            applyMMZFontToMenuItem(nav_twoHundred);
            applyMMZFontToMenuItem(nav_twoInfo);
            applyMMZFontToMenuItem(nav_twoAmpm);
            applyMMZFontToMenuItem(nav_twoWeekly);
            applyMMZFontToMenuItem(nav_twoHowto);
            applyMMZFontToMenuItem(nav_twoSetting);
            applyMMZFontToMenuItem(nav_twoSignout);
        } else if (langcode.equals("mmu") == true) {
            nav_twoSell.setTitle("\u1042\u101c\u102f\u1036\u1038 \u101b\u1031\u102c\u1004\u103a\u1038\u1001\u103b\u1019\u100a\u103a");
            nav_twoReceipt.setTitle("\u1042\u101c\u102f\u1036\u1038 \u1021\u101b\u1031\u102c\u1004\u103a\u1038 \u1018\u1031\u102c\u1000\u103a\u1001\u103b\u102c");
            nav_twoHundred.setTitle("\u1042\u101c\u102f\u1036\u1038 \u1000\u103d\u1000\u103a\u1010\u1014\u103a\u1038 \u1010\u1005\u103a\u101b\u102c");
            nav_twoInfo.setTitle("\u1042\u101c\u102f\u1036\u1038 \u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a");
            nav_twoAmpm.setTitle("\u1042\u101c\u102f\u1036\u1038 \u1019\u1014\u1000\u103a/\u100a \u1005\u102c\u101b\u1004\u103a\u1038");
            nav_twoWeekly.setTitle("\u1042\u101c\u102f\u1036\u1038 \u1021\u1015\u1010\u103a\u1005\u1009\u103a \u1005\u102c\u101b\u1004\u103a\u1038");
            nav_twoHowto.setTitle("\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1014\u100a\u103a\u1038");
            nav_twoSetting.setTitle("\u1021\u1011\u103d\u1031\u1011\u103d\u1031");
            nav_twoSignout.setTitle("\u1021\u1000\u1031\u102c\u1004\u1037\u103a\u1019\u103e \u1011\u103d\u1000\u103a\u1019\u100a\u103a");
            applyMMUFontToMenuItem(nav_twoSell);
            applyMMUFontToMenuItem(nav_twoReceipt);
            applyMMUFontToMenuItem(nav_twoHundred);
            applyMMUFontToMenuItem(nav_twoInfo);
            applyMMUFontToMenuItem(nav_twoAmpm);
            applyMMUFontToMenuItem(nav_twoWeekly);
            applyMMUFontToMenuItem(nav_twoHowto);
            applyMMUFontToMenuItem(nav_twoSetting);
            applyMMUFontToMenuItem(nav_twoSignout);
        } else {
            nav_twoSell.setTitle("Sell 2D");
            nav_twoReceipt.setTitle("2D Voucher");
            nav_twoHundred.setTitle("2D 100 Number");
            nav_twoInfo.setTitle("2D Information");
            nav_twoAmpm.setTitle("2D AM/PM Report");
            nav_twoWeekly.setTitle("2D Weekly Report");
            nav_twoHowto.setTitle("How to Use");
            nav_twoSetting.setTitle("Setting");
            nav_twoSignout.setTitle("Sign Out");
            applyENGFontToMenuItem(nav_twoSell);
            applyENGFontToMenuItem(nav_twoReceipt);
            applyENGFontToMenuItem(nav_twoHundred);
            applyENGFontToMenuItem(nav_twoInfo);
            applyENGFontToMenuItem(nav_twoAmpm);
            applyENGFontToMenuItem(nav_twoWeekly);
            applyENGFontToMenuItem(nav_twoHowto);
            applyENGFontToMenuItem(nav_twoSetting);
            applyENGFontToMenuItem(nav_twoSignout);
        }
    }

    // From here custom font
    private void applyMMZFontToMenuItem(MenuItem mi) {
        // The typeface is loaded from assets on every call, so this runs once per menu item.
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "zawgyi.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers index 0 to the full length, so every character of the title gets the
        // font. For example, "Setting" spans 0 to 7.
        mNewTitle.setSpan(new CustomTypefaceSpan("" , font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    private void applyMMUFontToMenuItem(MenuItem mi) {
        // Same steps as the helper above, but with a different font asset.
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "myanmarsagar.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("" , font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    private void applyENGFontToMenuItem(MenuItem mi) {
        // Same steps again, using the Latin-script font asset for the English titles.
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "karla.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("" , font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so when the drawer is closed a Back press does
        // nothing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back only closes the drawer; it never leaves this screen
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the options menu enabled, but no menu resource is inflated, so it
        // has no items.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // At one of the nine top-level destinations, navigateUp opens the drawer set on the
        // configuration. Otherwise it pops the back stack, and super is consulted only when
        // navigateUp returns false.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }
}
