/*
 * Binds every view field of TowDetailActivity by id and clears them all on unbind. The
 * one-argument constructor searches the activity's whole window, and the two-argument form
 * searches a given root view.
 */
package com.alnotix.android.ycb.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class TowDetailActivity_ViewBinding implements Unbinder {
  private TowDetailActivity target;

  @UiThread
  public TowDetailActivity_ViewBinding(TowDetailActivity target) {
    // The decor view is the window's root, so the lookups cover the entire activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TowDetailActivity_ViewBinding(TowDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the field, when the id is missing from the source or the
    // view is not of the given type.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.tow_name, "field 'nameView'", TextView.class);
    target.startAddressView = Utils.findRequiredViewAsType(source, R.id.tow_start_address, "field 'startAddressView'", TextView.class);
    target.endAddressView = Utils.findRequiredViewAsType(source, R.id.tow_end_address, "field 'endAddressView'", TextView.class);
    // The list is bound only as an AbsListView. TowDetailActivity later casts it to ListView.
    target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", AbsListView.class);
    // The three layout groups are bound as plain Views, because only their visibility is changed.
    target.contactGroup = Utils.findRequiredView(source, R.id.tow_contact_group, "field 'contactGroup'");
    target.companyGroup = Utils.findRequiredView(source, R.id.tow_company_group, "field 'companyGroup'");
    target.companyNameView = Utils.findRequiredViewAsType(source, R.id.tow_company_name, "field 'companyNameView'", TextView.class);
    target.sijiNameView = Utils.findRequiredViewAsType(source, R.id.tow_siji_name, "field 'sijiNameView'", TextView.class);
    target.sijiRating = Utils.findRequiredViewAsType(source, R.id.tow_siji_rating, "field 'sijiRating'", RatingBar.class);
    target.sijiCarNumberView = Utils.findRequiredViewAsType(source, R.id.tow_siji_car_number, "field 'sijiCarNumberView'", TextView.class);
    target.sijiPhoneView = Utils.findRequiredViewAsType(source, R.id.tow_siji_phone, "field 'sijiPhoneView'", TextView.class);
    target.towDetailLayout = Utils.findRequiredView(source, R.id.tow_detail, "field 'towDetailLayout'");
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
    target.networkErrorView = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkErrorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TowDetailActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references after unbinding.
    target.nameView = null;
    target.startAddressView = null;
    target.endAddressView = null;
    target.listView = null;
    target.contactGroup = null;
    target.companyGroup = null;
    target.companyNameView = null;
    target.sijiNameView = null;
    target.sijiRating = null;
    target.sijiCarNumberView = null;
    target.sijiPhoneView = null;
    target.towDetailLayout = null;
    target.loadingProgress = null;
    target.networkErrorView = null;
  }
}
