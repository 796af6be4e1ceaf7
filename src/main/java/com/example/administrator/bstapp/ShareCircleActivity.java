/*
 * Shows a discussion list fetched by a POST request and lets the user post replies to it. onCreate
 * reads a JSON extra holding url and uid, registers with the Subject singleton, builds the toolbar
 * and views, then calls getData. getData sends uid to url and swaps the adapter's contents for the
 * returned discussions; pull-to-refresh and a successful send both call it again. netChanged
 * receives a comma-separated target, stores it in replyTarget and opens the input bar. The send
 * button then posts the text using that target's fields, so netChanged must have run before a
 * send.
 */
package com.example.administrator.bstapp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.administrator.bstapp.adapter.OrderListAdapter;
import com.example.administrator.bstapp.bean.AllMsgBean;
import com.example.administrator.bstapp.bean.Evaluate;
import com.example.administrator.bstapp.http.MyInterface;
import com.example.administrator.bstapp.http.VolleyInterface;
import com.example.administrator.bstapp.http.VolleyRequest;
import com.example.administrator.bstapp.library.RefreshRecyclerView;
import com.example.administrator.bstapp.library.adapter.RefreshRecyclerViewAdapter;
import com.example.administrator.bstapp.library.manager.RecyclerMode;
import com.example.administrator.bstapp.library.manager.RecyclerViewManager;
import com.example.administrator.bstapp.obs.NetWorkListener;
import com.example.administrator.bstapp.obs.Subject;
import com.example.administrator.bstapp.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCircleActivity extends AppCompatActivity implements SwipeRefreshLayout
        .OnRefreshListener, NetWorkListener, View.OnClickListener {
    /**
     * Log tag; not read by the code shown here.
     */
    private String TAG = ShareCircleActivity.class.getSimpleName();
    private SwipeRefreshLayout mSwipeLayout;
    private RefreshRecyclerView recyclerView;
    private OrderListAdapter mAdapter;
    private List<Evaluate> mData = new ArrayList<>();
    String url;
    /**
     * Static, so it is shared by every instance of this activity, and each onCreate overwrites it;
     * getData and sendEvaluate both post it as "uid".
     */
    public static String uid;
    /**
     * True only from onRefresh until the next response, so that response can stop the swipe
     * spinner.
     */
    boolean refreshing;
    private LinearLayout mLayout;
    private EditText mInputEdit;
    private TextView mTvSend;
    int replayFlag = 0;
    private LoadingDialog mLoadingDialog;
    /**
     * Cleared only on a successful load, so the loading dialog shows on every load until one
     * succeeds.
     */
    boolean isFirstIn = true;
    /**
     * Comma-separated "tuid,pid,hint" string stored by netChanged and split by sendEvaluate.
     */
    private String replyTarget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        // Registered here and removed in onDestroy; the early-finish path below still reaches
        // onDestroy.
        Subject.getInstance().addNetListener(this);
        String json = getIntent().getStringExtra("id");

        mLoadingDialog = new LoadingDialog(this, "加载中...");

        try {
            JSONObject jo = new JSONObject(json);
            // JSONObject.opt returns null for a missing key, so a missing url or uid throws
            // NullPointerException at toString and is handled below by finishing. Malformed JSON
            // instead leaves url unset and carries on.
            url = jo.opt("url").toString();
            uid = jo.opt("uid").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            Toast.makeText(this, "数据不正确", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initTitle();
        initViews();
        getData();
    }

    /**
     * 设置标题
     */
    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mLayout = findViewById(R.id.layout_send);
        mInputEdit = findViewById(R.id.et_input_msg);
        mTvSend = findViewById(R.id.tv_send);
        mTvSend.setOnClickListener(this);
        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button looks active whenever any text is present; onClick separately refuses
                // text that is blank after trimming.
                if (s.length() > 0) {
                    mTvSend.setBackgroundResource(R.drawable.edit_shape_not_null);
                    mTvSend.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mTvSend.setBackgroundResource(R.drawable.edit_shape_null);
                    mTvSend.setTextColor(getResources().getColor(R.color.not_white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSwipeLayout = findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView = findViewById(R.id.recyclerView);

        mAdapter = new OrderListAdapter(this, mData);
        // Tapping any list item hides the keyboard and the reply bar, which cancels a reply that
        // was started.
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this))
                .setMode(RecyclerMode.BOTTOM).setOnItemClickListener(new
                RefreshRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mTvSend.getWindowToken(), 0);
                mLayout.setVisibility(View.GONE);
            }
        }).into(recyclerView, this);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Pull-to-refresh loads rely on the swipe spinner instead of the dialog.
        if (isFirstIn) {
            mLoadingDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        System.out.println(url + "/" + uid);
        VolleyRequest.RequestPost(this, url, "TAG", AllMsgBean.class, map, new MyInterface
                <AllMsgBean>(this, null, MyInterface.mErrorListener) {
            @Override
            public void onMySuccess(AllMsgBean result) {
                isFirstIn = false;
                mLoadingDialog.dismiss();
                // clear and addAll keep the same list object that mAdapter was built with, so
                // notifyDataSetChanged redraws from the new contents.
                mData.clear();
                mData.addAll(result.getDiscuss());
                mAdapter.notifyDataSetChanged();
                // Only loads started by pull-to-refresh stop the spinner, here and on failure.
                if (refreshing) {
                    refreshing = false;
                    mSwipeLayout.setRefreshing(false);
                }
                // An empty result still clears the list first, so the screen shows no rows and a
                // "no posts" toast.
                if (result.getDiscuss().size() == 0) {
                    Toast.makeText(mContext, "暂无动态", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                mLoadingDialog.dismiss();
                if (refreshing) {
                    refreshing = false;
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // The home button finishes the activity and still falls through to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Subject.getInstance().removeNetListener(this);
    }

    @Override
    public void netChanged(String target, int replayFlag) {

        // target needs at least three comma-separated fields, and index 2 becomes the hint. For
        // example, "12,34,回复：A" gives the hint "回复：A". A comma inside the name would shorten the
        // hint.
        this.replayFlag = 0;
        // Kept for the send button; a later call replaces it, so a send always replies to the most
        // recent target.
        replyTarget = target;
        mLayout.setVisibility(View.VISIBLE);
        mInputEdit.requestFocus();
        // Puts the cursor after any text already typed.
        mInputEdit.setSelection(mInputEdit.getText().length());
        mInputEdit.setHint(target.split(",")[2]);
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mInputEdit, InputMethodManager.SHOW_FORCED);
    }

    private void sendEvaluate(String target) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // Fields 0 and 1 of the target become tuid and pid; for "12,34,回复：A" that is tuid 12 and
        // pid 34.
        map.put("tuid", target.split(",")[0]);
        map.put("pid", target.split(",")[1]);
        // The untrimmed text is sent, even though onClick only checks the trimmed version.
        map.put("content", mInputEdit.getText().toString());
        VolleyRequest.RequestPost(this, "http://api.example/index.php/Home/Interface/discuss.html", "TAG", map,
                new VolleyInterface(this, VolleyInterface.objListener, VolleyInterface.mErrorListener) {
            @Override
            public void onMySuccess(JSONObject result) {
                // Only a "type" of "success" counts as posted; any other reply is shown in full as
                // a toast.
                if (result.optString("type").equals("success")) {
                    Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                    // Clears the input and reloads the whole list so the new reply appears.
                    mInputEdit.setText("");
                    replayFlag = 0;
                    getData();
                } else {
                    Toast.makeText(mContext, "" + result.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks while the text is blank after trimming, so empty replies are never
        // posted.
        if (view.getId() == R.id.tv_send && !mInputEdit.getText().toString().trim().equals("")) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mTvSend.getWindowToken(), 0);
            // The bar is hidden before the request. If it fails, the text stays in the field but
            // the bar stays hidden until the next netChanged.
            mLayout.setVisibility(View.GONE);
            sendEvaluate(replyTarget);
        }
    }
}
