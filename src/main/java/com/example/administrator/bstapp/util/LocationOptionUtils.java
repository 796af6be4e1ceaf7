package com.example.administrator.bstapp.util;

import com.baidu.location.LocationClientOption;

public class LocationOptionUtils {

    /**
     * One fix, by GPS where it can, with its address.
     */
    public static LocationClientOption getOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        return option;
    }
}
