/*
 * Scrolls a ListView one pixel per timer run; the adapter reports Integer.MAX_VALUE rows and maps
 * each position back into the list by modulo.
 */
package com.ixrotra.date.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;
import java.util.TimerTask;

/**
 * Endless marquee: the list repeats without end and each run moves it up by one pixel.
 */
public class TimeTaskScroll extends TimerTask {
    private ListView listView;

    public TimeTaskScroll(Context context, ListView listView, final List<String> list) {
        this.listView = listView;
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public String getItem(int position) {
                // With three entries, position 7 shows entry 1; the list needs at least one entry,
                // since the modulo divides by its size.
                return list.get(position % list.size());
            }
        });
    }

    @Override
    public void run() {
        // Timer runs happen off the UI thread, so the scroll is posted to the view.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollBy(1, 0);
            }
        });
    }
}
