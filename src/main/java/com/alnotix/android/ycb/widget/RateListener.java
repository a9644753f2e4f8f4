/*
 * Callback that receives the RateDetail of a tapped rate.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.RateDetail;

public interface RateListener {

    public void onRateClick(RateDetail rate);
}
