/*
 * Binds the six views of an OfferAdapter shipment row to its holder by id and sets them to null on
 * unbind. Five are required to be TextViews, while the call button is taken as any View. The
 * binding keeps the holder only until unbind, and a second unbind throws.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class OfferAdapter$ShipmentViewHolder_ViewBinding implements Unbinder {
  private OfferAdapter.ShipmentViewHolder target;

  @UiThread
  public OfferAdapter$ShipmentViewHolder_ViewBinding(OfferAdapter.ShipmentViewHolder target,
      View source) {
    this.target = target;

    // Every lookup below follows the same rule: a missing id stops construction with an exception
    // that names the field.
    target.startView = Utils.findRequiredViewAsType(source, R.id.shipment_start, "field 'startView'", TextView.class);
    target.endView = Utils.findRequiredViewAsType(source, R.id.shipment_end, "field 'endView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.shipment_name, "field 'nameView'", TextView.class);
    target.listByView = Utils.findRequiredViewAsType(source, R.id.shipment_list_by, "field 'listByView'", TextView.class);
    target.createdView = Utils.findRequiredViewAsType(source, R.id.shipment_created, "field 'createdView'", TextView.class);
    target.callContactView = Utils.findRequiredView(source, R.id.call_contact, "field 'callContactView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferAdapter.ShipmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startView = null;
    target.endView = null;
    target.nameView = null;
    target.listByView = null;
    target.createdView = null;
    target.callContactView = null;
  }
}
