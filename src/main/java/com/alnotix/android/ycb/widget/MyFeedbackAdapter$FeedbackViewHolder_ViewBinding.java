/*
 * Connects a MyFeedbackAdapter.FeedbackViewHolder to its feedback row layout. The constructor
 * assigns nine TextViews and one RatingBar by id. A missing view or one of the wrong type throws,
 * so the layout must define all ten ids. unbind nulls the fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class MyFeedbackAdapter$FeedbackViewHolder_ViewBinding implements Unbinder {
  private MyFeedbackAdapter.FeedbackViewHolder target;

  @UiThread
  public MyFeedbackAdapter$FeedbackViewHolder_ViewBinding(MyFeedbackAdapter.FeedbackViewHolder target,
      View source) {
    this.target = target;

    target.shipmentNameView = Utils.findRequiredViewAsType(source, R.id.shipment_name, "field 'shipmentNameView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.feedback_score, "field 'scoreView'", TextView.class);
    // The rating view is the only field typed as RatingBar, and its cast is checked like the
    // others.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.feedback_rating, "field 'ratingBar'", RatingBar.class);
    target.startCityView = Utils.findRequiredViewAsType(source, R.id.feedback_start_city, "field 'startCityView'", TextView.class);
    target.endCityView = Utils.findRequiredViewAsType(source, R.id.feedback_end_city, "field 'endCityView'", TextView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.feedback_user_name, "field 'userNameView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.feedback_date, "field 'dateView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.feedback_description, "field 'descriptionView'", TextView.class);
    target.replyTextView = Utils.findRequiredViewAsType(source, R.id.feedback_reply_text, "field 'replyTextView'", TextView.class);
    target.replyActionView = Utils.findRequiredViewAsType(source, R.id.feedback_reply, "field 'replyActionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFeedbackAdapter.FeedbackViewHolder target = this.target;
    // Only the first unbind finds a target; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.shipmentNameView = null;
    target.scoreView = null;
    target.ratingBar = null;
    target.startCityView = null;
    target.endCityView = null;
    target.userNameView = null;
    target.dateView = null;
    target.descriptionView = null;
    target.replyTextView = null;
    target.replyActionView = null;
  }
}
