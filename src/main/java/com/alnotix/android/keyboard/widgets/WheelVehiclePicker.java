/*
 * Shows three side-by-side wheels for choosing a vehicle: an initial-letter group, a make in that
 * group and a series of that make. Makes are read from the make table and grouped by letter into a
 * PickerItem tree. A make's series are queried the first time it is shown and kept as its
 * children. updateMakes and updateSeries place each wheel on selectedMake and selectedSeries,
 * falling back to index 0, and report the result to the listeners. Query results are handled on
 * the main thread.
 */
package com.alnotix.android.keyboard.widgets;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alnotix.android.keyboard.entity.PickerItem;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import com.alnotix.android.ycb.YcbApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WheelVehiclePicker extends LinearLayout implements VehiclePicker {
	private static final String selectedTextColor = "#353535";
	private static final float textSize = 18;

	private Context context;
	/**
	 * Ids the wheels should land on; they may be set before data loads, and the next updateMakes
	 * call applies them.
	 */
	private Integer selectedMake;
	private Integer selectedSeries;

	private LinearLayout.LayoutParams wheelParams;
	private WheelPicker letterWheel;
	private WheelPicker makeWheel;
	private WheelPicker seriesWheel;
	private VehicleSelectionListener makeSelectedListener;
	private VehicleSelectionListener seriesSelectedListener;

	private BriteDatabase database;
	private List<PickerItem> letterGroupList = new ArrayList<>();
	/**
	 * makeList and seriesList are the very lists held as the current group's and make's children;
	 * updateSeries compares by identity to see whether a finished query still matches the shown
	 * make.
	 */
	private List<PickerItem> makeList = new ArrayList<>();
	private List<PickerItem> seriesList = new ArrayList<>();

	public WheelVehiclePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutParams();
		initWheels(context);
		// In the layout editor preview only the empty wheels are built; the database is wrapped
		// and queried only at run time.
		if (!isInEditMode()) {
			database = new SqlBrite.Builder().build().wrapDatabaseHelper(YcbApplication.getInstance().getAppHelper(), Schedulers.computation());
			loadMakes();
			bindWheelListeners();
		}
	}

	/**
	 * Position of the letter group holding selectedMake, or 0 when nothing is selected or no group
	 * contains it.
	 */
	private int getLetterInitialIndex() {
		if (selectedMake == null || letterGroupList == null) {
			return 0;
		} else {
			for (int i = 0; i < letterGroupList.size(); i++) {
				PickerItem group = letterGroupList.get(i);
				List<PickerItem> childList = group.getChildren();
				for (PickerItem child : childList) {
					if (selectedMake.equals(child.getId())) {
						return i;
					}
				}
			}
		}
		return 0;
	}

	private int getMakeInitialIndex() {
		if (selectedMake == null || makeList == null) {
			return 0;
		} else {
			for (int i = 0; i < makeList.size(); i++) {
				PickerItem make = makeList.get(i);
				if (selectedMake.equals(make.getId())) {
					return i;
				}
			}
		}
		return 0;
	}

	private int getSeriesInitialIndex() {
		if (selectedSeries == null || seriesList == null) {
			return 0;
		} else {
			for (int i = 0; i < seriesList.size(); i++) {
				PickerItem series = seriesList.get(i);
				if (selectedSeries.equals(series.getId())) {
					return i;
				}
			}
		}
		return 0;
	}

	private void bindWheelListeners() {
		letterWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final WheelPicker wheel, final Object data, final int position) {
				// Clearing the make makes getMakeInitialIndex return 0, so scrolling the letter
				// wheel always lands on the first make of the new group.
				selectedMake = null;
				updateMakes(position);
			}
		});
		makeWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final WheelPicker wheel, final Object data, final int position) {
				if (makeList.size() > position) {
					PickerItem make = makeList.get(position);
					selectedMake = make.getId();
					updateSeries(make);
					if (makeSelectedListener != null) {
						makeSelectedListener.onSelected(make.getId(), make.getName());
					}
				}
			}
		});
		seriesWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final WheelPicker wheel, final Object data, final int position) {
				if (seriesList.size() > position) {
					PickerItem series = seriesList.get(position);
					selectedSeries = series.getId();
					if (seriesSelectedListener != null) {
						seriesSelectedListener.onSelected(series.getId(), series.getName());
					}
				}
			}
		});
	}

	/**
	 * Convert the dp to pixel
	 */
	private int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 18 dp at density 1.5 gives
		// 27.5, stored as 27, and at density 2.75 it gives 50.
		return (int) (dp * scale + 0.5f);
	}

	private void initLayoutParams() {
		wheelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		wheelParams.setMargins(5, 5, 5, 5);
		wheelParams.width = 0;
	}

	private void initWheels(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		// Stored before setupWheel runs, since dpToPx there reads the context through this field.
		this.context = context;

		letterWheel = new WheelPicker(context);
		makeWheel = new WheelPicker(context);
		seriesWheel = new WheelPicker(context);

		// Zero widths with weights 1, 2 and 4 give the letter, make and series wheels one, two and
		// four sevenths of the row.
		setupWheel(letterWheel, 1);
		setupWheel(makeWheel, 2);
		setupWheel(seriesWheel, 4);
	}

	private void setupWheel(WheelPicker wheel, float weight) {
		LayoutParams params;
		params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = weight;
		wheel.setItemTextSize(dpToPx(context, textSize));
		wheel.setSelectedItemTextColor(Color.parseColor(selectedTextColor));
		wheel.setCurved(true);
		wheel.setLayoutParams(params);
		wheel.setVisibleItemCount(9);
		addView(wheel);
	}

	private void loadMakes() {
		final Map<String, PickerItem> groupMap = new HashMap<>();
		String qry = "select * from make";
		database.createQuery("make", qry)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<SqlBrite.Query>() {
					@Override
					public void call(SqlBrite.Query query) {
						Cursor cursor = query.run();
						if (cursor.moveToFirst()) {
							do {
								// Columns are read by position: 0 is the make id, 1 the initial
								// letter, 2 the name.
								Integer makeId = cursor.getInt(0);
								String letter = cursor.getString(1);
								String name = cursor.getString(2);
								PickerItem group = groupMap.get(letter);
								// A group is created only when a make is added to it, so no group
								// is empty, which updateMakes relies on when it reads makeList at
								// the found index.
								if (group == null) {
									group = new PickerItem();
									group.setName(letter);
									groupMap.put(letter, group);
								}
								PickerItem make = new PickerItem();
								make.setId(makeId);
								make.setName(name);
								group.getChildren().add(make);
							} while (cursor.moveToNext());
							letterGroupList = new ArrayList<>(groupMap.values());
							// Sorting by PickerItem's own ordering before filling the wheel keeps
							// wheel positions equal to letterGroupList indices.
							Collections.sort(letterGroupList);
							List<Object> letterList = new ArrayList<>();
							for (PickerItem group : letterGroupList) {
								letterList.add(group.getName());
							}
							letterWheel.setData(letterList);
						}
						cursor.close();
						// Called even for an empty table; updateMakes then returns at once since
						// no groups exist.
						updateMakes(null);
					}
				});
	}

	/**
	 * A null index means restore from selectedMake; otherwise it is the letter position the user
	 * scrolled to. Example: if selectedMake is the second make of the third group, the letter
	 * wheel moves to 2 and the make wheel to 1.
	 */
	private void updateMakes(Integer letterIndex) {
		if (letterGroupList.size() == 0)
			return;
		if (letterIndex == null) {
			letterIndex = getLetterInitialIndex();
			letterWheel.setSelectedItemPosition(letterIndex);
		}
		PickerItem letterGroup = letterGroupList.get(letterIndex);
		makeList = letterGroup.getChildren();
		List<Object> makeNameList = new ArrayList<>();
		for (PickerItem make : makeList) {
			makeNameList.add(make.getName());
		}
		makeWheel.setData(makeNameList);
		letterIndex = getMakeInitialIndex();
		PickerItem make = makeList.get(letterIndex);
		selectedMake = make.getId();
		makeWheel.setSelectedItemPosition(letterIndex);
		updateSeries(make);
		if (makeSelectedListener != null) {
			makeSelectedListener.onSelected(make.getId(), make.getName());
		}
	}

	/**
	 * Uses the make's cached series if it has any; otherwise queries them and calls itself again
	 * once they are stored.
	 */
	private void updateSeries(final PickerItem make) {
		seriesList = make.getChildren();
		if (seriesList.size() > 0) {
			List<Object> seriesNames = new ArrayList<>();
			for (PickerItem series : seriesList) {
				seriesNames.add(series.getName());
			}
			seriesWheel.setData(seriesNames);
			// A selectedSeries left over from another make isn't found here, so the first series
			// is chosen.
			int index = getSeriesInitialIndex();
			PickerItem series = seriesList.get(index);
			selectedSeries = series.getId();
			seriesWheel.setSelectedItemPosition(index);
			if (seriesSelectedListener != null) {
				seriesSelectedListener.onSelected(series.getId(), series.getName());
			}
		} else {
			// Until this result arrives, the series wheel keeps its earlier entries and
			// selectedSeries its earlier id.
			String qry = "select * from series where make=?";
			database.createQuery("series", qry, make.getId().toString())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<SqlBrite.Query>() {
						@Override
						public void call(SqlBrite.Query query) {
							Cursor cursor = query.run();
							if (cursor.moveToFirst()) {
								do {
									Integer id = cursor.getInt(0);
									cursor.getInt(1);
									String name = cursor.getString(3);
									// If the query returns no rows, the list stays empty and the
									// series wheel is not refilled.
									if (make != null) {
										PickerItem series = new PickerItem();
										series.setId(id);
										series.setName(name);
										make.getChildren().add(series);
									}
								} while (cursor.moveToNext());
							}
							cursor.close();
							// Only a make that is still shown and now has series is redrawn.
							if (seriesList == make.getChildren() && !seriesList.isEmpty()) {
								// The repeat call finds the children filled and takes the cached
								// branch.
								updateSeries(make);
							}
						}
					});
		}
	}

	@Override
	public Integer getMake() {
		return selectedMake;
	}

	@Override
	public Integer getSeries() {
		return selectedSeries;
	}

	@Override
	public void setMake(Integer makeId) {
		// If the makes haven't loaded yet, updateMakes returns at once, and loadMakes applies this
		// id when its query finishes.
		selectedMake = makeId;
		updateMakes(null);
	}

	@Override
	public void setMakeSelectedListener(VehicleSelectionListener listener) {
		makeSelectedListener = listener;
	}

	@Override
	public void setSeries(final Integer seriesId) {
		// Column 1 of the series row gives its make; both ids are stored and all wheels rebuilt.
		// With no matching row, both ids stay unchanged.
		if (seriesId != null) {
			String qry = "select * from series where id=?";
			database.createQuery("series", qry, seriesId.toString())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<SqlBrite.Query>() {
						@Override
						public void call(SqlBrite.Query query) {
							Cursor cursor = query.run();
							if (cursor.moveToFirst()) {
								selectedMake = cursor.getInt(1);
								selectedSeries = seriesId;
							}
							cursor.close();
							updateMakes(null);
						}
					});
		} else {
			// A null id leaves selectedSeries as it is; the wheels are only refreshed.
			updateMakes(null);
		}
	}

	@Override
	public void setSeriesSelectedListener(VehicleSelectionListener listener) {
		seriesSelectedListener = listener;
	}
}
