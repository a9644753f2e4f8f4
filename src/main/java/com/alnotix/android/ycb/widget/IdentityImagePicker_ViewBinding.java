/*
 * Connects an IdentityImagePicker to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the picker's field. It also attaches debounced click listeners that
 * call onCapture, onPickup and onCancel. The three button views are kept so unbind can detach
 * their listeners. unbind clears the picker's fields, and a second call throws.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class IdentityImagePicker_ViewBinding implements Unbinder {
  private IdentityImagePicker target;

  private View captureView;

  private View cancelView;

  private View pickupView;

  @UiThread
  public IdentityImagePicker_ViewBinding(IdentityImagePicker target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws here; the message names the field.
    target.imageOkView = Utils.findRequiredViewAsType(source, R.id.identity_image_ok, "field 'imageOkView'", ImageView.class);
    target.image1View = Utils.findRequiredViewAsType(source, R.id.identity_image_1, "field 'image1View'", ImageView.class);
    target.image2View = Utils.findRequiredViewAsType(source, R.id.identity_image_2, "field 'image2View'", ImageView.class);
    target.image3View = Utils.findRequiredViewAsType(source, R.id.identity_image_3, "field 'image3View'", ImageView.class);
    target.imageInvalidGroup = Utils.findRequiredView(source, R.id.identity_image_invalid, "field 'imageInvalidGroup'");
    view = Utils.findRequiredView(source, R.id.capture_button, "method 'onCapture'");
    captureView = view;
    // Debouncing drops repeat taps that arrive while a click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCapture();
      }
    });
    view = Utils.findRequiredView(source, R.id.pickup_button, "method 'onPickup'");
    pickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickup();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityImagePicker target = this.target;
    // Clearing target first makes this method usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageOkView = null;
    target.image1View = null;
    target.image2View = null;
    target.image3View = null;
    target.imageInvalidGroup = null;

    // Detaching the listeners drops their references to the picker, so the views no longer keep it
    // alive.
    captureView.setOnClickListener(null);
    captureView = null;
    pickupView.setOnClickListener(null);
    pickupView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
