/*
 * Pass-through adapter: view holder creation, binding and item count all come from the wrapped
 * adapter. getItemViewType is not overridden, so the wrapped adapter always receives viewType 0.
 */
package com.example.administrator.bstapp.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the caller's adapter: rows are the caller's, a tap on a row reaches the
 * OnItemClickListener, and the caller's notifyDataSetChanged shows through the wrapper.
 */
public class RefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    private RecyclerView.Adapter adapter;
    private OnItemClickListener listener;

    public RefreshRecyclerViewAdapter(RecyclerView.Adapter adapter, OnItemClickListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        // Only onChanged is passed on, so every change in the wrapped adapter redraws the whole
        // list; range notifications from it are not forwarded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        if (listener != null) {
            // Each bind sets a new click listener, replacing the one left from the holder's
            // earlier position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so a holder that has moved reports
                    // where it is now. During a layout change it can be NO_POSITION.
                    listener.onItemClick(holder, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
