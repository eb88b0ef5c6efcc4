/*
 * Start screen of the reading flow, opened from Main. onCreate reads every line of the bundled
 * category_names.txt into storyNames. StoryAdapter then shows one row per line and attaches a
 * StoryClickListener carrying the row position. A touch listener on the list feeds Vixen's ad
 * counter, as AdsTest checks by counting finger lifts. If the asset can't be read, the error is
 * logged and the list shows whatever lines were read before it.
 */
package com.zenroro.lateststory;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Lists the category titles from the assets' category_names.txt; a tap opens the category in
 * SecondActivity.
 */
public class List extends AppCompatActivity {

    ListView listView;
    /**
     * Despite its name, this holds category titles; ReadingTest shows that tapping row 1 opens
     * SecondActivity with Index 1.
     */
    public ArrayList<String> storyNames = new ArrayList<>();
    Vixen adManager = Vixen.getInstance();

    final void tickAd() {
        // AdsTest shows that each finger lift on the list raises Vixen's adCounter by one,
        // resetting it to 0 at adInterval.
        adManager.countTouch(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        try {
            // Read before the adapter is set, so the first layout already has every title.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("category_names.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                storyNames.add(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView = findViewById(R.id.listView1);
        listView.setAdapter(new StoryAdapter());
        listView.setOnTouchListener(new ListTouchListener(this));
    }

    class StoryAdapter extends BaseAdapter {
        final List activity = List.this;

        @Override
        public int getCount() {
            return storyNames.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            android.view.View row = convertView;
            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.title_list_item, parent, false);
            }
            ((TextView) row.findViewById(R.id.textView1)).setText(storyNames.get(position));
            // A new listener is set on every bind, so a recycled row opens the category it now
            // shows.
            row.setOnClickListener(new StoryClickListener(this, position));
            return row;
        }
    }
}
