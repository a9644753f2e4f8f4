/*
 * Collects a carrier's bid for one shipment, or a booking at the shipment's fixed target price,
 * and submits it through the injected bid service. Shipment details come from the host activity's
 * intent extras, read in onResume, which also switches between the editable price section and the
 * booking section. View handlers fill one shared Bid as the user edits. placeBid copies the
 * remaining widget state, validates it in a fixed order and then submits, logging in first when no
 * member session exists. Two child fragments supply pickup and delivery timing, and price edits
 * show an estimated total that includes a deposit.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alnotix.android.keyboard.CityPicker;

import com.alnotix.android.keyboard.widgets.VehicleSelectionListener;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.model.Bid;
import com.alnotix.android.ycb.model.InsuranceType;
import com.alnotix.android.ycb.model.TransportType;
import com.alnotix.android.ycb.model.TruckType;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import retrofit2.adapter.rxjava.HttpException;

public class PlaceBidFragment extends Fragment {
    /**
     * Spinner positions carry meaning in both the expire listener and placeBid: 0 means no
     * explicit expiry date, 1 means a day count typed into the days field, and 2 means a date
     * chosen in the picker dialog. Reordering these entries changes that meaning in both places.
     */
    private static final String[] expireOptions = {"信息过期后24小时",
            "指定几天之后过期", "指定过期日期"};

    @BindView(R.id.bid_price) protected TextView bidPriceView;
    @BindView(R.id.bid_price_tip) protected TextView bidPriceTipView;
    @BindView(R.id.bid_note) protected TextView bidNoteView;
    @BindView(R.id.net_price) protected TextView netPriceView;
    @BindView(R.id.gross_price_tip) protected TextView grossPriceTip;
    @BindView(R.id.bid_insurance_type) protected CompoundButton insuranceTypeCheckBox;
    @BindView(R.id.bid_insurance_tip) protected TextView bidInsuranceTipView;
    @BindView(R.id.bid_expire_type) protected Spinner expireTypeSpinner;
    @BindView(R.id.bid_expire_days_parent) protected RelativeLayout expireDaysLayout;
    @BindView(R.id.bid_expire_time_parent) protected RelativeLayout expireTimeLayout;
    @BindView(R.id.bid_expire_days) protected TextView expireDaysView;
    @BindView(R.id.bid_expire_time) protected TextView expireTimeView;
    @BindView(R.id.bid_transport_type) protected Spinner transportTypeSpinner;
    @BindView(R.id.bid_truck_type) protected Spinner truckTypeSpinner;
    @BindView(R.id.bid_start_city) protected TextView bidStartCityView;
    @BindView(R.id.place_bid) protected Button placeBidButton;
    @BindView(R.id.place_bid_form) protected View placeBidFormView;
    @BindView(R.id.place_bid_progress) protected View placeBidProgressView;
    @BindView(R.id.shipment_name) protected TextView shipmentNameView;
    @BindView(R.id.shipment_start_city) protected TextView shipmentStartCityView;
    @BindView(R.id.shipment_end_city) protected TextView shipmentEndCityView;
    @BindView(R.id.bid_price_layout) protected LinearLayout bidPriceLayout;
    @BindView(R.id.book_price_layout) protected LinearLayout bookPriceLayout;
    @BindView(R.id.target_price) protected TextView targetPriceView;

    /**
     * Filled in onCreate through the application component, so they are ready before any view
     * handler or onResume runs.
     */
    @Inject protected YcbService bidService;
    @Inject protected AccountService userSession;
    @Inject protected AddressFormatter locationFormatter;
    @Inject @Named("cities") protected Map<Integer, String> cities;

    /**
     * Child fragments declared in the layout and looked up in onCreateView. placeBid validates
     * both, then copies their date type, day count and two dates into the bid.
     */
    protected PlaceBidTimeFragment pickupDateFragment;
    protected PlaceBidTimeFragment deliveryDateFragment;

    /**
     * One Bid per fragment instance, created in onCreate and changed by every handler. Values set
     * earlier, such as the start city or the expire date, carry over into later submit attempts.
     */
    private Bid bid;
    /**
     * Shipment fields are reloaded from the activity's intent extras on every onResume.
     */
    private Long shipmentId;
    private String shipmentName;
    private int shipmentValue;
    private int shipmentTotal;
    /**
     * In booking mode the price is fixed to the target value minus the deposit, so updateBidPrice
     * leaves bid.getValue() alone.
     */
    private boolean isBook;
    /**
     * When true, placeBid rejects any truck type other than TOW.
     */
    private boolean isTow;
    private Float targetValue;
    /**
     * The shipment's origin. It is preselected in the city picker and, in booking mode, copied
     * straight into the bid.
     */
    private Integer startCityId;
    private Integer startCountyId;
    /**
     * Released in onDestroyView so the bound views are not held once the view hierarchy is gone.
     */
    private Unbinder unbinder;

    public PlaceBidFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView and onResume use the services.
        YcbApplication.getInstance().getAppComponent().inject(this);
        // Without this, onOptionsItemSelected never receives the accept action.
        setHasOptionsMenu(true);
        bid = new Bid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_bid, container, false);
        // Binding also attaches the annotated click, text, focus, check and item-selected
        // handlers, so those can fire while the setup below runs, for example on setSelection.
        unbinder = ButterKnife.bind(this, view);

        // Both child fragments must exist in the inflated layout, or the casts and calls below
        // fail. The setupTimeTypes flag is true for pickup and false for delivery.
        pickupDateFragment = (PlaceBidTimeFragment) getChildFragmentManager().findFragmentById(R.id.bid_pickup_date);
        pickupDateFragment.setupTimeTypes(true);
        deliveryDateFragment = (PlaceBidTimeFragment) getChildFragmentManager().findFragmentById(R.id.bid_delivery_date);
        deliveryDateFragment.setupTimeTypes(false);

        // The array order fixes the spinner positions. Index 0, trucking, is the default, which
        // keeps the truck type spinner visible.
        TransportType[] transportTypes = {TransportType.TRUCKING, TransportType.RAIL, TransportType.OCEAN,
                TransportType.INTERMODAL};
        ArrayAdapter<TransportType> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, transportTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transportTypeSpinner.setAdapter(adapter);
        transportTypeSpinner.setSelection(0);

        // Index 0, OPEN, is the default truck type. placeBid reads this spinner even when it is
        // hidden for non-trucking transport.
        TruckType[] truckTypes = {TruckType.OPEN, TruckType.SEMI_CLOSED, TruckType.ENCLOSED,TruckType.TOW};
        adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, truckTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        truckTypeSpinner.setAdapter(adapter);
        truckTypeSpinner.setSelection(0);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, expireOptions);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expireTypeSpinner.setAdapter(adapter2);
        // Shows the input that matches the expire option: nothing for position 0, the days field
        // for 1, and the date field for 2.
        expireTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        expireDaysLayout.setVisibility(View.GONE);
                        expireTimeLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        expireDaysLayout.setVisibility(View.VISIBLE);
                        expireTimeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        expireDaysLayout.setVisibility(View.GONE);
                        expireTimeLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Runs on every edit of the price field. The text is parsed into bid.getValue(); an empty or
     * unparsable price hides the tip. If real-time rates are on and the price is at least 100, the
     * deposit comes asynchronously from the service. Otherwise the deposit is computed locally.
     */
    @OnTextChanged(R.id.bid_price)
    public void onPriceChanged() {
        updateBidPrice();
        if (bid.getValue() == null) {
            grossPriceTip.setVisibility(View.GONE);
            return;
        }
        if (userSession.isRealTimeRate() && bid.getValue() >= 100f) {
            // Capturing the requested price lets late replies be ignored. If the user types 150
            // and then 1500, and the reply for 150 arrives while the bid holds 1500, the equals
            // check fails and the tip is left alone.
            final Float requested = bid.getValue();
            bidService.getBidDeposit(shipmentId, requested)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Float>() {
                                   @Override
                                   public void onNext(Float gross) {
                                       if (requested.equals(bid.getValue())) {
                                           updateGrossPriceTip(requested, gross);
                                       }
                                   }

                                   @Override
                                   public void onCompleted() {
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // On a failed lookup the tip falls back to the local
                                       // deposit formula, again only if the price has not changed
                                       // since the request.
                                       if (requested.equals(bid.getValue())) {
                                           updateGrossPriceTip(requested, null);
                                       }
                                   }
                               }
                    );
        } else {
            // Covers prices under 100 and sessions without real-time rates. A null gross makes
            // updateGrossPriceTip use the local formula.
            updateGrossPriceTip(bid.getValue(), null);
        }
    }

    /**
     * Switches the tip between the full and basic insurance labels. onResume also calls it to set
     * the initial text from the checkbox state.
     */
    @OnCheckedChanged(R.id.bid_insurance_type)
    public void onFullInsuranceChecked(boolean checked) {
        if (checked) {
            bidInsuranceTipView.setText(InsuranceType.STANDALONE_FULL.toString());
        } else {
            bidInsuranceTipView.setText(InsuranceType.STANDALONE_BASIC.toString());
        }
    }

    /**
     * Opens a date picker set to the current expiry date, or to today when none exists, limited to
     * the range from today to three months ahead. Only year, month and day are replaced, so the
     * saved date keeps the time of day already in selected.
     */
    @OnClick(R.id.bid_expire_time)
    public void onExpireTimeClick() {
        final Calendar selected = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 3);

        if (bid.getExpireDate() != null) {
            selected.setTime(bid.getExpireDate());
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored without
                // adjustment.
                selected.set(Calendar.YEAR, year);
                selected.set(Calendar.MONTH, month);
                selected.set(Calendar.DAY_OF_MONTH, day);
                bid.setExpireDate(selected.getTime());
                expireTimeView.setText(AppUtils.DATE_FORMAT.format(bid.getExpireDate()));
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        // setMinDate and setMaxDate exist only from API level 11. On older devices any date can be
        // picked.
        if (Build.VERSION.SDK_INT >= 11) {
            // The earliest selectable day is today. The latest is three months from now.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis());
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        dialog.show();
    }

    /**
     * Truck type only matters for trucking, so its spinner is hidden for every other transport
     * type.
     */
    @OnItemSelected(R.id.bid_transport_type)
    public void onTransportType() {
        Object t = transportTypeSpinner.getSelectedItem();
        if (TransportType.TRUCKING.equals(t)) {
            truckTypeSpinner.setVisibility(View.VISIBLE);
        } else {
            truckTypeSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to both click and focus change, so it also runs when focus is lost. The isFocused
     * check opens the picker only while the field holds focus. The null guard covers calls after
     * the views have been unbound.
     */
    @OnClick(R.id.bid_start_city)
    @OnFocusChange(R.id.bid_start_city)
    public void onStartCityClick() {
        if (bidStartCityView == null || bid == null) {
            return;
        }

        if (bidStartCityView.isFocused()) {
            // Hides the soft keyboard so it does not cover the picker.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Picking a city clears the county, since the old county belonged to the previous
            // city. Picking a county sets only the county. Both update the field through the
            // formatter. The picker opens on the shipment's origin.
            CityPicker.show(getActivity(), new VehicleSelectionListener() {
                          @Override
                          public void onSelected(Integer cityId, String cityName) {
                              bid.setStartCity(cityId);
                              bid.setStartCounty(null);
                              bidStartCityView.setText(locationFormatter.formatRegion(bid.getStartCity(),
                                      bid.getStartCounty()));
                          }
                      }, new VehicleSelectionListener() {
                          @Override
                          public void onSelected(Integer countyId, String countyName) {
                              bid.setStartCounty(countyId);
                              bidStartCityView.setText(locationFormatter.formatRegion(bid.getStartCity(),
                                      bid.getStartCounty()));
                          }
                      }, "选择发车地点",
                    startCityId, startCountyId);
        }
    }

    /**
     * Clears old errors and copies widget state into the bid. It then checks, in order: price,
     * start city, the pickup and delivery dates, transport type, truck type, the tow rule and the
     * expire days, and stops at the first failure. The menu action and a successful login also
     * call it.
     */
    @OnClick(R.id.place_bid)
    public void placeBid() {
        pickupDateFragment.clearErrors();
        deliveryDateFragment.clearErrors();
        expireDaysView.setError(null);
        expireTimeView.setError(null);
        bidPriceView.setError(null);
        bidStartCityView.setError(null);
        bid.setBidOn(shipmentId);
        // Re-parses the price text in case the bid value is stale. In booking mode it keeps the
        // value derived from the deposit.
        updateBidPrice();
        if (insuranceTypeCheckBox.isChecked()) {
            bid.setInsuranceType(InsuranceType.STANDALONE_FULL);
        } else {
            bid.setInsuranceType(InsuranceType.STANDALONE_BASIC);
        }
        bid.setTransportType((TransportType)transportTypeSpinner.getSelectedItem());
        bid.setTruckType((TruckType)truckTypeSpinner.getSelectedItem());

        if (bid.getValue() == null) {
            bidPriceView.setError("出价不能为空");
            bidPriceView.requestFocus();
        } else if (bid.getStartCity() == null) {
            bidStartCityView.setError("选择发车地点");
            bidStartCityView.requestFocus();
        } else if (pickupDateFragment.validate() && deliveryDateFragment.validate()) {
            if (TransportType.NODEFINED.equals(bid.getTransportType())) {
                AppUtils.showToast(getActivity(), "选择你的运输方式");
                transportTypeSpinner.requestFocus();
            } else if (TruckType.NODEFINED.equals(bid.getTruckType())) {
                AppUtils.showToast(getActivity(), "选择你的轿运车类型");
                truckTypeSpinner.requestFocus();
            } else if(isTow && bid.getTruckType() != TruckType.TOW){
                AppUtils.showToast(getActivity(), "车主只接受轿运车类型为小板车");
                truckTypeSpinner.requestFocus();
            } else {
                // Position 0 clears any expiry date, and position 1 computes a date from the day
                // count. Position 2 keeps the date already set by the picker dialog. For example,
                // 3 days entered on the 10th gives the 13th at the current time of day.
                if (expireTypeSpinner.getSelectedItemPosition() == 0) {
                    bid.setExpireDate(null);
                } else if (expireTypeSpinner.getSelectedItemPosition() == 1) {
                    if (TextUtils.isEmpty(expireDaysView.getText())) {
                        expireDaysView.setError("过期天数不能为空");
                        expireDaysView.requestFocus();
                        return;
                    }
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_MONTH, Integer.valueOf(expireDaysView.getText().toString()));
                    bid.setExpireDate(cal.getTime());
                }
                bid.setPickupDateType(pickupDateFragment.getDateType());
                bid.setPickupDays(pickupDateFragment.getTimeDays());
                bid.setPickupDate1(pickupDateFragment.getDate1());
                bid.setPickupDate2(pickupDateFragment.getDate2());
                bid.setDeliveryDateType(deliveryDateFragment.getDateType());
                bid.setDeliveryDays(deliveryDateFragment.getTimeDays());
                bid.setDeliveryDate1(deliveryDateFragment.getDate1());
                bid.setDeliveryDate2(deliveryDateFragment.getDate2());
                bid.setDescription(bidNoteView.getText().toString());
                // An existing member session supplies the company as bidder. Otherwise an
                // automatic login is tried. If it fails, the login screen opens with request code
                // 1, and its OK result reruns placeBid through onActivityResult.
                if (userSession.getMember() != null) {
                    bid.setBidBy(userSession.getMember().getCompanyId());
                    submitBid();
                } else {
                    userSession.autoLogin(new AccountService.LoginCallback() {
                        @Override
                        public void onLoginFinished(boolean success) {
                            if (success) {
                                bid.setBidBy(userSession.getMember().getCompanyId());
                                submitBid();
                            } else if (getActivity() != null) {
                                // Show login form
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, 1);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Extras are re-read on every resume, including after returning from the login screen. Missing
     * keys give Bundle defaults: 0, false, or null for strings and char sequences.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Place Bid");
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            shipmentId = getActivity().getIntent().getExtras().getLong("shipment.id");
            shipmentName = getActivity().getIntent().getExtras().getString("shipment.name");
            shipmentValue = getActivity().getIntent().getExtras().getInt("shipment.value");
            shipmentTotal = getActivity().getIntent().getExtras().getInt("shipment.total");
            isBook = getActivity().getIntent().getExtras().getBoolean("shipment.isBook");
            isTow = getActivity().getIntent().getExtras().getBoolean("shipment.isTow");
            targetValue = getActivity().getIntent().getExtras().getFloat("shipment.targetValue");
            CharSequence start = getActivity().getIntent().getExtras().getCharSequence("shipment.startCity");
            CharSequence end = getActivity().getIntent().getExtras().getCharSequence("shipment.endCity");
            startCityId = getActivity().getIntent().getExtras().getInt("shipment.startCityId");
            startCountyId = getActivity().getIntent().getExtras().getInt("shipment.startCountyId");

            // In booking mode the origin is fixed, the button text changes and the deposit is
            // requested for the target price. For example, a target of 3000 with a deposit of 150
            // sets the bid value to 2850 and shows ￥2850.
            if (isBook) {
                bid.setStartCity(startCityId);
                bid.setStartCounty(startCountyId);
                placeBidButton.setText("我要接单");

                bidService.getBidDeposit(shipmentId, targetValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Float>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showToast(getActivity(), "获取保证金失败！");
                    }

                    @Override
                    public void onNext(Float deposit) {
                        bid.setDeposit(deposit);
                        bid.setValue(targetValue - deposit);
                        // intValue drops any fraction for display, so 2850.6 shows as 2850.
                        netPriceView.setText("￥" + bid.getValue().intValue());
                    }
                });

                targetPriceView.setText("￥" + targetValue.intValue());
                bookPriceLayout.setVisibility(View.VISIBLE);
                bidPriceLayout.setVisibility(View.GONE);
            } else {
                bookPriceLayout.setVisibility(View.GONE);
                bidPriceLayout.setVisibility(View.VISIBLE);
            }

            shipmentNameView.setText(shipmentName);
            // Stores the value in a static field of InsuranceType, shared across the process. It
            // is set before the insurance label is rendered a few lines below.
            InsuranceType.shipmentValue = shipmentValue;
            // Hides the full-insurance option for low-value shipments. placeBid still reads the
            // checkbox state.
            if (shipmentValue <= userSession.getMinInsurance()) {
                insuranceTypeCheckBox.setVisibility(View.GONE);
            }
            onFullInsuranceChecked(insuranceTypeCheckBox.isChecked());

            // The extra price tip appears only when the shipment has more than one unit.
            if(shipmentTotal > 1){
                bidPriceTipView.setVisibility(View.VISIBLE);
            }else{
                bidPriceTipView.setVisibility(View.GONE);
            }

            shipmentStartCityView.setText(start);
            shipmentEndCityView.setText(end);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so analytics time only the visible period.
        MobclickAgent.onPageEnd("Place Bid");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The accept menu action runs the same validation and submit path as the button.
        if (id == R.id.action_accept) {
            placeBid();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Cross-fades to the progress view and sends the bid. Success shows a message and closes the
     * activity. Failures restore the form and map HTTP status codes to messages.
     */
    private void submitBid() {
        AppUtils.crossFade(getActivity(), placeBidFormView, placeBidProgressView, true);
        bidService.createBid(bid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                // Results may arrive after the user has left the screen, and there is no activity
                // to update then.
                if (getActivity() == null) {
                    // fragment dismissed
                    return;
                }
                // Brings the form back for every error, so the user can correct and retry.
                AppUtils.crossFade(getActivity(), placeBidFormView, placeBidProgressView, false);
                if (error instanceof HttpException) {
                    // 401 opens login, whose OK result resubmits. 403 reports missing bid
                    // permission with the session's service phone or a fallback number. 406
                    // rejects bidding on one's own shipment and closes the screen. 409 means an
                    // active bid already exists. 412 means the shipment is not taking bids. Any
                    // other error gets a generic message and is reported to analytics.
                    switch (((HttpException)error).code()) {
                        case 401:
                            // Not authorized, ask the user to log in
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivityForResult(intent, 1);
                            return;
                        case 403:
                            String phone = userSession.getServicePhone();
                            if (TextUtils.isEmpty(phone)) {
                                phone = "4000000000";
                            }
                            AppUtils.showToast(getActivity(), "你的公司帐户还未开通报价权限，请尽快联系示例物流客服开通。客服电话：" + phone);
                            return;
                        case 406:
                            AppUtils.showToast(getActivity(), "不能给自己发布的轿车出价！");
                            getActivity().finish();
                            return;
                        case 409:
                            AppUtils.showToast(getActivity(), "已有一个有效报价，请取消现有报价后，再重新报价！");
                            return;
                        case 412:
                            AppUtils.showToast(getActivity(), "该轿车也暂停接收报价！");
                            return;
                    }
                }
                AppUtils.showToast(getActivity(), "系统错误！");
                MobclickAgent.reportError(getActivity(), error);
            }

            @Override
            public void onNext(Void nothing) {
                if (getActivity() == null) {
                    // fragment dismissed
                    return;
                }
                AppUtils.showToast(getActivity(), "已成功发布出价！");
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by both login launches. A successful login reruns placeBid, which
        // validates and submits again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            placeBid();
        }
    }

    /**
     * Outside booking mode this parses the price text. For example, "12.5" becomes 12.5, while
     * empty or non-numeric text sets the value to null.
     */
    private void updateBidPrice() {
        if (!isBook) {
            try {
                bid.setValue(Float.valueOf(bidPriceView.getText().toString()));
            } catch (Exception ex) {
                bid.setValue(null);
            }
        }
    }

    /**
     * Shows the bid value plus a deposit. Without a supplied deposit it is computed locally: zero
     * below 200, otherwise value times the deposit rate. If the rate is above 0.01, it is rounded
     * to a multiple of 50, with 50 as the minimum. For example, 1000 at 0.03 gives 30, which
     * rounds up to 50, for a total of 1050.
     */
    private void updateGrossPriceTip(Float value, Float gross) {
        if (grossPriceTip == null || value == null) {
            return;
        }
        grossPriceTip.setVisibility(View.VISIBLE);
        String tip = getResources().getString(R.string.place_bid_tip);
        float depositRate = userSession.getDepositRate();
        if (gross == null) {
            // Calculate gross price
            gross = 0f;
            // Prices below 200 keep a zero deposit, so the tip shows the bare price.
            if (gross <= 0f && value >= 200f) {
                gross = value * depositRate;
                if (depositRate > 0.01) {
                    // Round to a multiple of 50, at least 50
                    gross = new Float(Math.round(gross / 50) * 50);
                    if (gross < 50f) {
                        gross = 50f;
                    }
                }
            }
        }
        // Formats bid.getValue() rather than the value argument. Callers pass only the current
        // value, so the two match. Html.fromHtml lets the string resource contain markup.
        grossPriceTip.setText(Html.fromHtml(String.format(tip, bid.getValue() + gross)));
    }
}
