/*
 * Retrofit interface for the store endpoints, each a POST relative to the base URL set in
 * HttpUtils. Four methods send form fields and return beans read by Gson. The upload sends two
 * multipart parts, the file and the slot id, and gets back UpLoadData.
 */
package com.example.administrator.bstapp.service;

import com.example.administrator.bstapp.bean.PicData;
import com.example.administrator.bstapp.bean.PublicData;
import com.example.administrator.bstapp.bean.StoreMessageData;
import com.example.administrator.bstapp.bean.UpLoadData;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The site's store interface, under MyUrl.URL.
 */
public interface RetrofitUtils {

    @FormUrlEncoded
    @POST("index.php/Home/Store/index.html")
    Call<StoreMessageData> queryStoreMessage(@Field("id") String id);

    @FormUrlEncoded
    @POST("index.php/Home/Store/location.html")
    Call<PublicData> saveStoreMessage(@Field("id") String id, @Field("latitude") String latitude,
                                      @Field("longitude") String longitude, @Field("address") String address);

    @Multipart
    @POST("index.php/Home/Store/upload.html")
    Call<UpLoadData> upLoadData(@Part MultipartBody.Part formFile, @Part MultipartBody.Part upid);

    @FormUrlEncoded
    @POST("index.php/Home/Store/visit.html")
    Call<PublicData> updateStoreInfo(@Field("projectid") String projectid, @Field("xc_content") String xcContent,
                                     @Field("xc_url") String xcUrl, @Field("location") String location);

    @FormUrlEncoded
    @POST("index.php/Home/Store/history.html")
    Call<PicData> queryHistory(@Field("id") String id, @Field("type") String type);
}
