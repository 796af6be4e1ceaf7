/*
 * A RecyclerView with only the inflation constructor, so it can be declared in layouts; it adds no
 * behaviour of its own.
 */
package com.example.administrator.bstapp.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list that RecyclerViewManager fills.
 */
public class RefreshRecyclerView extends RecyclerView {

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
