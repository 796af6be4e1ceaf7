/*
 * Shows a loading dialog in a custom style, with a message and an animated image. The message is
 * set and the animation started in onCreate, the first time the dialog is shown. A static
 * getInstance keeps one shared dialog and makes a new one only when a different context asks.
 */
package com.example.administrator.bstapp.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.bstapp.R;

/**
 * @function:dialog加载框
 */

public class LoadingDialog extends Dialog {

    private Context mContext;
    private String str;
    private TextView tv;
    /**
     * The one shared dialog, replaced whenever getInstance is called with a different context.
     */
    private static LoadingDialog instance;

    public LoadingDialog(Context context, String str) {
        super(context, R.style.loadingDialogStyle);
        this.str = str;
        this.mContext = context;
    }

    /**
     * When an instance is reused, str is ignored, so the dialog keeps the message it was created
     * with.
     */
    public static LoadingDialog getInstance(Context context, String str){
        // A dialog made for another activity, which may have finished, is not reused.
        if(instance==null||instance.mContext!=context){
            instance = new LoadingDialog(context,str);
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tv = findViewById(R.id.tv_dialog);
        // The text is applied only here, so changing str after the dialog has been shown has no
        // effect.
        tv.setText(str);
        ImageView imageView = findViewById(R.id.imageView);
        Animation loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_layout);//加载动画资源文件
        // Replaces any interpolator set in the animation resource, so the animation runs at a
        // constant rate.
        loadingAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(loadingAnimation);
    }
}
