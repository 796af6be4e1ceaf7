/*
 * Shows one person's sales figures with the comments on them, and lets the viewer like, comment,
 * reply or share. onCreate reads ids from a JSON intent extra and builds a list header that stays
 * invisible. getData then posts id and uid and stores the parsed MsgContent in bean; the first
 * success fills the header through setMsg and reveals it. The radio group switches radioFlag
 * between yesterday, month and year and redraws the header from the stored bean. Like, comment and
 * share each post a form and judge the reply by its JSON "type" field, while onPause and onRestart
 * share the "time" preferences to ask for a new login after a long pause.
 */
package com.example.administrator.bstapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.example.administrator.bstapp.adapter.EvaluateAdapter;
import com.example.administrator.bstapp.bean.Evaluate;
import com.example.administrator.bstapp.bean.MsgContent;
import com.example.administrator.bstapp.http.MyInterface;
import com.example.administrator.bstapp.http.VolleyInterface;
import com.example.administrator.bstapp.http.VolleyRequest;
import com.example.administrator.bstapp.obs.NetWorkListener;
import com.example.administrator.bstapp.obs.Subject;
import com.example.administrator.bstapp.util.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, radio-group and NetWorkListener callback. The NetWorkListener
 * registration with Subject in onCreate is what routes netChanged reply requests to this instance.
 */
public class ShowMsgActivity1 extends AppCompatActivity implements NetWorkListener,RadioGroup.OnCheckedChangeListener
        ,View.OnClickListener {

    private ImageView mUserImage;
    private TextView mUserTitleMsg;
    private Button show_back;
    private TextView mTvShow1;
    private TextView mTvShow2;
    private TextView mShowZan;
    private ImageView mClickZan;
    ImageView mShare;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private LinearLayout layout5;
    private LinearLayout layout6;
    private LinearLayout layout7;
    private LinearLayout layout8;
    private LinearLayout layout9;
    private TextView mShowContext1;
    private TextView mShowContext2;
    private TextView mShowContext3;
    private TextView mShowContext4;
    private TextView mShowContext5;
    private TextView mShowContext6;
    private TextView mShowContext7;
    private TextView mShowContext8;
    private TextView mShowContext9;
    private ListView mListView;
    private EvaluateAdapter mAdapter;
    /**
     * The same list instance is handed to mAdapter in initViews. getData clears and refills it in
     * place and then notifies the adapter, instead of replacing it.
     */
    private List<Evaluate> mData = new ArrayList<Evaluate>();
    private LinearLayout mLayout;
    private EditText mInputEdit;
    private TextView mSend;
    /**
     * Preferences file "time", opened with mode 0, which is MODE_PRIVATE. onPause writes the pause
     * moment here and onRestart reads it back.
     */
    SharedPreferences sharedPreferences;
    /**
     * Created only in onPause. The next-day dialog in onRestart uses it, which works because
     * onPause always runs before onRestart in the activity lifecycle.
     */
    SharedPreferences.Editor editor;
    String uid;

    View headview;
    private LoadingDialog mDialog;
    private TextView mTv0;
    private TextView mTv1;
    private TextView mTv2;
    /**
     * The format is tuid,pid with an optional third part. getData sets it to the record id with
     * pid 0, netChanged replaces it with a reply target, and sendEvaluate reads the first two
     * parts.
     */
    private String evaluationStr;// 用于记录被评论人的id，和父id，评论内容；
    String id;// 上个activity传递过来的id；
    String url;
    /**
     * Starts as the intent's identity and is overwritten by the server's identity on each load.
     * showAndGone and setMsg parse it as an int: 3 and 2 choose their own title layouts, and any
     * other number uses the third one.
     */
    String userType;
    /**
     * Set after the first successful load, so later reloads (after a comment) leave the header and
     * the selected tab's figures as they are.
     */
    boolean loaded;// 标记；
    MsgContent bean;
    /**
     * Static, so it keeps the id of the most recently loaded record even outside this instance. It
     * is rewritten on every successful load.
     */
    public static String itemid;
    /**
     * Pattern "#0.00" gives at least one integer digit and exactly two decimals, e.g. 0.5 becomes
     * "0.50" and 30 becomes "30.00".
     */
    DecimalFormat df;
    String pendingText = "";
    String draftText = "";

    int radioFlag = 1;// 用于标记选择情况；
    int replayFlag = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_msg1);
        mDialog = new LoadingDialog(this,"加载中...");
        Subject.getInstance().addNetListener(this);
        df = new java.text.DecimalFormat("#0.00");
        // The extra is a JSON string, not a bare id. A missing key makes opt return null, so
        // toString throws NullPointerException, which shows a toast and closes the screen. A
        // JSONException is only printed, so the fields stay null.
        String extra = getIntent().getStringExtra("id");
        try {
            JSONObject obj = new JSONObject(extra);
            url = obj.opt("url").toString();
            id = obj.opt("id").toString();
            uid = obj.opt("uid").toString();
            userType = obj.opt("identity").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            Toast.makeText(ShowMsgActivity1.this,"数据不正确",Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not stop onCreate, so return is needed; otherwise initViews would run
            // showAndGone on the missing identity and fail to parse it.
            return;
        }
        // Order matters: initViews needs userType from the intent, and getData's callback writes
        // into the views and adapter that initViews creates.
        initTabBar();
        initViews();
        getData();
        // show_back lives in the header, which initViews inflates, so its listener can only be
        // attached after that call.
        show_back.setOnClickListener(this);
    }

    private void initTabBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Shows the loading dialog and posts id and uid. On success the response is parsed into
     * MsgContent and the list and header are filled. On error the dialog closes and the header
     * stays invisible.
     */
    private void getData() {
        mDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id",id);
        params.put("uid",uid);
        VolleyRequest.RequestPost(ShowMsgActivity1.this, "http://api.example/index.php/Home/Interface/index.html", "TAG", MsgContent.class, params,
                new MyInterface<MsgContent>(ShowMsgActivity1.this,null, MyInterface.mErrorListener) {
                    @Override
                    public void onMySuccess(MsgContent message) {
                        mDialog.dismiss();
                        bean = message;
                        // Rewritten on every load, including the reload after a comment.
                        itemid = bean.getId();
                        // From here on, the server's identity replaces the intent's value, so
                        // setMsg and showAndGone pick their layout from the loaded record.
                        userType = bean.getIdentity();// 本数据的用户身份
                        // Cleared first so that a reload after commenting does not duplicate rows.
                        // A null discuss list leaves the comment list empty.
                        mData.clear();
                        if (bean.getDiscuss() != null){
                            mData.addAll(bean.getDiscuss());
                        }
                        mAdapter.notifyDataSetChanged();
                        // For example, up "4" shows 赞(4). A null or "0" count leaves the label
                        // blank.
                        mShowZan.setText(bean.getUp() == null ? "" : ( bean.getUp().equals("0") ? "" : "赞("+bean.getUp()+")"));// 点赞数
                        // Resets the comment target to this record with parent 0. After a reply
                        // has been sent, the next comment therefore goes to the record again.
                        evaluationStr = bean.getId()+",0";
                        // The share icon stays visible only when the viewer's uid equals the
                        // loaded record's id.
                        if (!uid.equals(bean.getId())){
                            mShare.setVisibility(View.GONE);
                        }
                        // Only the first response draws the header, using the tab chosen by
                        // default (radioFlag 1).
                        if (!loaded){
                            setMsg(radioFlag);
                            loaded = true;
                        }
                        // The header is revealed only after bean is set. While it is invisible,
                        // its radio buttons and icons cannot be tapped, so their handlers never
                        // see a null bean.
                        headview.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        mDialog.dismiss();
                        Toast.makeText(mContext,"获取数据失败"+error.getMessage(),Toast.LENGTH_SHORT).show();
                        System.out.println("--------"+error.toString());
                    }
                });
    }

    private void initViews() {
        // Inflated with no parent and used as the ListView header. It stays invisible until the
        // first successful response.
        headview = LayoutInflater.from(this).inflate(R.layout.show_msg1_title,null);
        headview.setVisibility(View.INVISIBLE);
        mUserImage = headview.findViewById(R.id.user_image);
        mUserTitleMsg = headview.findViewById(R.id.tv_show_title);
        show_back = headview.findViewById(R.id.show_back);
        RadioGroup group = headview.findViewById(R.id.rg_title);
        group.setOnCheckedChangeListener(this);
        mTv0 = headview.findViewById(R.id.tv_0);
        mTv1 = headview.findViewById(R.id.tv_1);
        mTv2 = headview.findViewById(R.id.tv_2);
        mTvShow1 = headview.findViewById(R.id.tv_show_msg1);
        mTvShow2 = headview.findViewById(R.id.tv_show_msg2);
        mShowZan = headview.findViewById(R.id.tv_show_zan);
        mClickZan = headview.findViewById(R.id.tv_click_zan);
        ImageView evaluateView = headview.findViewById(R.id.tv_evaluate);
        mShare = headview.findViewById(R.id.tv_share);
        mClickZan.setOnClickListener(this);
        evaluateView.setOnClickListener(this);
        mShare.setOnClickListener(this);

        mListView = findViewById(R.id.list_view);
        mAdapter = new EvaluateAdapter(ShowMsgActivity1.this,mData);
        // The header is added before setAdapter, which older ListView versions require. Because of
        // the header, list positions are offset by one from the rows in mData.
        mListView.addHeaderView(headview);
        mListView.setAdapter(mAdapter);

        mLayout = findViewById(R.id.layout_send);
        mInputEdit = findViewById(R.id.et_input_msg);
        mSend = findViewById(R.id.tv_send);
        mSend.setOnClickListener(this);



        layout1 = headview.findViewById(R.id.layout_1);
        layout2 = headview.findViewById(R.id.layout_2);
        layout3 = headview.findViewById(R.id.layout_3);
        layout4 = headview.findViewById(R.id.layout_4);
        layout5 = headview.findViewById(R.id.layout_5);
        layout6 = headview.findViewById(R.id.layout_6);
        layout7 = headview.findViewById(R.id.layout_7);
        layout8 = headview.findViewById(R.id.layout_8);
        layout9 = headview.findViewById(R.id.layout_9);


        mShowContext1 = headview.findViewById(R.id.tv_show_context1);
        mShowContext2 = headview.findViewById(R.id.tv_show_context2);
        mShowContext3 = headview.findViewById(R.id.tv_show_context3);
        mShowContext4 = headview.findViewById(R.id.tv_show_context4);
        mShowContext5 = headview.findViewById(R.id.tv_show_context5);
        mShowContext6 = headview.findViewById(R.id.tv_show_context6);
        mShowContext7 = headview.findViewById(R.id.tv_show_context7);
        mShowContext8 = headview.findViewById(R.id.tv_show_context8);
        mShowContext9 = headview.findViewById(R.id.tv_show_context9);

        // At this point userType still holds the intent's identity, so rows 7 to 9 are shown or
        // hidden before any data arrives.
        showAndGone();

        // 隐藏键盘
        headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header background closes the keyboard and hides the send bar.
                // mSend's window token is used because the bar sits in the activity window.
                InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(mSend.getWindowToken(),0);
                mLayout.setVisibility(View.GONE);
            }
        });

        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Switches the send button between its filled and empty styles as soon as the
                // field becomes non-empty or empty. Blank text is still rejected in onClick.
                if (charSequence.length() > 0){
                    mSend.setBackgroundResource(R.drawable.edit_shape_not_null);
                    mSend.setTextColor(getResources().getColor(R.color.white));
                }else {
                    mSend.setBackgroundResource(R.drawable.edit_shape_null);
                    mSend.setTextColor(getResources().getColor(R.color.not_white));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Resets the rows to their base state for the current identity: rows 1 to 6 visible, and rows
     * 7 to 9 visible only for types 2 and 3. setMsg then hides rows per tab.
     */
    private void showAndGone() {
        // Integer.valueOf throws NumberFormatException if userType is null or not a number.
        int type = Integer.valueOf(userType);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.VISIBLE);
        layout4.setVisibility(View.VISIBLE);
        layout5.setVisibility(View.VISIBLE);
        layout6.setVisibility(View.VISIBLE);
        if (type == 3){
            layout7.setVisibility(View.VISIBLE);
            layout8.setVisibility(View.VISIBLE);
            layout9.setVisibility(View.VISIBLE);
        }else if (type == 2){
            layout7.setVisibility(View.VISIBLE);
            layout8.setVisibility(View.VISIBLE);
            layout9.setVisibility(View.VISIBLE);
        }else {
            layout7.setVisibility(View.GONE);
            layout8.setVisibility(View.GONE);
            layout9.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header from bean for the chosen tab. It requires bean to be loaded, since every
     * branch reads from it.
     */
    private void setMsg(int radioFlag) {
        int type = Integer.valueOf(userType);
        // The identity also decides which fields the title block shows; types other than 3 and 2
        // use the store-staff fields and a combined province, city and district.
        if (type == 3){
            mUserTitleMsg.setText("姓名："+bean.getXingming()+"\n"+
                    "上级："+bean.getMname()+"\n"+
                    "地点："+bean.getManage());
        }else if (type == 2){
            mUserTitleMsg.setText("姓名："+bean.getXingming()+"\n"+
                    "经理："+bean.getChargeManager()+"\n"+
                    "大区："+bean.getChargeRegion());
        }else {
            mUserTitleMsg.setText("姓名："+bean.getDaogouName()+"\n"+
                            "上级："+bean.getDaogouCharger()+"\n"+
                            "经理："+bean.getDaogoouManager()+"\n"+
                            "门店："+bean.getDaogouStores()+"\n"+
                            "地点："+bean.getDaogouProvince() + bean.getDaogouCity() + bean.getDaogouDistrict()

            );
        }
        // Restores all rows first so that rows hidden by the previously selected tab come back
        // before this tab hides its own.
        showAndGone();
        // If the picture fails to load, the launcher icon is shown instead.
        Glide.with(this).load(bean.getPic()).error(R.mipmap.ic_launcher).into(mUserImage);
        // The extra block with id layout_zuori_meiyous is hidden on the yesterday tab and shown on
        // the month and year tabs.
        if (radioFlag == 1){
            findViewById(R.id.layout_zuori_meiyous).setVisibility(View.GONE);
        }else {
            findViewById(R.id.layout_zuori_meiyous).setVisibility(View.VISIBLE);
        }
        // Yesterday tab: rows 4 to 6 are hidden, rows 1 and 2 show the raw totals, and row 3 shows
        // their ratio.
        if (radioFlag == 1){
            layout4.setVisibility(View.GONE);
            layout5.setVisibility(View.GONE);
            layout6.setVisibility(View.GONE);
            mShowContext1.setText(bean.getTotal_y_number() == null ? "" : bean.getTotal_y_number());
            mShowContext2.setText(bean.getTotal_y_num() == null ? "" : bean.getTotal_y_num());
            // Row 3 shows num / number × 100. For example, num "30" and number "120" give
            // "25.00%". A null or "0" total and the "休假" marker show "0%".
            Object shuju3 = bean.getTotal_y_number() == null || bean.getTotal_y_number().equals("0") || bean.getTotal_y_number().equals("休假") ? Integer.valueOf(0) : df.format(Double.parseDouble(bean.getTotal_y_num()) / Double.parseDouble(bean.getTotal_y_number()) * 100);
            mShowContext3.setText(String.format("%s%%",shuju3));// 昨日
            mShowContext7.setText(bean.getTotal_y_tc() == null ? "" : bean.getTotal_y_tc());
            // Row 8 is total divided by store. For example, number "120" and store "4" give
            // "30.00". A null or "0" store, or a null or "休假" total, gives 0.
            double shuju8 = bean.getStore() == null ? 0 : bean.getStore().equals("0") ? 0 : bean.getTotal_y_number() == null || bean.getTotal_y_number().equals("休假") ? 0 : Double.parseDouble(bean.getTotal_y_number()) / Double.parseDouble(bean.getStore());
            mShowContext8.setText(df.format(shuju8));// 昨日
            // Row 9 uses the same rule as row 8 but divides by dg. For example, number "120" and
            // dg "8" give "15.00".
            double shuju9 = bean.getDg() == null ? 0 : bean.getDg().equals("0") ? 0 : bean.getTotal_y_number() == null || bean.getTotal_y_number().equals("休假") ? 0 : Double.parseDouble(bean.getTotal_y_number()) / Double.parseDouble(bean.getDg());
            mShowContext9.setText(df.format(shuju9));// 昨日

        }else if (radioFlag == 2){
            // Month tab: row 3 is hidden, and the two headline texts show the month's targets,
            // with an empty line for a null target.
            layout3.setVisibility(View.GONE);

            mTvShow1.setText(String.format("本月主推品总额目标\n%s",bean.getMonth().getNum() == null ? "" : bean.getMonth().getNum()));
            mTvShow2.setText(String.format("本月销售总额目标\n%s",bean.getMonth().getNumber() == null ? "" : bean.getMonth().getNumber()));

            mShowContext1.setText(bean.getTotal_number() == null ? "" : bean.getTotal_number());
            mShowContext2.setText(bean.getTotal_num() == null ? "" : bean.getTotal_num());
            // Row 4 is the month total against its target. For example, total_number "500" and
            // target "2000" give "25.00%". A null or "0" target gives "0.00%". Only the divisor is
            // checked; the numerator goes straight to parseDouble.
            double shuju4 = bean.getMonth().getNumber() == null ? 0 : (bean.getMonth().getNumber().equals("0") ? 0 :
                    Double.parseDouble(bean.getTotal_number()) / Double.parseDouble(bean.getMonth().getNumber()) * 100 );
            mShowContext4.setText(String.format("%s%%",df.format(shuju4)));
            // Row 5 uses the same rule for total_num against the month's num target.
            double shuju5 = bean.getMonth().getNum() == null ? 0 : (bean.getMonth().getNum().equals("0") ? 0 :
                    Double.parseDouble(bean.getTotal_num()) / Double.parseDouble(bean.getMonth().getNum()) * 100);
            mShowContext5.setText(String.format("%s%%",df.format(shuju5)));
            // Row 6 is total_num as a share of total_number. For example, "150" of "600" gives
            // "25.00%".
            double shuju6 = bean.getTotal_number() == null ? 0 : (bean.getTotal_number().equals("0") ? 0 :
                    (Double.parseDouble(bean.getTotal_num()) / Double.parseDouble(bean.getTotal_number())) * 100);
            mShowContext6.setText(String.format("%s%%",df.format(shuju6)));
            mShowContext7.setText(bean.getTotal_tc() == null ? "" : bean.getTotal_tc());
            // The month versions of rows 8 and 9 divide total_number by store and by dg. A null or
            // "0" divisor gives "0.00".
            double shuju8 = bean.getStore() == null ? 0 : bean.getStore().equals("0") ? 0 :
                    Double.parseDouble(bean.getTotal_number()) / Double.parseDouble(bean.getStore());
            mShowContext8.setText(df.format(shuju8));
            double shuju9 = bean.getDg() == null ? 0 : bean.getDg().equals("0") ? 0 :
                    Double.parseDouble(bean.getTotal_number()) / Double.parseDouble(bean.getDg());
            mShowContext9.setText(df.format(shuju9));


        }else {
            // Year tab: same layout as the month tab, but the targets and totals come from the
            // year fields.
            layout3.setVisibility(View.GONE);
            mTvShow1.setText(String.format("本年主推品总额目标\n%s",bean.getYear().getNum() == null ? "" : bean.getYear().getNum()));
            mTvShow2.setText(String.format("本年销售总额目标\n%s",bean.getYear().getNumber() == null ? "" : bean.getYear().getNumber()));

            mShowContext1.setText(bean.getTotal_year_number() == null ? "" : bean.getTotal_year_number());
            mShowContext2.setText(bean.getTotal_year_num() == null ? "" : bean.getTotal_year_num());
            // For example, a year total of "3000" against a target of "12000" gives "25.00%". A
            // null or "0" target gives "0.00%".
            double shuju4 = bean.getYear().getNumber() == null ? 0 : (bean.getYear().getNumber().equals("0") ? 0 :
                    Double.parseDouble(bean.getTotal_year_number()) / Double.parseDouble(bean.getYear().getNumber()) * 100);
            mShowContext4.setText(String.format("%s%%",df.format(shuju4)));
            double shuju5 = bean.getYear().getNum() == null ? 0 : (bean.getYear().getNum().equals("0") ? 0 :
                    Double.parseDouble(bean.getTotal_year_num()) / Double.parseDouble(bean.getYear().getNum()) * 100);
            mShowContext5.setText(String.format("%s%%",df.format(shuju5)));
            double shuju6 = bean.getTotal_year_number() == null ? 0 : (bean.getTotal_year_number().equals("0") ? 0 :
                    Double.parseDouble(bean.getTotal_year_num()) / Double.parseDouble(bean.getTotal_year_number()) * 100);
            mShowContext6.setText(String.format("%s%%",df.format(shuju6)));

        }
    }

    @Override
    protected void onRestart() {
        // Compares now with the moment onPause saved. Only the day of month and the hour are
        // compared; the minutes and seconds read here take no part.
        Calendar calendar = Calendar.getInstance();
        int time = calendar.get(Calendar.DATE);
        int time1 = calendar.get(Calendar.HOUR_OF_DAY);
        int time2 = calendar.get(Calendar.MINUTE);
        int time3 = calendar.get(Calendar.SECOND);
        sharedPreferences = getSharedPreferences("time",0);
        int firstDay = sharedPreferences.getInt("firstDay",0);
        int firstHour = sharedPreferences.getInt("firstHour",0);
        int firstMin = sharedPreferences.getInt("firstMin",0);
        int firstSen = sharedPreferences.getInt("firstSen",0);
        // Same day: the prompt appears once the hour has moved on. Paused at 14:50 and resumed at
        // 15:05 prompts; resumed at 14:59 does not.
        if (time == firstDay){
            if (time1 > firstHour){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("通知");
                builder.setMessage("时间过长，请重新登录");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ShowMsgActivity1.this,MainActivity.class));
                    }
                });
                builder.show();
            }
        }else if (time > firstDay){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("通知");
            builder.setMessage("时间过长，请重新登录");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    editor.remove("time");
                    editor.commit();
                    startActivity(new Intent(ShowMsgActivity1.this,MainActivity.class));
                }
            });
            builder.show();
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Saves the day of month, hour, minute and second on every pause. This overwrites the
        // previous values, so only the latest pause counts.
        sharedPreferences = getSharedPreferences("time",0);
        editor = sharedPreferences.edit();
        Calendar calendar = Calendar.getInstance();
        int time = calendar.get(Calendar.DATE);
        int time1 = calendar.get(Calendar.HOUR_OF_DAY);
        int time2 = calendar.get(Calendar.MINUTE);
        int time3 = calendar.get(Calendar.SECOND);
        editor.putInt("firstDay",time);
        editor.putInt("firstHour",time1);
        editor.putInt("firstMin",time2);
        editor.putInt("firstSen",time3);
        // commit writes synchronously, so the values are on disk before a later onRestart reads
        // them.
        editor.commit();
        super.onPause();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button shows its own underline marker, records the tab in radioFlag (1
        // yesterday, 2 month, 3 year) and redraws the header from the stored bean without a new
        // request.
        switch (checkedId){
            case R.id.rbtn_0:
                mTv0.setVisibility(View.VISIBLE);
                mTv1.setVisibility(View.INVISIBLE);
                mTv2.setVisibility(View.INVISIBLE);
                radioFlag = 1;
                setMsg(radioFlag);
                break;
            case R.id.rbtn_1:
                mTv0.setVisibility(View.INVISIBLE);
                mTv1.setVisibility(View.VISIBLE);
                mTv2.setVisibility(View.INVISIBLE);
                radioFlag = 2;
                setMsg(radioFlag);
                break;
            case R.id.rbtn_2:
                mTv0.setVisibility(View.INVISIBLE);
                mTv1.setVisibility(View.INVISIBLE);
                mTv2.setVisibility(View.VISIBLE);
                radioFlag = 3;
                setMsg(radioFlag);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.show_back:
                finish();
                break;
            case R.id.tv_click_zan:
                pressZanMethod();
                break;
            case R.id.tv_evaluate:
                // The comment icon only opens the input. It does not reset evaluationStr, so the
                // target is whatever getData or netChanged last set.
                replayFlag = 0;
                keyboard(0,"输入您的评论");
                break;
            case R.id.tv_send:
                // Whitespace-only input is ignored and the bar stays open. Otherwise the keyboard
                // and bar close before the request is sent.
                if (!mInputEdit.getText().toString().trim().equals("")){
                    InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(mSend.getWindowToken(),0);
                    mLayout.setVisibility(View.GONE);
                    sendEvaluate(evaluationStr);// 发送评论；
                }
                break;
            case R.id.tv_share:
                // The share text names the period from radioFlag and takes the amount shown in row
                // 1, so it matches the tab currently on screen.
                myDialog(bean.getXingming() + (radioFlag == 1 ? "昨日" : radioFlag == 2 ? "本月" : "本年" )+"的销售总额为"+mShowContext1.getText().toString());
                break;
        }
    }

    /**
     * With 0, opens the send bar with the cursor at the end and the given hint; with any other
     * value, hides the bar.
     */
    private void keyboard(int i,String hintString) {
        if (i == 0){
            mLayout.setVisibility(View.VISIBLE);
            mInputEdit.requestFocus();
            mInputEdit.setSelection(mInputEdit.getText().length());
            mInputEdit.setHint(hintString);
        }else {
            mLayout.setVisibility(View.GONE);
        }
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state instead of forcing it open or closed,
        // so the result depends on whether it was already showing.
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Handles the up arrow enabled in initTabBar.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the share with the viewer's uid as both uid and tuid and a parent id of "0".
     */
    private void toShare(String context) {
        Map<String, String> params = new HashMap<>();
        params.put("uid",uid);
        params.put("tuid",uid);
        params.put("pid","0");
        // tag carries radioFlag as 1, 2 or 3, and price is the text currently in row 1.
        params.put("tag",String.valueOf(radioFlag));
        params.put("content",context);
        params.put("price",mShowContext1.getText().toString());
        VolleyRequest.RequestPost(ShowMsgActivity1.this, "http://api.example/index.php/Home/Interface/share.html", "TAG", params,
                new VolleyInterface(ShowMsgActivity1.this, VolleyInterface.objListener, VolleyInterface.mErrorListener) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // Only "type" equal to "success" counts as success; any other reply is
                        // shown raw in a toast.
                        if (result.optString("type").equals("success")){
                            Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(mContext,""+result.toString(),Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        Toast.makeText(mContext,""+error.toString(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts a like from uid for the loaded record. A reply whose "type" is not "success" is
     * treated as an earlier like.
     */
    private void pressZanMethod() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid",uid);
        params.put("tid",bean.getId());
        params.put("type","0");
        VolleyRequest.RequestPost(ShowMsgActivity1.this, "http://api.example/index.php/Home/Interface/up.html", "TAG", params,
                new VolleyInterface(ShowMsgActivity1.this, VolleyInterface.objListener, VolleyInterface.mErrorListener) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optString("type").equals("success")){
                            Toast.makeText(mContext,"点赞成功",Toast.LENGTH_SHORT).show();
                            // The count is shown locally from the last loaded value plus one. For
                            // example, up "4" shows 赞(5) and null shows 赞(1); bean itself is not
                            // updated.
                            mShowZan.setText(bean.getUp() == null ? "赞(1)" : "赞("+(Integer.parseInt(bean.getUp()) + 1)+")");
                            // Disabling the icon stops a second like until the screen is opened
                            // again.
                            mClickZan.setEnabled(false);
                        }else {
                            Toast.makeText(mContext,"您已经赞过了",Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        Toast.makeText(mContext,""+error.toString(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Takes the target from evaluationStr: part 0 is tuid and part 1 is pid. For example, "42,0"
     * comments on record 42, and a reply target from netChanged supplies its own pair.
     */
    private void sendEvaluate(String string) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid",uid);
        params.put("tuid",string.split(",")[0]);
        params.put("pid",string.split(",")[1]);
        // The content is sent untrimmed; trimming is only used for the blank check in onClick.
        params.put("content",mInputEdit.getText().toString());
        VolleyRequest.RequestPost(ShowMsgActivity1.this, "http://api.example/index.php/Home/Interface/discuss.html", "TAG", params,
                new VolleyInterface(ShowMsgActivity1.this, VolleyInterface.objListener, VolleyInterface.mErrorListener) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optString("type").equals("success")){
                            Toast.makeText(mContext,"评论成功",Toast.LENGTH_SHORT).show();
                            // On success the input and hint are cleared and the list is reloaded
                            // through getData, which also resets the target to the record.
                            mInputEdit.setText("");
                            mInputEdit.setHint("");
                            replayFlag = 0;
                            // Reloads the comment list. The header figures are not redrawn because
                            // loaded is already set.
                            getData();
                        }else {
                            Toast.makeText(mContext,""+result.toString(),Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        Toast.makeText(mContext,""+error.toString(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows a custom share dialog with the summary text and an input field; confirming sends the
     * trimmed input through toShare.
     */
    private void myDialog(String context) {
        View view = LayoutInflater.from(ShowMsgActivity1.this).inflate(R.layout.my_dialog,null);
        final Dialog dialog = new android.support.v7.app.AlertDialog.Builder(ShowMsgActivity1.this,R.style.NobackDialog).create();
        // show() runs first so that the AlertDialog has built its own layout; setting the window's
        // content afterwards replaces it with my_dialog.
        dialog.show();
        dialog.getWindow().setContentView(view);
        // Clearing these flags lets the EditText in the custom layout take focus and the soft
        // keyboard. SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed until the field is tapped.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView dialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView dialogContext =  view.findViewById(R.id.tv_share_text);
        Button ensureButton = view.findViewById(R.id.btn_dialog_ensure);
        Button cancelButton = view.findViewById(R.id.btn_dialog_cancel);
        final EditText input = view.findViewById(R.id.et_dialog_input);

        dialogTitle.setText("分享内容");
        dialogContext.setText(context);

        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShare(input.getText().toString().trim());
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches addNetListener in onCreate, which also ran on the early-exit path, so the
        // Subject singleton no longer calls a destroyed activity.
        Subject.getInstance().removeNetListener(this);
    }

    @Override
    public void netChanged(String target ,int type) {
        evaluationStr = target;
        keyboard(0,target.split(",")[2]);
    }
}
