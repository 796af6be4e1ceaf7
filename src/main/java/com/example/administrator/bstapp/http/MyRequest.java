/*
 * Volley request that sends params as a form POST and turns the reply body into a T with Gson.
 * parseNetworkResponse runs on Volley's worker thread and yields either the parsed object, with
 * cache headers from the response, or a ParseError. deliverResponse then passes a successful
 * result to the listener.
 */
package com.example.administrator.bstapp.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A form POST whose JSON reply Gson reads into a T.
 */
public class MyRequest<T> extends Request<T> {

    private Map<String, String> params;
    private Class<T> clazz;
    private Response.Listener<T> listener;

    public MyRequest(Context context, String url, Map<String, String> params, Class<T> clazz,
                     Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to utf-8 when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The cache headers are parsed so Volley can cache the reply as its headers allow.
            return Response.success(new Gson().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonParseException e) {
            // An unknown charset and unreadable JSON both become a ParseError, which Volley sends
            // to the error listener instead of deliverResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
