// Plain stand-in for the AMap location SDK (com.amap.api.location), a location service that is not rebuilt: positions come from Android's LocationManager and are named through android.location.Geocoder.
package com.amap.api.location;

/**
 * Error code 0 means a fix with its address; ERROR_NO_FIX means no position is known yet and
 * ERROR_NO_ADDRESS a position that the geocoder could not name.
 */
public class AMapLocation {
    static final int ERROR_NO_FIX = 1;
    static final int ERROR_NO_ADDRESS = 2;

    int errorCode;
    double latitude;
    double longitude;
    String province;
    String city;
    String district;
    String address;
    /**
     * This stub's client fills it with a postal code, whereas AMap's adCode is an administrative
     * area code.
     */
    String adCode;

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }
}
