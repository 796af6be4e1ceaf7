/*
 * Backs the image grid of the post-publishing screen. Each chosen image path is shown as a square
 * tile of the given width, and while fewer than nine are chosen a trailing add tile follows them.
 * Each image's content description holds its index, or "-1" for the add tile. onClick reads it to
 * either call startPhoto on the owning PhotoActivity or open PublicImageActivity at that index,
 * while the close button's tag holds the index passed to deletePhoto. A long press on an image
 * switches delete buttons on for the photo tiles.
 */
package com.example.administrator.bstapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.view.PhotoActivity;
import com.example.administrator.bstapp.view.PublicImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态  添加图片适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Must be a PhotoActivity, since onClick casts it to call deletePhoto and startPhoto.
     */
    private Activity context;//上下文
    private List<String> list;//数据源
    /**
     * Applied to both width and height of every tile, so tiles are square.
     */
    private int width;//头像框大小
    private LayoutInflater inflater;
    /**
     * False until the first long press.
     */
    private boolean isShow;//是否显示删除按钮

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param list    数据源
     * @param width   头像框大小
     */
    public PhotoAdapter(Activity context, List<String> list, int width) {
        this.context = context;
        this.list = list;
        this.width = width;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(inflater.inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Stops this holder from being reused for other positions.
        holder.setIsRecyclable(false);

        ViewGroup.LayoutParams lp = holder.item.getLayoutParams();
        lp.width = width;
        lp.height = width;
        holder.item.setLayoutParams(lp);
        if (isShow) {
            holder.close.setVisibility(View.VISIBLE);
        } else {
            holder.close.setVisibility(View.GONE);
        }
        //添加照片的图标
        if (list.size() == 0) {//没有照片
            holder.close.setVisibility(View.GONE);
            holder.image.setImageResource(R.mipmap.icon_startphoto);
            holder.image.setContentDescription("-1");
        } else if (position == list.size()) {//带有照片
            holder.close.setVisibility(View.GONE);
            holder.image.setContentDescription("-1");
            holder.image.setImageResource(R.mipmap.icon_startphoto);
        } else {
            holder.image.setContentDescription(position + "");
            Glide.with(context).load(list.get(position))
                    .centerCrop().dontAnimate().into(holder.image);
        }
        // The tag is set on every tile, so a close tap reports the tile's adapter position.
        holder.close.setTag(position);
        holder.close.setOnClickListener(this);
        holder.image.setOnClickListener(this);
        holder.image.setOnLongClickListener(this);
    }

    @Override
    public int getItemCount() {
        // 8 photos give 9 items including the add tile; 9 photos give 9 items with no add tile.
        if (list.size() < 9) {//当图片小于9张时需要有添加图片的图标
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {//删除图片
            case R.id.photo_item_close:
                // The tag was stored as an int in onBindViewHolder and is unboxed here.
                int position = (int) view.getTag();
                ((PhotoActivity) context).deletePhoto(position);
                break;
//          查看图片
            case R.id.photo_item_image:
                int i = Integer.parseInt(view.getContentDescription().toString());
                if (i == -1) {//添加图片
                    // Caps the selection at nine images.
                    if (list.size() >= 9) {//最多上传9张
                        Toast.makeText(context, "最多上传9张照片！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ((PhotoActivity) context).startPhoto();//开启相册
                    return;
                }
                Intent intent = new Intent(context, PublicImageActivity.class);
                // The list must really be an ArrayList, or this cast throws.
                intent.putStringArrayListExtra("image", (ArrayList<String>) list);//图片地址
                intent.putExtra("tag", i);//当前图片下标  ==position
                context.startActivity(intent);//查看图片
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // isShow is only ever set to true, so delete buttons stay on for the adapter's lifetime.
        // Returning true consumes the press, so no click runs on release.
        isShow = true;
        notifyDataSetChanged();//刷新界面
        return true;
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item;//图片头像的背景框
        private ImageView image;//图片头像
        private ImageView close;//关闭按钮

        public PhotoHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.photo_item);
            image = itemView.findViewById(R.id.photo_item_image);
            close = itemView.findViewById(R.id.photo_item_close);
        }
    }
}
