/*
 * Drives PublishCarFragment, inside PublishCarActivity, through its form, its city picker dialog
 * and the test back end. The helpers open the form with an intent (empty for a new car, or with a
 * shipment extra to edit) and fill the series, cities and contact. They then publish, returning
 * the toast text, which is null on success. The tests cover a logged-out shipper registered on
 * publish, the field checks, a taken phone number, the server's refusals, editing in place, and
 * county zero on display.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alnotix.android.keyboard.widgets.WheelAreaPicker;
import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a car: the form's checks, registering a logged-out shipper on the way, the server's
 * refusals, editing, and the published screen with its WeChat share.
 */
public class PublishCarActivityTest extends AppTestBase {

    static PublishCarFragment open(Intent intent) {
        PublishCarActivity activity = Robolectric.buildActivity(PublishCarActivity.class, intent).setup().get();
        return (PublishCarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Picks 杭州市 as the start and 北京市东城区 as the end city with the city picker. */
    static void pickCities(PublishCarFragment form) {
        form.shipStartCityView.requestFocus();
        // Focus opens the picker, which fills the field with its current choice; waiting for that
        // text makes sure the dialog is up before a wheel is tapped.
        waitUntil(() -> form.shipStartCityView.getText().length() > 0);
        // Tapping province row 3 makes 杭州市 the start city; confirm then closes the dialog with it.
        pick(0, 3);
        waitUntil(() -> "杭州市".contentEquals(form.shipStartCityView.getText()));
        confirm();
        form.shipEndCityView.requestFocus();
        waitUntil(() -> form.shipEndCityView.getText().length() > 0);
        // The end city keeps the picker's first choice, 北京市东城区.
        confirm();
    }

    /** Taps the row at position in the given wheel (0 province, 1 city) of the open picker. */
    static void pick(int wheelIndex, int position) {
        // The picker is found inside the latest dialog; its child 0 is the province wheel and
        // child 1 the city wheel.
        WheelPicker wheel = (WheelPicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                WheelAreaPicker.class).getChildAt(wheelIndex);
        float density = wheel.getResources().getDisplayMetrics().density;
        // Row height is twice 18dp rounded to pixels: at density 2, (int) 36.5 is 36, so rows are
        // 72px apart.
        int itemHeight = 2 * (int) (18 * density + 0.5f);
        // The tap lands whole rows away from the centred selection: with the wheel on row 0,
        // position 3 and 72px rows, y is the centre plus 216.
        float y = wheel.getHeight() / 2f + (position - wheel.getCurrentItemPosition()) * itemHeight;
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point and time read as a tap on that row, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        waitUntil(() -> true);
    }

    static void fill(PublishCarFragment form, String series, String name, String phone) {
        form.seriesView.setText(series);
        pickCities(form);
        form.shipContactNameView.setText(name);
        form.shipContactPhoneView.setText(phone);
    }

    static void click(PublishCarFragment form) {
        click(form.getView().findViewById(R.id.publish_car));
    }

    static String publish(PublishCarFragment form) {
        // Reset so that a null toast after the wait means this publish raised none.
        ShadowToast.reset();
        // screens an earlier publish opened would otherwise count as this one's answer
        while (shadowOf(form.getActivity()).getNextStartedActivity() != null) {
        }
        click(form);
        // Either a toast (a refusal or error) or a new screen (success or login) ends the wait;
        // the text is null when only a screen opened.
        waitUntil(() -> ShadowToast.getLatestToast() != null
                || shadowOf(form.getActivity()).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aLoggedOutShipperPublishesSeveralCarsIsRegisteredAndSharesThePublishedCars() {
        // A series the server can suggest for the typed A4: id 101 under make 1.
        JsonObject a4l = new JsonObject();
        a4l.addProperty("id", 101);
        a4l.addProperty("make", 1);
        a4l.addProperty("name", "A4L");
        backend.store.put("series", a4l);
        PublishCarFragment form = open(new Intent());
        // A4L picked from the series the server suggests, two of them, then one Q5 typed in
        form.seriesView.setText("A4");
        // Suggestions come from the server, so the test waits for the single match before showing
        // the drop-down.
        waitUntil(() -> form.seriesView.getAdapter().getCount() == 1);
        form.seriesView.showDropDown();
        ListView suggestions = shadowOf(form.getActivity().getApplication()).getLatestListPopupWindow().getListView();
        // Picking the suggestion sets the series id, which ends up as the item's model 101.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        form.shipTotalView.setText("2");
        form.shipValueView.setText("30");
        // Adds the two A4L cars as the first item before Q5 is typed for the second.
        click(form.addCarButton);
        form.seriesView.setText("Q5");
        fill(form, "Q5", "张先生", "13800138000");

        // No one is logged in, so this publish also registers the contact as a member and logs
        // them in.
        assertNull(publish(form));

        JsonObject member = backend.store.first("members", m -> "13800138000".equals(Store.str(m, "phoneNumber")));
        assertEquals("张先生", Store.str(member, "name"));
        assertEquals(Store.str(member, "id"), String.valueOf(form.userManager.getMember().getId()));
        JsonObject car = backend.store.find("shipments", c -> true).get(0);
        // Two A4L plus one Q5 make the total 3, and a mixed shipment is named after its count.
        assertEquals("3辆多个车型", Store.str(car, "name"));
        assertEquals("3", Store.str(car, "total"));
        JsonObject two = car.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("[A4L, 2, 101, 30]", "[" + Store.str(two, "name") + ", " + Store.str(two, "num") + ", "
                + Store.str(two, "model") + ", " + Store.str(two, "value") + "]");
        assertEquals("Q5", Store.str(car.getAsJsonArray("items").get(1).getAsJsonObject(), "name"));
        assertEquals("330100", Store.str(car, "startCity"));
        assertEquals("110101", Store.str(car, "endCity"));
        assertEquals(Store.str(member, "id"), Store.str(car, "listBy"));
        assertEquals("13800138000", car.getAsJsonObject("contact").get("phone").getAsString());
        Intent published = shadowOf(form.getActivity()).getNextStartedActivity();
        assertEquals(PublishedActivity.class.getName(), published.getComponent().getClassName());

        PublishedActivity screen = Robolectric.buildActivity(PublishedActivity.class, published).setup().get();
        ListView rows = (ListView) screen.shipmentDetailListView;
        waitUntil(() -> rows.getAdapter() != null);
        // Row 1 of the published details holds the shipment's name.
        assertEquals("3辆多个车型", ((java.util.Map<?, ?>) rows.getAdapter().getItem(1)).get("item"));
        int registrations = wechatRegistrations(screen);
        // The lucky-draw button causes one more app registration broadcast, counted before and
        // after.
        screen.findViewById(R.id.lucky_draw).performClick();
        assertEquals(registrations + 1, wechatRegistrations(screen));
    }

    /**
     * Counts the registration broadcasts the WeChat OpenAPI sends, as the shadow application
     * recorded them.
     */
    private static int wechatRegistrations(PublishedActivity screen) {
        int count = 0;
        for (Intent intent : shadowOf(screen.getApplication()).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theFormNamesWhatIsMissingOrWrong() {
        PublishCarFragment form = open(new Intent());
        // The series check comes first, so an empty form only marks the series.
        click(form);
        assertEquals("车型不能为空！", form.seriesView.getError());
        form.seriesView.setText("A4L");
        click(form);
        // the empty start city takes the focus, which opens its picker
        assertTrue(form.shipStartCityView.isFocused() && ShadowDialog.getLatestDialog().isShowing());
        // 浙江省's cities take in 义乌市; 青海省's, the counties of its cities other than 西宁市
        pick(0, 3);
        waitUntil(() -> "杭州市".contentEquals(form.shipStartCityView.getText()));
        pick(1, 3);
        waitUntil(() -> "义乌市".contentEquals(form.shipStartCityView.getText()));
        // Changing the province resets the city to its first one, 西宁市 for 青海省.
        pick(0, 6);
        waitUntil(() -> "西宁市".contentEquals(form.shipStartCityView.getText()));
        pick(1, 1);
        waitUntil(() -> "乐都区".contentEquals(form.shipStartCityView.getText()));
        pickCities(form);
        form.carTowCheckBox.setChecked(true);
        click(form);
        // With towing checked, a start address is required; unchecked, the checks move on to the
        // contact.
        assertEquals("请选择拖车起点地址！", form.startAddressView.getError());
        form.carTowCheckBox.setChecked(false);
        click(form);
        assertEquals("联系人不能为空！", form.shipContactNameView.getError());
        form.shipContactNameView.setText("张先生");
        form.shipContactPhoneView.setText("12345");
        click(form);
        assertEquals("联系号码不正确！", form.shipContactPhoneView.getError());
        // None of the failed checks reached the server.
        assertTrue(backend.store.find("shipments", c -> true).isEmpty());
    }

    @Test
    public void aTakenPhoneNumberLeadsToTheLoginScreen() {
        // The phone number already belongs to a member, so registering on publish is refused.
        addMember("13800138000", "secret", "Shipper", "张先生");
        PublishCarFragment form = open(new Intent());
        fill(form, "A4L", "张先生", "13800138000");

        assertEquals("你的手机号已被注册，请登录或获取验证码后再试！", publish(form));
        Intent login = shadowOf(form.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800138000", login.getStringExtra("phoneNumber"));
    }

    @Test
    public void theServerRefusesAnotherOnTheSameRouteTooManyAndSomeoneElsesShipment() {
        JsonObject me = addMember("13800138000", "secret", "Shipper", "张先生");
        PublishCarFragment form = open(new Intent());
        login(form.userManager, "13800138000", "secret");
        fill(form, "A4L", "张先生", "13800138000");
        assertNull(publish(form));
        form = open(new Intent());
        fill(form, "A4L", "张先生", "13800138000");
        // The same series and route again is refused as a duplicate of the car just published.
        assertEquals("刚刚你已成功发布了这个车型，相同始发地址及目的地址的轿车！", publish(form));

        // Nine more recent shipments by this member, ten counting the published one. The next
        // publish uses a different series, so it is no duplicate, and it is refused for frequency.
        for (int i = 1; i < 10; i++) {
            JsonObject car = new JsonObject();
            car.add("listBy", me.get("id"));
            car.addProperty("createDate", System.currentTimeMillis());
            backend.store.put("shipments", car);
        }
        form = open(new Intent());
        fill(form, "Q5", "张先生", "13800138000");
        assertEquals("你已被限制或发布信息太频繁！", publish(form));

        JsonObject other = addMember("13900139000", "secret", "Shipper", "李先生");
        JsonObject car = new JsonObject();
        car.add("listBy", other.get("id"));
        car.addProperty("name", "Q5");
        car.addProperty("startCity", 330100);
        car.addProperty("endCity", 110101);
        // Borrows the contact of a shipment already stored, for this car.
        car.add("contact", backend.store.find("shipments", c -> c.has("contact")).get(0).get("contact"));
        // The row put returns is parsed into a Shipment and passed as the edit extra, so the form
        // edits a shipment listed by someone else.
        Shipment theirs = NetworkModule.JsonParser.fromJson(backend.store.put("shipments", car), Shipment.class);
        form = open(new Intent().putExtra("shipment", theirs));
        assertEquals("你没有权限修改轿车信息！", publish(form));
    }

    @Test
    public void editingKeepsTheShipmentAndChangesWhatWasEdited() {
        addMember("13800138000", "secret", "Shipper", "张先生");
        PublishCarFragment form = open(new Intent());
        login(form.userManager, "13800138000", "secret");
        fill(form, "A4L", "张先生", "13800138000");
        publish(form);
        JsonObject car = backend.store.find("shipments", c -> true).get(0);

        // Opening with the stored car as the shipment extra switches the form to editing it.
        form = open(new Intent().putExtra("shipment", NetworkModule.JsonParser.fromJson(car, Shipment.class)));
        assertEquals("A4L", form.seriesView.getText().toString());
        assertEquals("杭州市", form.shipStartCityView.getText().toString());
        form.shipContactNameView.setText("王女士");
        assertNull(publish(form));

        JsonObject edited = backend.store.find("shipments", c -> true).get(0);
        // Editing updates the one shipment rather than adding a second, and keeps its creation
        // time.
        assertEquals(1, backend.store.find("shipments", c -> true).size());
        assertEquals("王女士", edited.getAsJsonObject("contact").get("name").getAsString());
        assertEquals(Store.str(car, "createDate"), Store.str(edited, "createDate"));
    }

    @Test
    public void aShipmentWithCountyZeroShowsItsCitiesAlone() {
        // With both counties 0, only the city names are shown.
        Shipment car = NetworkModule.JsonParser.fromJson("{name: 'Q5', startCity: 330100, startCounty: 0,"
                + " endCity: 320100, endCounty: 0}", Shipment.class);
        PublishCarFragment form = open(new Intent().putExtra("shipment", car));
        assertEquals("杭州市", form.shipStartCityView.getText().toString());
        assertEquals("南京市", form.shipEndCityView.getText().toString());
    }
}
