/*
 * Checks sign-up for a carrier. The device's line number fills the phone field, and the captcha is
 * loaded into the back end. The test then tries an empty captcha, a wrong one and a phone already
 * in use, before a carrier with a company name signs up. The account ends up logged in, with the
 * password's md5 saved in prefs.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.telephony.TelephonyManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RegistActivityTest extends AppTestBase {

    /**
     * Every attempt uses the password secret. Only the phone and the captcha change.
     */
    private static void regist(RegistActivity activity, String phone, String captcha) {
        ((TextView) activity.findViewById(R.id.phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.password)).setText("secret");
        ((TextView) activity.findViewById(R.id.captcha)).setText(captcha);
        click(activity.findViewById(R.id.sign_up_button));
    }

    @Test
    public void aNewCarrierRegistersWithTheCaptchaShown() {
        // This member holds 13800000001, so signing up with that number is refused as a duplicate.
        addMember("13800000001", AppUtils.md5("other"), "Shipper", "张三");
        // With READ_PHONE_STATE granted and a line number set, the screen fills the phone field
        // from the device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("13900000003");
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        assertEquals("13900000003", ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        // The captcha reaches the store asynchronously, so the test waits for it before using it.
        waitUntil(() -> backend.store.captcha != null);
        TextView captcha = activity.findViewById(R.id.captcha);
        click(activity.findViewById(R.id.user_agreement_link));
        assertEquals(ServerConfig.AGREEMENT_URL, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        regist(activity, "13900000002", "");
        // An empty captcha is flagged straight away, without waiting. A wrong captcha below needs
        // a wait for the back end's answer.
        assertEquals("验证码不能为空！", String.valueOf(captcha.getError()));
        regist(activity, "13900000002", "wrong");
        waitUntil(() -> "验证码不正确！".equals(String.valueOf(captcha.getError())));
        regist(activity, "13800000001", backend.store.captcha);
        waitUntil(() -> "手机号或公司名称已经被注册！".equals(ShadowToast.getTextOfLatestToast()));

        ((RadioGroup) activity.findViewById(R.id.member_type)).check(R.id.member_carrier);
        ((TextView) activity.findViewById(R.id.company_name)).setText("顺达物流");
        // With the carrier type and a company name set, a free number and the right captcha finish
        // the screen.
        regist(activity, "13900000002", backend.store.captcha);
        waitUntil(activity::isFinishing);
        JsonObject member = backend.store.first("members", m -> "13900000002".equals(m.get("phoneNumber").getAsString()));
        assertEquals("Carrier", member.get("type").getAsString());
        assertEquals("顺达物流", member.get("companyName").getAsString());
        assertEquals("13900000002", activity.memberStore.getMember().getPhoneNumber());
        // The prefs hold the md5 of the typed password, not the plain text.
        assertEquals(AppUtils.md5("secret"), activity.prefs.getString("account.password", null));
    }
}
