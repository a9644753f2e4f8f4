/*
 * Binds the refund dialog's reason field into RefundFragment and wires its cancel and submit
 * buttons to cancelRefund and submitRefund through debounced click listeners. There is only a
 * constructor that takes an explicit root, which here is the fragment's inflated content view.
 * unbind releases the field and both listeners, and fails if it is called twice.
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

public class RefundFragment_ViewBinding implements Unbinder {
  private RefundFragment target;

  private View viewCancelRefund;

  private View viewSubmitRefund;

  @UiThread
  public RefundFragment_ViewBinding(final RefundFragment target, View source) {
    this.target = target;

    View view;
    target.refundDescriptionView = Utils.findRequiredViewAsType(source, R.id.refund_description, "field 'refundDescriptionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_refund, "method 'cancelRefund'");
    viewCancelRefund = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_refund, "method 'submitRefund'");
    viewSubmitRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitRefund();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundFragment target = this.target;
    // Fails on a second call; RefundFragment calls unbind from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundDescriptionView = null;

    viewCancelRefund.setOnClickListener(null);
    viewCancelRefund = null;
    viewSubmitRefund.setOnClickListener(null);
    viewSubmitRefund = null;
  }
}
