/*
 * Turns each push notification from the Alibaba push SDK into a system notification. Tapping it
 * opens SysNoticePopupActivity, which receives the title, the summary and every extra as intent
 * extras. The NotificationManager is injected on each call, and on Android O and later the channel
 * is created before the notification is posted, because the platform needs an existing channel
 * there.
 */
package com.alnotix.android.ycb.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.ui.SysNoticePopupActivity;

import java.util.Map;

import javax.inject.Inject;

/**
 * Shows each push as a notification; a tap opens SysNoticePopupActivity, which goes on by the
 * push's "type" and "id".
 */
public class AliMessageReceiver extends MessageReceiver {

    private static final String CHANNEL_ID = "push";

    @Inject
    NotificationManager notificationManager;

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Field injection happens here, so notificationManager stays null until this line runs; it
        // is repeated for every notification.
        YcbApplication.getInstance().getAppComponent().inject(this);
        // Creating a channel whose id already exists is allowed by the platform and keeps the
        // user's settings for that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, SysNoticePopupActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        // Each extra is copied as a string extra; an extra named title or summary overwrites the
        // value put above.
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // The current time in milliseconds, cut to an int, serves as both the request code and the
        // notification id. Notifications from different milliseconds therefore get their own
        // PendingIntent and do not replace each other; two in the same millisecond share both.
        int notificationId = (int) System.currentTimeMillis();
        // FLAG_IMMUTABLE is required for apps that target Android 12 or later; FLAG_UPDATE_CURRENT
        // replaces the extras when a matching PendingIntent already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(summary)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, builder.build());
    }
}
