// Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation), which no registry
// serves: an android.location.Location with the address parts and an error code (0 = a fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No permission to locate. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No fix to be had: no provider on, or none has a position. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
