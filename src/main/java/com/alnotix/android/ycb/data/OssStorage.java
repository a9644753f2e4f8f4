/*
 * Wraps two object-storage clients that share one configuration and credential provider. Image
 * downloads go through one client; uploads, existence checks and URL signing go through the other,
 * all against a fixed bucket. Photo uploads are decoded, shrunk so no side exceeds 1920 pixels and
 * re-encoded as JPEG in memory, while plain file uploads send the file unchanged. A callback URL,
 * if set beforehand, is attached to later photo uploads.
 */
package com.alnotix.android.ycb.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alnotix.android.ycb.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OssStorage {

    private static final String ossEndpoint = ServerConfig.SERVER_URL;
    private static final String imageEndpoint = ServerConfig.SERVER_URL;

    private OSS ossClient;
    private OSS imageClient;

    private String bucket;
    /**
     * Stays null until setCallbackUrl is called, and while it is null photo uploads carry no
     * callback parameters.
     */
    private String callbackUrl;

    private static final int MAX_FILE_BYTES = 1024 * 256; // Max 256KB

    @Inject
    public OssStorage(Context context, StsCredentialProvider credentialProvider) {
        ClientConfiguration conf = new ClientConfiguration();
        // Both clients get 15-second connect and socket timeouts, at most 5 requests at once and
        // up to 2 retries for each failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        bucket = "ehy-prod";
        ossClient = new OSSClient(context, ossEndpoint, credentialProvider, conf);
        imageClient = new OSSClient(context, imageEndpoint, credentialProvider, conf);
    }

    public void getImageAsync(String ObjectName, @NonNull OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        // A null or empty key logs a warning and returns without ever invoking the callback, so a
        // caller waiting on it gets no result.
        if (ObjectName == null || ObjectName.equals("")) {
            Log.w("AsyncGetImage", "ObjectNull");
            return;
        }
        Log.d("GetImage", "Start");
        GetObjectRequest get = new GetObjectRequest(bucket, ObjectName + "@640h_640w_1l");
        imageClient.asyncGetObject(get, callback);
    }

    public OSSAsyncTask uploadImageAsync(String ObjectName, String LocalFile,
                                         @NonNull OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                                         OSSProgressCallback<PutObjectRequest> progressCallback) {
        // Returns null without uploading when the key is empty, the file is missing or the file
        // cannot be decoded as a bitmap; otherwise it returns the running task.
        if (ObjectName.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return null;
        }
        File originFile = new File(LocalFile);
        if (!originFile.exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", LocalFile);
            return null;
        }

        Bitmap img = BitmapFactory.decodeFile(LocalFile);
        if (img == null) {
            Log.w("AsyncPutImage", "DecodeFailed");
            return null;
        }
        // Shrinks only when a side exceeds 1920, so smaller photos keep their size but are still
        // re-encoded.
        Bitmap smaller = scaleBitmap(img, 1920, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, so the byte array can be large, and the whole encoded
        // image is held in memory before the upload starts.
        smaller.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] buffer = baos.toByteArray();

        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/jpeg");

        PutObjectRequest put = new PutObjectRequest(bucket, ObjectName, buffer);
        put.setMetadata(metadata);

        if (callbackUrl != null) {
            // The anonymous map reads callbackUrl when the request is built, so a later
            // setCallbackUrl call affects only later uploads; the object placeholder in the body
            // is passed on as literal text.
            put.setCallbackParam(new HashMap<String, String>() {{
                put("callbackUrl", callbackUrl);
                put("callbackBody", "filename=${object}");
            }});
        }

        if (progressCallback != null) {
            put.setProgressCallback(progressCallback);
        }

        return ossClient.asyncPutObject(put, callback);
    }

    public OSSAsyncTask uploadFileAsync(String objectName, String localFile,
                                        @NonNull OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                                        OSSProgressCallback<PutObjectRequest> progressCallback) {
        // TextUtils.isEmpty treats null and empty alike, so either missing argument returns null
        // instead of a task.
        if (TextUtils.isEmpty(objectName) || TextUtils.isEmpty(localFile)) {
            Log.w("AsyncUploadImage", "ObjectNull");
            return null;
        }
        // The path goes to the client as a file path, with no scaling or content type set here.
        PutObjectRequest put = new PutObjectRequest(bucket, objectName, localFile);
        if (progressCallback != null) {
            put.setProgressCallback(progressCallback);
        }

        return ossClient.asyncPutObject(put, callback);
    }

    public Bitmap scaleBitmap(Bitmap source, float maxDimension, boolean isFiltered) {
        // The ratio makes both sides fit inside maxDimension: a 4000x3000 bitmap with 1920 gives
        // min(0.48, 0.64) = 0.48 and becomes 1920x1440, while a 1000x800 bitmap gives 1.92 and is
        // returned unchanged.
        float ratio = Math.min(maxDimension / source.getWidth(), maxDimension / source.getHeight());

        if (ratio >= 1) {
            return source;
        } else {
            int width = Math.round(source.getWidth() * ratio);
            int height = Math.round(source.getHeight() * ratio);
            return Bitmap.createScaledBitmap(source, width, height, isFiltered);
        }
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * The existence check and the signing run on the caller's thread. The method returns null when
     * the object is missing or any exception is caught, and it applies the process parameter only
     * when that parameter is non-empty.
     */
    public String presignUrl(String objectKey, String process) {
        try {
            boolean fileExists = ossClient.doesObjectExist("ehy-prod", objectKey);

            if (fileExists) {
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest("ehy-prod", objectKey);
                if (!TextUtils.isEmpty(process)) {
                    generatePresignedUrlRequest.setProcess(process);
                }
                return ossClient.presignConstrainedObjectURL(generatePresignedUrlRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
