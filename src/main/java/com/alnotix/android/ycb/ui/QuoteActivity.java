/*
 * Collects a car model and start and end cities for a price quote, shows a bid total from the
 * service, and hands the selections to QuoteResultActivity. The chosen ids live in static fields,
 * so every instance shares them and they last as long as the process. onResume restores the
 * visible texts from them through the repository and the injected city-name map. The model comes
 * back from SeriesActivity through seriesPickerLauncher and the cities from CityPicker through
 * showCityPicker. quote checks the three texts in order before starting the result screen.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbDatabaseHelper;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.Result;
import com.alnotix.android.ycb.model.Series;
import com.alnotix.android.ycb.util.StringUtils;
import com.alnotix.android.keyboard.widgets.VehicleSelectionListener;
import com.alnotix.android.keyboard.CityPicker;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuoteActivity extends AppCompatActivity {
    /**
     * Static, so a model or city chosen earlier is shown again when the screen reopens in the same
     * process.
     */
    private static Integer startCityId;
    private static Integer endCityId;
    private static Integer carModelId;

    @BindView(R.id.dummy_input)
    protected TextView dummyInputView;

    @BindView(R.id.ship_car_model)
    protected TextView shipCarModel;

    @BindView(R.id.ship_start_city)
    protected TextView shipStartCityView;

    @BindView(R.id.ship_end_city)
    protected TextView shipEndCityView;

    @BindView(R.id.total_bid)
    protected TextView totalBidView;

    @Inject
    protected YcbService shipmentService;

    @Inject
    @Named("cities")
    protected Map<Integer, String> cityNames;

    /**
     * Taken from the application in onCreate; onResume uses it to turn carModelId back into a
     * display name.
     */
    private YcbDatabaseHelper carModelRepository;

    private Subscription bidTotalSubscription;

    /**
     * Registered during field initialization, because the activity-result API requires
     * registration before the activity starts. On RESULT_OK the returned intent must carry a
     * "series" extra; its id is stored in the static field and its name is shown.
     */
    private ActivityResultLauncher<Intent> seriesPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Series series = (Series) result.getData().getSerializableExtra("series");
                QuoteActivity.carModelId = series.getId();
                QuoteActivity.this.shipCarModel.setText(series.getName());
            }
        }
    });

    /**
     * Hides the soft keyboard of the focused view first so the picker is not covered. The callback
     * writes the id and name to the start or end city depending on isStart. The current id is
     * passed along as hightlightCityId.
     */
    private void showCityPicker(final boolean isStart, String topText, Integer hightlightCityId) {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        CityPicker.show(this, new VehicleSelectionListener() {
                @Override
                public void onSelected(Integer id, String name) {
                    if (isStart) {
                        startCityId = id;
                        shipStartCityView.setText(name);
                    } else {
                        endCityId = id;
                        shipEndCityView.setText(name);
                    }
                }
            }, topText, hightlightCityId);
    }

    @OnClick(R.id.change_city)
    public void changeCity() {
        // Swaps the ids and texts through a backup. For example, start 1 "A" and end 2 "B" become
        // start 2 "B" and end 1 "A".
        Integer backup = startCityId;
        String text = shipStartCityView.getText().toString();

        startCityId = endCityId;
        shipStartCityView.setText(shipEndCityView.getText());
        endCityId = backup;
        shipEndCityView.setText(text);
    }

    @OnClick(R.id.ship_car_model)
    public void onCarModelClick() {
        seriesPickerLauncher.launch(new Intent(this, SeriesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);

        YcbApplication app = YcbApplication.getInstance();
        carModelRepository = app.getAppHelper();

        app.getAppComponent().inject(this);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.ship_end_city)
    public void onEndCityClick() {
        showCityPicker(false, "选择目的城市", endCityId);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (carModelId != null) {
            // The repository takes the series id as a string; the second element of its result is
            // shown as the model name, and a null result leaves the text unchanged.
            Object[] result = carModelRepository.findMakeAndNameBySeriesId(String.valueOf(carModelId));
            if (result != null) {
                shipCarModel.setText((String) result[1]);
            }
        }

        if (startCityId != null) {
            // If the map has no entry for the id, get returns null and the view shows no city
            // name.
            shipStartCityView.setText(cityNames.get(startCityId));
        }

        if (endCityId != null) {
            shipEndCityView.setText(cityNames.get(endCityId));
        }

        // Moves focus to the dummy view so none of the selection fields holds focus when the
        // screen returns.
        dummyInputView.requestFocus();

        bidTotalSubscription = shipmentService.getBidTotal().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.getValue() != null) {
                            // The value is parsed through its string form and truncated, so
                            // "1234.7" displays as 1234; errors are ignored and leave the previous
                            // text.
                            totalBidView.setText(String.valueOf(Double.valueOf(result.getValue().toString()).intValue()));
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        // Unsubscribes before super.onPause and nulls the field, so a repeated pause does nothing
        // and the next resume starts a new request.
        if (bidTotalSubscription != null) {
            bidTotalSubscription.unsubscribe();
            bidTotalSubscription = null;
        }
        super.onPause();
    }

    @OnClick(R.id.ship_start_city)
    public void onStartCityClick() {
        showCityPicker(true, "选择始发城市", startCityId);
    }

    @OnClick(R.id.price_info)
    public void priceInfo() {
        // Opens a bundled asset page in WebViewActivity, passing the screen title and the page
        // location as extras.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "轿车托运价格标准");
        intent.putExtra("url", "file:///android_asset/www/price-info.html");
        startActivity(intent);
    }

    @OnClick(R.id.quote)
    public void quote() {
        // Clears errors left from an earlier attempt so only the current problem is flagged.
        shipCarModel.setError(null);
        shipStartCityView.setError(null);
        shipEndCityView.setError(null);

        // The checks run in order and stop at the first empty field. For example, with a model
        // chosen but both cities empty, only the start city gets an error.
        if (StringUtils.isEmpty(shipCarModel.getText())) {
            shipCarModel.setError("车型不能为空！");
            shipCarModel.requestFocus();
        } else if (StringUtils.isEmpty(shipStartCityView.getText())) {
            shipStartCityView.setError("始发城市不能为空！");
            shipStartCityView.requestFocus();
        } else if (StringUtils.isEmpty(shipEndCityView.getText())) {
            shipEndCityView.setError("目的城市不能为空！");
            shipEndCityView.requestFocus();
        } else {
            // The model name is sent as text, and the three ids are read from the static fields
            // rather than from the views.
            startActivity(new Intent(this, QuoteResultActivity.class)
                    .putExtra("shipment.name", shipCarModel.getText().toString())
                    .putExtra("quote.carModel", carModelId)
                    .putExtra("quote.startCity", startCityId)
                    .putExtra("quote.endCity", endCityId));
        }
    }
}
