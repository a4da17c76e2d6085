/*
 * Background service. On create it takes the shared location client and asks for a fix every
 * minute. Each successful fix becomes a broadcast Intent with the city, ad code, coordinates,
 * district, province and address. The service cannot be bound, and destroying it stops the shared
 * client.
 */
package com.lorrera.master20.amap;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Locates the device in the background and sends each fix as the broadcast
 * "location_in_background", which MainActivity uploads.
 */
public class LocationService extends Service implements AMapLocationListener {

    private AMapLocationClient locationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // init must come first, because getLocationClient is null until it has run.
        LocationHelper.getInstance().init(this);
        locationClient = LocationHelper.getInstance().getLocationClient();
        AMapLocationClientOption option = new AMapLocationClientOption();
        // The interval is in milliseconds: 60 * 1000 = 60000, one fix per minute.
        option.setInterval(60 * 1000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A non-zero error code marks a failed fix, and nothing is broadcast for it.
        if (location.getErrorCode() != 0) {
            return;
        }
        Intent intent = new Intent("location_in_background");
        // The city goes out twice, under "result" and under "city", so receivers may read either
        // key.
        intent.putExtra("result", location.getCity());
        intent.putExtra("adCode", location.getAdCode());
        intent.putExtra("lng", location.getLongitude());
        intent.putExtra("lat", location.getLatitude());
        intent.putExtra("city", location.getCity());
        intent.putExtra("area", location.getDistrict());
        intent.putExtra("Pro", location.getProvince());
        intent.putExtra("address", location.getAddress());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Stops updates on the shared client without clearing it. The client stays set in
        // LocationHelper, so a later onCreate reuses and restarts it.
        locationClient.stopLocation();
        super.onDestroy();
    }
}
