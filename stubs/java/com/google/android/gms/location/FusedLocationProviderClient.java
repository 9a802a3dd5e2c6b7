// Stand-in for Google Play services' fused location client (a device service these machines lack): the
// last location is the device's last known one from Android's LocationManager, the GPS provider's, else
// the network provider's, null when neither has one. Without a location permission the task fails with a
// SecurityException, as the real client's does.
package com.google.android.gms.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new SecurityException("no location permission"));
        }
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return Tasks.forResult(location);
    }
}
