/*
 * Opens the phone-change screen from the settings entry and checks two things. A verification code
 * sent to the new number is needed to switch to it, and an ended session sends the user to the
 * login screen.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChangePhoneActivityTest extends AppTestBase {

    private static ChangePhoneActivity openFromSettings(JsonObject member) {
        SettingsActivity settings = SettingsActivityTest.openAs(member);
        settings.findViewById(R.id.change_phone).performClick();
        // The started intent is taken off the queue and used to build the phone-change screen.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePhoneActivity.class, opened).setup().get();
    }

    private static void confirm(ChangePhoneActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.verify_code)).setText(code);
        click(activity.findViewById(R.id.confirm));
    }

    @Test
    public void aCodeSentToTheNewPhoneConfirmsIt() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        ChangePhoneActivity activity = openFromSettings(member);
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.old_phone)).getText().toString());

        ((EditText) activity.findViewById(R.id.phone)).setText("13900000009");
        activity.findViewById(R.id.send_verify_code).performClick();
        // The code goes out as an sms record, which the test reads back to learn it.
        waitUntil(() -> !backend.store.find("sms", s -> true).isEmpty());
        JsonObject sms = backend.store.find("sms", s -> true).get(0);
        assertEquals("13900000009", sms.get("phoneNumber").getAsString());

        confirm(activity, "wrong");
        waitUntil(() -> "修改手机号码失败，请检查验证码！".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the member record's phone unchanged.
        assertEquals("13800000001", member.get("phoneNumber").getAsString());

        confirm(activity, sms.get("code").getAsString());
        waitUntil(activity::isFinishing);
        // A matching code updates the stored member, the session's cached member and the
        // remembered account name.
        assertEquals("13900000009", member.get("phoneNumber").getAsString());
        assertEquals("13900000009", activity.memberSession.getMember().getPhoneNumber());
        assertEquals("13900000009", activity.prefs.getString("account.name", null));
    }

    @Test
    public void anExpiredSessionSendsTheScreenToLogin() {
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Shipper", "张三");
        ChangePhoneActivity activity = openFromSettings(member);
        // Clearing every token ends the session on the server side while the screen stays open.
        backend.store.tokens.clear();

        ((EditText) activity.findViewById(R.id.phone)).setText("13900000009");
        // The code's value does not matter here: the request fails on the session and starts
        // LoginActivity.
        confirm(activity, "123456");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
