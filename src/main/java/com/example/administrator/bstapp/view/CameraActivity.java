/*
 * Runs one store visit. Once the item list is first laid out, it reads the store id from the
 * launching intent, requests the store record and shows the record's items through CameraAdapter.
 * It then takes one location fix: it either checks that the user is within 1500 m of the saved
 * store position, or offers to save the current fix as that position. startPhoto and startFolder
 * open the photo and history screens for one of eight categories. Photo results land in map by
 * category index, and submitting joins the item counts and the map values and hands them to
 * UpLoadUtils. A single progress dialog is shared by the request, location and upload steps.
 */
package com.example.administrator.bstapp.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.administrator.bstapp.MainActivity;
import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.adapter.CameraAdapter;
import com.example.administrator.bstapp.bean.PublicData;
import com.example.administrator.bstapp.bean.StoreMessageData;
import com.example.administrator.bstapp.service.HttpUtils;
import com.example.administrator.bstapp.service.RetrofitUtils;
import com.example.administrator.bstapp.util.CheckPermissionUtils;
import com.example.administrator.bstapp.util.CustomDialog;
import com.example.administrator.bstapp.util.LocationOptionUtils;
import com.example.administrator.bstapp.util.TypePicUrlUtils;
import com.example.administrator.bstapp.util.UpLoadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Built with this activity as its context. finishUpLoad is the public method that closes the
     * upload step.
     */
    private UpLoadUtils util=new UpLoadUtils(this);
    private ImageView back;
    private TextView title,storeLocation;
    private Button finish,reset;
    private RecyclerView itemGroup;
    private CameraAdapter adapter;
    private Intent  oldIntent;
    /**
     * Height of the item list minus 30 px, measured in the first layout pass and passed to
     * CameraAdapter. It stays 0 until that pass runs.
     */
    private int height;
    /**
     * Created only inside onGlobalLayout, so reset, finishRequest and the location listener all
     * depend on the first layout having happened before they run.
     */
    private ProgressDialog dialog;
    /**
     * The intent's int extra turned into text. An extra of 42 gives "42"; a missing extra gives
     * "-1".
     */
    private String id;
    private LocationClient client;
    /**
     * The last store record received. The location listener reads its latitude and longitude
     * strings.
     */
    private   StoreMessageData data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        initMap();
        initView();
    }

    /**
     * Fills keys 0 to 7 with "0", one key per entry in type. A category with no uploaded photos is
     * submitted as this "0". Called at creation and again after a successful upload.
     */
    private void initMap(){
        map.clear();
        for(int i=0;i<8;i++){
            map.put(i,"0");
        }
    }

    /**
     * Both outcomes dismiss the dialog first. A success also starts a new location fix, so every
     * successful request, including one made by reset, runs the distance check again.
     */
    private void finishRequest(boolean success,StoreMessageData d){
        dialog.dismiss();
        if(success){
            data=d;
            title.setText(d.getStore_name());
            storeLocation.setText("正在获取地址信息……");
            getLocation();
            // The list is cleared and refilled rather than reassigned, so it stays the same object
            // that was passed to CameraAdapter when the adapter was first built.
            list.clear();
            list.addAll(d.getStoreInfo());
            if(adapter==null){
                adapter=new CameraAdapter(this,type,list,height);
                itemGroup.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }else{
            // Without store data the screen cannot work, so a failed request closes it.
            Toast.makeText(this,"服务器无响应，请再试一次！",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initView(){
        back=findViewById(R.id.camera_back);
        title=findViewById(R.id.camrea_title);
        storeLocation=findViewById(R.id.camera_storeLocation);
        finish=findViewById(R.id.camera_storeFinish);
        reset=findViewById(R.id.camera_storeRest);
        itemGroup=findViewById(R.id.camera_itemGroup);
        // Shows the user name until the store name arrives in finishRequest.
        title.setText(MainActivity.userName);
        itemGroup.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The work runs after the first layout so that itemGroup has a real height. The listener
        // removes itself so it runs once, and the store request is started only from here.
        itemGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                itemGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height=itemGroup.getHeight()-30;
                dialog=new ProgressDialog(CameraActivity.this);
                dialog.setMessage("正在请求当前店铺数据……");
                dialog.setCanceledOnTouchOutside(false);
                // The back key can cancel the dialog, but a touch outside it cannot.
                dialog.setCancelable(true);
                dialog.show();
                oldIntent=getIntent();
                id=oldIntent.getIntExtra("id",-1)+"";
                requestData();
            }
        });
        back.setOnClickListener(this);
        finish.setOnClickListener(this);
        reset.setOnClickListener(this);
    }

    /**
     * Retrofit delivers these callbacks on the main thread. A response without a body, such as an
     * HTTP error, is treated the same as a network failure.
     */
    private void requestData(){
        Retrofit retrofit= HttpUtils.getRetrofit();
        RetrofitUtils utils=retrofit.create(RetrofitUtils.class);
        utils.queryStoreMessage(id).enqueue(new Callback<StoreMessageData>() {
            @Override
            public void onResponse(Call<StoreMessageData> call, Response<StoreMessageData> response) {
                if(response==null||response.body()==null){
                    finishRequest(false,null);
                }else{
                    finishRequest(true,response.body());
                }
            }

            @Override
            public void onFailure(Call<StoreMessageData> call, Throwable t) {
                finishRequest(false,null);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.camera_back:
                finish();
                break;
            case R.id.camera_storeFinish:
                // Nothing is uploaded unless the positive button is pressed. Cancelling leaves map
                // and list untouched.
                CustomDialog.Builder b=new CustomDialog.Builder(this);
                 b.setTitle("提示");
                 b.setMessage("请确认当前店铺数据准确，然后点击确定提交！");
                 b.setNegativeButton("取消", null);
                 b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface di, int which) {
                         di.dismiss();
                         // Iterating the TreeMap yields keys 0..7 in order, so result[i] belongs
                         // to type[i]. counts holds each store item's count in list order.
                         Iterator<Integer> iterator=map.keySet().iterator();
                         List<String>result=new ArrayList<>();
                         List<String>counts=new ArrayList<>();
                         for(int a=0;a<list.size();a++){
                             counts.add(list.get(a).getCount());
                         }
                         while(iterator.hasNext()){
                             int key=iterator.next();
                             result.add(map.get(key));
                         }
                         dialog.setMessage("正在上传当前拜访信息……");
                         dialog.show();
                         // The arguments are the store id, the current time in milliseconds as
                         // text, the counts joined in item order and the eight map values joined
                         // in key order.
                         util.uploadStoreInfo(id,System.currentTimeMillis()+"", TypePicUrlUtils.getBarJoinedString(counts),TypePicUrlUtils.getBarJoinedString(result));
                     }
                 });
                 b.create().show();
                break;
            case R.id.camera_storeRest:
                // The adapter exists only after a first successful load, so reset cannot run
                // before the dialog and store id are set.
                if(adapter!=null){
                    reset();
                }

                break;
        }
    }

    /**
     * The index into this array is the category number used by startPhoto, startFolder and the
     * keys of map. Its eight entries match the loop in initMap.
     */
    private String[]type={"卫护容量：","陈列组数：","地堆数：","端架数：","挂网数：","挂条数：","侧柜数：","包柱数："};
    /**
     * A TreeMap returns its keys in ascending order, which the submit handler relies on.
     */
    private Map<Integer,String>map=new TreeMap<>();
    private List<StoreMessageData.StoreInfoBean>list=new ArrayList<>();
    /**
     * Remembers the category across a permission request, so that onRequestPermissionsResult can
     * open the photo screen for it.
     */
    private int tag;
    /**
     * When CheckPermissionUtils.addImage returns false, the photo screen opens at once. Otherwise
     * opening it is left to onRequestPermissionsResult.
     */
    public void startPhoto(int type){
         tag=type;
         if(!CheckPermissionUtils.addImage(this)){
             Intent intent=new Intent(this,PhotoActivity.class);
             intent.putExtra("type",type);
             intent.putExtra("name",this.type[type]);
             intent.putExtra("id",id);
             // Request code 1 is the one onActivityResult accepts.
             startActivityForResult(intent,1);
         }
    }

    /**
     * Nothing comes back from the history screen, so it is started without a request code.
     */
    public void startFolder(int type){
        Intent intent=new Intent(this,HistoryImageActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        intent.putExtra("name",this.type[type]);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==1){
            // Expects storage at index 0 and camera at index 1, and both must be granted. Any other
            // order or an empty array counts as refusal.
            if(permissions==null||permissions.length<=0||!permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)||grantResults[0]!=PackageManager.PERMISSION_GRANTED
                    ||!permissions[1].equals(Manifest.permission.CAMERA)||grantResults[1]!=PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this,"没有您的授权，我们的软件无法正常运行",Toast.LENGTH_SHORT).show();
            }else{
                Intent intent=new Intent(this,PhotoActivity.class);
                intent.putExtra("type",tag);
                intent.putExtra("name",this.type[tag]);
                intent.putExtra("id",id);
                startActivityForResult(intent,1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==1){
            if(requestCode==1&&data!=null) {
               // The returned type chooses the map key and pic replaces its value. For example,
               // type 2 turns key 2 from "0" into the returned string. The result code is not
               // checked, and a null intent, such as from pressing back, leaves map unchanged.
               int type=data.getIntExtra("type",0);
               String pic=data.getStringExtra("pic");
               map.put(type,pic);
            }
        }
    }

    /**
     * A new client is created on each call, and its listener stops it after the first fix, so each
     * call gives one fix.
     */
    private void getLocation(){
        client=new  LocationClient(this);
        client.setLocOption(LocationOptionUtils.getOption());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation bdLocation) {
                dialog.dismiss();
                storeLocation.setText(bdLocation.getAddrStr());
                // Empty stored coordinates mean the store has no saved position yet, so the user
                // is offered the option of saving the current fix instead of a distance check.
                if(!data.getLatitude().equals("")&&!data.getLongitude().equals("")){
                     double y1=Double.parseDouble(data.getLatitude());
                     double x1=Double.parseDouble(data.getLongitude());
                     LatLng latLng=new LatLng(y1,x1);
                     double y2=bdLocation.getLatitude();
                     double x2=bdLocation.getLongitude();
                     LatLng latLng1=new LatLng(y2,x2);
                     // For example, 1200 m confirms the visit, while 1600 m reports failure and
                     // closes the screen once the user acknowledges it.
                     double distance= DistanceUtil.getDistance(latLng,latLng1);
                     // within 1500 m of the stored store position counts as being at the store
                     if(distance<=1500){
                         storeLocationConfirm(true);
                     }else {
                         storeLocationConfirm(false);
                     }
                }else{
                    CustomDialog.Builder builder=new CustomDialog.Builder(CameraActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("即将对当前店铺定位信息进行初始化，请确保你已经位于当前店铺100米范围内，然后点击确定，进行店铺定位初始化。");
                    builder.setNegativeButton("取消",null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                            dialog.setMessage("正在上传店铺信息");
                            dialog.show();
                            // Sends the current fix's latitude and longitude as text, together
                            // with its address, as the store's position.
                            HttpUtils.getRetrofit().create(RetrofitUtils.class)
                                    .saveStoreMessage(id,bdLocation.getLatitude()+"",bdLocation.getLongitude()+"",bdLocation.getAddrStr())
                                    .enqueue(new Callback<PublicData>() {
                                        @Override
                                        public void onResponse(Call<PublicData> call, Response<PublicData> response) {
                                            if(response!=null&&response.body()!=null){
                                                // A state of 1 counts as success; any other state,
                                                // or a missing body, counts as failure.
                                                if(response.body().getState()==1){
                                                    uploadStoreMessage(true);
                                                }else{
                                                    uploadStoreMessage(false);
                                                }
                                            }else{
                                                uploadStoreMessage(false);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<PublicData> call, Throwable t) {
                                              uploadStoreMessage(false);
                                        }
                                    });
                        }
                    });
                    builder.create().show();
                }
                // Stopping here keeps later fixes from showing the dialogs again.
                client.stop();
            }
        });
        client.start();
    }

    /**
     * Leaving before the first fix stops the client, so no fix reaches the closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(client!=null){
            client.stop();
        }
    }

    /**
     * Only reports the outcome. data keeps its empty coordinates, so the distance check applies
     * only after the record is requested again, for example by reset.
     */
    private void uploadStoreMessage(boolean success){
        dialog.dismiss();
        if(success){
           Toast.makeText(CameraActivity.this,"店铺信息上传成功！",Toast.LENGTH_SHORT).show();
        }else{
           Toast.makeText(CameraActivity.this,"店铺信息上传失败！",Toast.LENGTH_SHORT).show();
        }

    }

    private boolean atStore=false;

    /**
     * The outcome is kept in the field atStore because the click handler reads it later. A failed
     * check closes the screen once the user acknowledges it. The handler's dialog parameter hides
     * the progress dialog field.
     */
    private void storeLocationConfirm(boolean atStore) {
        this.atStore=atStore;
        CustomDialog.Builder builder=new CustomDialog.Builder(this);
        builder.setTitle("提示");
        if(atStore){
            builder.setMessage("定位成功，请进行下一步操作！");
        }else{
            builder.setMessage("定位失败，请调整您与店铺之间的距离后再次进行操作");
        }
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(!CameraActivity.this.atStore){
                    finish();
                }
            }
        });
        CustomDialog dialog=builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Fetches the store record again. finishRequest then refills the list and starts a new
     * location fix.
     */
    public void reset(){
        dialog.show();
        requestData();
    }

    /**
     * On success, map is reset to "0" before the screen closes. On failure, map and the screen
     * stay as they are, so submitting can be retried.
     */
    public void finishUpLoad(boolean isFinish){
        dialog.dismiss();
        if(isFinish){
            initMap();
            Toast.makeText(this,"当前店铺拜访完成！",Toast.LENGTH_SHORT).show();
            finish();
        }else{
            Toast.makeText(this,"资料上传失败，请重试！",Toast.LENGTH_SHORT).show();
        }
    }
}
