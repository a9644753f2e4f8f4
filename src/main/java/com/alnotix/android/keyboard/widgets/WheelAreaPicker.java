package com.alnotix.android.keyboard.widgets;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import c.a.a.a.e.a_2;
import c.a.a.a.f.b_2;
import c.h.d.h_2;

import com.alnotix.android.ycb.YcbApplication;

import java.util.ArrayList;
import java.util.List;

import m.g_2;
import m.n_2;
import m.s.p;

/**
 * Two or three weighted wheels (province, city, optional area) filled from the "city" tables; each
 * level reloads when the level above changes.
 */
public class WheelAreaPicker extends LinearLayout implements RegionPicker {
    private static final float DEFAULT_TEXT_SIZE = 18F;
    private static final String SELECTED_TEXT_COLOR = "#353535";
    private static final int DEFAULT_INDEX = 0;

    private List<a_2> provinces = new ArrayList<>();
    private List<a_2> cities = new ArrayList<>();
    private List<a_2> areas = new ArrayList<>();

    private Context context;

    private Integer provinceCode;
    private Integer cityCode;
    private Integer areaCode;

    private boolean areaHidden = true;

    private b_2 provinceWheel;
    private b_2 cityWheel;
    private b_2 areaWheel;

    private VehicleSelectionListener provinceListener;
    private VehicleSelectionListener cityListener;
    private VehicleSelectionListener areaListener;

    private LinearLayout.LayoutParams layoutParams;

    private c.h.d.b_2 database;

    private static final String MUNICIPALITY_LABEL = "直辖行政单位";

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initWheels(context);

        // The layout preview has no application or database, so the query setup and listeners are
        // skipped there; the wheels still get built.
        if (!isInEditMode()) {
            database = new h_2.c_2()
                            .a()
                            .d(YcbApplication.getInstance().getAppHelper(), m.x.c_2.e());

            bindWheelListeners();
        }
    }

    private void loadAreas(a_2 city, final boolean notify) {
        // Does nothing until loadData() turns the area level on; until then areaWheel may be null.
        if (areaHidden) {
            return;
        }

        database.f("city",
                "select distinct(county_code) as _id, name from city, city_text " +
                        "where county_code=code and city_code=?",
                city.b().toString())
                .C3(m.p.e.a_2.c())
                .n5(
                        new m.s.b_2<h_2.e_2>() {
                            @Override
                            public void call(h_2.e_2 queryResult) {
                                List<String> areaNames = new ArrayList<>();
                                Cursor cursor = queryResult.n();

                                try {
                                    areas.clear();

                                    // An empty result leaves areas empty and the wheel with no
                                    // items; the listener is then not notified.
                                    if (cursor.moveToFirst()) {
                                        do {
                                            a_2 area = new a_2();
                                            area.e(cursor.getInt(0));
                                            area.f(cursor.getString(1));

                                            areaNames.add(area.c());
                                            areas.add(area);
                                        } while (cursor.moveToNext());
                                    }

                                    areaWheel.setData(areaNames);
                                    int index = getAreaInitialIndex();
                                    areaWheel.setSelectedItemPosition(index);
                                    // Notifies the first area, not the one at the restored index.
                                    if (notify && areas.size() > 0 && areaListener != null) {
                                        a_2 area = areas.get(0);
                                        areaListener.onSelected(area.b(), area.c());
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                        }
                );
    }

    private void loadCities(a_2 province, final boolean notifyOnSelected) {
        final List<String> cityNames = new ArrayList<>();
        // Two stages. The map step fills cities and either updates the wheel itself or returns a
        // follow-up query. The subscriber then appends that query's rows to the same cityNames and
        // cities before updating the wheel.
        database.f("city",
                "select distinct(city_code) as _id, name from city, city_text " +
                        "where city_code=code and region_code=? order by city_code",
                province.b().toString())
                .C3(m.p.e.a_2.c())
                .b2(new p<h_2.e_2, g_2<h_2.e_2>>() {
                    @Override
                    public g_2<h_2.e_2> call(h_2.e_2 queryResult) {
                        // Default stream when no follow-up query is needed; the wheel has then
                        // already been updated in this step.
                        g_2<h_2.e_2> result = g_2.S1();

                        Cursor cursor = queryResult.n();
                        try {
                            // Cleared here, on the first stage, so rows from the follow-up query
                            // are added after this province's cities.
                            cities.clear();

                            if (cursor.moveToFirst()) {
                                do {
                                    Integer code = cursor.getInt(0);
                                    String name = cursor.getString(1);

                                    // This row is not listed itself; a later matching row replaces
                                    // the follow-up query set here.
                                    if (MUNICIPALITY_LABEL.equals(name)) {
                                        /*
                                            直辖行政单位，直接显示城市级别下挂的区
                                         */
                                        result = database.f("city",
                                                "select distinct(county_code) as _id, name from city, city_text " +
                                                        "where county_code=code and city_code=?",
                                                String.valueOf(code));
                                    } else {
                                        a_2 city = new a_2();
                                        city.e(code);
                                        city.f(name);

                                        cityNames.add(city.c());
                                        cities.add(city);

                                        if (areaHidden) {
                                            // 除该市外，本省下的区县直接作为城市列出
                                            if ("630100".equals(String.valueOf(code))) {
                                                // Returning skips updateCityWheel in this step; the
                                                // finally block still closes the cursor, and the
                                                // subscriber updates the wheel after appending the
                                                // counties.
                                                return database.f("city",
                                                        "select distinct(county_code) as _id, name from city, city_text " +
                                                                "where county_code=code and city_code<>? and region_code=?",
                                                        String.valueOf(code), province.b().toString());
                                            }
                                        }
                                    }
                                } while (cursor.moveToNext());
                            }

                            // Runs only if the loop did not already return a follow-up query; the
                            // result set by the loop above is then discarded.
                            if (areaHidden && "330000".equals(province.b().toString())) {
                                // 浙江省额外列出县级单位330782
                                return database.f("city",
                                        "select distinct(county_code) as _id, name from city, city_text " +
                                                "where county_code=code and county_code=?",
                                        "330782");
                            }

                            updateCityWheel(province, notifyOnSelected, cityNames);
                        } finally {
                            cursor.close();
                        }
                        return result;
                    }
                })
                .C3(m.p.e.a_2.c())
                .l5(new n_2<h_2.e_2>() {
                    @Override
                    public void onNext(h_2.e_2 queryResult) {
                        // Follow-up rows are shown at the city level, after the cities collected
                        // in the first stage.
                        Cursor cursor = queryResult.n();
                        try {
                            if (cursor.moveToFirst()) {
                                do {
                                    a_2 area = new a_2();
                                    area.e(cursor.getInt(0));
                                    area.f(cursor.getString(1));

                                    cityNames.add(area.c());
                                    cities.add(area);
                                } while (cursor.moveToNext());
                            }
                            updateCityWheel(province, notifyOnSelected, cityNames);
                        } finally {
                            cursor.close();
                        }
                    }

                    // Completion and errors are ignored; after an error the city wheel keeps its
                    // previous data.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    private void loadProvinces(final boolean notifyOnSelected) {
        database
                .f("city",
                        "select distinct(region_code) as _id, name from city, city_text " +
                                "where region_code=code")
                .C3(m.p.e.a_2.c())
                .n5(
                        new m.s.b_2<h_2.e_2>() {
                            @Override
                            public void call(
                                    h_2.e_2 queryResult) {
                                List<String> provinceNames = new ArrayList<>();
                                Cursor cursor = queryResult.n();
                                try {
                                    provinces.clear();
                                    if (cursor.moveToFirst()) {
                                        do {
                                            a_2 province = new a_2();
                                            province.e(cursor.getInt(0));
                                            province.f(cursor.getString(1));

                                            provinceNames.add(province.c());
                                            provinces.add(province);
                                        } while (cursor.moveToNext());
                                    }

                                    // The data must be set before the selected position, or the
                                    // position would refer to the old list.
                                    provinceWheel.setData(provinceNames);
                                    int index = getProvinceInitialIndex();
                                    provinceWheel.setSelectedItemPosition(index);
                                    // City loading always follows, even with no preset code, so
                                    // changing the province refreshes the lower wheels.
                                    loadCities(provinces.get(index), notifyOnSelected);
                                } finally {
                                    cursor.close();
                                }
                            }
                        }
                );
    }

    /*
        更新城市列表，并加载对应的区县
     */
    private void updateCityWheel(final a_2 province, final boolean notifyOnSelected, List<String> cityNames){
        cityWheel.setData(cityNames);
        int index = getCityInitialIndex();
        cityWheel.setSelectedItemPosition(index);

        // If the restored index is past the end of the list, the area level is emptied instead of
        // being loaded from a city that is not there.
        if (!areaHidden) {
            if (cities.size() > index) {
                loadAreas(cities.get(index), notifyOnSelected);
            } else {
                areas.clear();
                areaWheel.setData(new ArrayList<String>());
            }
        }

        // Without a city, the province is reported through the city listener so the caller still
        // gets a code.
        if (notifyOnSelected) {
            if (cityListener != null) {
                if (cities.size() > 0) {
                    // 默认通知第一个城市
                    a_2 defItem = cities.get(0);
                    cityListener.onSelected(defItem.b(), defItem.c());
                } else {
                    cityListener.onSelected(province.b(), province.c());
                }
            }
        }
    }

    /**
     * Position of the preset areaCode in areas, or 0 when it is unset or not found; the same rule
     * holds for the city and province versions below.
     */
    private int getAreaInitialIndex() {
        int initialIndex = DEFAULT_INDEX;

        if (areaCode != null) {
            for (int index = 0; index < areas.size(); index++) {
                Integer candidate = areas.get(index).b();
                if (areaCode.equals(candidate)) {
                    initialIndex = index;
                    break;
                }
            }
        }

        return initialIndex;
    }

    private int getCityInitialIndex() {
        int initialIndex = DEFAULT_INDEX;

        if (cityCode != null) {
            for (int index = 0; index < cities.size(); index++) {
                Integer candidate = cities.get(index).b();
                if (cityCode.equals(candidate)) {
                    initialIndex = index;
                    break;
                }
            }
        }

        return initialIndex;
    }

    private int getProvinceInitialIndex() {
        int initialIndex = DEFAULT_INDEX;

        if (provinceCode != null) {
            for (int index = 0; index < provinces.size(); index++) {
                Integer candidate = provinces.get(index).b();
                if (provinceCode.equals(candidate)) {
                    initialIndex = index;
                    break;
                }
            }
        }

        return initialIndex;
    }

    private void bindWheelListeners() {
        provinceWheel.setOnItemSelectedListener(new b_2.a_2() {
            @Override
            public void a(b_2 widget, Object selectedItem, int position) {
                // Guards against a position reported for items from an earlier, longer list.
                if (position >= provinces.size()) {
                    return;
                }
                // A manual choice clears the preset code, so reloads triggered by it start lower
                // wheels at index 0 instead of jumping back to the preset.
                provinceCode = null;

                a_2 province = provinces.get(position);

                loadCities(province, true);

                if (provinceListener != null) {
                    provinceListener.onSelected(province.b(), province.c());
                }
            }
        });

        cityWheel.setOnItemSelectedListener(new b_2.a_2() {
            @Override
            public void a(b_2 widget, Object selectedItem, int position) {
                if (position >= cities.size()) {
                    return;
                }
                cityCode = null;

                a_2 city = cities.get(position);
                loadAreas(city, true);

                if (cityListener != null) {
                    cityListener.onSelected(city.b(), city.c());
                }
            }
        });

        // Null while the area level is hidden; loadData() attaches an equivalent listener when it
        // creates the wheel.
        if (areaWheel != null) {
            areaWheel.setOnItemSelectedListener(new b_2.a_2() {
                @Override
                public void a(b_2 widget, Object selectedItem, int position) {
                    if (position >= areas.size()) {
                        return;
                    }
                    areaCode = null;

                    a_2 area = areas.get(position);
                    if (areaListener != null) {
                        areaListener.onSelected(area.b(), area.c());
                    }
                }
            });
        }
    }

    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example 18 dp at density 2.0 gives 36.5, which becomes
        // 36.
        return (int) (dp * scale + 0.5f);
    }

    private void initLayoutParams(){
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);//设置子控件的宽和高
        layoutParams.setMargins(5, 5, 5, 5);//计算布局控件间距
        layoutParams.width = 0;//需要去掉控件固定宽度的设置
    }

    private void initWheels(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        this.context = context;

        provinceWheel = new b_2(context);
        cityWheel = new b_2(context);

        configureWheel(provinceWheel, 2);
        configureWheel(cityWheel, 3);

        // areaHidden starts true, so this branch does not run during construction.
        if (!areaHidden) {
            areaWheel = new b_2(context);
                configureWheel(areaWheel, 3);
        }
    }

    private void configureWheel(b_2 wheel, float weight){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = weight;

        // The size is converted to pixels here, so the wheel gets a pixel value, not dp.
        wheel.setItemTextSize(dpToPx(context, DEFAULT_TEXT_SIZE));
        wheel.setSelectedItemTextColor(Color.parseColor(SELECTED_TEXT_COLOR));
        wheel.setCurved(true);
        wheel.setLayoutParams(params);
        wheel.setVisibleItemCount(9);

        addView(wheel);
    }

    @Override
    public void reset() {
        this.areaHidden = true;

        // Index 2 is the area wheel, the third view added. This assumes loadData() added it;
        // areaWheel stays set, so a later loadData() does not create or add it again.
        removeViewAt(2);
    }

    @Override
    public void loadData() {
        this.areaHidden = false;

        // Creates the area wheel only once. Its weight of 3 matches the city wheel.
        if (areaWheel == null) {
            areaWheel = new b_2(context);
            configureWheel(areaWheel, 3);

            areaWheel.setOnItemSelectedListener(new b_2.a_2() {
                @Override
                public void a(b_2 widget, Object selectedItem, int position) {
                    if (position >= areas.size()) {
                        return;
                    }
                    areaCode = null;
                    a_2 area = areas.get(position);
                    if (areaListener != null) {
                        areaListener.onSelected(area.b(), area.c());
                    }
                }
            });
        }
    }

    @Override
    public void clearSelection() {
        // Sends the current city and area to the listeners again. A position of -1, or one beyond
        // the list, sends nothing.
        if (cities.size() > cityWheel.getCurrentItemPosition() && cityWheel.getCurrentItemPosition() > -1) {
            a_2 city = cities.get(cityWheel.getCurrentItemPosition());
            if (city != null) {
                if (cityListener != null) {
                    cityListener.onSelected(city.b(), city.c());
                }
            }
        }

        if (!areaHidden) {
            if (areas.size() > areaWheel.getCurrentItemPosition() && areaWheel.getCurrentItemPosition() > -1) {
                a_2 area = areas.get(areaWheel.getCurrentItemPosition());
                if (area != null) {
                    if (areaListener != null) {
                        areaListener.onSelected(area.b(), area.c());
                    }
                }
            }
        }
    }

    @Override
    public Integer getArea() {
        // Returns null when the wheel position is past the list, for example while the list is
        // still empty.
        if (areaWheel.getCurrentItemPosition() >= areas.size()) {
            return null;
        }

        return areas.get(areaWheel.getCurrentItemPosition()).b();
    }

    @Override
    public Integer getCity() {
        if (cityWheel.getCurrentItemPosition() >= cities.size()) {
            return null;
        }

        return cities.get(cityWheel.getCurrentItemPosition()).b();
    }

    @Override
    public Integer getProvince() {
        if (provinceWheel.getCurrentItemPosition() >= provinces.size()) {
            return null;
        }

        return provinces.get(provinceWheel.getCurrentItemPosition()).b();
    }

    @Override
    public void setArea(Integer area) {
        if (area != null) {
            // Integer division truncates, so area 110105 gives province 110000, city 110100 and
            // area 110105.
            provinceCode = area / 10000 * 10000;
            cityCode = area / 100 * 100;
            areaCode = area;
        }

        // Listeners are notified only when no code is given; restoring a preset does not fire
        // them.
        loadProvinces(area == null);
    }

    @Override
    public void setAreaSelectedListener(VehicleSelectionListener listener) {
        this.areaListener = listener;
    }

    @Override
    public void setCity(Integer city) {
        if (city != null) {
            // For example, city 110100 gives province 110000.
            provinceCode = city / 10000 * 10000;
            cityCode = city;
        }

        loadProvinces(city == null);
    }

    @Override
    public void setCitySelectedListener(VehicleSelectionListener listener) {
        this.cityListener = listener;
    }

    @Override
    public void setProvince(Integer province) {
        this.provinceCode = province;

        loadProvinces(province == null);
    }

    @Override
    public void setProvinceSelectedListener(VehicleSelectionListener listener) {
        this.provinceListener = listener;
    }
}
