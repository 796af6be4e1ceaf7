/*
 * Starts the system camera so that it saves a photo into a timestamped JPEG under a beiqiao folder
 * on external storage. It returns that File so the caller can read the photo when the activity
 * result comes back.
 */
package com.example.administrator.bstapp.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class PhotoUtils {

    /**
     * Opens the camera app on a new file under beiqiao/ (request code 1) and returns that file;
     * it exists once a photo has been taken.
     */
    public static File startCamera(Activity activity) {
        File files = new File
                (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "beiqiao");
        if ( !files.exists() ) {
            files.mkdirs();
        }
        // Naming the file by the current time in milliseconds gives each shot a new file.
        File file = new File
                (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "beiqiao",
                        System.currentTimeMillis() + ".jpg");
        Uri imageUri=Uri.fromFile(file);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            imageUri= FileProvider.getUriForFile(activity,"com.example.administrator.myapplication.fileprovider",file);
        }
        Intent intent=new Intent();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            // Lets the receiving camera app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        // The result comes back to the activity's onActivityResult with request code 1.
        activity.startActivityForResult(intent,1);
        return file;
    }
}
