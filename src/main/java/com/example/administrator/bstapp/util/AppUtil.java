package com.example.administrator.bstapp.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AppUtil {

    /**
     * Layout params for a ListView nested in a scrolling row: tall enough for all its rows and
     * the dividers between them.
     */
    public static ViewGroup.LayoutParams setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        return params;
    }
}
