/*
 * Shows one chat conversation by placing a ChatFragment built from conversation and shipment
 * values in the launching intent's extras, and sets the screen title to the conversation title.
 * The fragment is built only on first creation, and the Up button closes the screen.
 */
package com.alnotix.android.ycb.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ui.chat.ChatFragment;

/**
 * 消息会话详情页面。
 */
public class ChatActivity extends androidx.appcompat.app.AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);

		// On recreation the fragment manager restores the existing fragment, so a fresh one is
		// built only on first creation.
		if (savedInstanceState == null) {
			// A missing long extra reads as 0 and a missing string extra as null, and both reach
			// ChatFragment unchanged.
			Long conversationId = getIntent().getExtras().getLong("conversation.id");
			Long conversationMember = getIntent().getExtras().getLong("conversation.member");
			String conversationTitle = getIntent().getExtras().getString("conversation.title");
			String conversationAvatar = getIntent().getExtras().getString("conversation.avatar");

			Long shipmentId = getIntent().getExtras().getLong("shipment.id");
			String shipmentName = getIntent().getExtras().getString("shipment.name");
			String shipmentStartCity = getIntent().getExtras().getString("shipment.startCity");
			String shipmentEndCity = getIntent().getExtras().getString("shipment.endCity");
			Long shipmentListBy = getIntent().getExtras().getLong("shipment.listBy");

			// commitNow applies the replacement synchronously, so the fragment is attached before
			// onCreate continues.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, ChatFragment.newInstance(conversationId, conversationMember,
					conversationTitle, conversationAvatar, shipmentId, shipmentName, shipmentStartCity, shipmentEndCity, shipmentListBy)).commitNow();
			setTitle(conversationTitle);
		}

		// Guarded because the activity may have no action bar.
		final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item is the Up arrow; finishing returns to the previous screen, and the item
		// still passes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
