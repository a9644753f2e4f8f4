/*
 * Each action first checks its permission set: if every permission is held, it calls the activity
 * method at once, and otherwise it asks the system with the action's request code. The activity
 * must pass its onRequestPermissionsResult call on to this class, which runs the action only when
 * every requested permission was granted. A denial, or an unknown request code, does nothing.
 */
package com.alnotix.android.ycb.ui;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// Runs IdentityActivity's gallery and camera actions once the runtime permissions they need are
// granted.
final class IdentityActivityPermissionsDispatcher {
    /**
     * Distinct codes let the result be routed back to the action that asked for it.
     */
    private static final int REQUEST_PICK_FROM_GALLERY = 0;
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final String[] PERMISSION_PICK_FROM_GALLERY = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Taking a photo needs both camera and storage, and the action runs only if both are granted.
     */
    private static final String[] PERMISSION_TAKE_PHOTO = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private IdentityActivityPermissionsDispatcher() {}

    static void pickFromGalleryWithPermissionCheck(@NonNull IdentityActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICK_FROM_GALLERY)) {
            target.pickFromGallery();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PICK_FROM_GALLERY, REQUEST_PICK_FROM_GALLERY);
        }
    }

    static void takePhotoWithPermissionCheck(@NonNull IdentityActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKE_PHOTO)) {
            target.takePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKE_PHOTO, REQUEST_TAKE_PHOTO);
        }
    }

    static void onRequestPermissionsResult(@NonNull IdentityActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_PICK_FROM_GALLERY) {
            // verifyPermissions is true only when every entry in grantResults is a grant.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.pickFromGallery();
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.takePhoto();
            }
        }
    }
}
