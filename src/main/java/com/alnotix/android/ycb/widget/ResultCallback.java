package com.alnotix.android.ycb.widget;

/**
 * Callbacks for an operation: onStart, then onResult, then onFinish.
 */
public interface ResultCallback {
    void onStart();

    void onResult(Object status);

    void onFinish();
}
