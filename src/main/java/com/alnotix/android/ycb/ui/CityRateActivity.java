/*
 * Maintains route prices: the user picks a start and end city, enters a price, saves it through
 * YcbService, and sees the current list of route prices. cityRate is the shared draft; city
 * pickers fill its ids, updateCityRate replaces it with a list item, and onSaveRate validates and
 * sends it. Each service call runs on the io scheduler and reports on the main thread, and a
 * successful create or delete reloads the list. Injection and view binding happen in onCreate,
 * before onResume first calls loadRates.
 */
package com.alnotix.android.ycb.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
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
import com.alnotix.android.ycb.model.CityRate;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.util.StringUtils;
import com.alnotix.android.ycb.widget.CityRateAdapter;
import com.alnotix.android.ycb.widget.CityRateListener;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专线价格维护
 */
public class CityRateActivity extends AppCompatActivity implements CityRateListener  {

	/**
	 * Type codes passed through showCityPicker into the picker callback to choose which city the
	 * selection sets.
	 */
	private static final int START_CITY_TYPE = 2;
	private static final int END_CITY_TYPE = 3;

	@BindView(R.id.city_rate_progress)
	protected View cityRateProgressView;

	@BindView(R.id.start_city)
	protected EditText startCityView;

	@BindView(R.id.end_city)
	protected EditText endCityView;

	@BindView(R.id.rate)
	protected EditText rateView;

	@BindView(R.id.recycler_view)
	protected RecycleEmptyView recyclerView;

	@BindView(R.id.empty_view)
	protected View emptyView;

	/**
	 * City id to display name; text fields always show names looked up from ids, not the picker's
	 * own string.
	 */
	@Inject @Named("cities")
	protected Map<Integer, String> cityNames;

	@Inject protected YcbService rateService;

	// 当前编辑待保存City Rate
	private CityRate cityRate;
	// City Rate列表的Adapter
	private CityRateAdapter cityRateAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_city_rate);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// Injection must come before loadRates in onResume, which uses rateService.
		YcbApplication.getInstance().getAppComponent().inject(this); // Inject dependencies
		ButterKnife.bind(this);

		// A fresh draft has no start or end city, so saving fails validation until both are
		// picked.
		cityRate = new CityRate();
		cityRateAdapter = new CityRateAdapter(this);
		recyclerView.setAdapter(cityRateAdapter);
		recyclerView.setEmptyView(emptyView);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("City Rate");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads on every resume, so it is fresh whenever the screen returns to the
		// foreground.
		loadRates();
		MobclickAgent.onPageStart("City Rate");
	}

	@OnClick(R.id.save_rate)
	public void onSaveRate() {
		// Checks run in order; the first failing field gets the error and focus, and nothing is
		// sent.
		if (cityRate.getStartCity() == null) {
			startCityView.setError("始发城市不能为空！");
			startCityView.requestFocus();
			return;
		}

		if (cityRate.getEndCity() == null) {
			endCityView.setError("目的城市不能为空！");
			endCityView.requestFocus();
			return;
		}

		if (StringUtils.isEmpty(rateView.getText())) {
			rateView.setError("价格不能为空！");
			rateView.requestFocus();
			return;
		}

		// Text that does not parse leaves rate null and is rejected with the same message as a low
		// price: "abc" and "150" both fail, while "200" passes.
		Float rate = null;
		try {
			rate = Float.valueOf(rateView.getText().toString());
		} catch (Exception e) {
			// Ignore
		}
		if (rate == null || rate < 200) {
			rateView.setError("报价不能小于200！");
			rateView.requestFocus();
			return;
		}
		cityRate.setRate(rate);

		// The draft is not reset after sending, so its cities and price stay filled in for the
		// next entry.
		rateService.createCityRate(cityRate)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Void>() {

					@Override
					public void onCompleted() {}

					@Override
					public void onError(Throwable e) {
						AppUtils.showToast(CityRateActivity.this, "添加专线价格失败！");
					}
					@Override
					public void onNext(Void data) {
						AppUtils.showToast(CityRateActivity.this, "已成功添加专线价格！");
						// A successful create reloads the list; a failure only shows a toast.
						loadRates();
					}
				});
	}

	/**
	 * Runs on both click and focus change; focus events also fire when focus is lost, and the
	 * isFocused check keeps the picker from opening then.
	 */
	@OnFocusChange(R.id.start_city)
	@OnClick(R.id.start_city)
	public void onStartCity() {
		if (startCityView != null) {
			showCityPicker(startCityView.isFocused(), START_CITY_TYPE, "选择始发城市", cityRate.getStartCity());
		}
	}

	@OnFocusChange(R.id.end_city)
	@OnClick(R.id.end_city)
	public void onEndCity() {
		if (endCityView != null) {
			showCityPicker(endCityView.isFocused(), END_CITY_TYPE, "选择目的城市", cityRate.getEndCity());
		}
	}

	/**
	 * The draft now refers to the given item, so a later save sends it with the fields as edited.
	 */
	@Override
	public void updateCityRate(CityRate cityRate) {
		this.cityRate = cityRate;

		startCityView.setText(cityNames.get(cityRate.getStartCity()));
		endCityView.setText(cityNames.get(cityRate.getEndCity()));
		// The price is shown truncated to an integer, for example 250.7 as "250"; a null price
		// leaves the field's text as it was.
		if (cityRate.getRate() != null) {
			rateView.setText(String.valueOf(cityRate.getRate().intValue()));
		}
	}

	/**
	 * Deletes the route price identified by the item's start and end city, then reloads the list
	 * on success.
	 */
	@Override
	public void selectCityRate(CityRate cityRate) {
		rateService.deleteRate(cityRate.getStartCity(), cityRate.getEndCity())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Void>() {

					@Override
					public void onCompleted() {}

					@Override
					public void onError(Throwable e) {
						AppUtils.showToast(CityRateActivity.this, "删除专线价格失败！");
					}
					@Override
					public void onNext(Void data) {
						AppUtils.showToast(CityRateActivity.this, "已成功删除专线价格！");
						loadRates();
					}
				});
	}

	/**
	 * Errors are ignored, so the list keeps its previous contents when loading fails.
	 */
	private void loadRates() {
		rateService.getCityRates()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<CityRate>>() {

					@Override
					public void onCompleted() {}

					@Override
					public void onError(Throwable e) {}

					@Override
					public void onNext(List<CityRate> data) {
						cityRateAdapter.setRates(data);
					}
				});
	}

	public void showCityPicker(boolean show, final int cityType, String title, Integer currentCityId) {
		// Opens only when asked to and while the progress view is GONE.
		if (show && View.GONE == cityRateProgressView.getVisibility()) {
			// The soft keyboard is hidden first, because focusing a city field would otherwise
			// raise it under the picker.
			View currentView = getCurrentFocus();
			if (currentView != null) {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
			}

			CityPicker.show(this, new VehicleSelectionListener() {

				@Override
				public void onSelected(Integer cityId, String city) {
					// The picked id goes into the draft and its name from cityNames fills the
					// matching field.
					if (START_CITY_TYPE == cityType) {
						cityRate.setStartCity(cityId);
						startCityView.setText(cityNames.get(cityId));
					}
					if (END_CITY_TYPE == cityType) {
						cityRate.setEndCity(cityId);
						endCityView.setText(cityNames.get(cityId));
					}
				}
			}, title, currentCityId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow finishes the activity; the item still passes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
