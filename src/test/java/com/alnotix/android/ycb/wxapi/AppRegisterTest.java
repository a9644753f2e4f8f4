package com.alnotix.android.ycb.wxapi;

import android.content.Intent;
import android.os.Looper;

import com.alnotix.android.ycb.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AppRegisterTest extends AppTestBase {

    /**
     * WeChat's refresh broadcast makes the app register with the WeChat SDK. WeChat isn't
     * installed here, so the real SDK checks its signature and refuses, which it logs.
     */
    @Test
    public void weChatsRefreshBroadcastRegistersTheAppAgain() {
        ShadowLog.reset();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("register app failed for wechat app signature check failed",
                ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(1).msg);
    }
}
