/*
 * Checks the tow publishing screen, whose price comes from a city rate and the route distance.
 * Helpers seed a rate in jiuyuan-rates and answer the model, start and end pickers with results.
 * They then wait until the screen has computed a target price. A guest proves the phone with a
 * texted code. A logged-in member needs no code. If the session is lost, the contact's number is
 * registered, or the user is sent to login when the number is taken. Each successful publish
 * finishes the screen and opens TowDetailActivity.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.model.Series;
import com.alnotix.android.ycb.model.Tip;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PublishTowActivityTest extends AppTestBase {

    private static PublishTowActivity open() {
        return Robolectric.buildActivity(PublishTowActivity.class).setup().get();
    }

    private static PublishTowActivity openAs(JsonObject member) {
        login(member);
        return open();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The rate has a start price and a per-km rate, each keyed by SHIP, for one city code.
     */
    private static void addRate(int city, int start, float perKm) {
        JsonObject rate = new JsonObject();
        rate.addProperty("cityCode", city);
        rate.add("start", new JsonObject());
        rate.getAsJsonObject("start").addProperty("SHIP", start);
        rate.add("rate", new JsonObject());
        rate.getAsJsonObject("rate").addProperty("SHIP", perKm);
        backend.store.put("jiuyuan-rates", rate);
    }

    /** Answers the screen that the view's click opened, with the given extra. */
    private static void answer(Activity activity, int id, String key, java.io.Serializable value) {
        // The click must come first, so there is a started intent to answer. receiveResult hands
        // the extra back to the activity as an OK result for that intent.
        click(activity.findViewById(id));
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    private static Tip tip(String address, String adcode, String location) {
        Tip tip = new Tip();
        tip.setFormattedAddress(address);
        tip.setAdcode(adcode);
        tip.setLocation(location);
        return tip;
    }

    /**
     * A null startAdcode gives a start address with no adcode, which one test uses to get the back
     * end's 506.
     */
    private static void fillRoute(PublishTowActivity activity, String startAdcode) {
        Series series = new Series();
        series.setId(101);
        series.setName("奥迪A4L");
        answer(activity, R.id.tow_car_model, "series", series);
        answer(activity, R.id.tow_start_address, "tip", tip("北京市东城区天安门", startAdcode, "116.40,39.90"));
        answer(activity, R.id.tow_end_address, "tip", tip("北京市昌平区", "110114", "116.40,40.10"));
        // The target price is filled only after the route and rate are worked out asynchronously,
        // so later steps wait for it.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.target_price)).getText().length() > 0);
    }

    private static VerifyCodeFragment code(PublishTowActivity activity) {
        return (VerifyCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.verify_code);
    }

    private static void contact(PublishTowActivity activity, String name, String phone) {
        ((TextView) activity.findViewById(R.id.tow_contact_name)).setText(name);
        ((TextView) activity.findViewById(R.id.tow_contact_phone)).setText(phone);
    }

    /**
     * A publish counts as done once the screen finishes and has started the tow detail screen.
     */
    private static Intent published(PublishTowActivity activity) {
        waitUntil(activity::isFinishing);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TowDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    @Test
    public void aGuestPublishesATowPricedByCityRateAndDistanceWithTheTextedCode() {
        addRate(110100, 150, 10f);
        PublishTowActivity activity = open();

        // The start adcode is 110101, yet the tow is stored with cityCode 110100 and priced by
        // that city's rate.
        fillRoute(activity, "110101");
        // 22239 m between the points: 150 start price, then 12 km beyond the first 10 at 10 a km.
        waitUntil(() -> "270".equals(((TextView) activity.findViewById(R.id.target_price)).getText().toString()));
        contact(activity, "张三", "13800000009");
        // Sending the code stores a message in the back end's sms collection. The code is read
        // back from it below.
        click(code(activity).sendVerifyCodeButton);
        waitUntil(() -> "验证码已经发送！".equals(ShadowToast.getTextOfLatestToast()));
        code(activity).verifyCodeView.setText(backend.store.first("sms", m -> true).get("code").getAsString());
        // Tapping fapiao turns it on, and the stored tow checks for true.
        click(activity.findViewById(R.id.tow_fapiao));
        click(activity.findViewById(R.id.publish_tow));

        Intent detail = published(activity);
        JsonObject member = backend.store.first("members", m -> "13800000009".equals(m.get("phoneNumber").getAsString()));
        // Publishing as a guest logged the screen in as the member now stored for the contact's
        // phone.
        assertEquals(member.get("id").getAsLong(), activity.userManager.getMember().getId().longValue());
        JsonObject tow = backend.store.first("jiuyuans", j -> true);
        // The detail screen gets the new tow's id through the jiuyuan.id extra.
        assertEquals(tow.get("id").getAsLong(), detail.getLongExtra("jiuyuan.id", 0));
        assertEquals(member.get("id"), tow.get("listBy"));
        assertEquals("奥迪A4L", tow.get("name").getAsString());
        assertEquals(270, tow.get("targetPrice").getAsInt());
        assertEquals(22239, tow.get("distance").getAsInt());
        assertEquals(110100, tow.get("cityCode").getAsInt());
        assertEquals(true, tow.get("fapiao").getAsBoolean());
        assertEquals("张三", tow.getAsJsonObject("contact").get("name").getAsString());
    }

    @Test
    public void aLostSessionRegistersTheContactOrSendsATakenNumberToLogin() {
        JsonObject member = addMember("13800000001", "pw", "Shipper", "张三");
        addRate(110100, 150, 10f);
        PublishTowActivity activity = openAs(member);
        // The logged-in member's name is filled in as the contact.
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tow_contact_name)).getText().toString());
        fillRoute(activity, "110101");

        // The session ends before publishing: the contact is registered, and a taken number is a 409.
        NetworkModule.accessToken = null;
        // With the token cleared, publishing tries to register the contact. The number 13800000001
        // is taken, so the user is sent to LoginActivity with that phone filled in.
        click(activity.findViewById(R.id.publish_tow));
        waitUntil(() -> "你的手机号已被注册，请登录或获取验证码后再试！".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("phoneNumber"));

        // A free number is registered under the new name, and the tow is listed by that new
        // member.
        contact(activity, "李四", "13800000002");
        click(activity.findViewById(R.id.publish_tow));
        published(activity);
        JsonObject registered = backend.store.first("members", m -> "13800000002".equals(m.get("phoneNumber").getAsString()));
        assertEquals("李四", registered.get("name").getAsString());
        assertEquals(registered.get("id"), backend.store.first("jiuyuans", j -> true).get("listBy"));
    }

    @Test
    public void theFormIsCheckedInOrder() {
        addRate(110100, 150, 10f);
        PublishTowActivity activity = open();
        click(activity.findViewById(R.id.publish_tow));
        assertEquals("车型不能为空！", error(activity, R.id.tow_car_model));

        fillRoute(activity, "110101");
        waitUntil(() -> "270".equals(((TextView) activity.findViewById(R.id.target_price)).getText().toString()));
        // The floating button runs the same checks as publish_tow. The model error clears and the
        // next error appears.
        click(activity.findViewById(R.id.fab));
        assertNull(error(activity, R.id.tow_car_model));
        assertEquals("联系人不能为空！", error(activity, R.id.tow_contact_name));

        ((TextView) activity.findViewById(R.id.tow_contact_name)).setText("张三");
        ((TextView) activity.findViewById(R.id.tow_contact_phone)).setText("12345");
        click(activity.findViewById(R.id.publish_tow));
        assertEquals("联系号码不正确！", error(activity, R.id.tow_contact_phone));

        ((TextView) activity.findViewById(R.id.tow_contact_phone)).setText("13800000001");
        click(activity.findViewById(R.id.publish_tow));
        assertEquals("验证码不能为空！", code(activity).verifyCodeView.getError().toString());

        code(activity).verifyCodeView.setText("123456");
        ((TextView) activity.findViewById(R.id.target_price)).setText("140");
        click(activity.findViewById(R.id.publish_tow));
        assertEquals("拖车价格不能低于起步价!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store.find("jiuyuans", j -> true).size());
    }

    @Test
    public void theBackEndsRefusalsShowTheirMessages() {
        JsonObject member = addMember("13800000001", "pw", "Shipper", "张三");
        addRate(110100, 150, 10f);

        // 400 on logging in with the code: a wrong code.
        PublishTowActivity guest = open();
        fillRoute(guest, "110101");
        contact(guest, "张三", "13800000001");
        // A six-digit code that was never sent fails at the code login.
        code(guest).verifyCodeView.setText("000000");
        click(guest.findViewById(R.id.publish_tow));
        waitUntil(() -> "验证码不正确！".equals(ShadowToast.getTextOfLatestToast()));

        // 506: a start address the back end can't place in a city.
        PublishTowActivity activity = openAs(member);
        // The same logged-in activity is used for the next three attempts.
        fillRoute(activity, null);
        click(activity.findViewById(R.id.publish_tow));
        waitUntil(() -> "拖车起点地址不正确，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));

        // 403: a member who may not publish tows.
        member.addProperty("restricted", true);
        // Filling the route again replaces the start that had no adcode with one the back end can
        // place.
        fillRoute(activity, "110101");
        click(activity.findViewById(R.id.publish_tow));
        waitUntil(() -> "你已被限制发布小板拖车信息，请联系客户！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.store.find("jiuyuans", j -> true).size());

        // Once allowed, the logged-in member publishes with no code.
        member.remove("restricted");
        // With the restriction removed, a logged-in member publishes without any verify code.
        click(activity.findViewById(R.id.publish_tow));
        published(activity);
        assertEquals(member.get("id"), backend.store.first("jiuyuans", j -> true).get("listBy"));
    }
}
