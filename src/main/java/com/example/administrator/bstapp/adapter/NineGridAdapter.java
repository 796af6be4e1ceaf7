/*
 * Shows each string in the array as a picture cell loaded by Glide, using the same icon as
 * placeholder and error image. Each cell is a square one third of the screen width. A tap opens
 * PublicImageActivity with every URL under "image" and the tapped index under "tag". The cell's
 * position travels from binding to onClick through its content description.
 */
package com.example.administrator.bstapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.util.ScreenSizeUtils;
import com.example.administrator.bstapp.view.PublicImageActivity;

import java.util.ArrayList;

public class NineGridAdapter extends RecyclerView.Adapter<NineGridAdapter.NineGridHolder> implements View.OnClickListener {
    private String[] list;
    private Context context;
    private LayoutInflater inflater;

    public NineGridAdapter(String[] list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public NineGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NineGridHolder(inflater.inflate(R.layout.nine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NineGridHolder holder, int position) {
        // Holders are kept out of the recycle pool, so a cell keeps its own image load.
        holder.setIsRecyclable(false);
        // One third of the screen width; for example, 1080 gives 360-pixel cells, matching the
        // three-column grid that HistoryAdapter sets.
        int width = ScreenSizeUtils.getScreenWidth(context) / 3;
        ViewGroup.LayoutParams layoutParams = holder.item.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        holder.item.setLayoutParams(layoutParams);
        Glide.with(context).load(list[position]).placeholder(R.mipmap.icon_startphoto).error(R.mipmap.icon_startphoto).into(holder.item);
        // The position is stored as text here because onClick has only the view and reads it back
        // from this field.
        holder.item.setContentDescription(position + "");
        holder.item.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    @Override
    public void onClick(View view) {
        // Parses back the position written during binding; the ImageViews get no other content
        // description.
        int position = Integer.parseInt(view.getContentDescription().toString());
        ArrayList<String> photo = new ArrayList<>();
        // Copies the array into an ArrayList, because putStringArrayListExtra takes an ArrayList.
        for (int i = 0; i < list.length; i++) {
            photo.add(list[i]);
        }
        Intent intent = new Intent(context, PublicImageActivity.class);
        intent.putStringArrayListExtra("image", photo);
        // Opens the viewer at the tapped picture; for the second cell this is 1.
        intent.putExtra("tag", position);
        context.startActivity(intent);
    }

    class NineGridHolder extends RecyclerView.ViewHolder {
        private ImageView item;

        public NineGridHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.nine_item);
        }
    }
}
