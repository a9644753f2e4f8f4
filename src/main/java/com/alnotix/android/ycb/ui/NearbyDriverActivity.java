/*
 * Shows the device's most recent cached position and a button that opens PublishTowActivity.
 * Location is reached only through NearbyDriverLocationPermissions, which gets the activity at
 * creation and again with the permission result.
 */
package com.alnotix.android.ycb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnotix.android.ycb.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 救援：显示当前位置（需要定位权限），可以发布拖车救援。
 */
public class NearbyDriverActivity extends AppCompatActivity {

    protected TextView locationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_driver);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        locationView = findViewById(R.id.location);
        findViewById(R.id.publish_tow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NearbyDriverActivity.this, PublishTowActivity.class));
            }
        });
        // Location access goes through the permission helper rather than calling requestLocation
        // directly.
        NearbyDriverLocationPermissions.requestLocationWithPermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Nearby Driver");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Nearby Driver");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are passed on so the helper can act on the answer.
        NearbyDriverLocationPermissions.onLocationPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Shows the last known position; called only while the location permission is held.
     */
    @SuppressLint("MissingPermission")
    void requestLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Only enabled providers are asked, and only for cached fixes; no new fix is requested.
        // The newest wins: a fix at time 2000 from one provider replaces one at 1000 from another.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        // Null when no provider is enabled or none has a cached fix.
        if (location == null) {
            locationView.setText("无法获取当前位置");
        } else {
            // Longitude is shown before latitude.
            locationView.setText("当前位置：" + location.getLongitude() + "," + location.getLatitude());
        }
    }
}
