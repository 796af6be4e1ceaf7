/*
 * Lists history entries, each with its time as a title above a three-column grid of pictures. Each
 * entry's comma-separated pic string is split into URLs and handed to a new NineGridAdapter for
 * that row's inner RecyclerView.
 */
package com.example.administrator.bstapp.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.bean.PicData;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
    private Context context;
    private List<PicData.MsgBean> list;
    private LayoutInflater inflater;

    public HistoryAdapter(Context context, List<PicData.MsgBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(inflater.inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        // Logs each entry's raw picture string at error level under the tag "test".
        Log.e("test", list.get(position).getPic());
        // Holders are kept out of the recycle pool, so each row's inner grid is not handed to
        // another entry.
        holder.setIsRecyclable(false);
        holder.title.setText(list.get(position).getTime());
        holder.recyclerView.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are set on every bind; a RecyclerView rejects one
        // layout manager shared by two views.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // "a.jpg,b.jpg" gives two cells, while an empty string gives one cell holding "", because
        // String.split returns [""] for it.
        holder.recyclerView.setAdapter(new NineGridAdapter(list.get(position).getPic().split(","), context));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView recyclerView;

        public HistoryHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.history_item_title);
            recyclerView = itemView.findViewById(R.id.history_image_item);
        }
    }
}
