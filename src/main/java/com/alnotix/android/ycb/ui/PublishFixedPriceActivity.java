/*
 * Hosts a PublishCarFragment built for BookType.BOOK in the container view. The fragment is added
 * only on first creation, so a restored activity doesn't get a duplicate, and the action bar shows
 * an up button.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.BookType;

public class PublishFixedPriceActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish_fixed_price);

    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, PublishCarFragment.newInstance(BookType.BOOK))
          .commit();
    }

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.publish_car, menu);
    return true;
  }

  /**
   * Returns false for every item, so no menu selection, home included, is handled here.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return false;
  }


}
