/*
 * Connects a JiuyuanAdapter.JiuyuanViewHolder to its row layout. The constructor assigns the
 * holder's twelve view fields by id. findRequiredViewAsType throws if any view is missing or has
 * another type, so the row layout must contain all twelve ids. unbind clears every field and sets
 * target to null, so calling it again throws IllegalStateException.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class JiuyuanAdapter$JiuyuanViewHolder_ViewBinding implements Unbinder {
  private JiuyuanAdapter.JiuyuanViewHolder target;

  @UiThread
  public JiuyuanAdapter$JiuyuanViewHolder_ViewBinding(JiuyuanAdapter.JiuyuanViewHolder target,
      View source) {
    this.target = target;

    // Each string is the field label that appears in the exception thrown when the id is not
    // found.
    target.orderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatusView'", TextView.class);
    target.orderTypeIconView = Utils.findRequiredViewAsType(source, R.id.order_type_icon, "field 'orderTypeIconView'", ImageView.class);
    target.orderTypeView = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderTypeView'", TextView.class);
    target.orderPriceView = Utils.findRequiredViewAsType(source, R.id.order_value, "field 'orderPriceView'", TextView.class);
    target.orderFapiaoView = Utils.findRequiredViewAsType(source, R.id.order_fapiao, "field 'orderFapiaoView'", TextView.class);
    target.orderStartAddrView = Utils.findRequiredViewAsType(source, R.id.order_start_addr, "field 'orderStartAddrView'", TextView.class);
    target.orderEndAddrView = Utils.findRequiredViewAsType(source, R.id.order_end_addr, "field 'orderEndAddrView'", TextView.class);
    target.orderSeriesView = Utils.findRequiredViewAsType(source, R.id.order_series, "field 'orderSeriesView'", TextView.class);
    target.orderContactLabel = Utils.findRequiredViewAsType(source, R.id.order_contact_label, "field 'orderContactLabel'", TextView.class);
    target.orderContactView = Utils.findRequiredViewAsType(source, R.id.order_contact, "field 'orderContactView'", TextView.class);
    target.orderTimeView = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTimeView'", TextView.class);
    target.acceptOrderView = Utils.findRequiredViewAsType(source, R.id.accept_order, "field 'acceptOrderView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiuyuanAdapter.JiuyuanViewHolder target = this.target;
    // The null check lets unbind succeed only once per binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.orderStatusView = null;
    target.orderTypeIconView = null;
    target.orderTypeView = null;
    target.orderPriceView = null;
    target.orderFapiaoView = null;
    target.orderStartAddrView = null;
    target.orderEndAddrView = null;
    target.orderSeriesView = null;
    target.orderContactLabel = null;
    target.orderContactView = null;
    target.orderTimeView = null;
    target.acceptOrderView = null;
  }
}
