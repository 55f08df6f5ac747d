// Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient), which no
// registry serves. It locates on this machine: the fix is the system property amap.location
// ("latitude,longitude[,accuracy[,address]]") when set, else the newest last-known fix of Android's own
// LocationManager (GPS, network, passive). With the option's needAddress and no address given,
// Android's Geocoder fills the address parts when it has them. Fixes reach the listener on the main thread, once or every interval;
// without a granted location permission (fine or coarse) it answers errorCode 12, with no fix 13.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation fix = locate();
            if (option.isOnceLocation()) started = false;
            else handler.postDelayed(this, Math.max(1000, option.getInterval()));
            if (listener != null) listener.onLocationChanged(fix);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The SDK's privacy notice: nothing to record here. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    /** The SDK's privacy consent: nothing to record here. */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        AMapLocation fix;
        try {
            fix = settingFix();
            // Only a cached last-known fix is taken and no provider is asked for a new one, so a
            // device that has never located answers 13, where the AMap SDK goes out and locates.
            Location known = fix == null ? lastKnownFix() : null;
            if (known != null) fix = new AMapLocation(known);
        } catch (SecurityException e) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (fix == null) return failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的位置");
        if (option.isNeedAddress() && fix.getAddress().isEmpty()) fillAddress(fix);
        return fix;
    }

    private static AMapLocation settingFix() {
        String setting = System.getProperty("amap.location");
        if (setting == null || setting.trim().isEmpty()) return null;
        String[] parts = setting.split(",", 4);
        AMapLocation fix = new AMapLocation("setting");
        fix.setLatitude(Double.parseDouble(parts[0].trim()));
        fix.setLongitude(Double.parseDouble(parts[1].trim()));
        fix.setAccuracy(parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 10f);
        if (parts.length > 3) fix.setAddress(parts[3].trim());
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    private void fillAddress(AMapLocation fix) {
        if (!Geocoder.isPresent()) return;
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) return;
            Address a = found.get(0);
            fix.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
            fix.setProvince(a.getAdminArea() == null ? "" : a.getAdminArea());
            fix.setCity(a.getLocality() == null ? "" : a.getLocality());
            fix.setDistrict(a.getSubLocality() == null ? "" : a.getSubLocality());
        } catch (Exception ignored) {
            // no address to be had: the fix keeps its empty address parts
        }
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation fix = new AMapLocation("amap");
        fix.setErrorCode(code);
        fix.setErrorInfo(info);
        return fix;
    }
}
