/*
 * Shows a single-column list of database rows and returns the tapped row's id to the caller as the
 * activity result code. The extra picker.type chooses the query and the title, and picker.arg
 * carries the parent row id for city and model lists. Tapping a province outside the municipality
 * set, or any maker, opens another instance of this activity for cities or models. That child's
 * result code is then copied upward by onActivityResult, so the chain ends with a single id. The
 * cursor and database helper are held for the activity's life and closed in onDestroy.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.YcbDatabaseHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

public class PickListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public static final int PICKER_PROVINCE = 1;
    public static final int PICKER_CITY = 2;
    public static final int PICKER_MAKER = 3;
    public static final int PICKER_MODEL = 4;
    /**
     * Province ids in this set have no city step, so onItemClick returns them directly as the
     * result.
     */
    private static Set<Long> MUNICIPALITY_CODES = new HashSet<>();

    static {
        MUNICIPALITY_CODES.add(110000L);
        MUNICIPALITY_CODES.add(120000L);
        MUNICIPALITY_CODES.add(310000L);
        MUNICIPALITY_CODES.add(500000L);
    }

    protected YcbDatabaseHelper database;
    private AbsListView listView;
    private Cursor cursor;
    private Integer pickerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = YcbApplication.getInstance().getAppHelper();
        YcbApplication.getInstance().getAppComponent().inject(this);

        setContentView(R.layout.activity_pick_list);

        ButterKnife.bind(this);

        listView = findViewById(android.R.id.list);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Both extras are read with getInt, so they must be put as ints; the launches below cast
        // the row id to int for that reason.
        pickerType = getIntent().getExtras().getInt("picker.type");
        Integer pickerArg = getIntent().getExtras().getInt("picker.arg");

        // A picker type outside the four constants leaves cursor null, so the list shows nothing.
        switch (pickerType) {
            case PICKER_PROVINCE:
                cursor = database.queryRegions();
                actionBar.setTitle("选择省或市");
                break;
            case PICKER_CITY:
                if (pickerArg == null) {
                    return;
                }
                cursor = database.queryCitiesByRegion(pickerArg.toString());
                actionBar.setTitle("选择城市");
                break;
            case PICKER_MAKER:
                cursor = database.queryMakes();
                actionBar.setTitle("选择轿车厂家");
                break;
            case PICKER_MODEL:
                if (pickerArg == null) {
                    return;
                }
                cursor = database.querySeriesByMake(pickerArg.toString());
                actionBar.setTitle("选择轿车车型");
                break;
        }

        // The cursor must have a name column for the label; the adapter also takes each row's _id,
        // which arrives as the id in onItemClick.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                android.R.layout.simple_list_item_1,
                cursor,
                new String[]{"name"},
                new int[]{android.R.id.text1});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cursor != null) cursor.close();
        if (database != null) database.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Province and city share a branch. A province not in MUNICIPALITY_CODES opens a city
        // picker and breaks. A municipality falls through and returns its id like a city, and
        // model picks do the same.
        switch (pickerType) {
            case PICKER_PROVINCE:
            case PICKER_CITY:
                if (PICKER_PROVINCE == pickerType
                        && !MUNICIPALITY_CODES.contains(id)) {
                    Intent intent = new Intent(this, PickListActivity.class);
                    intent.putExtra("picker.type", PICKER_CITY);
                    // Example: tapping province row id 7 starts a city list for region "7".
                    // Choosing city id 42 there ends the child with result code 42, which this
                    // activity's onActivityResult passes on.
                    intent.putExtra("picker.arg", (int) id);
                    startActivityForResult(intent, 1);
                    break;
                }
                // municipalities and cities are returned directly
            case PICKER_MODEL:
                // The row id travels as the result code, not as intent data, so ids must fit in an
                // int.
                setResult((int) id);
                finish();
                break;
            // Each maker tap leads to a model list for that maker.
            case PICKER_MAKER:
                Intent intent = new Intent(this, PickListActivity.class);
                intent.putExtra("picker.type", PICKER_MODEL);
                intent.putExtra("picker.arg", (int) id);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without calling setResult, so the caller gets RESULT_CANCELED, the same as a
        // back press.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the child's code unchanged, whatever request code came back. A back press in
        // the child arrives as RESULT_CANCELED (0) and ends this level too.
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so the analytics page time covers only the period
        // the list is visible.
        MobclickAgent.onPageEnd("Pick List");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Pick List");
        MobclickAgent.onResume(this);
    }
}
