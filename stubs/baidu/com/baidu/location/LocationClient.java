/*
 * Stand-in for the Baidu location SDK's client (not served here; its native part would not load on
 * the JVM). The fix is the device's own: LocationManager's last known location, GPS first when the
 * option opens it, then the network; the address comes from Geocoder where it has one. After
 * start() each listener gets the fix on the main thread; with no fix known, none is delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private Context context;
    private LocationClientOption option = new LocationClientOption();
    private List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = started ? locate() : null;
                if (location == null) {
                    return;
                }
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    @SuppressWarnings("MissingPermission")
    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            return null;
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), address(fix));
    }

    private String address(Location fix) {
        if (!option.needAddress || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;
        }
    }
}
