package com.alnotix.android.ycb.widget;

/**
 * Host of an IdentityImagePicker: gets the certificate type the user wants a photo of, from the
 * gallery (onPhotoPickRequest) or from the camera (onPhotoPickCancel).
 */
public interface ImagePickListener {

    void onPhotoPickRequest(CertificateType type);

    void onPhotoPickCancel(CertificateType type);

}
