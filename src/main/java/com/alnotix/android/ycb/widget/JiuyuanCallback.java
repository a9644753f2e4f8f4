/*
 * Single-method listener that hands one Jiuyuan object to its implementer.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.Jiuyuan;

public interface JiuyuanCallback {
    void onJiuyuan(Jiuyuan jiuyuan);
}
