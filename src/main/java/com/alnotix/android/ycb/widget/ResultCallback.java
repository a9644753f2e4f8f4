package com.alnotix.android.ycb.widget;

/**
 * Callbacks for an operation: onPickImage, then onResult, then onFinish.
 */
public interface ResultCallback {
    void onPickImage();

    void onResult(Object status);

    void onFinish();
}
