/*
 * Guards SettingsActivity's take-photo and pick-photo actions. Each one runs at once when its
 * permissions are held, and otherwise asks for them under its own request code. SettingsActivity
 * must pass its permission results to onRequestPermissionsResult, which runs the pending action
 * only when every permission was granted and does nothing on a denial.
 */
package com.alnotix.android.ycb.ui;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// Runs SettingsActivity's avatar photo actions once the runtime permissions they need are granted.
final class ImagePicker {
    /**
     * These codes only need to differ from each other, because this class handles only
     * SettingsActivity's results.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_PICK_PHOTO = 1;
    /**
     * The camera action needs camera and storage permission; picking a photo needs storage only.
     */
    private static final String[] PERMISSION_TAKE_PHOTO = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_PICK_PHOTO = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private ImagePicker() {}

    static void takePhoto(@NonNull SettingsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKE_PHOTO)) {
            target.takePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKE_PHOTO, REQUEST_TAKE_PHOTO);
        }
    }

    static void pickPhoto(@NonNull SettingsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICK_PHOTO)) {
            target.pickPhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PICK_PHOTO, REQUEST_PICK_PHOTO);
        }
    }

    static void onRequestPermissionsResult(@NonNull SettingsActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // The action is not run again on a denial, so the user has to tap again, which asks
            // for the permissions again.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.takePhoto();
            }
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.pickPhoto();
            }
        }
    }
}
