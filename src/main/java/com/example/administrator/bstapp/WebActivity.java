/*
 * Shows the site's home page in a WebView, passing the stored user id as uid, and exposes this
 * activity to the page's JavaScript as "android". Three bridge methods just start native screens,
 * with the page's argument as the "id" extra. takePhoto starts the camera and remembers the target
 * slot. onActivityResult then shrinks the captured file and uploads it, and uploadFinish calls the
 * page's uploadFinish function with the result.
 */
package com.example.administrator.bstapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.bstapp.http.MyApp;
import com.example.administrator.bstapp.util.ImageUtils;
import com.example.administrator.bstapp.util.MyUrl;
import com.example.administrator.bstapp.util.PhotoUtils;
import com.example.administrator.bstapp.util.Sp;
import com.example.administrator.bstapp.util.TypePicUrlUtils;
import com.example.administrator.bstapp.util.UpLoadUtils;
import com.example.administrator.bstapp.view.CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The site's pages for the logged-in user. The page opens the native screens and takes photos
 * through the object named "android".
 */
public class WebActivity extends AppCompatActivity {

    private WebView mWebView;
    private File photo;
    private String upid;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(this, "android");
        // When Sp.ID holds nothing, as before any login, the uid parameter is empty.
        mWebView.loadUrl(MyUrl.URL + "index.php/Home/Index/home.html?uid=" + MyApp.getValue().getString(Sp.ID, ""));
    }

    @JavascriptInterface
    public void showMsg(String json) {
        startActivity(new Intent(this, ShowMsgActivity1.class).putExtra("id", json));
    }

    @JavascriptInterface
    public void shareCircle(String json) {
        startActivity(new Intent(this, ShareCircleActivity.class).putExtra("id", json));
    }

    @JavascriptInterface
    public void camera(int id) {
        startActivity(new Intent(this, CameraActivity.class).putExtra("id", id));
    }

    /**
     * Takes a photo for the page's upload slot upid; uploadFinish hands its URL back to the page.
     */
    @JavascriptInterface
    public void takePhoto(String upid) {
        // upid and photo are kept in fields because the camera result arrives later, in
        // onActivityResult; a second takePhoto before that result replaces both.
        this.upid = upid;
        photo = PhotoUtils.startCamera(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and the isFile check skips the upload when nothing
        // exists at the photo path.
        if (requestCode == 1 && photo != null && photo.isFile()) {
            ArrayList<String> paths = new ArrayList<>();
            // The list holds one path: the scaled copy, or the original when ImageUtils could not
            // decode it.
            paths.add(ImageUtils.setImage(photo.getAbsolutePath()));
            new UpLoadUtils(this).upLoadImages(paths, 1, upid);
        }
    }

    public void uploadFinish(List<String> result) {
        // TypePicUrlUtils joins the URL list into one string, which is put inside single quotes in
        // a javascript: URL so that the page's uploadFinish function runs.
        mWebView.loadUrl("javascript:uploadFinish('" + TypePicUrlUtils.getString(result) + "')");
    }
}
