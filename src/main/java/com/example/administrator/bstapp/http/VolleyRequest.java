/*
 * Sends POST requests: each overload wraps the caller's callback object in a request, sets a tag
 * and adds it to the queue from MyApp, whose onCreate must have run first. The tag lets callers
 * cancel a group of requests with the queue's cancelAll.
 */
package com.example.administrator.bstapp.http;

import android.content.Context;

import com.android.volley.AuthFailureError;

import java.util.Map;

/**
 VolleyRequest的类，以便我们使用这个类去发送网络请求
 */
public class VolleyRequest {

    /**
     * Static, so these hold only the most recently built request of each kind.
     */
    public static NormalPostRequest normalReq;
    public static MyRequest<Class> beanReq;


    //第一个参数是上下文，第二个是请求的url地址，第三个是请求的标记（类似于tag标记activity），
    //第四个是创建子类的VolleyInterface对象
    public static void RequestPost(Context mContext, String url, String tag,
                                   VolleyInterface volleyInterface) {
        // Listeners are created here from volleyInterface, so its onMySuccess or onMyError runs
        // when the queue delivers the result.
        normalReq = new NormalPostRequest(url, null, volleyInterface.loadingListener(), volleyInterface.errorListener());
        normalReq.setTag(tag);//设置标记
        //发送请求
        MyApp.getQueues().add(normalReq);
    }

    public static void RequestPost(Context mContext, String url, String tag,
                                   final Map<String, String> params, VolleyInterface volleyInterface) {
        //重写getParams()方法，post请求传参
        normalReq = new NormalPostRequest(url, params, volleyInterface.loadingListener(), volleyInterface.errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        normalReq.setTag(tag);//设置标记
        //发送请求
        MyApp.getQueues().add(normalReq);
    }


    //使用泛型的请求解析返回的数据
    public static <T> void RequestPost(Context mContext, String url, String tag, Class<T> clas,
                                       final Map<String, String> params, MyInterface<T> myInterface) {
        beanReq = new MyRequest(mContext, url, params, clas, myInterface.loadingListener(), myInterface.errorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        beanReq.setTag(tag);
        MyApp.getQueues().add(beanReq);
    }
}
