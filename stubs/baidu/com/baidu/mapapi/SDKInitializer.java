/*
 * Stand-in for the Baidu map SDK's initializer (the SDK is not served here, and its native part
 * would not load on the JVM). The app shows no map, so there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
