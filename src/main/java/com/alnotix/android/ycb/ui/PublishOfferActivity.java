/*
 * Collects a new offer from a form whose layout depends on the offer type passed in the intent,
 * then validates the offer and sends it to YcbService.createOffer. onCreate binds the views,
 * injects the service, reads the type and sets up the truck-type and expiry spinners. The city
 * pickers fill the shared offer as the user chooses, and publishOffer, reachable from a button or
 * the menu, checks the fields in order, completes the offer and submits it off the main thread.
 * The activity closes only when the server call succeeds.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alnotix.android.keyboard.CityPicker;

import com.alnotix.android.keyboard.widgets.VehicleSelectionListener;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Id;
import com.alnotix.android.ycb.model.Offer;
import com.alnotix.android.ycb.model.OfferType;
import com.alnotix.android.ycb.model.TruckType;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;

import java.util.Calendar;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity for publish offer, offer can be truck type
 * shipper type or rail type.
 *
 */
public class PublishOfferActivity extends AppCompatActivity {

  /**
   * Defaults to SHIPPER when the intent carries no type.
   */
  private OfferType offerType = OfferType.SHIPPER;
  /**
   * Filled gradually: cities come from the pickers, and the remaining fields come from
   * publishOffer just before sending.
   */
  private Offer offer = new Offer();

  @BindView(R.id.offer_start_city) protected TextView startCityView;
  @BindView(R.id.offer_end_city) protected TextView endCityView;
  @BindView(R.id.offer_number) protected TextView numberView;
  @BindView(R.id.offer_price) protected TextView priceView;
  @BindView(R.id.offer_truck_type) protected Spinner truckTypeSpinner;

  @BindView(R.id.price_label) protected TextView priceLabel;
  @BindView(R.id.truck_type_label) protected TextView truckTypeLabel;
  @BindView(R.id.offer_expire_day) protected Spinner expireDaySpinner;

  @Inject protected YcbService api;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish_offer);
    ButterKnife.bind(this);
    YcbApplication.getInstance().getAppComponent().inject(this);

    // OfferType.valueOf throws for a name that matches no constant; a null or empty extra keeps
    // SHIPPER.
    String type = getIntent().getStringExtra("offer.type");
    if (type != null && !type.isEmpty()) {
      offerType = OfferType.valueOf(type);
    }
    offer.setType(offerType);
    // RAIL offers leave the truck type unset, because their spinner is hidden below.
    if (offerType != OfferType.RAIL) offer.setTruckType(TruckType.OPEN);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setTitle("发布" + offerType.toString());
    }

    // For SHIPPER the spinner shows seat counts instead of truck types. publishOffer maps the
    // position back by adding 6, so "8位车" at position 2 becomes number 8.
    Object[] truckTypes = new TruckType[] {TruckType.OPEN, TruckType.SEMI_CLOSED, TruckType.ENCLOSED, TruckType.TOW};
    if (offerType == OfferType.SHIPPER) {
      truckTypes = new String[] { "6位车", "7位车", "8位车" };
      numberView.setVisibility(View.GONE);
    } else {
      priceLabel.setText("单台价格");
    }

    // RAIL hides the truck-type spinner and never gives it an adapter.
    if (offerType == OfferType.RAIL) {
      truckTypeLabel.setVisibility(View.GONE);
      truckTypeSpinner.setVisibility(View.GONE);
    } else {
      ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, truckTypes);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      truckTypeSpinner.setAdapter(adapter);
      truckTypeSpinner.setSelection(0);
    }

    String[] expireDays = new String[] { "1天", "2天", "3天", "4天", "5天", "6天", "7天", "15天", "30天" };
    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, expireDays);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    expireDaySpinner.setAdapter(adapter);
    // Position 6 is "7天", which matches the 7-day fallback used in publishOffer.
    expireDaySpinner.setSelection(6);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.publish_offer, menu);
    return true;
  }

  /**
   * Bound to both click and focus change. The isFocused check stops losing focus from reopening
   * the picker, and the soft keyboard is hidden before the picker shows.
   */
  @OnClick(R.id.offer_end_city)
  @OnFocusChange(R.id.offer_end_city)
  public void onEndCityClick() {
    if (endCityView != null && endCityView.isFocused()) {
      View currentFocus = getCurrentFocus();
      if (currentFocus != null) {
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
      }
      CityPicker.show(this, new VehicleSelectionListener() {
        @Override
        public void onSelected(Integer id, String name) {
          offer.setEndCity(id);
          endCityView.setText(name);
        }
      }, "选择目的城市", null);
    }
  }

  /**
   * Home finishes the activity but still falls through to the superclass. Only the publish action
   * reports the item as consumed.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) finish();
    else if (id == R.id.action_publish_offer) {
      publishOffer();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.offer_start_city)
  @OnFocusChange(R.id.offer_start_city)
  public void onStartCityClick() {
    if (startCityView != null && startCityView.isFocused()) {
      View currentFocus = getCurrentFocus();
      if (currentFocus != null) {
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
      }
      CityPicker.show(this, new VehicleSelectionListener() {
        @Override
        public void onSelected(Integer id, String name) {
          offer.setStartCity(id);
          startCityView.setText(name);
        }
      }, "选择出发城市", null);
    }
  }

  /**
   * Clears earlier errors, then checks the fields in order: start city, end city, count (except
   * for SHIPPER) and price. Only the first empty field gets an error and focus, and nothing is
   * sent until all of them pass.
   */
  @OnClick(R.id.publish_offer)
  public void publishOffer() {
    startCityView.setError(null);
    endCityView.setError(null);
    numberView.setError(null);
    priceView.setError(null);

    if (StringUtils.isEmpty(startCityView.getText())) {
      startCityView.setError("出发城市不能为空！");
      startCityView.requestFocus();
    } else if (StringUtils.isEmpty(endCityView.getText())) {
      endCityView.setError("目的城市不能为空！");
      endCityView.requestFocus();
    } else if (offerType != OfferType.SHIPPER && StringUtils.isEmpty(numberView.getText())) {
      numberView.setError("空位数量不能为空！");
      numberView.requestFocus();
    } else if (StringUtils.isEmpty(priceView.getText())) {
      priceView.setError("价格不能为空！");
      priceView.requestFocus();
    } else {
      if (offerType == OfferType.SHIPPER) {
        // Since this is not real truck type, we need to use some tricks here
        offer.setNumber(truckTypeSpinner.getSelectedItemPosition() + 6);
      } else {
        // Only TRUCK reads the spinner's truck type. Other non-shipper types keep whatever
        // onCreate set.
        if (offerType == OfferType.TRUCK) {
          offer.setTruckType((TruckType) truckTypeSpinner.getSelectedItem());
        }
        offer.setNumber(Integer.valueOf(numberView.getText().toString()));
      }
      try {
        // An unparsable price stops the publish and focuses the price field.
        offer.setPrice(Float.valueOf(priceView.getText().toString()));
      } catch (Exception e) {
        priceView.setError("价格格式不正确！");
        priceView.requestFocus();
        return;
      }

      int expireDay;
      try {
        // Reads the day count from the label's text before "天", so "15天" gives 15. Any failure
        // falls back to 7.
        expireDay = Integer.valueOf(expireDaySpinner.getSelectedItem().toString().split("天")[0]);
      } catch (Exception e) {
        expireDay = 7;
      }
      // The expiry date is the current time plus that many calendar days.
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DATE, expireDay);
      offer.setExpireDate(calendar.getTime());
      // The request runs on the IO scheduler and its result is delivered on the main thread.
      // Success shows a message and closes the activity, while an error shows a message and leaves
      // the form open for another try.
      api.createOffer(offer)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Id>() {
            @Override
            public void onNext(Id id) {
              AppUtils.showMessage(PublishOfferActivity.this, "发布成功！");
              finish();
            }

            @Override
            public void onError(Throwable e) {
              AppUtils.showMessage(PublishOfferActivity.this, "发布失败！");
            }

            @Override
            public void onCompleted() {
            }
          });
    }
  }

}
