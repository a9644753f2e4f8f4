/*
 * Binds a ShipmentFragment's service phone text view and routes clicks on the refresh view to
 * refreshShipment through a debouncing click listener. unbind clears the view field and the click
 * listener, and it may run only once per binding.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class ShipmentFragment_ViewBinding implements Unbinder {
  private ShipmentFragment target;

  private View refreshView;

  @UiThread
  public ShipmentFragment_ViewBinding(final ShipmentFragment target, View source) {
    this.target = target;

    View view;
    target.servicePhoneView = Utils.findRequiredViewAsType(source, R.id.service_phone, "field 'servicePhoneView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_shipment_list, "method 'refreshShipment'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refreshShipment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.servicePhoneView = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // holds the fragment, and the view may outlive this binding.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
