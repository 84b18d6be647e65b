/*
 * Shows a fixed list of four settings rows and turns a tap on a row into navigation: the first two
 * rows start screens inside the app, and the last two hand a web address to whatever app can view
 * it. onCreateView fills titleArray before it installs the adapter, and the inner adapter reads
 * that array for its row count and labels. The click listener works from the row position alone,
 * so the order of the array is what ties each label to its action.
 */
package com.quanolio.quanolio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FrontSetting extends Fragment {

    /**
     * Row labels in display order; each index must match the position branch in the click
     * listener, so reordering one without the other sends a tap to the wrong destination.
     */
    String[] titleArray;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_front_setting, container, false);
        getActivity().setTitle("My Lucky - Setting");

        listView = (ListView) view.findViewById(R.id.listView);
        titleArray = new String[]{"SET Holidays","Privacy Policy","Website","Facebook Page"};

        FrontSettingAdapter arrayAdapter = new FrontSettingAdapter();
        listView.setAdapter(arrayAdapter);

        // Dispatches on the tapped row's position; any position outside 0 to 3 falls through every
        // branch and does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    FrontSetting.this.goToSetHoliday();
                } else if(position == 1){
                    FrontSetting.this.goToPolicyPrivacy();
                } else if(position == 2){
                    FrontSetting.this.goToWebsite();
                } else if(position == 3){
                    FrontSetting.this.goToFacebook();
                }
            }
        });

        return view;
    }

    public void goToSetHoliday(){
        startActivity(new Intent(this.getActivity().getApplicationContext(),FrontSetHoliday.class));
    }

    public void goToPolicyPrivacy(){
        startActivity(new Intent(this.getActivity().getApplicationContext(),FrontPrivacyPolicy.class));
    }

    /**
     * An ACTION_VIEW intent with the address as its data lets the system choose an app, such as a
     * browser, to open the page.
     */
    public void goToWebsite(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://lucky-app.example/"));
        startActivity(intent);
    }

    public void goToFacebook(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.facebook.com/example-page/"));
        startActivity(intent);
    }

    /**
     * Builds a fresh row view from the cell layout on each getView call rather than reusing
     * convertView. getItem and getItemId return fixed placeholders; the click listener only needs
     * the position, so they are not consulted.
     */
    class FrontSettingAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return titleArray.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            TextView nameLabel;

            view = getLayoutInflater().inflate(R.layout.fragment_front_setting_cell, null);
            nameLabel = view.findViewById(R.id.nameLabel);

            nameLabel.setText(titleArray[position]);
            return view;
        }
    }
}
