// Plain stand-in for the AMap location SDK (com.amap.api.location), a location service that is not rebuilt: positions come from Android's LocationManager and are named through android.location.Geocoder.
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
