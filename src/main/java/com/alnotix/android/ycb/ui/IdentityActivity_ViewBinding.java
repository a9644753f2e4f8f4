/*
 * Finds each view by id under the given source view and stores it in the matching IdentityActivity
 * field. A missing view, or one of the wrong type, fails with an exception whose message names the
 * field. The review button, city and member-type views also get listeners that call back into the
 * activity, and those three views are kept so unbind can detach the listeners. unbind then clears
 * every field and may be called only once.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds IdentityActivity's form views and routes the review, city and member type views to it.
 */
public class IdentityActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a second unbind is detected.
   */
  private IdentityActivity target;

  /**
   * These view references are kept only so unbind can remove the listeners set on them.
   */
  private View viewReviewButton;

  private View viewCompanyCity;

  private View viewMemberType;

  @UiThread
  public IdentityActivity_ViewBinding(IdentityActivity target) {
    // By default the search starts at the window's decor view, so the activity's layout must
    // already be set when this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
    this.target = target;

    // Reused for the three views that are stored in a field and also get a listener.
    View view;
    // Each required lookup fails at bind time, not on later use, when the layout lacks the id.
    target.companyNameView = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyNameView'", TextView.class);
    // The wrap views are stored as plain View, so any container type works. realNameWrap alone
    // must be a TextInputLayout.
    target.companyNameWrap = Utils.findRequiredView(source, R.id.company_name_wrap, "field 'companyNameWrap'");
    target.companyCityWrap = Utils.findRequiredView(source, R.id.company_city_wrap, "field 'companyCityWrap'");
    target.realNameWrap = Utils.findRequiredViewAsType(source, R.id.real_name_wrap, "field 'realNameWrap'", TextInputLayout.class);
    target.realNameView = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realNameView'", TextView.class);
    target.idCardWrap = Utils.findRequiredView(source, R.id.id_card_wrap, "field 'idCardWrap'");
    target.idCardView = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCardView'", TextView.class);
    target.carNumberWrap = Utils.findRequiredView(source, R.id.car_number_wrap, "field 'carNumberWrap'");
    target.carNumberView = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumberView'", TextView.class);
    target.operatorNameWrap = Utils.findRequiredView(source, R.id.operator_name_wrap, "field 'operatorNameWrap'");
    target.operatorNameView = Utils.findRequiredViewAsType(source, R.id.operator_name, "field 'operatorNameView'", TextView.class);
    target.operatorIdWrap = Utils.findRequiredView(source, R.id.operator_id_wrap, "field 'operatorIdWrap'");
    target.operatorIdView = Utils.findRequiredViewAsType(source, R.id.operator_id, "field 'operatorIdView'", TextView.class);
    target.promiseSampleView = Utils.findRequiredViewAsType(source, R.id.promise_sample, "field 'promiseSampleView'", TextView.class);
    target.reviewStatusWrap = Utils.findRequiredView(source, R.id.review_status_wrap, "field 'reviewStatusWrap'");
    target.reviewStatusView = Utils.findRequiredViewAsType(source, R.id.review_status, "field 'reviewStatusView'", TextView.class);
    target.reviewCommentsView = Utils.findRequiredViewAsType(source, R.id.review_comments, "field 'reviewCommentsView'", TextView.class);
    target.imagesView = Utils.findRequiredViewAsType(source, R.id.images, "field 'imagesView'", GridView.class);
    target.registFormView = Utils.findRequiredView(source, R.id.company_regist_form, "field 'registFormView'");
    target.registProgressView = Utils.findRequiredView(source, R.id.company_regist_progress, "field 'registProgressView'");
    // The view is found once, cast for the field, and then reused for the listener, so both refer
    // to the same object.
    view = Utils.findRequiredView(source, R.id.review_button, "field 'reviewButton' and method 'review'");
    target.reviewButton = Utils.castView(view, R.id.review_button, "field 'reviewButton'", Button.class);
    viewReviewButton = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so rapid taps call review once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.review();
      }
    });
    view = Utils.findRequiredView(source, R.id.company_city, "field 'companyCityView' and method 'onCompanyCityClick'");
    target.companyCityView = Utils.castView(view, R.id.company_city, "field 'companyCityView'", TextView.class);
    viewCompanyCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyCityClick();
      }
    });
    // The focus listener ignores the focus flag, so the city picker is called both when the field
    // gains focus and when it loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onCompanyCityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.member_type, "field 'memberTypeView' and method 'onMemberType'");
    target.memberTypeView = Utils.castView(view, R.id.member_type, "field 'memberTypeView'", TextView.class);
    viewMemberType = view;
    // The member-type view gets only a click listener, unlike the city view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding stops referring to the activity.
    this.target = null;

    // Every view field of the activity is set to null so the activity no longer holds the old
    // views.
    target.memberTypeView = null;
    target.companyNameView = null;
    target.companyNameWrap = null;
    target.companyCityView = null;
    target.companyCityWrap = null;
    target.realNameWrap = null;
    target.realNameView = null;
    target.idCardWrap = null;
    target.idCardView = null;
    target.carNumberWrap = null;
    target.carNumberView = null;
    target.operatorNameWrap = null;
    target.operatorNameView = null;
    target.operatorIdWrap = null;
    target.operatorIdView = null;
    target.promiseSampleView = null;
    target.reviewStatusWrap = null;
    target.reviewStatusView = null;
    target.reviewCommentsView = null;
    target.reviewButton = null;
    target.imagesView = null;
    target.registFormView = null;
    target.registProgressView = null;

    // The listeners capture the activity, so removing them ends the views' references to it.
    viewReviewButton.setOnClickListener(null);
    viewReviewButton = null;
    viewCompanyCity.setOnClickListener(null);
    // The city view had two listeners, and both are removed.
    viewCompanyCity.setOnFocusChangeListener(null);
    viewCompanyCity = null;
    viewMemberType.setOnClickListener(null);
    viewMemberType = null;
  }
}
