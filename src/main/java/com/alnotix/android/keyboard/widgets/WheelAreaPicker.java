/*
 * A horizontal region picker with three levels. The province and city wheels are always built,
 * while the area wheel is added by loadData and taken out by reset. Rows come from the city and
 * city_text tables through SqlBrite queries, and each result is read on the main thread.
 * setProvince, setCity and setArea store preset codes and call loadProvinces, which fills the
 * province wheel and cascades to loadCities and, when the area wheel is shown, to loadAreas. At
 * each level the preset entry is selected, or index 0 if there is none. Wheel scrolls clear the
 * presets, reload the lower levels and report ids and names to the registered listeners.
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
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WheelAreaPicker extends LinearLayout implements RegionPicker {
    private static final float DEFAULT_TEXT_SIZE = 18F;
    private static final String SELECTED_TEXT_COLOR = "#353535";
    private static final int DEFAULT_INDEX = 0;

    /**
     * Each list runs parallel to its wheel's data: position i on a wheel names the item at index i
     * in the list, and the getters and wheel handlers rely on that.
     */
    private List<PickerItem> provinces = new ArrayList<>();
    private List<PickerItem> cities = new ArrayList<>();
    private List<PickerItem> areas = new ArrayList<>();

    private Context context;

    /**
     * These are the preset codes from the setters; each load step selects the entry with the
     * matching id, and a selection made on a wheel sets the codes back to null.
     */
    private Integer provinceCode;
    private Integer cityCode;
    private Integer areaCode;

    /**
     * Stays true until loadData. While it is true, construction builds no area wheel, loadAreas
     * does nothing, and loadCities may fold county rows into the city list.
     */
    private boolean areaHidden = true;

    private WheelPicker provinceWheel;
    private WheelPicker cityWheel;
    private WheelPicker areaWheel;

    private VehicleSelectionListener provinceListener;
    private VehicleSelectionListener cityListener;
    private VehicleSelectionListener areaListener;

    private LinearLayout.LayoutParams layoutParams;

    private BriteDatabase database;

    /**
     * Each load step unsubscribes its previous query first, because these queries emit again
     * whenever the city table changes, and an older query would otherwise refill the shared lists.
     */
    private Subscription provinceSubscription;
    private Subscription citySubscription;
    private Subscription areaSubscription;

    private static final String MUNICIPALITY_LABEL = "直辖行政单位";

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initWheels(context);

        // In the layout editor preview no database is opened and no handlers are attached, so only
        // the empty wheels are drawn.
        if (!isInEditMode()) {
            // Queries are emitted on the computation scheduler; each query below moves its result
            // to the main thread before reading the cursor, because the handler also updates the
            // wheels.
            database = new SqlBrite.Builder()
                            .build()
                            .wrapDatabaseHelper(YcbApplication.getInstance().getAppHelper(), Schedulers.computation());

            bindWheelListeners();
        }
    }

    /**
     * Lists the counties whose city_code equals the city's id and selects areaCode's entry, or
     * index 0. When notify is set, the first area is reported even if the preset moved the wheel
     * to another entry.
     */
    private void loadAreas(PickerItem city, final boolean notify) {
        if (areaHidden) {
            return;
        }

        if (areaSubscription != null) {
            areaSubscription.unsubscribe();
        }
        areaSubscription = database.createQuery("city",
                "select distinct(county_code) as _id, name from city, city_text " +
                        "where county_code=code and city_code=?",
                city.getId().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<SqlBrite.Query>() {
                            @Override
                            public void call(SqlBrite.Query queryResult) {
                                List<String> areaNames = new ArrayList<>();
                                Cursor cursor = queryResult.run();

                                try {
                                    areas.clear();

                                    // An empty result makes moveToFirst return false, so the wheel
                                    // gets an empty list.
                                    if (cursor.moveToFirst()) {
                                        do {
                                            PickerItem area = new PickerItem();
                                            area.setId(cursor.getInt(0));
                                            area.setName(cursor.getString(1));

                                            areaNames.add(area.getName());
                                            areas.add(area);
                                        } while (cursor.moveToNext());
                                    }

                                    areaWheel.setData(areaNames);
                                    int index = getAreaInitialIndex();
                                    areaWheel.setSelectedItemPosition(index);
                                    if (notify && areas.size() > 0 && areaListener != null) {
                                        PickerItem area = areas.get(0);
                                        areaListener.onSelected(area.getId(), area.getName());
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                        }
                );
    }

    /**
     * Lists the cities whose region_code equals the province's id. The flatMap step reads that
     * cursor and then takes one of two paths: it fills the city wheel at once, or it returns one
     * follow-up query. In the second case onNext appends the follow-up's rows to the same
     * cityNames and cities and then fills the wheel.
     */
    private void loadCities(PickerItem province, final boolean notifyOnSelected) {
        final List<String> cityNames = new ArrayList<>();
        if (citySubscription != null) {
            citySubscription.unsubscribe();
        }
        citySubscription = database.createQuery("city",
                "select distinct(city_code) as _id, name from city, city_text " +
                        "where city_code=code and region_code=? order by city_code",
                province.getId().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<SqlBrite.Query, Observable<SqlBrite.Query>>() {
                    @Override
                    public Observable<SqlBrite.Query> call(SqlBrite.Query queryResult) {
                        // This empty observable marks "no follow-up query"; comparing result to it
                        // by reference later decides whether this step fills the wheel.
                        final Observable<SqlBrite.Query> noFollowUp = Observable.empty();
                        Observable<SqlBrite.Query> result = noFollowUp;

                        Cursor cursor = queryResult.run();
                        try {
                            cities.clear();

                            if (cursor.moveToFirst()) {
                                do {
                                    Integer code = cursor.getInt(0);
                                    String name = cursor.getString(1);

                                    // A row named MUNICIPALITY_LABEL is not listed as a city; its
                                    // code drives the follow-up county query instead. If several
                                    // such rows appear, only the last row's query is kept.
                                    if (MUNICIPALITY_LABEL.equals(name)) {
                                        /*
                                            直辖行政单位，直接显示城市级别下挂的区
                                         */
                                        result = database.createQuery("city",
                                                "select distinct(county_code) as _id, name from city, city_text " +
                                                        "where county_code=code and city_code=?",
                                                String.valueOf(code));
                                    } else {
                                        PickerItem city = new PickerItem();
                                        city.setId(code);
                                        city.setName(name);

                                        cityNames.add(city.getName());
                                        cities.add(city);

                                        // With the area wheel hidden, reaching code 630100 returns
                                        // a query for the province's counties outside that city.
                                        // Returning ends the loop, so rows after this one are not
                                        // added, and the finally block still closes the cursor.
                                        if (areaHidden) {
                                            // 除该市外，本省下的区县直接作为城市列出
                                            if ("630100".equals(String.valueOf(code))) {
                                                return database.createQuery("city",
                                                        "select distinct(county_code) as _id, name from city, city_text " +
                                                                "where county_code=code and city_code<>? and region_code=?",
                                                        String.valueOf(code), province.getId().toString());
                                            }
                                        }
                                    }
                                } while (cursor.moveToNext());
                            }

                            // Also only while hidden: for province 330000 the single county 330782
                            // is queried and appended after the cities, and any MUNICIPALITY_LABEL
                            // query chosen above is dropped.
                            if (areaHidden && "330000".equals(province.getId().toString())) {
                                // 浙江省额外列出县级单位330782
                                return database.createQuery("city",
                                        "select distinct(county_code) as _id, name from city, city_text " +
                                                "where county_code=code and county_code=?",
                                        "330782");
                            }

                            // No follow-up was chosen, so the wheel is filled now; otherwise
                            // onNext fills it once the appended rows arrive.
                            if (result == noFollowUp) {
                                updateCityWheel(province, notifyOnSelected, cityNames);
                            }
                        } finally {
                            cursor.close();
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SqlBrite.Query>() {
                    @Override
                    public void onNext(SqlBrite.Query queryResult) {
                        // Runs for each emission of the follow-up query, appending its rows after
                        // the city rows already collected.
                        Cursor cursor = queryResult.run();
                        try {
                            if (cursor.moveToFirst()) {
                                do {
                                    PickerItem area = new PickerItem();
                                    area.setId(cursor.getInt(0));
                                    area.setName(cursor.getString(1));

                                    cityNames.add(area.getName());
                                    cities.add(area);
                                } while (cursor.moveToNext());
                            }
                            updateCityWheel(province, notifyOnSelected, cityNames);
                        } finally {
                            cursor.close();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // An error from either query ends the stream and leaves the wheels unchanged.
                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * Lists every province, selects provinceCode's entry or index 0, and starts loadCities for
     * that province, passing notifyOnSelected down unchanged.
     */
    private void loadProvinces(final boolean notifyOnSelected) {
        if (provinceSubscription != null) {
            provinceSubscription.unsubscribe();
        }
        provinceSubscription = database
                .createQuery("city",
                        "select distinct(region_code) as _id, name from city, city_text " +
                                "where region_code=code")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<SqlBrite.Query>() {
                            @Override
                            public void call(
                                    SqlBrite.Query queryResult) {
                                List<String> provinceNames = new ArrayList<>();
                                Cursor cursor = queryResult.run();
                                try {
                                    provinces.clear();
                                    if (cursor.moveToFirst()) {
                                        do {
                                            PickerItem province = new PickerItem();
                                            province.setId(cursor.getInt(0));
                                            province.setName(cursor.getString(1));

                                            provinceNames.add(province.getName());
                                            provinces.add(province);
                                        } while (cursor.moveToNext());
                                    }

                                    provinceWheel.setData(provinceNames);
                                    int index = getProvinceInitialIndex();
                                    provinceWheel.setSelectedItemPosition(index);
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
    private void updateCityWheel(final PickerItem province, final boolean notifyOnSelected, List<String> cityNames){
        // Selects cityCode's entry, or index 0. When the area wheel is shown, it then loads that
        // city's areas, or empties the area wheel if the list is shorter than the index.
        cityWheel.setData(cityNames);
        int index = getCityInitialIndex();
        cityWheel.setSelectedItemPosition(index);

        if (!areaHidden) {
            if (cities.size() > index) {
                loadAreas(cities.get(index), notifyOnSelected);
            } else {
                areas.clear();
                areaWheel.setData(new ArrayList<String>());
            }
        }

        // While notifying, a province with no city rows is reported to cityListener under its own
        // id and name.
        if (notifyOnSelected) {
            if (cityListener != null) {
                if (cities.size() > 0) {
                    // 默认通知第一个城市
                    PickerItem defItem = cities.get(0);
                    cityListener.onSelected(defItem.getId(), defItem.getName());
                } else {
                    cityListener.onSelected(province.getId(), province.getName());
                }
            }
        }
    }

    /**
     * A linear search for areaCode among the loaded ids; a null code or no match gives
     * DEFAULT_INDEX, which is 0. Integer.equals compares values, so boxed ids match by number.
     */
    private int getAreaInitialIndex() {
        int initialIndex = DEFAULT_INDEX;

        if (areaCode != null) {
            for (int index = 0; index < areas.size(); index++) {
                Integer candidate = areas.get(index).getId();
                if (areaCode.equals(candidate)) {
                    initialIndex = index;
                    break;
                }
            }
        }

        return initialIndex;
    }

    /**
     * Same search over cities for cityCode; the result also decides which city's areas
     * updateCityWheel loads.
     */
    private int getCityInitialIndex() {
        int initialIndex = DEFAULT_INDEX;

        if (cityCode != null) {
            for (int index = 0; index < cities.size(); index++) {
                Integer candidate = cities.get(index).getId();
                if (cityCode.equals(candidate)) {
                    initialIndex = index;
                    break;
                }
            }
        }

        return initialIndex;
    }

    /**
     * Same search over provinces for provinceCode; loadProvinces loads cities for the province at
     * this index.
     */
    private int getProvinceInitialIndex() {
        int initialIndex = DEFAULT_INDEX;

        if (provinceCode != null) {
            for (int index = 0; index < provinces.size(); index++) {
                Integer candidate = provinces.get(index).getId();
                if (provinceCode.equals(candidate)) {
                    initialIndex = index;
                    break;
                }
            }
        }

        return initialIndex;
    }

    /**
     * At construction areaWheel is still null because areaHidden starts true, so the area handler
     * is attached in loadData instead.
     */
    private void bindWheelListeners() {
        provinceWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker widget, Object selectedItem, int position) {
                // Positions past the loaded list are ignored.
                if (position >= provinces.size()) {
                    return;
                }
                // A manual choice clears the preset codes, so reloads triggered by it start lower
                // wheels at index 0 instead of jumping back to the preset.
                provinceCode = null;
                cityCode = null;
                areaCode = null;

                PickerItem province = provinces.get(position);

                // Passing true reports the newly loaded first city, and the first area when shown,
                // to their listeners.
                loadCities(province, true);

                if (provinceListener != null) {
                    provinceListener.onSelected(province.getId(), province.getName());
                }
            }
        });

        cityWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker widget, Object selectedItem, int position) {
                if (position >= cities.size()) {
                    return;
                }
                // Only cityCode is cleared; a preset areaCode stays, so loadAreas still selects
                // that area if the new city lists it.
                cityCode = null;

                PickerItem city = cities.get(position);
                loadAreas(city, true);

                if (cityListener != null) {
                    cityListener.onSelected(city.getId(), city.getName());
                }
            }
        });

        if (areaWheel != null) {
            areaWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker widget, Object selectedItem, int position) {
                    if (position >= areas.size()) {
                        return;
                    }
                    areaCode = null;

                    PickerItem area = areas.get(position);
                    if (areaListener != null) {
                        areaListener.onSelected(area.getId(), area.getName());
                    }
                }
            });
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel: 18dp at density 1.5 gives 27.5, which
     * is cast to 27.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initLayoutParams(){
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);//设置子控件的宽和高
        // These margins are raw pixels, not dp.
        layoutParams.setMargins(5, 5, 5, 5);//计算布局控件间距
        layoutParams.width = 0;//需要去掉控件固定宽度的设置
    }

    private void initWheels(Context context) {
        // The province and city wheels become children 0 and 1; an area wheel, once created,
        // becomes child 2.
        setOrientation(LinearLayout.HORIZONTAL);

        this.context = context;

        provinceWheel = new WheelPicker(context);
        cityWheel = new WheelPicker(context);

        // Since each wheel has zero width, the weights 2:3, or 2:3:3 with the area wheel, split
        // the row's width.
        configureWheel(provinceWheel, 2);
        configureWheel(cityWheel, 3);

        if (!areaHidden) {
            areaWheel = new WheelPicker(context);
                configureWheel(areaWheel, 3);
        }
    }

    private void configureWheel(WheelPicker wheel, float weight){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = weight;

        // Text size is converted to pixels here, so it scales with screen density.
        wheel.setItemTextSize(dpToPx(context, DEFAULT_TEXT_SIZE));
        wheel.setSelectedItemTextColor(Color.parseColor(SELECTED_TEXT_COLOR));
        wheel.setCurved(true);
        wheel.setLayoutParams(params);
        wheel.setVisibleItemCount(9);

        addView(wheel);
    }

    @Override
    public void reset() {
        // Once hidden, loadAreas returns early and updateCityWheel stops cascading, so the next
        // loadCities may fold counties into the city list.
        this.areaHidden = true;

        // Index 2 is the area wheel, the third view added. This assumes loadData() added it;
        // areaWheel stays set, so a later loadData() adds the same wheel back instead of creating it.
        removeViewAt(2);
    }

    @Override
    public void loadData() {
        // Only shows the area wheel; nothing is queried until a setter calls loadProvinces.
        this.areaHidden = false;

        if (areaWheel == null) {
            areaWheel = new WheelPicker(context);
            // configureWheel also appends the new wheel, making it child 2.
            configureWheel(areaWheel, 3);

            areaWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker widget, Object selectedItem, int position) {
                    if (position >= areas.size()) {
                        return;
                    }
                    areaCode = null;
                    PickerItem area = areas.get(position);
                    if (areaListener != null) {
                        areaListener.onSelected(area.getId(), area.getName());
                    }
                }
            });
        } else if (areaWheel.getParent() == null) {
            addView(areaWheel);
        }
    }

    @Override
    public void clearSelection() {
        // Changes no selection: it reports the current city, and the current area when shown, to
        // their listeners, after checking each position against its list.
        if (cities.size() > cityWheel.getCurrentItemPosition() && cityWheel.getCurrentItemPosition() > -1) {
            PickerItem city = cities.get(cityWheel.getCurrentItemPosition());
            if (city != null) {
                if (cityListener != null) {
                    cityListener.onSelected(city.getId(), city.getName());
                }
            }
        }

        if (!areaHidden) {
            if (areas.size() > areaWheel.getCurrentItemPosition() && areaWheel.getCurrentItemPosition() > -1) {
                PickerItem area = areas.get(areaWheel.getCurrentItemPosition());
                if (area != null) {
                    if (areaListener != null) {
                        areaListener.onSelected(area.getId(), area.getName());
                    }
                }
            }
        }
    }

    @Override
    public Integer getArea() {
        // Null when the area wheel was never created or its position is past the list, as happens
        // before any area load.
        if (areaWheel == null || areaWheel.getCurrentItemPosition() >= areas.size()) {
            return null;
        }

        return areas.get(areaWheel.getCurrentItemPosition()).getId();
    }

    @Override
    public Integer getCity() {
        // Null while the list is shorter than the position, for example an empty list before the
        // first load.
        if (cityWheel.getCurrentItemPosition() >= cities.size()) {
            return null;
        }

        return cities.get(cityWheel.getCurrentItemPosition()).getId();
    }

    @Override
    public Integer getProvince() {
        if (provinceWheel.getCurrentItemPosition() >= provinces.size()) {
            return null;
        }

        return provinces.get(provinceWheel.getCurrentItemPosition()).getId();
    }

    @Override
    public void setArea(Integer area) {
        // The parent codes come from integer division: 110105 gives province 110000, city 110100
        // and area 110105. Listeners are only notified when area is null, so a preset selection is
        // not reported.
        if (area != null) {
            provinceCode = area / 10000 * 10000;
            cityCode = area / 100 * 100;
            areaCode = area;
        }

        loadProvinces(area == null);
    }

    @Override
    public void setAreaSelectedListener(VehicleSelectionListener listener) {
        this.areaListener = listener;
    }

    @Override
    public void setCity(Integer city) {
        // Same derivation as in setArea, so 320506 gives province 320000; areaCode keeps its
        // earlier value.
        if (city != null) {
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
        // A null province clears only provinceCode, while cityCode and areaCode keep any earlier
        // presets.
        this.provinceCode = province;

        loadProvinces(province == null);
    }

    @Override
    public void setProvinceSelectedListener(VehicleSelectionListener listener) {
        this.provinceListener = listener;
    }
}
