/*
 * Shows four pages in a ViewPager tied to a TabLayout, and adjusts the options menu to the page in
 * view: the offer group is visible only when the current page is an OfferFragment, and the offer
 * actions are forwarded to that fragment. As the ShipmentFragment listener it shows the selected
 * city count as a subtitle, hides or shows the action bar as the list scrolls, and opens shipment
 * details. On creation it checks for an update and starts an automatic login when no member is
 * signed in.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.model.OfferType;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * 首页：货源、车源、我的报价和我的订单四个标签，菜单打开消息、询价、查询和我的。
 */
public class MainActivity extends AppCompatActivity
        implements ShipmentFragment.OnShipmentInteractionListener {

    /**
     * Order must match the positions in TabAdapter.getItem; the array length is also the page
     * count.
     */
    private static final String[] TAB_TITLES = {"货源", "车源", "我的报价", "我的订单"};

    @Inject protected SharedPreferences sharedPreferences;
    @Inject protected YcbService apiService;
    @Inject protected AccountService accountService;

    protected ViewPager viewPager;
    protected TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YcbApplication.getInstance().getAppComponent().inject(this);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.main_pager);
        tabLayout = findViewById(R.id.main_tabs);
        // The adapter is set before setupWithViewPager so the tabs are built from getPageTitle.
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Makes onPrepareOptionsMenu run again, so the offer group follows the page now
                // shown.
                invalidateOptionsMenu();
            }
        });

        // Fills the remote settings and offers a newer version when there is one.
        accountService.checkForUpdate(this);
        // Auto-login is attempted only when no member is held yet.
        if (accountService.getMember() == null) {
            accountService.autoLogin(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // instanceof is false for null, so the group is hidden when no page fragment is found.
        boolean offers = currentFragment() instanceof OfferFragment;
        menu.setGroupVisible(R.id.group_offer, offers);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Looked up once per tap; only the offer cases use it, casting it to OfferFragment.
        Fragment fragment = currentFragment();
        switch (item.getItemId()) {
            case R.id.action_conversation:
                startActivity(new Intent(this, ConversationActivity.class));
                return true;
            case R.id.action_quote:
                startActivity(new Intent(this, QuoteActivity.class));
                return true;
            case R.id.action_track:
                startActivity(new Intent(this, TrackActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_offer_truck:
                ((OfferFragment) fragment).setOfferType(OfferType.TRUCK);
                return true;
            case R.id.action_offer_rail:
                ((OfferFragment) fragment).setOfferType(OfferType.RAIL);
                return true;
            case R.id.action_offer_shipper:
                ((OfferFragment) fragment).setOfferType(OfferType.SHIPPER);
                return true;
            case R.id.action_publish_offer:
                ((OfferFragment) fragment).publishOffer();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null before onCreate has set the pager, and also when the page's fragment has not
     * been added yet.
     */
    private Fragment currentFragment() {
        if (viewPager == null) {
            return null;
        }
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
    }

    @Override
    public void setSearchCount(int count) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A count of 3 gives "已选3个城市"; zero or a negative count clears the subtitle.
            actionBar.setSubtitle(count > 0 ? "已选" + count + "个城市" : null);
        }
    }

    @Override
    public void onScrollDown() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onScrollUp() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void clearList() {
    }

    @Override
    public void onSelectShipments(long[] shipmentList, Long shipmentId) {
        // shipmentId goes in through the Serializable overload as a boxed Long, so a null id is
        // stored as null rather than unboxed.
        startActivity(new Intent(this, ShipmentDetailActivity.class)
                .putExtra("shipment.id", shipmentId)
                .putExtra("shipment.list", shipmentList));
    }

    private static class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            // With this behavior only the page in view reaches RESUMED; the other created pages
            // stop at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * Called only when no fragment exists yet for the position; positions run 0 to 3 from
         * getCount, and position 3 takes the default branch.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ShipmentFragment();
                case 1:
                    return OfferFragment.newInstance(OfferType.TRUCK);
                case 2:
                    return CarrierBidFragment.newInstance();
                default:
                    return CarrierBookFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }
}
