/*
 * Drives AcceptBidActivity as reached from ShipmentBidActivity, using the inherited shipper,
 * shipment, bid and id helpers. It checks the records the accept call writes in the store, the
 * Alipay order string and the OrderDetailActivity opened afterwards. It also covers a deposit paid
 * by the coupon, and the contact checks and server refusals that leave no book.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.pay.AliPayService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accepting a bid, from the bid list's accept button: the contact and insurance dialogs, the
 * accept call, the book, its Alipay order and the order detail; a deposit covered by the coupon
 * accepts without paying.
 */
public class AcceptBidActivityTest extends OrdersTestBase {

    /** Opens the bids of the shipment and taps accept on the bid, as the lister does. */
    private AcceptBidActivity fromBidList() {
        ShipmentBidActivity bids = Robolectric.buildActivity(ShipmentBidActivity.class,
                new Intent().putExtra("shipment.id", id(shipment)).putExtra("shipment.name", "宝马 X5"))
                .setup().get();
        android.widget.ListView list = bids.findViewById(android.R.id.list);
        // Bids load on another thread. populateItems then makes the ListView build its rows, so
        // that getChildAt(0) exists.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        click(list.getChildAt(0).findViewById(R.id.bid_accept));
        // The start of AcceptBidActivity is only peeked until it shows up, then taken with
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(bids).peekNextStartedActivity() != null);
        Intent intent = shadowOf(bids).getNextStartedActivity();
        assertEquals(AcceptBidActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AcceptBidActivity.class, intent).setup().get();
    }

    private static JsonObject book() {
        // Returns null when no book has been written, which the refusal test checks.
        return backend.store.first("books", b -> true);
    }

    @Test
    public void acceptsWithContactAndInsurancePaysAndOpensTheOrder() {
        login(shipper);
        AcceptBidActivity activity = fromBidList();
        assertEquals("接受报价并支付定金", activity.acceptBidButton.getText().toString());
        assertEquals("王先生", activity.shipContactNameView.getText().toString());

        click(activity.findViewById(R.id.edit_contact));
        ContactFragment contact = (ContactFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_contact");
        contact.contactNameView.setText("王女士");
        contact.contactPhoneView.setText("13700000003");
        click(contact.getView().findViewById(R.id.contact_save));
        assertEquals("13700000003", activity.shipContactPhoneView.getText().toString());

        click(activity.findViewById(R.id.edit_insurance));
        InsuranceFragment insurance = (InsuranceFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_insurance");
        // The dialog's default of 30 becomes a stored insured amount of 300000 and a fee shown as
        // ¥300.00, as asserted below.
        assertEquals("30", insurance.amountView.getText().toString());
        click(insurance.getView().findViewById(R.id.insurance_save));
        assertEquals("¥300.00", activity.orderInsuranceFeeView.getText().toString());
        assertEquals("接受报价并支付定金和保费", activity.acceptBidButton.getText().toString());

        String[] payOrder = new String[1];
        // A subclass records the order string and then pays as before, so the amount sent to
        // Alipay can be checked.
        activity.paymentHelper = new AliPayService() {
            @Override
            public void payWithOrderString(Activity activity, String orderString) {
                payOrder[0] = orderString;
                super.payWithOrderString(activity, orderString);
            }
        };
        click(activity.findViewById(R.id.accept_bid));
        // Alipay answers 5000 here: unpaid, as the app shows a failed payment
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("。请确认手机已安装支付宝！"));
        assertEquals("MATCHED", Store.str(bid, "status"));
        assertEquals("MATCHED", Store.str(shipment, "status"));
        // The bid and shipment are already MATCHED although nothing was paid: accepting does not
        // wait for the payment.
        assertEquals("false", Store.str(shipment, "paid"));
        assertEquals("13700000003", Store.str(shipment.getAsJsonObject("contact"), "phone"));
        assertEquals("13900000002", Store.str(book(), "contactPhone"));
        // the insurance is the order's: the pay order is the deposit and its fee
        assertTrue(payOrder[0].endsWith("&total_amount=600.0"));
        JsonObject insured = backend.store.first("insurances", i -> true);
        assertEquals(Store.num(book(), "id"), Store.num(insured, "book"));
        assertEquals(300000f, insured.get("amount").getAsFloat(), 0);

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order detail gets the new book, the bidding company and the shipment as Serializable
        // extras.
        assertEquals(Long.valueOf(id(book())), ((Book) detail.getSerializableExtra("book")).getId());
        assertEquals("顺达物流", ((Company) detail.getSerializableExtra("company")).getName());
        assertEquals("宝马 X5", ((Shipment) detail.getSerializableExtra("shipment")).getName());
        assertTrue(activity.isFinishing());
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        assertEquals("¥300.00", order.orderInsuranceFeeView.getText().toString());
        assertEquals("已选择在线购买轿车运输险", order.insuranceCheckBox.getText().toString());
    }

    @Test
    public void aDepositCoveredByTheCouponAcceptsWithoutPaying() {
        // A coupon of 300 matches the 300 deposit traced above, so the button drops the payment
        // wording.
        shipper.addProperty("coupon", 300f);
        login(shipper);
        AcceptBidActivity activity = fromBidList();
        assertEquals("接受报价", activity.acceptBidButton.getText().toString());
        // a contact edited, then the screen resumed again (back from another screen)
        activity.save("王女士", "13700000003");
        // The resume must keep the contact just saved rather than reload the shipment's, as the
        // stored phone below shows.
        activity.onResume();

        click(activity.findViewById(R.id.accept_bid));
        waitUntil(activity::isFinishing);
        // The shipment ends up paid with no Alipay step at all.
        assertEquals("true", Store.str(shipment, "paid"));
        assertEquals("13700000003", Store.str(shipment.getAsJsonObject("contact"), "phone"));
        assertEquals("MATCHED", Store.str(book(), "shipmentStatus"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksTheContactAndShowsTheServersRefusals() {
        // With no stored contact the contact fields start empty, so the first accept stops at the
        // name check.
        shipment.remove("contact");
        login(shipper);
        AcceptBidActivity activity = fromBidList();

        click(activity.findViewById(R.id.accept_bid));
        assertEquals("联系人不能为空！", ((TextView) activity.shipContactNameView).getError().toString());
        activity.shipContactNameView.setText("王先生");
        // From here acceptBid is called directly. The field checks run at once and set their error
        // before it returns.
        activity.acceptBid();
        assertEquals("联系号码不能为空！", activity.shipContactPhoneView.getError().toString());

        activity.shipContactPhoneView.setText("13800000001");
        // Listing the shipment under another member makes the server refuse this shipper's accept.
        shipment.addProperty("listBy", id(addMember("13800000009", "pw", "Shipper", "赵")));
        activity.acceptBid();
        waitUntil(() -> "你不是车主，不可以接受报价！".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing all tokens makes the shipper's session unknown to the server, which sends the
        // app to LoginActivity.
        backend.store.tokens.clear();
        activity.acceptBid();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Neither refusal wrote a book, and the screen stays open.
        assertNull(book());
        assertFalse(activity.isFinishing());
    }
}
