/*
 * Reads the app's own version name or version code from the package manager and returns it as a
 * string. A type constant chooses which one is returned.
 */
package com.example.administrator.bstapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 
 * 工具
 *
 */
public class UHelper {
	
	public static final int TYPE_VERSION_NAME = 1;
	public static final int TYPE_VERSION_CODE = 2;

	/**
	 * 获取App版本信息
	 */
    public static final String getAppVersionInfo(Context ctx, int type) {              
        //---get the package info---
    	if(ctx == null)
    		return null;
    	
    	// The application context is used for the package manager lookup.
    	ctx = ctx.getApplicationContext();
    	PackageManager pm = ctx.getPackageManager();
        PackageInfo pi = null;
        String versionName = null;
        String versionCode = null;
        try {                          
            // If this lookup throws NameNotFoundException, both values stay null and the method
            // returns null.
            pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode + "";
        } 
        catch (PackageManager.NameNotFoundException e1) {     }                               
               
        // Any type other than TYPE_VERSION_CODE, including TYPE_VERSION_NAME, returns the version
        // name.
        if(type == TYPE_VERSION_CODE)  
        	return versionCode;
        else
        	return versionName;
    }  

}
