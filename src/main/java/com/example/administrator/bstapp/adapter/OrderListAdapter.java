/*
 * Binds a list of Evaluate posts into RecyclerView rows. Each row shows the poster's name, time,
 * avatar, title with content, a like count and a nested ListView of coloured replies. Tapping the
 * like icon posts uid, post id and type "1" to a server endpoint through VolleyRequest, and on a
 * success reply the shown count goes up by one. Tapping the reply icon or a reply row hands a
 * comma-joined string of ids and a prompt to the Subject singleton with code 2. Every listener
 * reads mList at the position captured when the row was bound.
 */
package com.example.administrator.bstapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.ShareCircleActivity;
import com.example.administrator.bstapp.bean.Evaluate;
import com.example.administrator.bstapp.http.VolleyInterface;
import com.example.administrator.bstapp.http.VolleyRequest;
import com.example.administrator.bstapp.obs.Subject;
import com.example.administrator.bstapp.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {
    /**
     * Used for inflating, Glide loads, colour lookups, the Volley request and toasts.
     */
    private Context ctx;
    /**
     * Held by reference and not copied here, so getItemCount follows whatever size the caller's
     * list has.
     */
    private List<Evaluate> mList;

    public OrderListAdapter(Context context, List<Evaluate> list) {
        ctx = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_msg_circle, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.mTvName.setText(mList.get(position).getUname());
        holder.mTvTime.setText(mList.get(position).getInputtime());
        Glide.with(ctx).load(mList.get(position).getPic())
                .error(R.mipmap.ic_launcher).into(holder.mHead);
        String title = "";
        String content = "";
        // A null title or content becomes empty so the row never reads "null"; with a null title
        // and content "Hi" the text is "\nHi", an empty first line.
        if (mList.get(position).getTitle() == null) {
            title = "";
        } else {
            title = mList.get(position).getTitle();
        }
        if (mList.get(position).getContent() == null) {
            content = "";
        } else {
            content = mList.get(position).getContent();
        }
        holder.mTvItem.setText(title + "\n" + content);
        // A null or "0" count blanks the label; "5" shows as 赞(5).
        if (mList.get(position).getUp() == null || mList.get(position).getUp().equals("0")) {
            holder.mTvShowZan.setText("");
        } else {
            holder.mTvShowZan.setText("赞(" + mList.get(position).getUp() + ")");
        }
        holder.mClickZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid comes from the static ShareCircleActivity.uid, and tid is this post's
                // id.
                Map<String, String> params = new HashMap<>();
                params.put("uid", ShareCircleActivity.uid);
                params.put("tid", mList.get(position).getId());
                params.put("type", "1");
                VolleyRequest.RequestPost(ctx, "http://api.example/index.php/Home/Interface/up.html", "TAG",
                        params, new VolleyInterface(ctx, VolleyInterface.objListener,
                                VolleyInterface.mErrorListener) {
                            @Override
                            public void onMySuccess(JSONObject result) {
                                // Only a "type" of "success" counts as a new like; any other reply
                                // is treated as already liked.
                                if (result.optString("type").equals("success")) {
                                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                    // a missing like count counts as zero
                                    String up = mList.get(position).getUp();
                                    // With up "4" the label becomes 赞(5); with null it becomes
                                    // 赞(1).
                                    holder.mTvShowZan.setText("赞("
                                            + ((up == null ? 0 : Integer.parseInt(up)) + 1) + ")");
                                } else {
                                    Toast.makeText(mContext, "此条内容您已赞过", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onMyError(VolleyError error) {
                                // The Volley error text is shown as is.
                                Toast.makeText(mContext, "" + error.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        holder.mReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string is "posterUid,postId,请输入您的评论", sent with code 2.
                Subject.getInstance().netWorkChanged(mList.get(position).getUid()
                        + "," + mList.get(position).getId() + "," + "请输入您的评论", 2);
            }
        });
        // getReplay() must return a list, since its size sets the span array and later the
        // divider.
        int count = mList.get(position).getReplay().size();
        SpannableString[] items = new SpannableString[count];
        String uname = "";
        String tname = "";
        String text = "";
        for (int i = 0; i < count; i++) {
            if (mList.get(position).getReplay().get(i).getUname() == null) {
                uname = "";
            } else {
                uname = mList.get(position).getReplay().get(i).getUname();
            }
            if (mList.get(position).getReplay().get(i).getTname() == null) {
                tname = "";
            } else {
                tname = mList.get(position).getReplay().get(i).getTname();
            }
            text = mList.get(position).getReplay().get(i).getContent();
            // Each line reads "uname 回复 tname:text", with null names already turned into empty
            // strings.
            SpannableString s = new SpannableString(uname + " 回复 " + tname + ":" + text);
            // The first span colours the replier name, from index 0 to uname.length().
            s.setSpan(new ForegroundColorSpan(
                            ctx.getResources().getColor(R.color.replay_name)),
                    0, uname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Worked example: uname "Ann" (3 chars) plus " 回复 " (4 chars) puts tname at index 7,
            // so the span covers 7 to 7 + tname.length(), the target name only, not the colon.
            s.setSpan(new ForegroundColorSpan(
                            ctx.getResources().getColor(R.color.replay_name)),
                    " 回复 ".length() + uname.length(),
                    " 回复 ".length() + uname.length() + tname.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i] = s;

        }
        // Because each item is a CharSequence, ArrayAdapter sets it on the row's TextView
        // directly, so the colour spans survive.
        ArrayAdapter<SpannableString> adapter = new ArrayAdapter<>(
                ctx, R.layout.simple_item, items);
        holder.mListView.setAdapter(adapter);
        // Called after setAdapter so the layout params come from the reply adapter just set on
        // this ListView.
        holder.mListView.setLayoutParams(AppUtil.setListViewHeightBasedOnChildren(holder.mListView));
        holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // A reply tap sends the replier's uid, the reply's pid and "回复：" plus the replier
                // name, again with code 2.
                Subject.getInstance().netWorkChanged(mList.get(position)
                        .getReplay().get(pos).getUid()
                        + "," + mList.get(position).getReplay().get(pos).getPid()
                        + ",回复：" + (mList.get(position).getReplay().get(pos).getUname() == null
                        ? "" : mList.get(position).getReplay().get(pos).getUname()), 2);
            }
        });
        // The divider is shown only when the post has at least one reply.
        if (count == 0) {
            holder.mItemLine.setVisibility(View.GONE);
        } else {
            holder.mItemLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItem;
        TextView mTvTime;
        TextView mTvName;
        TextView mTvShowZan;
        ImageView mClickZan;
        ImageView mReplay;
        ImageView mHead;
        ListView mListView;
        View mItemLine;

        public MyViewHolder(View itemView) {
            super(itemView);

            mTvItem = itemView.findViewById(R.id.tv_recycle_item);

            mTvTime = itemView.findViewById(R.id.tv_item_time);
            mTvName = itemView.findViewById(R.id.tv_item_name);
            mTvShowZan = itemView.findViewById(R.id.tv_show_zan);
            mClickZan = itemView.findViewById(R.id.iv_click_zan);
            mReplay = itemView.findViewById(R.id.iv_evaluate);
            mHead = itemView.findViewById(R.id.image_head);
            mListView = itemView.findViewById(R.id.item_listview);
            mItemLine = itemView.findViewById(R.id.item_line);


        }
    }
}
