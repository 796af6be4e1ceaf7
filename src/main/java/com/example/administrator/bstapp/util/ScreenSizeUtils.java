/*
 * Returns the current display width in pixels, read from the context's resources.
 */
package com.example.administrator.bstapp.util;

import android.content.Context;

public class ScreenSizeUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
