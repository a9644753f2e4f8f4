// Stand-in for the Aliyun push SDK's CommonCallback (the SDK is not served here).
package com.alibaba.sdk.android.push;

/**
 * Result of a push service call.
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
