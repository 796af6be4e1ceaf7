/*
 * Shows the history records for one store and one category. initView puts up a dialog that cannot
 * be cancelled, and initData reads the id, category index and label from the intent, sets the
 * title and calls queryHistory. The response method dismisses the dialog and fills the list behind
 * HistoryAdapter. initView must run before initData, because initData writes to the title view and
 * its callback dismisses the dialog.
 */
package com.example.administrator.bstapp.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.adapter.HistoryAdapter;
import com.example.administrator.bstapp.bean.PicData;
import com.example.administrator.bstapp.service.HttpUtils;
import com.example.administrator.bstapp.service.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HistoryImageActivity extends AppCompatActivity implements View.OnClickListener{

     private ImageView back;
     private TextView title;
     private RecyclerView itemGroup;
     private ProgressDialog dialog;
     private String id;
     /**
      * The category index as text; a missing extra gives "0".
      */
     private String type;
     private HistoryAdapter adapter;
     private Intent oldIntent;
     private List<PicData.MsgBean>list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_image);
        initView();
        initData();
    }

    private void initData(){
        oldIntent=getIntent();
        // Read as a String extra, which matches CameraActivity passing its id field as text.
        id=oldIntent.getStringExtra("id");
        type= oldIntent.getIntExtra("type",0)+"";
        String name=oldIntent.getStringExtra("name");
        // For example, the label "端架数：" gives the title "端架数：历史纪录".
        title.setText(name+"历史纪录");
        Retrofit retrofit=HttpUtils.getRetrofit();
        RetrofitUtils utils=retrofit.create(RetrofitUtils.class);
        utils.queryHistory(id,type).enqueue(new Callback<PicData>() {
            @Override
            public void onResponse(Call<PicData> call, Response<PicData> response) {
                // A missing body or a null record list is treated like a network failure.
                if(response!=null&&response.body()!=null&&response.body().getMsg()!=null){
                    response(true,response.body().getMsg());
                }else{
                    response(false,null);
                }
            }

            @Override
            public void onFailure(Call<PicData> call, Throwable t) {
                response(false,null);
            }
        });
    }

    private void initView(){
        dialog=new ProgressDialog(this);
        dialog.setMessage("数据加载中……");
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor a touch can close the dialog; only response does.
        dialog.setCancelable(false);
        dialog.show();
        back=findViewById(R.id.history_back);
        title=findViewById(R.id.history_title);
        itemGroup=findViewById(R.id.history_itemGroup);
        back.setOnClickListener(this);
        itemGroup.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

    /**
     * The list is cleared in both cases, so a failure leaves nothing shown. The adapter is built
     * only on the first success and shares this.list.
     */
    public void response(boolean success,List<PicData.MsgBean>list){
        dialog.dismiss();
        this.list.clear();
        if(success){
            this.list.addAll(list);
            if(adapter==null) {
                adapter = new HistoryAdapter(this, this.list);
                itemGroup.setAdapter(adapter);
            }
        }else{
            Toast.makeText(this,"历史数据请求失败！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered, so any click closes the screen.
        finish();
    }
}
