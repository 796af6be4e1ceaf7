package com.example.administrator.bstapp.http;

import com.android.volley.Response;

/**
 * 同时实现请求成功加载和失败监听的基类
 */
public interface ResponseListener<T> extends Response.Listener<T>, Response.ErrorListener {
}
