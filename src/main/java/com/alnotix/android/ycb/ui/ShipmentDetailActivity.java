/*
 * Hosts a swipeable pager of shipment detail pages. onCreate reads a starting shipment id and an
 * optional list of ids from intent extras. It makes sure the starting id is in the list and opens
 * the pager on that id's page. If the extras or the starting id are missing, it opens MainActivity
 * and finishes instead. Each page is a ShipmentDetailFragment built from the id at its position,
 * and every start of the activity cancels all of the app's notifications.
 */
package com.alnotix.android.ycb.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import javax.inject.Inject;

public class ShipmentDetailActivity extends AppCompatActivity {

    @BindView(R.id.swipe_view_pager)
    protected ViewPager swipeViewPager;

    /**
     * Page order for the pager; filled in onCreate before the adapter is attached and read by the
     * adapter by position.
     */
    private ArrayList<Long> shipmentIds;

    private ShipmentPagerAdapter pagerAdapter;

    @Inject
    protected NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);

        shipmentIds = new ArrayList<>();

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            long first = b.getLong("shipment.id");
            // getLong returns 0 for a missing key, so an absent id is treated like an explicit 0.
            // The return skips setContentView, so the pager is never built.
            if (first == 0L) {
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                finish();
                return;
            }
            long[] list = b.getLongArray("shipment.list");
            if (list != null) {
                for (long id : list) {
                    shipmentIds.add(id);
                }
            }

            // make sure the first one is included
            if (!shipmentIds.contains(first)) {
                shipmentIds.add(0, first);
            }

            // For example, with list [5, 7] and first 9, the ids become [9, 5, 7] and the position
            // is 0; with first 7, nothing is inserted and the position is 1.
            int position = shipmentIds.indexOf(first);

            setContentView(R.layout.activity_shipment_detail);
            ButterKnife.bind(this);

            // On recreation the pager's saved state then restores the page the user was on.
            pagerAdapter = new ShipmentPagerAdapter(getSupportFragmentManager());
            swipeViewPager.setAdapter(pagerAdapter);
            swipeViewPager.setCurrentItem(position);
        } else {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shipment_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, so this activity never handles a menu item itself.
        return false;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on each start, including returns from other screens, and removes every notification
        // the app has posted.
        notificationManager.cancelAll();
    }

    /**
     * A FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
     * runs only for positions that have no fragment yet.
     */
    private class ShipmentPagerAdapter extends FragmentPagerAdapter {

        public ShipmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A page's position is its index in shipmentIds.
            return ShipmentDetailFragment.newInstance(shipmentIds.get(position));
        }

        @Override
        public int getCount() {
            return shipmentIds.size();
        }
    }
}
