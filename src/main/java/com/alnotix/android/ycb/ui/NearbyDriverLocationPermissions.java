/*
 * Runs NearbyDriverActivity.requestLocation only once fine-location permission is held.
 * requestLocationWithPermission calls it at once if the permission is already granted and
 * otherwise asks the system. onLocationPermissionResult then calls it only for this request code
 * with every permission granted. On denial nothing happens.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NearbyDriverLocationPermissions {

    /**
     * Any value works as long as both methods use it, because it separates this request's result
     * from other results.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 4;
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    private NearbyDriverLocationPermissions() {}

    static void requestLocationWithPermission(@NonNull NearbyDriverActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.requestLocation();
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    static void onLocationPermissionResult(@NonNull NearbyDriverActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && PermissionUtils.verifyPermissions(grantResults)) {
            activity.requestLocation();
        }
    }
}
