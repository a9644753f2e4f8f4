/*
 * Sends the push service's receive broadcast to the app. It checks that the app posts exactly one
 * notification, with the summary as its text. It then starts SysNoticePopupActivity with that
 * notification's saved intent and reports which screen the popup opens. Type "3" leads to the
 * shipment named by the id, and type "5" leads to MainActivity.
 */
package com.alnotix.android.ycb.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.ui.MainActivity;
import com.alnotix.android.ycb.ui.ShipmentDetailActivity;
import com.alnotix.android.ycb.ui.SysNoticePopupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AliMessageReceiverTest extends AppTestBase {

    /** Delivers a push as the push service does, then taps its notification; returns what that opens. */
    private Intent pushAndTap(String type, String id) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the previous push's notification so the count of one below refers to this push
        // alone.
        manager.cancelAll();
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "轿车托运").putExtra("summary", "宝马 X5 有新报价").putExtra("type", type).putExtra("id", id));
        // The broadcast is queued on the main looper, so idling it runs the receiver before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("宝马 X5 有新报价", shadowOf(shown.get(0)).getContentText());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        SysNoticePopupActivity popup = Robolectric.buildActivity(SysNoticePopupActivity.class, tap).setup().get();
        return shadowOf(popup).getNextStartedActivity();
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheShipmentOrTheApp() {
        Intent bid = pushAndTap("3", "42");
        assertEquals(ShipmentDetailActivity.class.getName(), bid.getComponent().getClassName());
        // The id arrives as the string "42" in the push but must reach the detail screen as a long
        // extra. The default of 0 means a missing extra cannot pass.
        assertEquals(42L, bid.getLongExtra("shipment.id", 0));

        Intent feedback = pushAndTap("5", "42");
        assertEquals(MainActivity.class.getName(), feedback.getComponent().getClassName());
    }
}
