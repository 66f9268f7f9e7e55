/*
 * Although declared as a Service, it is used by constructing it with a Context; the constructor
 * looks up a location at once. getLocation checks which providers are enabled and takes the
 * network provider's last known location. It asks the GPS provider only when the network provider
 * gave none. It registers this object for updates from each provider it queries, but
 * onLocationChanged is empty, so the stored location changes only when getLocation runs again. The
 * latitude and longitude getters return the stored values, which default to 0.0, and stopUsingGps
 * removes the registrations.
 */
package com.fenlavan.spicyvideocall.livecallchat.CommonClass;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;

public class LocationService extends Service implements LocationListener {

    /**
     * When permissions are missing, getLocation casts this to Activity to request them. Any other
     * Context type then throws inside the try and ends in the catch.
     */
    private final Context context;


    boolean isGpsEnabled = false;


    boolean isNetworkEnabled = false;


    boolean locationAvailable = false;



    Location location;

    double latitude;
    double longitude;

    protected LocationManager locationManager;


    private static final long MIN_DISTANCE_METERS = 10;


    /**
     * Updates come no more often than every 60,000 ms (1000 × 60 × 1) and only after a move of 10
     * metres.
     */
    private static final long MIN_TIME_MS = 1000 * 60 * 1; // 1 minute


    public LocationService(Context context) {
        this.context = context;
        getLocation();
    }

    public boolean canGetLocation() {
        return locationAvailable;
    }

    /**
     * Refreshes from the stored location when there is one. Otherwise it returns the last value,
     * which is 0.0 if no fix was ever found.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public Location getLocation() {
        try {
            locationManager = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);

            isGpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGpsEnabled || isNetworkEnabled) {

                // True whenever either provider is enabled, even if no fix is obtained. A lookup
                // that fails, for example without permission, clears it unless a location is held.
                locationAvailable = true;

                if (isNetworkEnabled) {
                    // get the location from the network provider

                    int ACCESS_LOCATION_REQUEST_CODE = 101;
                    // requestPermissions only opens the dialog and returns at once. The calls
                    // below still run on this pass; if permission is still missing they throw a
                    // SecurityException, which the catch handles.
                    if (ActivityCompat.checkSelfPermission(context,
                            android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                                ACCESS_LOCATION_REQUEST_CODE);
                    }

                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_MS,
                            MIN_DISTANCE_METERS, this);



                    if (locationManager != null) {

                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {

                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                        }

                    }
                }

                if (isGpsEnabled) {
                    // GPS is tried only when location is still null, for example when the network
                    // provider is disabled or has no cached fix.
                    if (location == null) {
                        // fall back to GPS when the network gave no location

                        int ACCESS_LOCATION_REQUEST_CODE = 101;
                        if (ActivityCompat.checkSelfPermission(context,
                                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                                    ACCESS_LOCATION_REQUEST_CODE);
                        }

                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_MS,
                                MIN_DISTANCE_METERS, this);
                        if (locationManager != null) {

                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {

                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                            }
                        }

                    }
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
            // After a failure, availability is true only if a location was already obtained before
            // the exception.
            locationAvailable = location != null;
        }

        return location;
    }


    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }

        return longitude;
    }


    /**
     * Removes this listener from every provider it was registered with in getLocation.
     */
    public void stopUsingGps() {
        if (locationManager != null) {
            locationManager.removeUpdates(LocationService.this);
        }
    }



    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }
}
