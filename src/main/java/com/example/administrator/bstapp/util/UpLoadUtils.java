/*
 * Uploads image files one request each, sent at the same time, as base64 form data. It counts the
 * answers in shared fields, and once every request has answered it hands the collected URLs to the
 * photo or web activity, as chosen by tag. It also sends store info and reports success or failure
 * to the camera activity. Only the activity given to the constructor is set, so a caller must pick
 * the constructor that matches the methods and tag it will use.
 */
package com.example.administrator.bstapp.util;

import android.util.Base64;

import com.example.administrator.bstapp.WebActivity;
import com.example.administrator.bstapp.bean.PublicData;
import com.example.administrator.bstapp.bean.UpLoadData;
import com.example.administrator.bstapp.service.HttpUtils;
import com.example.administrator.bstapp.service.RetrofitUtils;
import com.example.administrator.bstapp.view.CameraActivity;
import com.example.administrator.bstapp.view.PhotoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpLoadUtils {

    /**
     * Number of images in the current batch.
     */
    private int sum = 0;
    /**
     * Number of upload callbacks received in the current batch; it goes back to 0 when the batch
     * completes.
     */
    private int num;
    private Retrofit retrofit;
    private RetrofitUtils retrofitUtils;
    /**
     * URLs of the successful uploads, in the order their responses arrive, which may differ from
     * the input order.
     */
    private List<String> urlList = new ArrayList<>();
    private WebActivity webActivity;
    private PhotoActivity photoActivity;
    private CameraActivity cameraActivity;
    /**
     * 0 sends progress and results to photoActivity; any other value sends results to webActivity.
     */
    private int tag;

    public UpLoadUtils(WebActivity webActivity){
        this.webActivity = webActivity;
    }

    public UpLoadUtils(PhotoActivity photoActivity){
        this.photoActivity = photoActivity;
    }

    public UpLoadUtils(CameraActivity cameraActivity){
        this.cameraActivity = cameraActivity;
    }

    //tag:0为photo;
    public void upLoadImages(ArrayList<String> urlList,int tag,String upid){
        this.tag = tag;
        // The parameter urlList holds local file paths and shadows this field, which collects the
        // result URLs; the clear drops the previous batch.
        this.urlList.clear();
        sum = urlList.size();
        // With an empty list, sum is 0 and no request starts, so uploadFinish is never called.
        for(int i = 0 ;i<urlList.size();i++){
            upLoadImage(new File(urlList.get(i)),upid);
        }
    }

    private void upLoadImage(File file,String upid){
        retrofit = HttpUtils.getRetrofit();
        retrofitUtils = retrofit.create(RetrofitUtils.class);
        // The image goes as a text form field holding a data-URI prefix plus the base64 of the
        // file.
        MultipartBody.Part body = MultipartBody.Part.createFormData("formFile", "data:image/jpeg;base64," + UpLoadUtils.fileToBase64(file));
        MultipartBody.Part body2 = MultipartBody.Part.createFormData("upid",upid);
        Call<UpLoadData> call = retrofitUtils.upLoadData(body,body2);
        call.enqueue(new Callback<UpLoadData>() {
            @Override
            public void onResponse(Call<UpLoadData> call, Response<UpLoadData> response) {
                // Retrofit gives a null body for non-2xx responses, so those count as failures.
                if(response!=null&&response.body()!=null){
                    // The server's msg is appended to the host to form the image URL.
                    responseImage("http://test.example"+response.body().getMsg());
                }else {
                    responseImage(null);
                }
            }

            @Override
            public void onFailure(Call<UpLoadData> call, Throwable t) {
                responseImage(null);
            }
        });
    }

    /** url is the uploaded image's address, or null when its upload failed. */
    private void responseImage(String url){
        // Failures count toward the total too, so a batch still finishes when some uploads fail.
        num++;
        if(tag == 0)photoActivity.updateProgress(num);
        if(url != null)urlList.add(url);
        // Example: with 3 images where one fails, num reaches 3 on the third callback and the
        // finish call receives 2 URLs.
        if(sum == num){
            num= 0;
            if(tag == 0)photoActivity.uploadFinish(urlList);
            else webActivity.uploadFinish(urlList);
        }
    }

    public void uploadStoreInfo(String projectid,String xc_content,String xc_url,String location){
        retrofit = HttpUtils.getRetrofit();
        retrofitUtils = retrofit.create(RetrofitUtils.class);
        Call<PublicData> call = retrofitUtils.updateStoreInfo(projectid,xc_content,xc_url,location);
        call.enqueue(new Callback<PublicData>() {
            @Override
            public void onResponse(Call<PublicData> call, Response<PublicData> response) {
                // Success here means only that a body came back; its contents are not checked.
                if(response!=null&&response.body()!=null)cameraActivity.finishUpLoad(true);
                else cameraActivity.finishUpLoad(false);
            }

            @Override
            public void onFailure(Call<PublicData> call, Throwable t) {
                cameraActivity.finishUpLoad(false);
            }
        });
    }

    /**
     * Reads the file with a single read into a buffer sized by available() and returns the Base64
     * text. It returns null if the file can't be opened or read.
     */
    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // Base64.DEFAULT breaks the output into lines of 76 characters.
            base64 = Base64.encodeToString(bytes, 0, length,
                    Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on success and on failure alike.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

}
