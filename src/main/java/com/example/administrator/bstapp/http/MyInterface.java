/*
 * Turns Volley callbacks into two abstract hooks: a subclass implements onMySuccess and onMyError,
 * and the sender calls loadingListener and errorListener to get listeners that forward each result
 * to them.
 */
package com.example.administrator.bstapp.http;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 创建一个自己的请求处理类，
 这个类必须是抽象类；
 可以在我们的请求成功时与请求失败时做些统一的处理
 */
public abstract class MyInterface<T> {

    public Context mContext;
    public Response.Listener<T> beanListener;
    /**
     * Static, so one value is shared by every MyInterface instance; the latest constructor or
     * errorListener call replaces it.
     */
    public static Response.ErrorListener mErrorListener;

    //抽象方法
    public abstract void onMySuccess(T response);
    public abstract void onMyError(VolleyError error);

    public MyInterface(Context context, Response.Listener<T> listener, Response.ErrorListener errorListener){
        this.mContext = context;
        this.beanListener = listener;
        this.mErrorListener = errorListener;
    }

    //请求成功监听
    public Response.Listener<T> loadingListener(){
        // Overwrites the listener given to the constructor, so the returned listener sends
        // responses to onMySuccess.
        beanListener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                onMySuccess(response);
            }
        };
        return beanListener;
    }

    //请求失败监听
    public Response.ErrorListener errorListener(){
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onMyError(error);
            }
        };
        return mErrorListener;
    }

}
