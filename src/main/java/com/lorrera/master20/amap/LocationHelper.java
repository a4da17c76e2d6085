/*
 * Lazy singleton holding one shared AMap location client. Call init before getLocationClient,
 * which returns null until then.
 */
package com.lorrera.master20.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * Holds the one location client of the app, made with the application context.
 */
public class LocationHelper {

    private static LocationHelper instance;
    private AMapLocationClient locationClient;

    /**
     * Synchronized, so two threads making the first call still share one instance.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Creates the client only once. Later calls keep the first client, even if they pass another
     * context. Using the application context keeps the client from holding an Activity or Service.
     */
    public void init(Context context) {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
        }
    }

    public AMapLocationClient getLocationClient() {
        return locationClient;
    }
}
