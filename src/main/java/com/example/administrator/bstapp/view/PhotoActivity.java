/*
 * Collects photos for one category and uploads them. startPhoto has PhotoUtils launch the camera
 * and remembers the capture file. onActivityResult adds the path returned by ImageUtils.setImage
 * to list, which fills a three-column grid. The finish button sends every path through
 * UpLoadUtils, starting at index 0. updateProgress shows the count, and uploadFinish returns the
 * joined addresses with the category to the caller. list and the pending file survive recreation
 * through the saved instance state.
 */
package com.example.administrator.bstapp.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.bstapp.R;
import com.example.administrator.bstapp.adapter.PhotoAdapter;
import com.example.administrator.bstapp.util.ImageUtils;
import com.example.administrator.bstapp.util.PhotoUtils;
import com.example.administrator.bstapp.util.ScreenSizeUtils;
import com.example.administrator.bstapp.util.TypePicUrlUtils;
import com.example.administrator.bstapp.util.UpLoadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends AppCompatActivity implements View.OnClickListener{

    private RecyclerView itemGroup;
    private Button finish;
    private ImageView back;
    private TextView title;
    /**
     * Cell size for the grid: one third of the screen width, rounded. For example, 1080 gives 360.
     */
    private  int width;
    private  Intent oldIntent;
    private PhotoAdapter adapter;
    private  int type;
    private ProgressDialog dialog;
    /**
     * Built with this activity as its context; updateProgress and uploadFinish are the public
     * methods that report the upload.
     */
    private UpLoadUtils upLoadUtils=new UpLoadUtils(this);
    private  String id;
    /**
     * Paths of the local images in the order they were taken, handed to the adapter. It is cast to
     * ArrayList when saved and when uploaded, so it must remain an ArrayList.
     */
    private List<String>list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        title=findViewById(R.id.photo_title);
        back=findViewById(R.id.photo_back);
        itemGroup=findViewById(R.id.photo_itemGroup);
        finish=findViewById(R.id.photo_finish);
        back.setOnClickListener(this);
        finish.setOnClickListener(this);
        dialog=new ProgressDialog(this);
        // The dialog is only used during an upload and cannot be dismissed by the user.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        initData();
        // After a recreation, as while the camera app runs, the taken photos and the pending
        // capture file come back from the saved state.
        if(savedInstanceState!=null){
            list.addAll(savedInstanceState.getStringArrayList("list"));
            String path=savedInstanceState.getString("file");
            if(path!=null)file=new File(path);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast depends on list being created as an ArrayList.
        outState.putStringArrayList("list",(ArrayList<String>)list);
        if(file!=null)outState.putString("file",file.getAbsolutePath());
    }

    private void initData(){
        oldIntent=getIntent();
        title.setText(oldIntent.getStringExtra("name"));
        // The category index is passed back unchanged in the result, so the caller can file the
        // addresses under it.
        type=oldIntent.getIntExtra("type",0);
        id=oldIntent.getStringExtra("id");
        width=(int)((ScreenSizeUtils.getScreenWidth(this)/3)+0.5f);
        itemGroup.setLayoutManager(new GridLayoutManager(this,3));
        adapter=new PhotoAdapter(this,list,width);
        itemGroup.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.photo_back:
                finish();
                break;
            case R.id.photo_finish:
                   if(list.size()==0){
                       Toast.makeText(this,"请先拍摄照片!",Toast.LENGTH_SHORT).show();
                   }else{
                       // The upload starts at index 0. Progress arrives through updateProgress and the
                       // end through uploadFinish.
                       upLoadUtils.upLoadImages((ArrayList<String>)list,0,id);
                       dialog.setMessage("正在上传0/"+list.size()+"……");
                       dialog.show();
                   }
                break;
        }
    }
    /**
     * The capture target of the latest startPhoto call. It is read when the camera returns.
     */
    private File file;
    public void startPhoto(){
        file = PhotoUtils.startCamera(this);
    }

    /**
     * Removes the image file from disk if it exists, then removes its entry and refreshes the
     * grid.
     */
    public void deletePhoto(int position){
        File file=new File(list.get(position));
        if(file.isFile()){
            file.delete();
        }
        list.remove(position);
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           // A photo is added only when the capture file exists on disk; the request and result
           // codes are not consulted.
           if(file.isFile()) {
               // The stored path is whatever ImageUtils.setImage returns, which may differ from
               // the capture file's own path.
               list.add(ImageUtils.setImage(file.getAbsolutePath()));
               adapter.notifyDataSetChanged();
           }
    }

    /**
     * For example, 2 uploaded out of 5 shows "正在上传2/5……".
     */
    public void updateProgress(int uploaded){
        dialog.setMessage("正在上传"+uploaded+"/"+list.size()+"……");
    }

    public void uploadFinish(List<String> result){
        dialog.dismiss();
        // A failed upload brings back no address; the photos stay for another try.
        if(result.size()<list.size()){
            Toast.makeText(this,"图片上传失败，请重试！",Toast.LENGTH_SHORT).show();
            return;
        }
        // The result carries the category as type and the joined addresses as pic. CameraActivity
        // reads both under request code 1 and stores pic under that category.
        Intent intent=new Intent();
        intent.putExtra("type",type);
        intent.putExtra("pic", TypePicUrlUtils.getString(result));
        setResult(RESULT_FIRST_USER,intent);
        finish();
    }
}
