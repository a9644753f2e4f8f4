/*
 * Both takePhoto and pickImage either run the action at once or ask Android for the missing
 * permissions. The activity must pass its permission results to onRequestPermissionsResult, so
 * that a grant resumes the matching action.
 */
package com.alnotix.android.ycb.ui;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// Runs the activity's photo actions once the runtime permissions they need are granted.
final class CompanyRegistPermissions {
    /**
     * The two request codes must differ, since the request code is all that routes a result back
     * to its action.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final String[] PERMISSION_TAKE_PHOTO = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSION_PICK_IMAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private CompanyRegistPermissions() {}

    static void takePhoto(@NonNull CompanyRegistActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKE_PHOTO)) {
            target.takePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKE_PHOTO, REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * Example: requestCode 1 with every permission granted calls pickImage. A denial or an unknown
     * code does nothing.
     */
    static void onRequestPermissionsResult(@NonNull CompanyRegistActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_TAKE_PHOTO) {
            if (requestCode == REQUEST_PICK_IMAGE && PermissionUtils.verifyPermissions(grantResults)) {
                target.pickImage();
            }
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            target.takePhoto();
        }
    }

    static void pickImage(@NonNull CompanyRegistActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICK_IMAGE)) {
            target.pickImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PICK_IMAGE, REQUEST_PICK_IMAGE);
        }
    }
}
