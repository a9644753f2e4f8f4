package com.alnotix.android.keyboard.widgets;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import c.h.d.h_2;

import com.alnotix.android.ycb.YcbApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Three side-by-side wheels: initial letter, make within that letter, and series within that make.
 * Selection flows left to right, and each wheel refills the ones to its right.
 */
public class WheelVehiclePicker extends LinearLayout implements VehiclePicker {
	private static final String selectedTextColor = "#353535";
	private static final float textSize = 18;

	private Context context;
	private Integer selectedMake;
	private Integer selectedSeries;

	private LinearLayout.LayoutParams wheelParams;
	private c.a.a.a.f.b_2 letterWheel;
	private c.a.a.a.f.b_2 makeWheel;
	private c.a.a.a.f.b_2 seriesWheel;
	private VehicleSelectionListener makeSelectedListener;
	private VehicleSelectionListener seriesSelectedListener;

	private c.h.d.b_2 database;
	private List<c.a.a.a.e.a_2> letterGroupList = new ArrayList<>();
	private List<c.a.a.a.e.a_2> makeList = new ArrayList<>();
	private List<c.a.a.a.e.a_2> seriesList = new ArrayList<>();

	public WheelVehiclePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutParams();
		initWheels(context);
		// Skipped in the layout editor, where the application singleton and database are not
		// available.
		if (!isInEditMode()) {
			database = new h_2.c_2().a().d(YcbApplication.getInstance().getAppHelper(), m.x.c_2.e());
			loadMakes();
			bindWheelListeners();
		}
	}

	/**
	 * Returns the letter group holding the pending make id, or 0 when no make is pending or it is
	 * not found.
	 */
	private int getLetterInitialIndex() {
		if (selectedMake == null || letterGroupList == null) {
			return 0;
		} else {
			for (int i = 0; i < letterGroupList.size(); i++) {
				c.a.a.a.e.a_2 group = letterGroupList.get(i);
				List<c.a.a.a.e.a_2> childList = group.d();
				for (c.a.a.a.e.a_2 child : childList) {
					if (selectedMake.equals(child.b())) {
						return i;
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the position of the pending make in the current make list, falling back to 0.
	 */
	private int getMakeInitialIndex() {
		if (selectedMake == null || makeList == null) {
			return 0;
		} else {
			for (int i = 0; i < makeList.size(); i++) {
				c.a.a.a.e.a_2 make = makeList.get(i);
				if (selectedMake.equals(make.b())) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the position of the pending series in the current series list, falling back to 0.
	 */
	private int getSeriesInitialIndex() {
		if (selectedSeries == null || seriesList == null) {
			return 0;
		} else {
			for (int i = 0; i < seriesList.size(); i++) {
				c.a.a.a.e.a_2 series = seriesList.get(i);
				if (selectedSeries.equals(series.b())) {
					return i;
				}
			}
		}
		return 0;
	}

	private void bindWheelListeners() {
		letterWheel.setOnItemSelectedListener(new c.a.a.a.f.b_2.a_2() {
			@Override
			public void a(final c.a.a.a.f.b_2 wheel, final Object data, final int position) {
				// A user scroll overrides any make set programmatically, so the new letter starts
				// at its first make.
				selectedMake = null;
				updateMakes(position);
			}
		});
		makeWheel.setOnItemSelectedListener(new c.a.a.a.f.b_2.a_2() {
			@Override
			public void a(final c.a.a.a.f.b_2 wheel, final Object data, final int position) {
				selectedMake = null;
				// The wheel can report a position past the list end while its data is being
				// swapped, so the bounds check is needed.
				if (makeList.size() > position) {
					c.a.a.a.e.a_2 make = makeList.get(position);
					updateSeries(make);
					if (makeSelectedListener != null) {
						makeSelectedListener.onSelected(make.b(), make.c());
					}
				}
			}
		});
		seriesWheel.setOnItemSelectedListener(new c.a.a.a.f.b_2.a_2() {
			@Override
			public void a(final c.a.a.a.f.b_2 wheel, final Object data, final int position) {
				selectedSeries = null;
				if (seriesList.size() > position) {
					c.a.a.a.e.a_2 series = seriesList.get(position);
					if (seriesSelectedListener != null) {
						seriesSelectedListener.onSelected(series.b(), series.c());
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
		// Rounds to nearest: 18dp at density 2.75 gives 49.5 + 0.5, which becomes 50px.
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
		this.context = context;

		letterWheel = new c.a.a.a.f.b_2(context);
		makeWheel = new c.a.a.a.f.b_2(context);
		seriesWheel = new c.a.a.a.f.b_2(context);

		// Weights 1:2:4 give the series wheel four sevenths of the width, because each wheel's
		// width is 0 and only weight decides it.
		setupWheel(letterWheel, 1);
		setupWheel(makeWheel, 2);
		setupWheel(seriesWheel, 4);
	}

	private void setupWheel(c.a.a.a.f.b_2 wheel, float weight) {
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
		final Map<String, c.a.a.a.e.a_2> groupMap = new HashMap<>();
		// Column order is assumed to be id, letter, name.
		String qry = "select * from make";
		database.f("make", qry)
				.C3(m.p.e.a_2.c())
				.n5(new m.s.b_2<h_2.e_2>() {
					@Override
					public void call(h_2.e_2 query) {
						Cursor cursor = query.n();
						// On an empty table the letter wheel keeps no data, and updateMakes then
						// returns early because the group list is empty.
						if (cursor.moveToFirst()) {
							do {
								Integer makeId = cursor.getInt(0);
								String letter = cursor.getString(1);
								String name = cursor.getString(2);
								c.a.a.a.e.a_2 group = groupMap.get(letter);
								if (group == null) {
									group = new c.a.a.a.e.a_2();
									group.f(letter);
									groupMap.put(letter, group);
								}
								c.a.a.a.e.a_2 make = new c.a.a.a.e.a_2();
								make.e(makeId);
								make.f(name);
								group.d().add(make);
							} while (cursor.moveToNext());
							letterGroupList = new ArrayList<>(groupMap.values());
							// HashMap order is arbitrary, so the groups are sorted to give the
							// letters a stable order.
							Collections.sort(letterGroupList);
							List<Object> letterList = new ArrayList<>();
							for (c.a.a.a.e.a_2 group : letterGroupList) {
								letterList.add(group.c());
							}
							letterWheel.setData(letterList);
						}
						// A null argument means selection is restored from selectedMake rather
						// than from the wheel position.
						updateMakes(null);
					}
				});
	}

	/**
	 * Rebuilds the make wheel for one letter group, then cascades to the series. Callbacks fire
	 * even when nothing changed on screen.
	 */
	private void updateMakes(Integer letterIndex) {
		if (letterGroupList.size() == 0)
			return;
		if (letterIndex == null) {
			letterIndex = getLetterInitialIndex();
			letterWheel.setSelectedItemPosition(letterIndex);
		}
		c.a.a.a.e.a_2 letterGroup = letterGroupList.get(letterIndex);
		makeList = letterGroup.d();
		List<Object> makeNameList = new ArrayList<>();
		for (c.a.a.a.e.a_2 make : makeList) {
			makeNameList.add(make.c());
		}
		makeWheel.setData(makeNameList);
		letterIndex = getMakeInitialIndex();
		// This throws if a letter group has no makes, but loadMakes only creates a group when it
		// adds a make to it.
		c.a.a.a.e.a_2 make = makeList.get(letterIndex);
		makeWheel.setSelectedItemPosition(letterIndex);
		updateSeries(make);
		if (makeSelectedListener != null) {
			makeSelectedListener.onSelected(make.b(), make.c());
		}
	}

	private void updateSeries(final c.a.a.a.e.a_2 make) {
		// Series are cached on the make object: an empty list triggers one database load, and that
		// load calls back into this method.
		seriesList = make.d();
		if (seriesList.size() > 0) {
			List<Object> seriesNames = new ArrayList<>();
			for (c.a.a.a.e.a_2 series : seriesList) {
				seriesNames.add(series.c());
			}
			seriesWheel.setData(seriesNames);
			int index = getSeriesInitialIndex();
			c.a.a.a.e.a_2 series = seriesList.get(index);
			seriesWheel.setSelectedItemPosition(index);
			if (seriesSelectedListener != null) {
				seriesSelectedListener.onSelected(series.b(), series.c());
			}
		} else {
			String qry = "select * from series where make=?";
			database.f("series", qry, make.b().toString())
					.C3(m.p.e.a_2.c())
					.n5(new m.s.b_2<h_2.e_2>() {
						@Override
						public void call(h_2.e_2 query) {
							Cursor cursor = query.n();
							if (cursor.moveToFirst()) {
								do {
									Integer id = cursor.getInt(0);
									// Column 1 holds the make id. It is read but ignored here,
									// because the query already filters on make.
									cursor.getInt(1);
									String name = cursor.getString(3);
									// If the query returns no rows, the list stays empty and the
									// recursive call queries again.
									if (make != null) {
										c.a.a.a.e.a_2 series = new c.a.a.a.e.a_2();
										series.e(id);
										series.f(name);
										make.d().add(series);
									}
								} while (cursor.moveToNext());
							}
							updateSeries(make);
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
		selectedMake = makeId;
		updateMakes(null);
	}

	@Override
	public void setMakeSelectedListener(VehicleSelectionListener listener) {
		makeSelectedListener = listener;
	}

	@Override
	public void setSeries(final Integer seriesId) {
		if (seriesId != null) {
			// Looks up the series to learn its make, so that both wheels can be positioned. Column
			// 1 is read as the make id.
			String qry = "select * from series where id=?";
			database.f("series", qry, seriesId.toString())
					.C3(m.p.e.a_2.c())
					.n5(new m.s.b_2<h_2.e_2>() {
						@Override
						public void call(h_2.e_2 query) {
							Cursor cursor = query.n();
							// An unknown id leaves the previous selection, and the wheels are
							// still refreshed.
							if (cursor.moveToFirst()) {
								selectedMake = cursor.getInt(1);
								selectedSeries = seriesId;
							}
							updateMakes(null);
						}
					});
		} else {
			updateMakes(null);
		}
	}

	@Override
	public void setSeriesSelectedListener(VehicleSelectionListener listener) {
		seriesSelectedListener = listener;
	}
}
