/*
 * Binds PublishedActivity's detail list to its field and sends lucky-draw clicks to onLuckyDraw,
 * then undoes both in unbind. The list must exist under android.R.id.list as an AbsListView and
 * the lucky-draw view must exist, or the constructor throws. unbind clears the field, detaches the
 * listener and throws if called twice.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class PublishedActivity_ViewBinding implements Unbinder {
  private PublishedActivity target;

  private View viewLuckyDraw;

  /**
   * Looks views up in the decor view, so setContentView must have run first.
   */
  @UiThread
  public PublishedActivity_ViewBinding(PublishedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishedActivity_ViewBinding(final PublishedActivity target, View source) {
    this.target = target;

    View view;
    target.shipmentDetailListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'shipmentDetailListView'", AbsListView.class);
    view = Utils.findRequiredView(source, R.id.lucky_draw, "method 'onLuckyDraw'");
    viewLuckyDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLuckyDraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedActivity target = this.target;
    // The target is nulled before anything is cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipmentDetailListView = null;

    viewLuckyDraw.setOnClickListener(null);
    viewLuckyDraw = null;
  }
}
