/*
 * A form for publishing or editing a car shipment listing. It collects one or more car entries,
 * start and end cities, optional tow addresses, contact details and, in BOOK mode, a target price
 * and an expiry of one to seven days. onCreate reads the BookType argument and injects services.
 * onCreateView picks one of two layouts from that type and binds views, so many views can be
 * absent and are null-checked. onResume loads the `shipment` field from the activity's "shipment"
 * extra or creates a default one, and pickers, dialogs and click handlers then write into that
 * shared object. publishCar validates the form, copies it into the shipment and hands it to
 * submitShipment, which logs in or registers the contact if needed, creates or updates the
 * listing, and opens PublishedActivity.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Optional;
import butterknife.Unbinder;

import com.alnotix.android.keyboard.CityPicker;
import com.alnotix.android.keyboard.widgets.VehicleSelectionListener;
import com.alnotix.android.ycb.AppConstants;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.EventBus;
import com.alnotix.android.ycb.data.YcbDatabaseHelper;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.entity.BaseRequest;
import com.alnotix.android.ycb.model.BookType;
import com.alnotix.android.ycb.model.CarItem;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.DateType;
import com.alnotix.android.ycb.model.Id;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.Series;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.Tip;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.alnotix.android.ycb.widget.CarListAdapter;
import com.alnotix.android.ycb.widget.SeriesAdapter;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import retrofit2.adapter.rxjava.HttpException;

public class PublishCarFragment extends Fragment {

    /**
     * Request code for the login screen started after a 409 conflict. The two city codes below
     * never go through an activity: showCityPicker passes them straight to onActivityResult.
     */
    private static final int REQUEST_LOGIN = 1;

    private static final int REQUEST_START_CITY = 3;

    private static final int REQUEST_END_CITY = 4;

    private static final int REQUEST_START_TIP = 5;

    private static final int REQUEST_END_TIP = 6;

    /**
     * One day in milliseconds (86,400,000, which fits in an int). Dividing epoch milliseconds by
     * it counts whole UTC days, so every day boundary in this class is UTC midnight.
     */
    private static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    /**
     * Argument key for BookType.getValue(). newInstance writes it only for a non-null type, and
     * onCreate reads it only when it is greater than zero.
     */
    private static final String LIST_TYPE_KEY = "listType";

    @BindView(R.id.ship_name)
    @Nullable
    protected TextView shipNameView;

    @BindView(R.id.ship_total)
    @Nullable
    protected TextView shipTotalView;

    @BindView(R.id.ship_value)
    @Nullable
    protected TextView shipValueView;

    @BindView(R.id.car_working)
    protected CompoundButton carWorkingCheckBox;

    @BindView(R.id.car_convertible)
    protected CompoundButton carConvertibleCheckBox;

    @BindView(R.id.car_modified)
    protected CompoundButton carModifiedCheckBox;

    @BindView(R.id.car_crashed)
    protected CompoundButton carCrashed;

    @BindView(R.id.car_description)
    @Nullable
    protected TextView carDescriptionView;

    @BindView(R.id.ship_car_model)
    @Nullable
    protected TextView shipCarModel;

    @BindView(R.id.ship_car_year)
    @Nullable
    protected TextView shipCarYear;

    @BindView(R.id.ship_start_city)
    protected TextView shipStartCityView;

    @BindView(R.id.ship_tow)
    protected CompoundButton carTowCheckBox;

    @BindView(R.id.ship_tow_group)
    protected View shipTowGroup;

    @BindView(R.id.tow_start_address)
    protected TextView startAddressView;

    @BindView(R.id.tow_end_address)
    protected TextView endAddressView;

    @BindView(R.id.ship_end_city)
    protected TextView shipEndCityView;

    @BindView(R.id.ship_contact_name)
    @Nullable
    protected TextView shipContactNameView;

    @BindView(R.id.ship_contact_phone)
    protected TextView shipContactPhoneView;

    @BindView(R.id.target_price)
    protected TextView targetPriceView;

    @BindView(R.id.car_items)
    @Nullable
    protected ListView carItemsView;

    @BindView(R.id.ship_add_car)
    @Nullable
    protected Button addCarButton;

    @BindView(R.id.autocomplete_series)
    @Nullable
    protected AutoCompleteTextView seriesView;

    @BindView(R.id.publish_car_form)
    protected View publishCarFormView;

    @BindView(R.id.publish_car_progress)
    protected View publishCarProgressView;

    /**
     * Model lookup taken from the application in onCreate. onResume uses it to turn a stored model
     * id back into a display name.
     */
    protected YcbDatabaseHelper carModelLookup;

    /**
     * The expiry-day cell currently drawn as selected. selectDayView resets it to gray and black
     * before highlighting the new one.
     */
    protected TextView selectedDayView;

    @Inject
    protected AccountService userManager;

    @Inject
    protected YcbService shipmentRepository;

    @Inject
    protected AddressFormatter cityNameFormatter;

    @Inject
    protected NumberFormat priceFormat;

    @Inject @Named("cities")
    protected Map<Integer, String> cities;

    private Unbinder unbinder;

    /**
     * Step for the target price buttons, and the unit to which an existing BOOK target is rounded
     * down. The 50 is only a default: onCreate replaces it with the account's minimum deposit,
     * truncated to a whole number.
     */
    private float priceStep = 50F;

    /**
     * The single listing being edited. It stays null until onResume, and onActivityResult ignores
     * every result while it is null.
     */
    private Shipment shipment;

    /**
     * Exists only when the layout contains the car_items list. Its contents decide between the
     * multi-item and single-car paths in publishCar.
     */
    private CarListAdapter carItemAdapter;

    /**
     * Stays null when there are no arguments or the stored value is not positive. BOOK selects the
     * fixed-price layout and the price and expiry logic in onResume.
     */
    private BookType bookType;

    /**
     * Year in which the fragment was constructed. The year dialog turns a list index back into a
     * year with currentYear minus the index.
     */
    private int currentYear;

    /**
     * Labels from currentYear down to 1981, each suffixed with "年". Index 0 is the current year
     * and index 3 is three years earlier.
     */
    private List<String> yearOptions;

    /**
     * Both the click and the focus-change handlers call this, passing the field's focus state as
     * ready, so the picker opens only while the field holds focus. The soft keyboard is hidden
     * first so it does not cover the picker.
     */
    private void showCityPicker(boolean ready, final int cityCode, final String title, Integer selected) {
        if (!ready) return;
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        CityPicker.show(getActivity(), new VehicleSelectionListener() {

            @Override
            public void onSelected(Integer cityId, String cityName) {
                // The chosen city id goes straight into onActivityResult as the result code, with the city
                // request code and null data. That is why the city branches treat any positive
                // resultCode as a city id.
                onActivityResult(cityCode, cityId, null);
            }
        }, title, selected);
    }

    /**
     * Builds a single-choice dialog with nothing preselected (-1). Picking row `which` stores
     * currentYear - which on the shipment and shows that row's label in the year field.
     */
    private void showYearPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择轿车年份");
        String[] items = yearOptions.toArray(new String[0]);
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shipment.setYear(currentYear - which);
                shipCarYear.setText(yearOptions.get(which));
                dialog.dismiss();
            }
        });
        // Hides any open keyboard before the dialog appears, as showCityPicker does.
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        builder.create().show();
    }

    /**
     * Turns the current form inputs into one CarItem and appends it to the list, then resets the
     * inputs so the next car starts from defaults. An empty series field only gets an error and
     * focus.
     */
    private void addCarItem() {
        seriesView.setError(null);
        if (StringUtils.isEmpty(seriesView.getText())) {
            seriesView.setError("车型不能为空！");
            seriesView.requestFocus();
        } else {
            CarItem item = new CarItem();
            item.setName(seriesView.getText().toString());
            item.setWorking(carWorkingCheckBox.isChecked());
            item.setConvertible(carConvertibleCheckBox.isChecked());
            item.setModified(carModifiedCheckBox.isChecked());
            item.setCrashed(carCrashed.isChecked());
            // The condition boxes go back to their defaults: working checked, all others cleared.
            carWorkingCheckBox.setChecked(true);
            carConvertibleCheckBox.setChecked(false);
            carModifiedCheckBox.setChecked(false);
            carCrashed.setChecked(false);
            // The count comes from the total field, which is then reset to 1 for the next car.
            if (shipTotalView != null) {
                item.setNum(parseTotal());
                shipTotalView.setText("1");
            }
            // A missing, unparsable or zero count becomes 1. For example, an empty total field
            // makes parseTotal return null, so num becomes 1.
            if (item.getNum() == null || item.getNum() == 0) {
                item.setNum(1);
            }
            if (shipValueView != null && !StringUtils.isEmpty(shipValueView.getText())) {
                item.setValue(Integer.valueOf(shipValueView.getText().toString()));
                shipValueView.setText("");
            }
            // Make, model and year are set on the shipment by the series dropdown and the year
            // dialog. They move into the item here and are cleared from the shipment so they
            // cannot leak into the next entry.
            item.setMake(shipment.getMake());
            item.setModel(shipment.getModel());
            item.setYear(shipment.getYear());
            shipment.setMake(null);
            shipment.setModel(null);
            shipment.setYear(null);
            seriesView.setText("");
            shipCarYear.setText("");
            carItemAdapter.addCar(item);
        }
    }

    /**
     * Shows the progress view, then builds a chain that always ends in a member. That member's id
     * is stamped on the shipment before the create or update call runs.
     */
    private void submitShipment(final Shipment shipment) {
        AppUtils.crossFade(getActivity(), publishCarFormView, publishCarProgressView, true);

        Member loggedOnUser = userManager.getMember();
        Observable command;
        // With no logged-on member, an account is created from the contact name and phone with a
        // generated password. The chain then logs in with that same phone and password, and the
        // login result becomes the member for the next step.
        if (loggedOnUser == null) {
            Member user = new Member();
            user.setName(shipment.getContact().getName());
            user.setPhoneNumber(shipment.getContact().getPhone());
            String password = userManager.generatePassword(getActivity());
            user.setPassword(password);

            command = shipmentRepository.createMember(null, user).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(v -> loginForShipment(shipment, password, v));
        } else {
            // An already logged-on member goes straight to the create or update step.
            command = Observable.just(loggedOnUser);
        }

        command.flatMap(new Func1<Member, Observable<Id>>() {
            @Override
            public Observable<Id> call(Member loginUser) {
                // onError relies on this assignment: a 409 while listBy is still null is treated
                // as the phone already being registered, and any other 409 as a duplicate listing.
                shipment.setListBy(loginUser.getId());
                // A shipment without an id is new and is created for AppConstants.platform. One
                // loaded from the intent keeps its id and is updated.
                if (shipment.getId() == null) {
                    return shipmentRepository.createShipment(AppConstants.platform, null, shipment)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                } else {
                    return shipmentRepository.updateShipment(shipment).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
            }
        }).subscribe(new Subscriber<Id>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The fragment may already be detached when the error arrives. Then there is no
                // activity to fade back or toast in.
                if (getActivity() == null) {
                    return;
                }
                AppUtils.crossFade(getActivity(), publishCarFormView, publishCarProgressView, false);
                // HTTP status codes map to messages: 400 bad car data, 403 restricted or posting
                // too often, 406 no permission to edit, 409 conflict, 503 server unreachable. Any
                // other status, and any non-HTTP error, shows a generic message and is reported to
                // analytics.
                if (e instanceof HttpException) {
                    int statusCode = ((HttpException) e).code();
                    if (statusCode == 400) {
                        AppUtils.showToast(getActivity(), "轿车信息错误！");
                    } else if (statusCode == 403) {
                        AppUtils.showToast(getActivity(), "你已被限制或发布信息太频繁！");
                    } else if (statusCode == 406) {
                        AppUtils.showToast(getActivity(), "你没有权限修改轿车信息！");
                    } else if (statusCode == 409) {
                        // The login screen is prefilled with the contact phone. On RESULT_OK, the
                        // REQUEST_LOGIN branch calls publishCar again, which revalidates and
                        // resubmits.
                        if (shipment.getListBy() == null) {
                            AppUtils.showToast(getActivity(), "你的手机号已被注册，请登录或获取验证码后再试！");
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("phoneNumber", shipment.getContact().getPhone());
                            // On RESULT_OK, the REQUEST_LOGIN branch in onActivityResult publishes again.
                            startActivityForResult(intent, REQUEST_LOGIN);
                        } else {
                            AppUtils.showToast(getActivity(), "刚刚你已成功发布了这个车型，相同始发地址及目的地址的轿车！");
                        }
                    } else if (statusCode == 503) {
                        AppUtils.showToast(getActivity(), "连接不到服务器！");
                    } else {
                        AppUtils.showToast(getActivity(), "系统错误！");
                        MobclickAgent.reportError(getActivity(), e);
                    }
                } else {
                    AppUtils.showToast(getActivity(), "系统错误！");
                    MobclickAgent.reportError(getActivity(), e);
                }
            }

            @Override
            public void onNext(Id response) {
                // The event goes out before the detachment check, so listeners hear about the new
                // or updated listing even if the fragment is gone.
                EventBus.INSTANCE.publish(new BaseRequest());
                if (getActivity() == null) {
                    return;
                }
                startActivity(new Intent(getActivity(), PublishedActivity.class).putExtra("shipment.id", response.getId()));
            }

        });
    }

    /**
     * The Void parameter is the result of createMember and is not used. Only the contact phone and
     * the password generated in submitShipment matter.
     */
    private Observable loginForShipment(Shipment shipment, String password, Void v) {
        return userManager.login(true, shipment.getContact().getPhone(),
                password);
    }

    // Start of the day (counted in whole days since the epoch) that lies the given number of days ahead.
    private Date dateAfterDays(int addDays) {
        Date now = new Date();
        // Integer division drops the time of day. For example, addDays 3 gives UTC midnight three
        // days after the start of the current UTC day.
        long places = now.getTime() / MILLIS_PER_DAY + addDays;
        long millis = places * MILLIS_PER_DAY;
        return new Date(millis);
    }

    /**
     * Returns null when the view is absent, the text is empty or the text is not a whole number.
     * Any parse exception is swallowed.
     */
    private Integer parseTotal() {
        if (shipTotalView != null && !StringUtils.isEmpty(shipTotalView.getText())) {
            try {
                return Integer.valueOf(shipTotalView.getText().toString());
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * A null type adds no arguments, so onCreate leaves bookType null and the regular layout is
     * used.
     */
    public static PublishCarFragment newInstance(BookType type) {
        PublishCarFragment fragment = new PublishCarFragment();
        if (type != null) {
            Bundle args = new Bundle();
            args.putInt(LIST_TYPE_KEY, type.getValue());
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Fills the year labels once per instance from the current year downward, stopping before
     * 1980.
     */
    public PublishCarFragment() {
        super();
        Date now = new Date();
        Calendar gc = new GregorianCalendar();
        gc.setTime(now);
        currentYear = gc.get(Calendar.YEAR);
        int year = currentYear;
        yearOptions = new ArrayList<String>();
        while (year > 1980) {
            yearOptions.add(year-- + "年");
        }
    }

    /**
     * A null view changes nothing, so the previous highlight stays. Otherwise the old cell is
     * drawn back in gray and black, and the new one in primary and white.
     */
    private void selectDayView(TextView view) {
        if (view != null) {
            if (selectedDayView != null) {
                selectedDayView.setBackgroundResource(R.color.gray);
                selectedDayView.setTextColor(getResources().getColor(R.color.black));
            }
            view.setBackgroundResource(R.color.primary);
            view.setTextColor(getResources().getColor(R.color.white));
            selectedDayView = view;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and then falls through to the superclass, while publish is
        // consumed here.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.action_publish_car:
                publishCar();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Publish Car");
    }

    /**
     * Runs on every resume, but the intent is read only while shipment is null. Edits made before
     * a pause therefore survive the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Publish Car");

        if (shipment == null && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            shipment = (Shipment) getActivity().getIntent().getExtras()
                    .getSerializable("shipment");
            if (shipment != null) {
                Object[] item;
                // The display model name comes from the lookup's second column when a model id is
                // present. Otherwise it is the part of the name after "辆", matching the "N辆model"
                // names built in publishCar: "3辆X" gives "X".
                String carModel = shipment.getName();
                if (shipment.getModel() != null) {
                    item = carModelLookup.findMakeAndNameBySeriesId(String.valueOf(shipment.getModel()));
                } else {
                    item = null;
                }
                if (item != null) {
                    carModel = (String) item[1];
                } else {
                    String[] array = shipment.getName().split("辆");
                    if (array.length > 1) {
                        carModel = array[1];
                    }
                }

                if (carItemAdapter != null) {
                    carItemAdapter.setCars(shipment.getItems());
                }

                // A shipment without car items is a single-car listing, so its fields are restored
                // into the form. One with items keeps its cars in the list, and the form is reset
                // for adding more.
                if (shipment.getItems() == null || shipment.getItems().isEmpty()) {
                    if (seriesView != null) {
                        seriesView.setText(carModel);
                        ((SeriesAdapter) seriesView.getAdapter()).searchSeries(carModel);
                    }
                    if (shipCarYear != null && shipment.getYear() != null) {
                        shipCarYear.setText(shipment.getYear() + "年款");
                    }
                    if (shipTotalView != null) {
                        shipTotalView.setText(String.valueOf(shipment.getTotal()));
                    }
                    if (shipValueView != null && shipment.getValue() != null) {
                        shipValueView.setText(String.valueOf(shipment.getValue()));
                    }
                    carWorkingCheckBox.setChecked(Boolean.TRUE.equals(shipment
                            .getWorking()));
                    // The crashed box is derived from the description prefix that
                    // onCarCrashedChecked adds and removes.
                    carCrashed.setChecked(shipment.getDescription() != null &&
                            shipment.getDescription().startsWith("事故车。"));
                    carConvertibleCheckBox.setChecked(Boolean.TRUE.equals(shipment
                            .getConvertible()));
                    carModifiedCheckBox.setChecked(Boolean.TRUE.equals(shipment
                            .getModified()));
                } else {
                    if (shipTotalView != null) {
                        shipTotalView.setText("1");
                    }
                    carWorkingCheckBox.setChecked(true);
                }

                if (shipCarModel != null) {
                    shipCarModel.setText(carModel);
                }

                if (shipNameView != null) {
                    shipNameView.setText(shipment.getName());
                }

                if (carDescriptionView != null) {
                    carDescriptionView.setText(shipment.getDescription());
                }

                // City labels come from the formatter, which combines the city and county stored
                // on the shipment.
                shipStartCityView.setText(cityNameFormatter.startFullName(shipment));
                shipEndCityView.setText(cityNameFormatter.endFullName(shipment));

                if (shipment.getContact() != null) {
                    shipContactNameView.setText(shipment.getContact().getName());
                    shipContactPhoneView.setText(shipment.getContact().getPhone());
                }
            }
        }

        // Defaults for a new listing: expiry 60 days ahead, free pickup and delivery date types,
        // working, one car. The contact is prefilled from the logged-on member when there is one.
        if (shipment == null) {
            shipment = new Shipment();
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DATE, 60);
            shipment.setExpireDate(now.getTime());
            shipment.setPickupDateType(DateType.FREE);
            shipment.setDeliveryDateType(DateType.FREE);
            carWorkingCheckBox.setChecked(true);
            shipment.setWorking(true);
            shipment.setTotal(1);
            if (shipTotalView != null) {
                shipTotalView.setText(String.valueOf(shipment.getTotal()));
            }
            if (userManager.getMember() != null) {
                shipContactNameView.setText(userManager.getMember().getName());
                shipContactPhoneView.setText(userManager.getMember().getPhoneNumber());
            }
        }

        // In BOOK mode the target price is at least 200. A larger stored price is rounded down to
        // a multiple of priceStep: 370 with step 50 gives (int) 7.4 = 7, so 350.
        if (BookType.BOOK.equals(bookType)) {
            Float target = 200.0F;
            if (shipment.getTargetPrice() != null && shipment.getTargetPrice() > 200.0F) {
                target = (int) (shipment.getTargetPrice() / priceStep) * priceStep;
            }
            shipment.setTargetPrice(target);
            targetPriceView.setText(priceFormat.format(shipment.getTargetPrice()));
            targetPriceView.setVisibility(View.VISIBLE);

            TextView dayView = null;
            // Because a positive difference stays as is and everything else falls back to 3, days
            // is always between 1 and 7, so the switch below always finds a cell.
            int days = 3;
            Date now = new Date();
            // The days left until the stored expiry are counted between the same day boundaries
            // that dateAfterDays uses, and capped at 7. If the expiry is not on a later day, or
            // there is no expiry, it uses 3.
            if (shipment.getExpireDate() != null && shipment.getExpireDate().getTime() / MILLIS_PER_DAY - now.getTime() / MILLIS_PER_DAY > 0) {
                // Example: an expiry ten UTC days ahead gives 10, which is capped to 7.
                days = (int) (shipment.getExpireDate().getTime() / MILLIS_PER_DAY - now.getTime() / MILLIS_PER_DAY);
                if (days > 7) {
                    days = 7;
                }
            }
            // The stored expiry is replaced by the start of the chosen day, so it lines up with
            // the cell that gets highlighted.
            shipment.setExpireDate(dateAfterDays(days));
            switch (days) {
                case 1:
                    dayView = getView().findViewById(R.id.day_1);
                    break;
                case 2:
                    dayView = getView().findViewById(R.id.day_2);
                    break;
                case 3:
                    dayView = getView().findViewById(R.id.day_3);
                    break;
                case 4:
                    dayView = getView().findViewById(R.id.day_4);
                    break;
                case 5:
                    dayView = getView().findViewById(R.id.day_5);
                    break;
                case 6:
                    dayView = getView().findViewById(R.id.day_6);
                    break;
                case 7:
                    dayView = getView().findViewById(R.id.day_7);
                    break;
            }

            selectDayView(dayView);
        } else {
            // Outside BOOK mode the price view is hidden, but publishCar still reads its text if
            // it is not empty.
            targetPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when a target price exists, which onResume guarantees in BOOK mode. A step that
     * would go below 200 is refused: at 240 with step 50, 240 < 250 shows the message, while 250
     * drops to 200.
     */
    @OnClick(2131296597)
    @Optional
    public void decreaseTargetPrice() {
        if (shipment.getTargetPrice() != null) {
            if (shipment.getTargetPrice() < priceStep + 200.0F) {
                AppUtils.showToast(getActivity(), "目标价格不能少于200！");
            } else {
                shipment.setTargetPrice(shipment.getTargetPrice() - priceStep);
                targetPriceView.setText(priceFormat.format(shipment.getTargetPrice()));
            }
        }
    }

    /**
     * Raises the price by one step with no upper bound.
     */
    @OnClick(2131296720)
    @Optional
    public void increaseTargetPrice() {
        if (shipment.getTargetPrice() != null) {
            shipment.setTargetPrice(shipment.getTargetPrice() + priceStep);
            targetPriceView.setText(priceFormat.format(shipment.getTargetPrice()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for the login, city and address requests all arrive here. The city requests come
        // from showCityPicker rather than from a started activity.
        super.onActivityResult(requestCode, resultCode, data);

        if (shipment == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_LOGIN:
                if (Activity.RESULT_OK == resultCode) {
                    publishCar();
                }
                break;
            case REQUEST_START_CITY:
                // For city requests the result code is the chosen city id, and any positive value
                // counts as a choice. The county and address belonged to the old city, so they are
                // cleared.
                if (resultCode > 0) {
                    shipment.setStartCity(resultCode);
                    shipStartCityView.setText(cities.get(resultCode));
                    shipment.setStartCounty(null);
                    shipment.setPickupAddress(null);
                    startAddressView.setText("");
                }
                break;

            case REQUEST_END_CITY:
                if (resultCode > 0) {
                    shipment.setEndCity(resultCode);
                    shipEndCityView.setText(cities.get(resultCode));
                    shipment.setEndCounty(null);
                    shipment.setDeliveryAddress(null);
                    endAddressView.setText("");
                }
                break;
            // Both address requests share the parsing. Only the branch at the end decides whether
            // the start or the end of the route is updated.
            case REQUEST_START_TIP:
            case REQUEST_END_TIP:
                if (Activity.RESULT_OK == resultCode) {
                    Tip tip = (Tip) data.getSerializableExtra("tip");
                    if (tip != null) {
                        Integer selectedCity = null;
                        Integer selectedCounty = null;
                        try {
                            // The adcode is matched against the cities map at two levels. Example:
                            // 123456 first tries 123400, then 120000 if that is missing. The full
                            // code is kept as the county only when it is in the map as well, and
                            // with neither level found no city is set.
                            int parsedCode = Integer.parseInt(tip.getAdcode());
                            selectedCity = parsedCode / 100 * 100;
                            if (cities.get(selectedCity) == null) {
                                selectedCity = parsedCode / 10000 * 10000;
                            }
                            if (cities.get(selectedCity) != null) {
                                if (cities.get(parsedCode) != null) {
                                    selectedCounty = parsedCode;
                                }
                            } else {
                                selectedCity = null;
                            }
                        } catch (Exception e) {
                        }
                        // The address text is stored even when no city could be resolved, or when
                        // the adcode failed to parse. In those cases the city fields keep their
                        // old values.
                        if (requestCode == REQUEST_START_TIP) {
                            if (selectedCity != null) {
                                shipment.setStartCity(selectedCity);
                                shipment.setStartCounty(selectedCounty);
                                shipStartCityView.setText(cityNameFormatter.startFullName(shipment));
                            }
                            shipment.setPickupAddress(tip.getSimpleAddress());
                            startAddressView.setText(shipment.getPickupAddress());
                        } else {
                            if (selectedCity != null) {
                                shipment.setEndCity(selectedCity);
                                shipment.setEndCounty(selectedCounty);
                                shipEndCityView.setText(cityNameFormatter.endFullName(shipment));
                            }
                            shipment.setDeliveryAddress(tip.getSimpleAddress());
                            endAddressView.setText(shipment.getDeliveryAddress());
                        }
                    }
                }
        }
    }

    /**
     * Only a car marked as not working can be flagged as crashed. Hiding the box does not change
     * its checked state.
     */
    @OnCheckedChanged(R.id.car_working)
    public void onCarWorkingChecked(boolean checked) {
        if (checked) {
            carCrashed.setVisibility(View.GONE);
        } else {
            carCrashed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The description is first read back from its text view so typed edits are not lost. Checking
     * adds the four-character prefix "事故车。" once, and unchecking strips exactly those four
     * characters.
     */
    @OnCheckedChanged(R.id.car_crashed)
    public void onCarCrashedChecked(boolean checked) {
        if (carDescriptionView != null) {
            shipment.setDescription(carDescriptionView.getText().toString());
        }
        if (checked) {
            if (TextUtils.isEmpty(shipment.getDescription())) {
                shipment.setDescription("事故车。");
            } else if (!shipment.getDescription().startsWith("事故车。")) {
                shipment.setDescription("事故车。"
                        + shipment.getDescription());
            }
        } else {
            if (shipment.getDescription() != null && shipment.getDescription().startsWith("事故车。")) {
                shipment.setDescription(shipment.getDescription().substring(4));
            }
        }
        if (carDescriptionView != null) {
            carDescriptionView.setText(shipment.getDescription());
        }
    }

    /**
     * publishCar asks for both tow addresses only while this box is checked.
     */
    @OnCheckedChanged(R.id.ship_tow)
    public void onCarTow(boolean checked) {
        if (checked) {
            shipTowGroup.setVisibility(View.VISIBLE);
        } else {
            shipTowGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to both click and focus. showCityPicker opens only when the view is focused, so a
     * click on an unfocused field first focuses it and the focus event does the opening.
     */
    @OnClick(R.id.ship_start_city)
    @OnFocusChange(R.id.ship_start_city)
    public void onStartCityClick() {
        if (shipStartCityView != null && shipment != null) {
            showCityPicker(shipStartCityView.isFocused(), REQUEST_START_CITY, "选择始发城市", shipment.getStartCity());
        }
    }

    @OnClick(R.id.ship_end_city)
    @OnFocusChange(R.id.ship_end_city)
    public void onEndCityClick() {
        if (shipEndCityView != null && shipment != null) {
            showCityPicker(shipEndCityView.isFocused(), REQUEST_END_CITY, "选择目的城市", shipment.getEndCity());
        }
    }

    /**
     * The address screen is scoped to the county when one is set, otherwise to the city.
     */
    @OnClick(R.id.tow_start_address)
    public void onStartAddressClick() {
        Intent intent = new Intent(getActivity(), InputTipsActivity.class);
        intent.putExtra("city", shipment.getStartCounty() != null ? shipment.getStartCounty() : shipment.getStartCity());
        startActivityForResult(intent, REQUEST_START_TIP);
    }

    @OnClick(R.id.tow_end_address)
    public void onEndAddressClick() {
        Intent intent = new Intent(getActivity(), InputTipsActivity.class);
        intent.putExtra("city", shipment.getEndCounty() != null ? shipment.getEndCounty() : shipment.getEndCity());
        startActivityForResult(intent, REQUEST_END_TIP);
    }

    /**
     * Each day cell's tag holds its day count as text. A missing or non-numeric tag is ignored
     * silently, leaving the expiry and the highlight as they were.
     */
    @OnClick({R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5,
            R.id.day_6, R.id.day_7})
    @Optional
    public void onExpireDay(View view) {
        if (view instanceof TextView) {
            if (view.getTag() != null && !TextUtils.isEmpty(view.getTag().toString())) {
                try {
                    int daysAfter = Integer.valueOf(view.getTag().toString());
                    shipment.setExpireDate(dateAfterDays(daysAfter));
                    selectDayView((TextView) view);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bookType must be set here, before onCreateView runs, because it chooses the layout.
        if (getArguments() != null && getArguments().getInt(LIST_TYPE_KEY) > 0) {
            bookType = BookType.fromInt(getArguments().getInt(LIST_TYPE_KEY));
        }

        carModelLookup = YcbApplication.getInstance().getAppHelper();
        // Injection must come before the line below, which reads userManager to set priceStep.
        YcbApplication.getInstance().getAppComponent().inject(this);

        setHasOptionsMenu(true);
        priceStep = userManager.getMinDeposit().intValue();
    }

    /**
     * Errors are cleared first. Then the fields are checked in order, and the first one that fails
     * gets an error and focus and nothing is submitted.
     */
    @OnClick(2131296942)
    public void publishCar() {
        if (seriesView != null) {
            seriesView.setError(null);
        }
        shipStartCityView.setError(null);
        shipEndCityView.setError(null);
        shipContactNameView.setError(null);
        shipContactPhoneView.setError(null);
        startAddressView.setError(null);
        endAddressView.setError(null);
        // An empty series field is rejected only when no car item has been added yet.
        if (seriesView != null && StringUtils.isEmpty(seriesView.getText())) {
            if (carItemAdapter != null && carItemAdapter.getCars().isEmpty()) {
                seriesView.setError("车型不能为空！");
                seriesView.requestFocus();
                return;
            }
        }
        if (StringUtils.isEmpty(shipStartCityView.getText())) {
            shipStartCityView.setError("始发城市不能为空！");
            shipStartCityView.requestFocus();
        } else if (StringUtils.isEmpty(shipEndCityView.getText())) {
            shipEndCityView.setError("目的城市不能为空！");
            shipEndCityView.requestFocus();
        } else if (carTowCheckBox.isChecked() && StringUtils.isEmpty(shipment.getPickupAddress())) {
            startAddressView.setError("请选择拖车起点地址！");
            startAddressView.requestFocus();
        } else if (carTowCheckBox.isChecked() && StringUtils.isEmpty(shipment.getDeliveryAddress())) {
            endAddressView.setError("请选择拖车终点地址！");
            endAddressView.requestFocus();
        } else if (StringUtils.isEmpty(shipContactNameView.getText())) {
            shipContactNameView.setError("联系人不能为空！");
            shipContactNameView.requestFocus();
        } else if (!StringUtils.isEmpty(shipContactPhoneView.getText()) && !AppUtils.isPhoneNumber(shipContactPhoneView.getText()
                .toString())) {
            shipContactPhoneView.setError("联系号码不正确！");
            shipContactPhoneView.requestFocus();
        } else if (StringUtils.isEmpty(shipContactPhoneView.getText())) {
            shipContactPhoneView.setError("联系号码不能为空！");
            shipContactPhoneView.requestFocus();
        } else {
            // Multi-item path. Text still in the series field becomes one more item before the
            // totals are computed.
            if (carItemAdapter != null && !carItemAdapter.getCars().isEmpty()) {
                if (seriesView != null && !StringUtils.isEmpty(seriesView.getText())) {
                    addCarItem();
                }
                // With several items the total is their summed counts, so items of 2 and 3 give 5
                // and the name "5辆多个车型". With one item, the count prefixes its name only when it
                // is above 1.
                if (carItemAdapter.getCars().size() > 1) {
                    shipment.setTotal(0);
                    for (CarItem item : carItemAdapter.getCars()) {
                        shipment.setTotal(shipment.getTotal() + item.getNum());
                    }
                    shipment.setName(shipment.getTotal() + "辆多个车型");
                } else {
                    CarItem item = carItemAdapter.getCars().get(0);
                    if (item.getNum() != null && item.getNum() > 1) {
                        shipment.setName(item.getNum() + "辆" + item.getName());
                    } else {
                        shipment.setName(item.getName());
                    }
                }
            } else {
                // Single-car path. The name is refreshed and taken from the name view, or from the
                // series text when there is no name view. The total may end up null when the total
                // field is empty or invalid.
                updateShipName();
                if (shipNameView != null) {
                    shipment.setName(shipNameView.getText().toString());
                } else if (seriesView != null) {
                    shipment.setName(seriesView.getText().toString());
                }
                shipment.setTotal(parseTotal());
                if (shipValueView != null && !StringUtils.isEmpty(shipValueView.getText())) {
                    shipment.setValue(Integer.valueOf(shipValueView.getText().toString()));
                }
                shipment.setWorking(carWorkingCheckBox.isChecked());
                shipment.setConvertible(carConvertibleCheckBox.isChecked());
                shipment.setModified(carModifiedCheckBox.isChecked());
                shipment.setTow(carTowCheckBox.isChecked());
            }

            if (carItemAdapter != null) {
                shipment.setItems(carItemAdapter.getCars());
            }
            // Tow is set again here so both paths store it.
            shipment.setTow(carTowCheckBox.isChecked());

            if (shipment.getContact() == null) {
                shipment.setContact(new Contact());
            }
            shipment.getContact().setName(shipContactNameView.getText().toString());
            shipment.getContact().setPhone(shipContactPhoneView.getText().toString());

            if (bookType != null) {
                shipment.setListType(bookType);
            }
            // In BOOK mode the price stays as set in onResume and by the step buttons. Otherwise
            // any non-empty price text is parsed as a Float.
            if (!BookType.BOOK.equals(bookType) && !StringUtils.isEmpty(targetPriceView.getText())) {
                shipment.setTargetPrice(Float.valueOf(targetPriceView.getText().toString()));
            }

            if (carDescriptionView != null && !StringUtils.isEmpty(carDescriptionView.getText())) {
                shipment.setDescription(carDescriptionView.getText().toString());
            }

            submitShipment(shipment);
        }
    }

    /**
     * The layout depends on bookType from onCreate. Views missing from the chosen layout stay
     * null, which is why the list, add button, series and year setup below are each guarded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        if (BookType.BOOK.equals(bookType)) {
            rootView = inflater.inflate(R.layout.fragment_publish_fixed_price,
                    container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_publish_car, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);

        if (carItemsView != null) {
            // The adapter holds the car items, and publishCar and onResume read and replace its
            // list.
            carItemAdapter = new CarListAdapter(getContext(), carItemsView);
            carItemsView.setAdapter(carItemAdapter);
        }

        if (addCarButton != null) {
            IconicsDrawable iconDrawable = new IconicsDrawable(getActivity())
                    .icon(GoogleMaterial.Icon.gmd_add_circle_outline)
                    .colorRes(R.color.link_blue).sizeDp(14);
            addCarButton.setCompoundDrawables(iconDrawable, null, null, null);
            addCarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addCarItem();
                }
            });
        }

        if (seriesView != null) {
            seriesView.setAdapter(new SeriesAdapter(getActivity(), R.layout.series_item));
            seriesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                    // Picking a series stores its make and model id on the shipment. addCarItem
                    // later moves them into a CarItem, and onResume uses the model id for the name
                    // lookup.
                    Series series = (Series) parent.getItemAtPosition(position);
                    shipment.setMake(series.getMake());
                    shipment.setModel(series.getId());
                    updateShipName();
                }
            });
            // The suggestion list opens on click and on gaining focus, not only after typing.
            seriesView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    seriesView.showDropDown();
                }
            });
            seriesView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        seriesView.showDropDown();
                    }
                }

            });
        }

        // The year field opens the dialog on focus and on click, so tapping a field that already
        // has focus still opens it.
        if (shipCarYear != null) {
            shipCarYear.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        showYearPicker();
                    }
                }
            });
            shipCarYear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showYearPicker();
                }
            });
        }

        return rootView;
    }

    /**
     * Runs on every edit of the total field and from publishCar. A total above 1 gives "N辆series",
     * so 3 and X give "3辆X". Otherwise the series text alone is used, and when the series is also
     * empty the name is left unchanged.
     */
    @OnTextChanged(R.id.ship_total)
    @Optional
    public void updateShipName() {
        if (shipNameView != null && shipTotalView != null && seriesView != null) {
            Integer totalOfShip = parseTotal();
            if (totalOfShip != null && totalOfShip > 1) {
                shipNameView.setText(totalOfShip + "辆" + seriesView.getText());
            } else if (!TextUtils.isEmpty(seriesView.getText())) {
                shipNameView.setText(seriesView.getText());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView when the view is torn down.
        unbinder.unbind();
    }

}
