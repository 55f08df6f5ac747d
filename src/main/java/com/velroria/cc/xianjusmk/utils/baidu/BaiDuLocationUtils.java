/*
 * The constructor does all the work, and each location found goes through deliver, which looks up
 * an address on a new background thread. Failures are reported on the calling thread or through
 * the main looper; success is reported on that background thread.
 */
package com.velroria.cc.xianjusmk.utils.baidu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.Address;

import java.util.List;

/**
 * One location fix, with its address, handed to the callback: the last known fix of an enabled
 * provider, else the next one.
 */
public class BaiDuLocationUtils {
    private final Activity activity;
    private final BaiDuLocationCallBack callBack;

    @SuppressLint("MissingPermission")
    public BaiDuLocationUtils(Activity activity, BaiDuLocationCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                // Providers are tried in the order getProviders returns them, and the first
                // non-null location ends the search.
                deliver(location);
                return;
            }
        }
        // The passive provider only relays locations requested by others, so it cannot be asked
        // for a fresh one.
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (providers.isEmpty()) {
            callBack.locationOnFailure("定位服务未开启");
            return;
        }
        manager.requestSingleUpdate(providers.get(0), new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                // Only a provider being disabled counts as failure; status changes and enabling
                // are ignored.
                callBack.locationOnFailure("定位服务已关闭");
            }
        }, Looper.getMainLooper());
    }

    private void deliver(Location location) {
        new Thread(() -> {
            // Address getters may return null, so these fields can end up null rather than empty.
            String country = "", province = "", city = "", district = "", town = "", street = "";
            try {
                // Geocoder can block on the network, which is why this runs off the calling
                // thread; any exception leaves the fields empty.
                List<android.location.Address> found = new Geocoder(activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    country = a.getCountryName();
                    province = a.getAdminArea();
                    city = a.getLocality();
                    district = a.getSubLocality();
                    town = a.getSubAdminArea();
                    street = a.getThoroughfare();
                }
            } catch (Exception ignored) {
                // no address: the fix alone is reported
            }
            callBack.locationOnSuccess(location.getLatitude(), location.getLongitude(), new Address(country, province, city, district, town, street));
        }).start();
    }
}
