/*
 * Binds FeedbackActivity's ten view fields and wires the publish button to acceptBid; unbind nulls
 * those fields and removes the click listener. Each lookup throws if its id is absent or the view
 * has another type, so the layout must contain all eleven ids before construction. Only one unbind
 * call is allowed: target is cleared on the first, and a second call throws.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View publishReviewView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches the window's decor view, so it finds views only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.companyNameView = Utils.findRequiredViewAsType(source, R.id.review_company, "field 'companyNameView'", TextView.class);
    target.shipmentNameView = Utils.findRequiredViewAsType(source, R.id.shipment_name, "field 'shipmentNameView'", TextView.class);
    target.shipmentStartCityView = Utils.findRequiredViewAsType(source, R.id.shipment_start_city, "field 'shipmentStartCityView'", TextView.class);
    target.shipmentEndCityView = Utils.findRequiredViewAsType(source, R.id.shipment_end_city, "field 'shipmentEndCityView'", TextView.class);
    target.reviewServicesRatingBar = Utils.findRequiredViewAsType(source, R.id.review_rating_services, "field 'reviewServicesRatingBar'", RatingBar.class);
    target.reviewCareOfGoodsRatingBar = Utils.findRequiredViewAsType(source, R.id.review_rating_care_of_goods, "field 'reviewCareOfGoodsRatingBar'", RatingBar.class);
    target.reviewCommunicationRatingBar = Utils.findRequiredViewAsType(source, R.id.review_rating_communication, "field 'reviewCommunicationRatingBar'", RatingBar.class);
    target.reviewDescriptionView = Utils.findRequiredViewAsType(source, R.id.review_description, "field 'reviewDescriptionView'", TextView.class);
    // The two plain View fields need no type check, so findRequiredView is used rather than the
    // typed lookup.
    target.feedbackProgressView = Utils.findRequiredView(source, R.id.feedbak_progress, "field 'feedbackProgressView'");
    target.feedbackFormView = Utils.findRequiredView(source, R.id.feedbak_form, "field 'feedbackFormView'");
    view = Utils.findRequiredView(source, R.id.publish_review, "method 'acceptBid'");
    publishReviewView = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still being
    // handled, so a double tap does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.acceptBid();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail at once instead of touching an
    // activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyNameView = null;
    target.shipmentNameView = null;
    target.shipmentStartCityView = null;
    target.shipmentEndCityView = null;
    target.reviewServicesRatingBar = null;
    target.reviewCareOfGoodsRatingBar = null;
    target.reviewCommunicationRatingBar = null;
    target.reviewDescriptionView = null;
    target.feedbackProgressView = null;
    target.feedbackFormView = null;

    // Removing the listener drops the button's hold on the activity through the anonymous class.
    publishReviewView.setOnClickListener(null);
    publishReviewView = null;
  }
}
