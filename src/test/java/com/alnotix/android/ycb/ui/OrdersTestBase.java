package com.alnotix.android.ycb.ui;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.google.gson.JsonObject;

import org.junit.Before;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shippers' orders: a lister with a shipment, a carrier company and its bid on the shipment, in
 * the back-end stand-in's store.
 */
abstract class OrdersTestBase extends AppTestBase {

    protected JsonObject shipper;
    protected JsonObject company;
    protected JsonObject shipment;
    protected JsonObject bid;

    @Before
    public void seedShipmentWithBid() {
        shipper = addMember("13800000001", "pw", "Shipper", "王先生");
        company = put("companies", "name", "顺达物流", "status", "VERIFIED", "score", 4.5f, "reviews", 2,
                "contact", contact("李师傅", "13900000002"));
        shipment = put("shipments", "name", "宝马 X5", "listBy", id(shipper), "status", "NEW", "paid", false,
                "total", 1, "value", 30, "bidNumber", 1, "startCity", 320100, "endCity", 310100,
                "contact", contact("王先生", "13800000001"), "createDate", System.currentTimeMillis());
        bid = put("bids", "bidOn", id(shipment), "bidBy", id(company), "value", 3000f, "deposit", 300f,
                "status", "NEW", "transportType", "TRUCKING", "pickupDateType", "DAYS_OF_BOOKING", "pickupDays", 2,
                "createDate", System.currentTimeMillis());
    }

    /** Seeds a row: field names and values in turn. */
    protected static JsonObject put(String table, Object... fields) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.add((String) fields[i], BackendServer.GSON.toJsonTree(fields[i + 1]));
        }
        return backend.store.put(table, row);
    }

    protected static JsonObject contact(String name, String phone) {
        JsonObject contact = new JsonObject();
        contact.addProperty("name", name);
        contact.addProperty("phone", phone);
        return contact;
    }

    protected static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    /** Logs the lister in as LoginActivity does; the app's screens share the AccountService. */
    protected static AccountService login(JsonObject member) {
        MainActivity host = new MainActivity();
        YcbApplication.getInstance().getAppComponent().inject(host);
        login(host.accountService, member.get("phoneNumber").getAsString(), "pw");
        return host.accountService;
    }

    /** Taps the view and lets the main looper run, as between two taps (ButterKnife ignores quick ones). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
