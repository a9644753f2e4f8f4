/*
 * Shows a price quote and a sorted list of carrier rates for one route, then passes a prebuilt
 * Shipment to the next screen. onResume reads the shipment name, car model and city ids from the
 * intent extras and fills the route labels. It then chains two service calls: the quote is shown
 * first, and its arrival starts the rate request for the same route in the current sortOrder.
 * Changing the spinner sends a new rate request and restores the previous order if that request
 * fails. publish, offer and onRateClick all build a Shipment from the same stored route fields and
 * differ in expiry days and extras.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.DateType;
import com.alnotix.android.ycb.model.QuoteResult;
import com.alnotix.android.ycb.model.RateDetail;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.widget.RateAdapter;
import com.alnotix.android.ycb.widget.RateListener;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QuoteResultActivity extends AppCompatActivity implements RateListener {

  @Inject
  protected YcbService quoteService;

  @Inject
  protected AccountService userManager;

  /**
   * Maps a city id to its display name; an unknown id gives null, which setText shows as empty
   * text.
   */
  @Inject @Named("cities")
  protected Map<Integer, String> cityNames;

  @Inject
  protected NumberFormat priceFormat;

  @BindView(R.id.ship_name)
  protected TextView shipNameView;

  @BindView(R.id.ship_start_city)
  protected TextView shipStartCityView;

  @BindView(R.id.ship_end_city)
  protected TextView shipEndCityView;

  @BindView(R.id.rate_start_city)
  protected TextView rateStartCityView;

  @BindView(R.id.rate_end_city)
  protected TextView rateEndCityView;

  @BindView(R.id.quote_result)
  protected TextView quoteResultView;

  @BindView(R.id.bid_number_layout)
  protected View bidNumberLayout;

  @BindView(R.id.bid_number)
  protected TextView bidNumberView;

  @BindView(R.id.quote_result_layout)
  protected View quoteResultLayout;

  @BindView(R.id.loading_progress)
  protected ProgressBar loadingProgress;

  @BindView(R.id.network_error)
  protected TextView networkErrorView;

  @BindView(R.id.sort_type)
  protected Spinner sortTypeSpinner;

  @BindView(R.id.rate_list_layout)
  protected View rateListLayout;

  @BindView(R.id.rate_list)
  protected RecyclerView rateListView;

  /**
   * Created in onCreate with this activity passed as its RateListener.
   */
  private RateAdapter rateAdapter;

  private String shipmentName;
  private Integer carModel;
  private Integer startCityId;
  private Integer endCityId;
  /**
   * Set when the quote arrives; offer copies it into the shipment's target price.
   */
  private Float quotedPrice;

  /**
   * Holds the name of a SortType constant. It is sent as the sort parameter and keeps its value
   * across onResume calls, so the spinner is restored to it.
   */
  private String sortOrder = "RATE";

  /**
   * Only the quote-and-rates chain is stored, so onPause can stop it.
   */
  private Subscription quoteSubscription;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_quote_result);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);

    // Injection and binding happen here, before onResume uses the injected services and the bound
    // views.
    YcbApplication.getInstance().getAppComponent().inject(this);
    ButterKnife.bind(this);


    DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    rateListView.addItemDecoration(itemDecoration);
    rateAdapter = new RateAdapter(this);
    rateListView.setAdapter(rateAdapter);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up navigation closes the screen, and the call still falls through to super.
      case android.R.id.home:
        finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();

    // This runs on every resume, so returning to the screen reloads the quote and the rates.
    if (getIntent() == null || getIntent().getExtras() == null) {
      finish();
      return;
    }

    shipmentName = getIntent().getExtras().getString("shipment.name");
    carModel = getIntent().getExtras().getInt("quote.carModel");
    startCityId = getIntent().getExtras().getInt("quote.startCity");
    endCityId = getIntent().getExtras().getInt("quote.endCity");

    // A missing shipment name ends the screen before any request is sent.
    if (carModel == null || startCityId == null || endCityId == null || shipmentName == null) {
      finish();
      return;
    }

    shipNameView.setText(shipmentName);
    shipStartCityView.setText(cityNames.get(startCityId));
    shipEndCityView.setText(cityNames.get(endCityId));
    rateStartCityView.setText(cityNames.get(startCityId));
    rateEndCityView.setText(cityNames.get(endCityId));

    // ArrayAdapter shows each SortType through toString. Its positions follow SortType.values(),
    // which is why ordinal works as a position.
    ArrayAdapter<SortType> spinnerArrayAdapter = new ArrayAdapter<SortType>
        (this, android.R.layout.simple_spinner_item, SortType.values());
    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    sortTypeSpinner.setAdapter(spinnerArrayAdapter);
    // The entry for the current sortOrder is selected. The initial selection callback
    // therefore sends no extra request.
    sortTypeSpinner.setSelection(SortType.valueOf(sortOrder).ordinal());

    // The flag is true when loading starts and false once a result or an error arrives.
    AppUtils.crossFade(this, quoteResultLayout, loadingProgress, true);

    // Load the quote first, then the rates for the same route
    quoteSubscription = quoteService.getQuote(startCityId, endCityId, carModel)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new Func1<QuoteResult, Observable<List<RateDetail>>>() {
          @Override
          public Observable<List<RateDetail>> call(QuoteResult quoteResult) {

            // Parses the value's string form: a value printing as 1500 becomes 1500.0f and is
            // shown through priceFormat.
            quotedPrice = Float.valueOf(quoteResult.getValue().toString());

            quoteResultView.setText(priceFormat.format(quotedPrice));

            // The bid count row appears only for a positive count; zero or less hides it.
            if (quoteResult.getBidNumber().intValue() > 0) {
              bidNumberView.setText(quoteResult.getBidNumber().toString());
              bidNumberLayout.setVisibility(View.VISIBLE);
            } else {
              bidNumberLayout.setVisibility(View.GONE);
            }

            // The rate request uses whatever sortOrder is current at the moment the quote arrives.
            return quoteService.getRateDetails(startCityId, endCityId, sortOrder, carModel, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
          }
        })
        .subscribe(new Subscriber<List<RateDetail>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            AppUtils.crossFade(QuoteResultActivity.this, networkErrorView, loadingProgress, false);
          }

          @Override
          public void onNext(List<RateDetail> rateDetails) {
            showRates(rateDetails);
            quoteResultLayout.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
            AppUtils.crossFade(QuoteResultActivity.this, quoteResultLayout, loadingProgress, false);
          }
        });
  }

  @Override
  public void onPause() {
    // Stops the chain so its callbacks no longer touch the views after the screen pauses.
    if (quoteSubscription != null) {
      quoteSubscription.unsubscribe();
    }
    super.onPause();
  }

  @OnClick(R.id.action_publish)
  public void publish() {
    // The published shipment expires 60 days from now.
    startActivity(new Intent(this, PublishCarActivity.class)
        .putExtra("shipment", buildShipment(60)));
  }

  @OnClick(R.id.action_fixed_price)
  public void offer() {
    // A fixed-price offer expires in 4 days and carries the quoted price as its target.
    // quotedPrice stays null until a quote has arrived.
    Shipment shipment = buildShipment(4);
    shipment.setTargetPrice(quotedPrice);

      startActivity(new Intent(this, PublishFixedPriceActivity.class)
          .putExtra("shipment", shipment));
  }

  private void showRates(List<RateDetail> rates) {
    // An empty list hides the list layout and leaves the adapter's earlier rows as they were.
    if ( rates.size() > 0) {
      rateAdapter.setRates(rates);
      rateListLayout.setVisibility(View.VISIBLE);
    } else {
      rateListLayout.setVisibility(View.GONE);
    }
  }

  // timeLimit: days from now until the shipment expires
  private Shipment buildShipment(int timeLimit) {
    // Example: buildShipment(60) sets expireDate to the current time of day, 60 days later;
    // Calendar.add rolls over months and years as needed.
    Shipment shipment = new Shipment();
    shipment.setName(shipmentName);
    shipment.setModel(carModel);
    shipment.setStartCity(startCityId);
    shipment.setEndCity(endCityId);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, timeLimit);
    shipment.setExpireDate(calendar.getTime());
    // Pickup and delivery date types are both FREE, the shipment is marked working, and its total
    // is 1.
    shipment.setPickupDateType(DateType.FREE);
    shipment.setDeliveryDateType(DateType.FREE);
    shipment.setWorking(true);
    shipment.setTotal(1);

    // Contact details are filled only when a member is present; otherwise the shipment carries no
    // contact.
    if (userManager.getMember() != null) {
      Contact contact = new Contact();
      contact.setName(userManager.getMember().getName());
      contact.setPhone(userManager.getMember().getPhoneNumber());
      shipment.setContact(contact);
    }

    return shipment;
  }


  @Override
  public void onRateClick(RateDetail rate) {
    // Uses the same 60-day expiry as publish and passes the tapped rate along with the shipment.
    Shipment shipment = buildShipment(60);

    startActivity(new Intent(this, PlaceOrderActivity.class)
        .putExtra("shipment", shipment)
        .putExtra("rate", rate));
  }

  /**
   * name() is the value sent to the service, while toString gives the Chinese label shown in the
   * spinner.
   */
  private enum SortType {

    RATE,
    RATE_DESC,
    SCORE_DESC;

    @Override
    public String toString() {
      switch (this) {
        case RATE:
          return "按价格从低到高";
        case RATE_DESC:
          return "按价格从高到低";
        case SCORE_DESC:
          return "按评价从高到低";
        default:
          return "";
      }
    }
  }

  @OnItemSelected(R.id.sort_type)
  public void onSortType() {
    // This also fires for the selection set in onResume and when onError restores a position. In
    // both cases sortOrder already matches, so the method returns early.
    SortType sortType = (SortType) sortTypeSpinner.getSelectedItem();
    final String sort = sortType.name();
    if (sortOrder.equals(sort) || TextUtils.isEmpty(sort)) {
      return;
    }

    // sortOrder changes before the request, so selecting the same entry again is ignored while the
    // request is in flight.
    final String previousOrder = sortOrder;
    this.sortOrder = sort;

    quoteService.getRateDetails(startCityId, endCityId, sort, carModel, 10)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<RateDetail>>() {
          @Override
          public void onCompleted() {
          }
          // On failure the rows already shown stay as they are, and the previous order is
          // selected again.
          @Override
          public void onError(Throwable e) {
            // Reverts only if no later selection has replaced sort. Example: pick RATE_DESC, then
            // SCORE_DESC; a failed RATE_DESC request leaves SCORE_DESC in place. The restored
            // selection calls onSortType, which returns at once because sortOrder already equals
            // it.
            if (sort.equals(sortOrder)) {
              sortOrder = previousOrder;
              sortTypeSpinner.setSelection(SortType.valueOf(previousOrder).ordinal());
            }
          }
          @Override
          public void onNext(List<RateDetail> rates) {
            // Each response is shown when it arrives, so with overlapping requests the last one to
            // finish decides the rows.
            showRates(rates);
          }
        });
  }
}
