/*
 * Attaches the views of one city-rate row to a CityRateAdapter.holder and later detaches them.
 * Each required view is looked up by id and stored in the holder's field. unbind drops the holder
 * and nulls those fields, and may run only once.
 */
package com.alnotix.android.ycb.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnotix.android.ycb.R;

public class CityRateAdapter$holder_ViewBinding implements Unbinder {
  private CityRateAdapter.holder target;

  @UiThread
  public CityRateAdapter$holder_ViewBinding(CityRateAdapter.holder target, View source) {
    this.target = target;

    // The content view is fetched without a type check, since the holder only needs a plain View
    // to receive taps.
    target.contentView = Utils.findRequiredView(source, R.id.content, "field 'contentView'");
    target.startCityView = Utils.findRequiredViewAsType(source, R.id.start_city, "field 'startCityView'", TextView.class);
    target.endCityView = Utils.findRequiredViewAsType(source, R.id.end_city, "field 'endCityView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editButton'", Button.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityRateAdapter.holder target = this.target;
    // A second unbind throws rather than nulling the fields of a holder already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.startCityView = null;
    target.endCityView = null;
    target.priceView = null;
    target.editButton = null;
    target.deleteButton = null;
  }
}
