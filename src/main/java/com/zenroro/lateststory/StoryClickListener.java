/*
 * Opens SecondActivity for the tapped category row of the first list screen.
 */
package com.zenroro.lateststory;

import android.content.Intent;

class StoryClickListener implements android.view.View.OnClickListener {
    final List.StoryAdapter adapter;
    final int position;

    StoryClickListener(List.StoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View v) {
        Intent i = new Intent(adapter.activity.getApplicationContext(),SecondActivity.class);

        // The 0-based position becomes the category index. Position 0 opens folder load/0/ or
        // data/0/, depending on Vixen.mode.
        i.putExtra("Index", position);
        i.putExtra("name", adapter.activity.storyNames.get(position));
        adapter.activity.startActivity(i);
    }
}
