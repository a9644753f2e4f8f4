/*
 * Activity that puts a TowFragment into its container on first creation and closes itself when the
 * action bar's up arrow is tapped.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnotix.android.ycb.R;

/**
 * Hosts the member's tow request list, TowFragment. Logged-out members are sent to
 * PublishTowActivity instead by the screen that starts this one.
 */
public class TowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tow);

        // Only on a fresh start: after a restore, the fragment manager brings back the earlier
        // TowFragment, and adding another one would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new TowFragment())
                    .commit();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes the activity, so it returns to whatever screen lies below it
        // rather than to a fixed parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
