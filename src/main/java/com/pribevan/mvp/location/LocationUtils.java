/*
 * The only state is the static flag locationIng. It must be true for onRequestPermissionsResult to
 * act, and it is cleared whenever a result is broadcast. Results travel as a broadcast limited to
 * this app's package and sent from the application context, so receivers need no reference to the
 * screen that asked.
 */
package com.pribevan.mvp.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * One location for whoever asked: checkPermissions asks for the location permissions under
 * REQUEST_CODE; once they are granted, onRequestPermissionsResult locates once and broadcasts the fix,
 * or its failure, within the app as ACTION (extras success, latitude, longitude, address, province,
 * city, district, or message).
 */
public class LocationUtils {
    public static final String ACTION = "LocationService_ACTION";
    public static final int REQUEST_CODE = 101;
    /**
     * Results for REQUEST_CODE are ignored while this is false, so only a request that set it gets
     * a broadcast.
     */
    private static boolean locationIng;

    public static void setLocationIng(boolean ing) {
        locationIng = ing;
    }

    public static void checkPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || !locationIng) return;
        boolean granted = false;
        // Any single grant counts, so coarse granted with fine denied still locates. An empty
        // grantResults leaves granted false and sends a failure broadcast.
        for (int result : grantResults) granted |= result == PackageManager.PERMISSION_GRANTED;
        // The application context outlives the requesting activity, so neither the client nor the
        // broadcast holds the activity.
        Context app = XSBCoreApplication.getInstance();
        if (!granted) {
            locationIng = false;
            broadcast(app, null);
            return;
        }
        locateOnce(app, location -> {
            locationIng = false;
            broadcast(app, location);
        });
    }

    /** Locates once; the client is destroyed before the fix, or its failure, goes to the listener. */
    public static void locateOnce(Context context, AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once mode: the client delivers one result and then stops.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            client.onDestroy();
            listener.onLocationChanged(location);
        });
        client.startLocation();
    }

    private static void broadcast(Context app, AMapLocation location) {
        // setPackage limits delivery to receivers inside this app.
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        // Success needs a non-null location whose error code is 0.
        boolean success = location != null && location.getErrorCode() == 0;
        intent.putExtra("success", success);
        if (success) {
            intent.putExtra("latitude", location.getLatitude());
            intent.putExtra("longitude", location.getLongitude());
            intent.putExtra("address", location.getAddress());
            intent.putExtra("province", location.getProvince());
            intent.putExtra("city", location.getCity());
            intent.putExtra("district", location.getDistrict());
        } else {
            // A null location means the permission was denied, which gets a fixed message.
            // Otherwise the SDK's error text is sent.
            intent.putExtra("message", location == null ? "没有定位权限" : location.getErrorInfo());
        }
        app.sendBroadcast(intent);
    }
}
