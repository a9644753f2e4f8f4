// Stand-in for the Aliyun push SDK's CloudPushService (the SDK is not served here). It keeps this
// device's id, bound account and tags on the device; there is no push server to report them to.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {

    /** Tags bound to this device. */
    public static final int DEVICE_TARGET = 1;

    private final Set<String> tags = new HashSet<>();

    private String deviceId;

    private String account;

    /**
     * Gives this installation its device id, made once and kept in the preferences.
     */
    public void register(Context context, CommonCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        deviceId = preferences.getString("device.id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device.id", deviceId).apply();
        }
        succeed(callback, deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        succeed(callback, account);
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        this.tags.addAll(Arrays.asList(tags));
        succeed(callback, String.valueOf(this.tags));
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        this.tags.removeAll(Arrays.asList(tags));
        succeed(callback, String.valueOf(this.tags));
    }

    private void succeed(CommonCallback callback, String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
