// Plain stand-in for the AMap location SDK (com.amap.api.location), a location service that is not rebuilt: positions come from Android's LocationManager and are named through android.location.Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * startLocation reports the last known GPS or network position and then each new fix, at the
 * option's interval, until stopLocation. Every report reaches the listener on the main looper.
 */
public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        List<String> providers = mLocationManager.getAllProviders();
        Location lastKnown = null;
        for (String provider : PROVIDERS) {
            if (!providers.contains(provider)) {
                continue;
            }
            if (lastKnown == null) {
                lastKnown = mLocationManager.getLastKnownLocation(provider);
            }
            mLocationManager.requestLocationUpdates(provider, mOption.interval, 0, mUpdates, Looper.getMainLooper());
        }
        final Location first = lastKnown;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                report(first);
            }
        });
    }

    public void stopLocation() {
        mHandler.removeCallbacksAndMessages(null);
        mLocationManager.removeUpdates(mUpdates);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void report(Location location) {
        if (mListener == null) {
            return;
        }
        AMapLocation result = new AMapLocation();
        if (location == null) {
            result.errorCode = AMapLocation.ERROR_NO_FIX;
        } else {
            result.latitude = location.getLatitude();
            result.longitude = location.getLongitude();
            result.errorCode = AMapLocation.ERROR_NO_ADDRESS;
            try {
                List<Address> addresses = new Geocoder(mContext).getFromLocation(result.latitude, result.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                    result.address = address.getAddressLine(0);
                    // The geocoder's postal code stands in here, unlike AMap, which reports an
                    // administrative area code.
                    result.adCode = address.getPostalCode();
                    result.errorCode = 0;
                }
            } catch (IOException e) {
                // stays ERROR_NO_ADDRESS
            }
        }
        mListener.onLocationChanged(result);
    }
}
