/*
 * Covers the WeChat entry screen for login, binding and share answers. answer puts a SendAuth
 * response into the start intent's extras, builds WXEntryActivity and calls onResp directly. The
 * tests then follow which activity it starts, which login token it passes and what the back end
 * stored. The member's password is stored as the md5 of secret, which matches the plain secret
 * used to log in.
 */
package com.alnotix.android.ycb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ui.LoginActivity;
import com.alnotix.android.ycb.ui.LoginActivityTest;
import com.alnotix.android.ycb.ui.SettingsActivity;
import com.alnotix.android.ycb.util.AppUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat answers a SendAuth request by starting WXEntryActivity; the SDK only hands on an intent
 * that WeChat signed, so the tests hand the SDK's answer to onResp as it would.
 */
public class WXEntryActivityTest extends AppTestBase {

    static WXEntryActivity answer(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response also goes into the intent's extras, so the activity gets the start intent
        // it would receive, before onResp is called.
        resp.toBundle(bundle);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void weixinLoginOpensLoginWithTheTokenUnlessCancelled() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        // The auth code the tests answer with, wx-zhang, equals this member's wechat value, so the
        // back end can match that code to this member.
        member.addProperty("wechat", "wx-zhang");

        // A cancelled answer opens LoginActivity straight away with no access.token extra.
        WXEntryActivity cancelled = answer(null, BaseResp.ErrCode.ERR_USER_CANCEL);
        Intent plain = shadowOf(cancelled).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), plain.getComponent().getClassName());
        assertFalse(plain.hasExtra("access.token"));

        WXEntryActivity activity = answer("wx-zhang", BaseResp.ErrCode.ERR_OK);
        waitUntil(activity::isFinishing);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The token in the intent must be one the back end issued for this member: the tokens map
        // links it to the member's id.
        String token = opened.getStringExtra("access.token");
        assertEquals(member.get("id").getAsLong(), (long) backend.store.tokens.get(token));

        // Given that intent, LoginActivity logs in with the token alone. It finishes with
        // RESULT_OK, and the Me screen then shows the member's name.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        SettingsActivity me = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("张三", ((TextView) me.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void bindWeixinToTheLoggedInMember() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        // The member is logged in first, so an OK answer binds the code to this member instead of
        // logging in. The stored member then gains a wechat field.
        LoginActivityTest.logIn("13800000001", "secret");

        WXEntryActivity activity = answer("wx-zhang", BaseResp.ErrCode.ERR_OK);
        waitUntil(() -> member.has("wechat"));
        // the screen closes a second after the answer arrives
        waitUntil(() -> {
            // The screen closes with a delay, so each check idles the main looper one more second
            // until the activity is finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.isFinishing();
        });

        // the Me screen opens after the binding, so no earlier check can answer after its own
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView bound = settings.findViewById(R.id.bound_weixin);
        waitUntil(() -> "已绑定".equals(bound.getText().toString()));
    }

    @Test
    public void aShareAnswerOnlyClosesTheScreen() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The activity is built without extras, because a share answer is handled through onResp
        // alone. It must finish without starting another activity.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
