/*
 * Connects an OfferAdapter.OfferViewHolder to one offer row. The constructor finds nine views by
 * id under the row root and assigns them to the holder, and unbind sets the same nine fields to
 * null. target links the two calls and is cleared on unbind, so each binding can be unbound only
 * once.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class OfferAdapter$OfferViewHolder_ViewBinding implements Unbinder {
  private OfferAdapter.OfferViewHolder target;

  @UiThread
  public OfferAdapter$OfferViewHolder_ViewBinding(OfferAdapter.OfferViewHolder target,
      View source) {
    this.target = target;

    target.startCityView = Utils.findRequiredViewAsType(source, R.id.offer_start_city, "field 'startCityView'", TextView.class);
    target.endCityView = Utils.findRequiredViewAsType(source, R.id.offer_end_city, "field 'endCityView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.offer_status, "field 'statusView'", TextView.class);
    target.companyView = Utils.findRequiredViewAsType(source, R.id.offer_company, "field 'companyView'", TextView.class);
    // certificateView and callContactView are fetched as plain Views, so any view type is accepted
    // for these two ids; the other seven must be TextViews, or the lookup throws.
    target.certificateView = Utils.findRequiredView(source, R.id.offer_certificate, "field 'certificateView'");
    target.priceView = Utils.findRequiredViewAsType(source, R.id.offer_price, "field 'priceView'", TextView.class);
    target.expireView = Utils.findRequiredViewAsType(source, R.id.offer_expire, "field 'expireView'", TextView.class);
    target.publishTimeView = Utils.findRequiredViewAsType(source, R.id.offer_publish_time, "field 'publishTimeView'", TextView.class);
    target.callContactView = Utils.findRequiredView(source, R.id.call_contact, "field 'callContactView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferAdapter.OfferViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startCityView = null;
    target.endCityView = null;
    target.statusView = null;
    target.companyView = null;
    target.certificateView = null;
    target.priceView = null;
    target.expireView = null;
    target.publishTimeView = null;
    target.callContactView = null;
  }
}
