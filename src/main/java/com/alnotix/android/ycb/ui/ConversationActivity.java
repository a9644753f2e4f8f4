/*
 * Shows a ConversationFragment in the container view and makes the action bar's home button close
 * the activity.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ui.conversation.ConversationFragment;

/**
 * 消息对话.
 */
public class ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_activity);
        // The fragment is only added on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would put a duplicate on top.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().replace(R.id.container, ConversationFragment
                    .newInstance()).commitNow();
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
