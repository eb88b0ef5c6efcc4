package com.zenroro.lateststory;

import android.content.Intent;

/**
 * Opens the story screen for the tapped title row of SecondActivity.
 */
class StoryItemClickListener implements android.view.View.OnClickListener {
    final SecondActivity.StoryAdapter adapter;
    final int position;
    StoryItemClickListener(SecondActivity.StoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View v) {
        Intent i = new Intent(adapter.activity.getApplicationContext(),View.class);

        // Story files are numbered from 1, so row 0 opens s1.txt in the folder that SecondActivity
        // recorded.
        i.putExtra("Index", position+1);
        i.putExtra("name", adapter.activity.storyNames.get(position));
        adapter.activity.startActivity(i);
    }
}
