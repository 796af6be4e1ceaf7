package com.example.administrator.bstapp.service;

import android.os.Handler;
import android.os.Looper;

import com.example.administrator.bstapp.util.MyUrl;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {

    /**
     * Retrofit for the site, with Gson replies. Callbacks come on the main thread, where the
     * screens update their views.
     */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(MyUrl.URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }
}
