/*
 * Stand-in for the Baidu location SDK's options: the two that the app sets.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
