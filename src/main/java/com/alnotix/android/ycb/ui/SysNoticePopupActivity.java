/*
 * Handles a tapped system notice from the push library and turns its extra map into navigation.
 * The notice's "type" is parsed to a NotifyType. For the four shipment, order and bid types, the
 * "id" extra opens ShipmentDetailActivity. Every other outcome, including any parse failure, opens
 * MainActivity. The popup finishes itself on both paths.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alnotix.android.ycb.model.NotifyType;

import java.util.Map;

public class SysNoticePopupActivity extends AndroidPopupActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        try {
            // A missing "type" makes Integer.valueOf throw NumberFormatException, and a null
            // extMap throws NullPointerException. A null result from fromInt makes the switch
            // throw NullPointerException. All of these fall to the MainActivity fallback.
            NotifyType type = NotifyType.fromInt(Integer.valueOf(extMap.get("type")));
            switch (type) {
                case NEW_SHIPMENT:
                case NEW_ORDER:
                case NEW_BID:
                // Only these four types carry an id to open; the default branch exits the switch
                // and reaches the fallback.
                case ACCEPT_BID: {
                    Long id = Long.valueOf(extMap.get("id"));
                    Intent anotherIntent = new Intent(this, ShipmentDetailActivity.class);
                    // The id is also put in the data URI, for example id 42 gives scheme data with
                    // query id=42. Intents for different ids therefore differ under
                    // Intent.filterEquals.
                    anotherIntent.setData((new Uri.Builder()).scheme("data").appendQueryParameter("id", id.toString()).build());
                    // Asks for the detail screen to be started in a new task even if one for it
                    // already exists.
                    anotherIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // The id is passed as a Long extra under "shipment.id", alongside the URI
                    // query.
                    anotherIntent.putExtra("shipment.id", id);
                    startActivity(anotherIntent);
                    finish();
                    // Returning here skips the MainActivity fallback below.
                    return;
                }
                default:
                    break;
            }
        } catch (Exception ignore) {
        }
        // Reached for unhandled types and for any exception in parsing or starting the detail
        // screen.
        Intent anotherIntent = new Intent(this, MainActivity.class);
        startActivity(anotherIntent);
        finish();
    }
}
