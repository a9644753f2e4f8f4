/*
 * Binds ShipmentDetailActivity's view pager, the one view it needs. The one-argument constructor
 * searches the window's decor view. unbind nulls the pager field and throws if it is called twice.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class ShipmentDetailActivity_ViewBinding implements Unbinder {
  private ShipmentDetailActivity activity;

  @UiThread
  public ShipmentDetailActivity_ViewBinding(ShipmentDetailActivity activity) {
    // Uses the decor view as the search root, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ShipmentDetailActivity_ViewBinding(ShipmentDetailActivity activity, View source) {
    this.activity = activity;

    activity.swipeViewPager = Utils.findRequiredViewAsType(source, R.id.swipe_view_pager, "field 'swipeViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentDetailActivity target = activity;
    // The first unbind nulls activity, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.swipeViewPager = null;
  }
}
