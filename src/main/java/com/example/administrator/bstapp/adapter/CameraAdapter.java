/*
 * Lists one counting row per bean, each showing a label from type and a count stored as a string
 * in the bean. The minus and plus views change that count, by 0.5 on row 1 and by 1 elsewhere. The
 * photo and folder icons hand their row index to the hosting CameraActivity. type and list are
 * read at the same position, so type needs at least list.size() entries. The context must be a
 * CameraActivity, because onClick casts it to one.
 */
package com.example.administrator.bstapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.bean.StoreMessageData;
import com.example.administrator.bstapp.view.CameraActivity;

import java.util.List;

public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.CameraHolder> implements View.OnClickListener {
    private Context context;
    private String[] type;
    private List<StoreMessageData.StoreInfoBean> list;
    private LayoutInflater inflater;
    /**
     * Row height and icon size are height / 8 pixels; for example, 1600 gives 200.
     */
    private int height;

    public CameraAdapter(Activity context, String[] type, List<StoreMessageData.StoreInfoBean> list, int height) {
        this.context = context;
        this.type = type;
        this.list = list;
        this.height = height;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with its parent but not attached, so the parent's layout params apply.
        return new CameraHolder(inflater.inflate(R.layout.camera_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CameraHolder holder, int position) {
        ViewGroup.LayoutParams vp = holder.item.getLayoutParams();
        vp.height = height / 8;
        holder.item.setLayoutParams(vp);
        // Cast to LinearLayout.LayoutParams, so the photo's parent must be a LinearLayout. The
        // same params object is then set on both icons, making each a square of height / 8.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.photo.getLayoutParams();
        lp.height = height / 8;
        lp.width = height / 8;
        holder.folder.setLayoutParams(lp);
        holder.photo.setLayoutParams(lp);
        holder.name.setText(type[position]);
        holder.count.setText(list.get(position).getCount());
        // A hasPhoto value of "0" shows the empty-folder icon; any other value shows the filled
        // one.
        if (list.get(position).getHasPhoto().equals("0")) {
            holder.folder.setImageResource(R.mipmap.icon_floder_no);
        } else {
            holder.folder.setImageResource(R.mipmap.icon_floder);
        }
        // Row 0 has no photo or folder icon; a holder rebound to another row shows both again.
        if (position ==0){
            holder.photo.setVisibility(View.GONE);
            holder.folder.setVisibility(View.GONE);
        }else {
            holder.photo.setVisibility(View.VISIBLE);
            holder.folder.setVisibility(View.VISIBLE);
        }
        // "-1" sits on the view that onClick decrements, and "+1" on the one it increments. Row 1
        // steps by 0.5.
        holder.cut.setText("-1");
        holder.add.setText("+1");
        if (position==1){
            holder.cut.setText("-0.5");
            holder.add.setText("+0.5");
        }

        // The bound position is stored as each view's tag, and onClick reads it back to find the
        // bean.
        holder.cut.setTag(position);
        holder.add.setTag(position);
        holder.photo.setTag(position);
        holder.folder.setTag(position);
        holder.cut.setOnClickListener(this);
        holder.add.setOnClickListener(this);
        holder.photo.setOnClickListener(this);
        holder.folder.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag set during binding; every clickable view here has one.
        int tag = (int) view.getTag();
        switch (view.getId()) {
            case R.id.camera_item_add:
                if (tag==1){
                    // The count is parsed as a double and turned back into a string, so "3"
                    // becomes "3.5" here and "4.0" on other rows. Counts gain a ".0" after their
                    // first change.
                    list.get(tag).setCount(Double.parseDouble(list.get(tag).getCount()) + 0.5 + "");
                }else {
                    list.get(tag).setCount(Double.parseDouble(list.get(tag).getCount()) + 1 + "");
                }
                // Redraws every row, which rebinds the changed count text.
                notifyDataSetChanged();
                break;
            case R.id.camera_item_cut:
                // The check uses the count before subtracting, so only counts already at or below
                // zero are refused.
                if (Double.parseDouble(list.get(tag).getCount()) <= 0) {
                    Toast.makeText(context, "不能再减了！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tag==1){
                    list.get(tag).setCount(Double.parseDouble(list.get(tag).getCount()) - 0.5 + "");
                }else {
                    list.get(tag).setCount(Double.parseDouble(list.get(tag).getCount()) - 1 + "");
                }
                notifyDataSetChanged();
                break;
            case R.id.camera_item_photo:
                ((CameraActivity) context).startPhoto(tag);
                break;
            case R.id.camera_item_floder:
                ((CameraActivity) context).startFolder(tag);
                break;
        }
    }

    /**
     * Looks up the row's views once so binding does not search for them again.
     */
    class CameraHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView count;
        private TextView cut;
        private TextView add;
        private ImageView photo;
        private ImageView folder;
        private LinearLayout item;

        public CameraHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.camera_item);
            name = itemView.findViewById(R.id.camera_item_name);
            count = itemView.findViewById(R.id.camera_item_count);
            add = itemView.findViewById(R.id.camera_item_add);
            cut = itemView.findViewById(R.id.camera_item_cut);
            photo = itemView.findViewById(R.id.camera_item_photo);
            folder = itemView.findViewById(R.id.camera_item_floder);
        }
    }
}
