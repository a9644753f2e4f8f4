/*
 * ButterKnife view binding for RateAdapter.holder, reached through ButterKnife.bind in the
 * holder's constructor. The constructor looks up six child views by id and stores them in the
 * holder's fields, and unbind clears those fields again.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class RateAdapter$holder_ViewBinding implements Unbinder {
  private RateAdapter.holder target;

  @UiThread
  public RateAdapter$holder_ViewBinding(RateAdapter.holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent from the row layout or the view found is not of the stated class.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'nameView'", TextView.class);
    target.certificateView = Utils.findRequiredViewAsType(source, R.id.company_certificate, "field 'certificateView'", ImageView.class);
    target.scoreRatingBar = Utils.findRequiredViewAsType(source, R.id.company_score, "field 'scoreRatingBar'", RatingBar.class);
    target.reviewsView = Utils.findRequiredViewAsType(source, R.id.company_reviews, "field 'reviewsView'", TextView.class);
    target.rateValueView = Utils.findRequiredViewAsType(source, R.id.rate_value, "field 'rateValueView'", TextView.class);
    target.rateOfferView = Utils.findRequiredViewAsType(source, R.id.rate_offer, "field 'rateOfferView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAdapter.holder target = this.target;
    // Bindings are single-use: a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.certificateView = null;
    target.scoreRatingBar = null;
    target.reviewsView = null;
    target.rateValueView = null;
    target.rateOfferView = null;
  }
}
