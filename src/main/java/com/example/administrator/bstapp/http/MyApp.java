/*
 * Creates app-wide services once in onCreate: one Volley request queue, the private
 * SharedPreferences file named by Sp.FILE_NAME, and the Baidu map and xUtils setup. Static getters
 * expose them, so the queue and preferences are null until onCreate runs.
 */
package com.example.administrator.bstapp.http;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.example.administrator.bstapp.util.Sp;

import java.util.HashMap;

import org.xutils.x;

/**
 创建一个自己的application
 */
public class MyApp extends Application {

    private static RequestQueue queues;
    private static SharedPreferences sp;
    /**
     * One map instance is returned to every caller, so entries stored by one caller are seen by
     * all the others.
     */
    private static HashMap<String, Object> mMap = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        //获取请求队列，只要获取一次就可以了
        queues = Volley.newRequestQueue(getApplicationContext());
        //获取SharedPreferences
        sp = getSharedPreferences(Sp.FILE_NAME, Context.MODE_PRIVATE);
        //百度地图SDK初始化
        SDKInitializer.initialize(this);

        //xUtils初始化
        x.Ext.init(this);
    }

    //获取请求队列
    public static RequestQueue getQueues() {
        return queues;
    }

    //获取sp
    public static SharedPreferences getValue() {
        return sp;
    }

    //存值
    public static SharedPreferences.Editor putValue() {
        // Each call creates a new Editor, so values must be put and then applied or committed on
        // that same returned object.
        return sp.edit();
    }

    public static HashMap<String, Object> myHashMap() {
        return mMap;
    }
}
