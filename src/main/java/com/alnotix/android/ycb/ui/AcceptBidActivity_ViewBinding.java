/*
 * Finds an AcceptBidActivity's views by id, assigns them to the activity's fields and attaches
 * click listeners that call its editContact, editInsurance, acceptBid and onChat methods. All
 * binding happens in the constructor. unbind reverses it: it nulls every field it set and removes
 * the four listeners, and it may be called only once. Views that carry a click are also kept in
 * this object's own fields, so unbind can still reach them after clearing the activity.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

/**
 * Binds AcceptBidActivity's views and routes the contact, insurance, accept and chat clicks to it.
 */
public class AcceptBidActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private AcceptBidActivity target;

  /**
   * Kept only so unbind can remove the listener, since the activity has no field for this view.
   */
  private View viewEditContact;

  /**
   * This view is also in the activity's editInsuranceView, but it is held here as well because
   * unbind clears that field before removing the listener.
   */
  private View viewEditInsurance;

  private View viewAcceptBid;

  /**
   * Like the contact view, the chat view has no activity field, so this field is the only
   * reference unbind can use.
   */
  private View viewChat;

  @UiThread
  public AcceptBidActivity_ViewBinding(AcceptBidActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptBidActivity_ViewBinding(final AcceptBidActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field in that error message.
    target.orderFormView = Utils.findRequiredView(source, R.id.order_form, "field 'orderFormView'");
    target.orderProgressView = Utils.findRequiredView(source, R.id.order_progress, "field 'orderProgressView'");
    // findRequiredViewAsType also checks the view's class and throws on a mismatch, so a widget
    // type changed in the layout fails here rather than at first use.
    target.shipIdView = Utils.findRequiredViewAsType(source, R.id.order_ship_id, "field 'shipIdView'", TextView.class);
    target.shipNameView = Utils.findRequiredViewAsType(source, R.id.order_ship_name, "field 'shipNameView'", TextView.class);
    target.shipTotalView = Utils.findRequiredViewAsType(source, R.id.order_ship_total, "field 'shipTotalView'", TextView.class);
    target.carStatusView = Utils.findRequiredViewAsType(source, R.id.order_car_status, "field 'carStatusView'", TextView.class);
    target.bidStartCityView = Utils.findRequiredViewAsType(source, R.id.bid_start_city, "field 'bidStartCityView'", TextView.class);
    target.bidEndCityView = Utils.findRequiredViewAsType(source, R.id.bid_end_city, "field 'bidEndCityView'", TextView.class);
    target.bidPriceView = Utils.findRequiredViewAsType(source, R.id.bid_price, "field 'bidPriceView'", TextView.class);
    target.bidTimeView = Utils.findRequiredViewAsType(source, R.id.bid_time, "field 'bidTimeView'", TextView.class);
    target.bidCompanyView = Utils.findRequiredViewAsType(source, R.id.bid_company, "field 'bidCompanyView'", TextView.class);
    target.bidCertView = Utils.findRequiredViewAsType(source, R.id.bid_certificate, "field 'bidCertView'", ImageView.class);
    target.bidRatingBar = Utils.findRequiredViewAsType(source, R.id.bid_rating, "field 'bidRatingBar'", RatingBar.class);
    target.companyReviewsView = Utils.findRequiredViewAsType(source, R.id.company_reviews, "field 'companyReviewsView'", TextView.class);
    target.pickupDateView = Utils.findRequiredViewAsType(source, R.id.bid_pickup_date, "field 'pickupDateView'", TextView.class);
    target.deliveryDateView = Utils.findRequiredViewAsType(source, R.id.bid_delivery_date, "field 'deliveryDateView'", TextView.class);
    target.transportTypeView = Utils.findRequiredViewAsType(source, R.id.bid_transport_type, "field 'transportTypeView'", TextView.class);
    target.truckTypeLabel = Utils.findRequiredViewAsType(source, R.id.bid_truck_type_label, "field 'truckTypeLabel'", TextView.class);
    target.truckTypeView = Utils.findRequiredViewAsType(source, R.id.bid_truck_type, "field 'truckTypeView'", TextView.class);
    target.insuranceGroup = Utils.findRequiredView(source, R.id.bid_insurance_group, "field 'insuranceGroup'");
    target.insuranceStandaloneView = Utils.findRequiredViewAsType(source, R.id.bid_insurance_standalone, "field 'insuranceStandaloneView'", TextView.class);
    target.insuranceTextView = Utils.findRequiredViewAsType(source, R.id.bid_insurance_text, "field 'insuranceTextView'", TextView.class);
    // The field is bound as a TextView, so any TextView subclass at this id passes the type check.
    target.insuranceCheckBox = Utils.findRequiredViewAsType(source, R.id.bid_insurance, "field 'insuranceCheckBox'", TextView.class);
    target.insuranceHelpView = Utils.findRequiredViewAsType(source, R.id.insurance_help, "field 'insuranceHelpView'", TextView.class);
    target.bidDescriptionGroup = Utils.findRequiredView(source, R.id.bid_description_group, "field 'bidDescriptionGroup'");
    target.bidDescriptionView = Utils.findRequiredViewAsType(source, R.id.bid_description, "field 'bidDescriptionView'", TextView.class);
    target.insuranceTipsView = Utils.findRequiredViewAsType(source, R.id.insurance_tips, "field 'insuranceTipsView'", TextView.class);
    target.shipContactNameView = Utils.findRequiredViewAsType(source, R.id.ship_contact_name, "field 'shipContactNameView'", TextView.class);
    target.shipContactPhoneView = Utils.findRequiredViewAsType(source, R.id.ship_contact_phone, "field 'shipContactPhoneView'", TextView.class);
    target.orderPayTotalView = Utils.findRequiredViewAsType(source, R.id.order_pay_total, "field 'orderPayTotalView'", TextView.class);
    target.orderPayCouponView = Utils.findRequiredViewAsType(source, R.id.order_pay_coupon, "field 'orderPayCouponView'", TextView.class);
    target.orderPayCouponLabelView = Utils.findRequiredViewAsType(source, R.id.order_pay_coupon_label, "field 'orderPayCouponLabelView'", TextView.class);
    target.orderPayBalanceView = Utils.findRequiredViewAsType(source, R.id.order_pay_balance, "field 'orderPayBalanceView'", TextView.class);
    target.orderPayDepositView = Utils.findRequiredViewAsType(source, R.id.order_pay_deposit, "field 'orderPayDepositView'", TextView.class);
    target.orderInsuranceFeeView = Utils.findRequiredViewAsType(source, R.id.order_insurance_fee, "field 'orderInsuranceFeeView'", TextView.class);
    target.orderInsuranceFeeLabel = Utils.findRequiredViewAsType(source, R.id.order_insurance_fee_label, "field 'orderInsuranceFeeLabel'", TextView.class);
    // The message names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.edit_contact, "method 'editContact'");
    viewEditContact = view;
    // DebouncingOnClickListener ignores a click that comes before the reset posted by the previous
    // click has run, so a fast double tap calls editContact once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editContact();
      }
    });
    // One lookup serves both a field and a click handler, so the message names both.
    view = Utils.findRequiredView(source, R.id.edit_insurance, "field 'editInsuranceView' and method 'editInsurance'");
    // castView checks the type of the view already found instead of searching the layout again.
    target.editInsuranceView = Utils.castView(view, R.id.edit_insurance, "field 'editInsuranceView'", TextView.class);
    viewEditInsurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editInsurance();
      }
    });
    // The accept button is bound to a field and a click in the same way as the insurance view
    // above.
    view = Utils.findRequiredView(source, R.id.accept_bid, "field 'acceptBidButton' and method 'acceptBid'");
    target.acceptBidButton = Utils.castView(view, R.id.accept_bid, "field 'acceptBidButton'", Button.class);
    viewAcceptBid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptBid();
      }
    });
    // Like the contact view, this lookup binds a click only, with no activity field.
    view = Utils.findRequiredView(source, R.id.chat, "method 'onChat'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first; a second call finds null and throws.
    AcceptBidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity with no reference to any bound view after unbind.
    target.orderFormView = null;
    target.orderProgressView = null;
    target.shipIdView = null;
    target.shipNameView = null;
    target.shipTotalView = null;
    target.carStatusView = null;
    target.bidStartCityView = null;
    target.bidEndCityView = null;
    target.bidPriceView = null;
    target.bidTimeView = null;
    target.bidCompanyView = null;
    target.bidCertView = null;
    target.bidRatingBar = null;
    target.companyReviewsView = null;
    target.pickupDateView = null;
    target.deliveryDateView = null;
    target.transportTypeView = null;
    target.truckTypeLabel = null;
    target.truckTypeView = null;
    target.insuranceGroup = null;
    target.insuranceStandaloneView = null;
    target.insuranceTextView = null;
    target.insuranceCheckBox = null;
    target.editInsuranceView = null;
    target.insuranceHelpView = null;
    target.bidDescriptionGroup = null;
    target.bidDescriptionView = null;
    target.insuranceTipsView = null;
    target.shipContactNameView = null;
    target.shipContactPhoneView = null;
    target.orderPayTotalView = null;
    target.orderPayCouponView = null;
    target.orderPayCouponLabelView = null;
    target.orderPayBalanceView = null;
    target.orderPayDepositView = null;
    target.orderInsuranceFeeView = null;
    target.orderInsuranceFeeLabel = null;
    target.acceptBidButton = null;

    // The listeners are removed through the fields kept here, because the activity's fields were
    // cleared above and two of these views never had an activity field.
    viewEditContact.setOnClickListener(null);
    viewEditContact = null;
    viewEditInsurance.setOnClickListener(null);
    viewEditInsurance = null;
    viewAcceptBid.setOnClickListener(null);
    viewAcceptBid = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
  }
}
