package com.example.administrator.bstapp.library.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.bstapp.library.RefreshRecyclerView;
import com.example.administrator.bstapp.library.adapter.RefreshRecyclerViewAdapter;

/**
 * Builder that puts an adapter and a layout manager into a RefreshRecyclerView:
 * with(adapter, layoutManager).setMode(..).setOnItemClickListener(..).into(view, context). A mode
 * says where more is loaded, which takes a load-more listener; no screen sets one, so it changes
 * nothing.
 */
public class RecyclerViewManager {

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RefreshRecyclerViewAdapter.OnItemClickListener listener;

    private RecyclerViewManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    public static RecyclerViewManager with(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        return new RecyclerViewManager(adapter, layoutManager);
    }

    public RecyclerViewManager setMode(RecyclerMode mode) {
        return this;
    }

    public RecyclerViewManager setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public RefreshRecyclerView into(RefreshRecyclerView view, Context context) {
        view.setLayoutManager(layoutManager);
        view.setAdapter(new RefreshRecyclerViewAdapter(adapter, listener));
        return view;
    }
}
