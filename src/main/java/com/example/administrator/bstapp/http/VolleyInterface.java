/*
 * JSONObject-only form of the same adapter: the two factory methods build listeners that forward a
 * JSON response to onMySuccess and a failure to onMyError. Both listener fields are static, so all
 * instances share them and each call replaces the previous value.
 */
package com.example.administrator.bstapp.http;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class VolleyInterface {

    public Context mContext;
    public static Response.Listener<JSONObject> objListener;
    public static Response.ErrorListener mErrorListener;

    //抽象方法
    public abstract void onMySuccess(JSONObject response);
    public abstract void onMyError(VolleyError error);

    public VolleyInterface(Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        this.mContext = context;
        this.objListener = listener;
        this.mErrorListener = errorListener;
    }

    //请求成功监听
    public Response.Listener<JSONObject> loadingListener(){
        // Replaces the constructor's listener; the returned object is the one the request
        // receives.
        objListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onMySuccess(response);
            }
        };
        return objListener;
    }

    //请求失败监听
    public Response.ErrorListener errorListener(){
        // A new listener is built on each call, so it stays bound to this instance even though the
        // field is shared.
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onMyError(error);
            }
        };
        return mErrorListener;
    }
}
