/*
 * Builds ListView rows for Evaluate comments. Each row shows "name:content" with the name
 * coloured, above a nested ListView of replies shown as "uname 回复 tname:content" with both names
 * coloured. Tapping a comment or a reply calls Subject.getInstance().netWorkChanged with flag 2
 * and a string "uid,id,回复：name". That is the comma format that ShareCircleActivity.netChanged and
 * sendEvaluate split. Null names are replaced with "" throughout, so span ranges and strings never
 * meet null.
 */
package com.example.administrator.bstapp.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.bean.Evaluate;
import com.example.administrator.bstapp.obs.Subject;
import com.example.administrator.bstapp.util.AppUtil;
import com.example.administrator.bstapp.util.ViewHolder;

import java.util.List;

public class EvaluateAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater mInflater;
    private List<Evaluate> mData;

    public EvaluateAdapter(Context context, List<Evaluate> mData) {
        this.context = context;
        this.mData = mData;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent; a recycled row view is reused as it is and fully refilled
            // below.
            view = mInflater.inflate(R.layout.evaluate_item, null);
        }
        TextView tv_item = ViewHolder.get(view, R.id.tv_item);
        // Builds one coloured string per reply, in reply order, as the nested list's items.
        SpannableString[] replayString = new SpannableString[mData.get(i).getReplay().size()];
        for (int j = 0; j < replayString.length; j++) {
            String uname;
            // A null name becomes "", which gives a zero-length span instead of failing on
            // length().
            if (mData.get(i).getReplay().get(j).getUname() == null) {
                uname = "";
            } else {
                uname = mData.get(i).getReplay().get(j).getUname();
            }
            String tname;
            if (mData.get(i).getReplay().get(j).getTname() == null) {
                tname = "";
            } else {
                tname = mData.get(i).getReplay().get(j).getTname();
            }

            // For uname "A", tname "B" and content "hi", this gives "A 回复 B:hi". The first span
            // covers 0 to 1 ("A") and the second covers 5 to 6 ("B"), because " 回复 " is 4
            // characters long.
            SpannableString ss = new SpannableString(uname + " 回复 " + tname + ":" + mData.get(i).getReplay().get(j).getContent());
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.replay_name)),
                    0, uname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.replay_name)),
                    (uname + " 回复 ").length(), uname.length() + " 回复 ".length() +
                            tname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replayString[j] = ss;
        }
        ListView listView = ViewHolder.get(view, R.id.item_item_listview);
        // A new adapter is built on every getView, so the replies always match the current row.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.simple_item, replayString));
        listView.setLayoutParams(AppUtil.setListViewHeightBasedOnChildren(listView));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // index is the tapped reply within this comment; uid 12, pid 34 and uname "A" give
                // "12,34,回复：A".
                Subject.getInstance().netWorkChanged(mData.get(i).getReplay().get(index).getUid()
                        + "," + mData.get(i).getReplay().get(index).getPid()
                                + ",回复：" + (mData.get(i).getReplay().get(index).getUname()==null ? ""
                        : mData.get(i).getReplay().get(index).getUname())
                        , 2);
            }
        });
        String uname;
        if (mData.get(i).getUname() != null) {
            uname = mData.get(i).getUname();
        } else {
            uname = "";
        }
        String tname;
        if (mData.get(i).getTname() == null) {
            tname = "";
        } else {
            tname = mData.get(i).getTname();
        }
        // The top text is the commenter's name, a colon, then the content, with the name coloured
        // by the span below.
        SpannableString ss = new SpannableString(uname + ":" + mData.get(i).getContent());
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.replay_name))
                , 0, uname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.replay_name)),
                (uname).length(), uname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_item.setText(ss);
        tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the comment itself uses the comment's id as the second field, where
                // reply taps use pid.
                Subject.getInstance().netWorkChanged(mData.get(i).getUid()
                        + "," + mData.get(i).getId()
                                + ",回复：" + uname
                        , 2);
            }
        });
        return view;
    }
}
