// Stand-in for the Aliyun push SDK's MessageReceiver (the SDK is not served here). A push arrives
// as a broadcast whose extras "title" and "summary" are the notification's text; its other string
// extras are the message's extra fields.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), extraMap(intent));
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    /**
     * The string extras of a push intent other than its title and summary.
     */
    static Map<String, String> extraMap(Intent intent) {
        Map<String, String> extraMap = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!"title".equals(key) && !"summary".equals(key) && extras.get(key) instanceof String) {
                    extraMap.put(key, extras.getString(key));
                }
            }
        }
        return extraMap;
    }
}
