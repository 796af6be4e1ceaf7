package com.example.administrator.bstapp.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class CheckPermissionUtils {

    /**
     * Asks for storage and camera, in that order with request code 1, unless both are granted.
     * Returns true when it had to ask: the answer then comes to onRequestPermissionsResult.
     */
    public static boolean addImage(Activity activity) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return true;
            }
        }
        return false;
    }
}
