/*
 * Covers the order detail screen, opened from the shipment list's view-order action with an order
 * seeded by seedOrder. Passing true gives an order that shows as concluded, and passing false
 * gives one awaiting payment. The tests check the shown fields and dialling the carrier, booking
 * an appointment through a date picker, and opening either the uploaded policy file or the
 * insurance page. They also cover a refund request with its empty-reason, duplicate and logged-out
 * cases and its withdrawal, and a payment attempt where both payment routes fail. book and
 * shipment are the seeded records, and changing them in the store between clicks steers what the
 * server answers next.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alnotix.android.ycb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order detail, opened with the shipment list's order action (ShipmentFragment's
 * ShipmentOrderSubscriber → BookCompanyFunc → CompanySubscriber chain): the shipment, book,
 * company, bid and track; calling the carrier, the appointment, the insurance, the refund and
 * paying an unpaid order.
 */
public class OrderDetailActivityTest extends OrdersTestBase {

    private OrderDetailActivity openFromTheList() {
        // fromTheList performs the list action and returns the intent it started, which must
        // target this activity.
        Intent intent = fromTheList(R.id.action_ship_view_order);
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the started activity's class name, or the data URI when the intent has no component,
     * as a dial intent does.
     */
    private static String nextStarted(OrderDetailActivity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getData().toString();
    }

    @Test
    public void showsTheOrderAndCallsTheCarrier() {
        seedOrder(true);
        OrderDetailActivity activity = openFromTheList();

        // The track address and the pickup group appear only after their data loads, so both are
        // awaited before any field is read.
        waitUntil(() -> activity.trackAddressView.getVisibility() == View.VISIBLE
                && activity.pickupDeliveryGroup.getVisibility() == View.VISIBLE);
        assertEquals("已成交", activity.orderStatusView.getText().toString());
        assertEquals("宝马 X5", activity.shipNameView.getText().toString());
        assertEquals("顺达物流", activity.bidCompanyView.getText().toString());
        // The price is shown with a currency sign, a thousands separator and two decimals.
        assertEquals("¥3,000.00", activity.bidPriceView.getText().toString());
        assertEquals("成交后2天内", activity.pickupDateView.getText().toString());
        assertTrue(activity.trackAddressView.getText().toString().endsWith("南京市玄武区中山路"));
        assertEquals("13900000002", activity.carrierContactPhoneView.getText().toString());
        // An order seeded as paid hides the deposit button.
        assertEquals(View.GONE, activity.payDepositButton.getVisibility());

        // Granted before the click so the call is placed without a permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(activity.callContactButton);
        assertEquals("tel:13900000002", nextStarted(activity));
    }

    @Test
    public void booksAnAppointmentAndOpensTheInsurance() {
        seedOrder(true);
        OrderDetailActivity activity = openFromTheList();
        assertEquals(View.VISIBLE, activity.appointmentButton.getVisibility());

        click(activity.appointmentButton);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 selects the fifth month.
        picker.updateDate(2030, 4, 20);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Once the server stores the appointment, the button is hidden and the chosen day is
        // shown.
        waitUntil(() -> activity.appointmentButton.getVisibility() == View.GONE);
        assertNotNull(Store.num(book, "appointment"));
        assertTrue(activity.orderAppointmentView.getText().toString().startsWith("2030"));

        // a policy file uploaded by the carrier: the PDF viewer
        book.addProperty("policy", "policy/" + id(book) + "/policy.pdf");
        click(activity.insuranceButton);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        // The viewer URL joins the back end's base URL, the policy-upload path and the stored
        // relative path.
        assertEquals(backend.url() + "/policy-upload/policy/" + id(book) + "/policy.pdf", pdf.getStringExtra("url"));

        // insured, with no file: the insurance page
        book.remove("policy");
        // With no policy file but an insurance record for this book, the insurance page opens
        // instead, keyed by the book and shipment ids.
        put("insurances", "book", id(book), "amount", 300000f, "applicantName", "王先生");
        click(activity.insuranceButton);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(InsuranceViewerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(id(book), page.getLongExtra("book.id", 0));
        assertEquals(id(shipment), page.getLongExtra("shipment.id", 0));
    }

    @Test
    public void asksForARefundAndWithdrawsIt() {
        seedOrder(true);
        OrderDetailActivity activity = openFromTheList();
        assertEquals(View.VISIBLE, activity.refundButton.getVisibility());

        RefundFragment refund = openRefund(activity);
        // An empty reason fails locally with an error on the field, and nothing is sent.
        click(refund.getView().findViewById(R.id.submit_refund));
        assertEquals("退款原因不能为空！", refund.refundDescriptionView.getError().toString());
        refund.refundDescriptionView.setText("车辆不走了");
        click(refund.getView().findViewById(R.id.submit_refund));
        // A successful request puts the shipment into carrier review, stores the refund, and swaps
        // the refund button for the withdraw button.
        waitUntil(() -> activity.withdrawButton.getVisibility() == View.VISIBLE);
        assertEquals("REFUND_CARRIER_REVIEW", Store.str(shipment, "status"));
        assertEquals("车辆不走了", Store.str(backend.store.first("refunds", f -> true), "description"));
        assertEquals(View.GONE, activity.refundButton.getVisibility());

        // asked again while one is under review: 409
        refund = openRefund(activity);
        refund.refundDescriptionView.setText("再次申请");
        click(refund.getView().findViewById(R.id.submit_refund));
        // The duplicate request is refused by the server, and its message is shown in a toast.
        waitUntil(() -> "该托运信息正在退款中，请不要重复提交！".equals(ShadowToast.getTextOfLatestToast()));

        // Withdrawing deletes the refund and returns the shipment to MATCHED.
        click(activity.withdrawButton);
        waitUntil(() -> activity.refundButton.getVisibility() == View.VISIBLE);
        assertEquals("MATCHED", Store.str(shipment, "status"));
        assertEquals(null, backend.store.first("refunds", f -> true));
        assertEquals("已成功取消退款！", ShadowToast.getTextOfLatestToast());

        // logged out on the server: 401
        backend.store.tokens.clear();
        refund = openRefund(activity);
        refund.refundDescriptionView.setText("车辆不走了");
        click(refund.getView().findViewById(R.id.submit_refund));
        waitUntil(() -> "登录之后才可以申请退款！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The refund form is a fragment added under the tag fragment_refund when the button is
     * clicked.
     */
    private static RefundFragment openRefund(OrderDetailActivity activity) {
        click(activity.refundButton);
        return (RefundFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_refund");
    }

    @Test
    public void paysAnUnpaidOrder() {
        seedOrder(false);
        OrderDetailActivity activity = openFromTheList();
        assertEquals("待支付", activity.orderStatusView.getText().toString());
        assertEquals(View.VISIBLE, activity.payDepositButton.getVisibility());

        // Alipay answers 5000 here: unpaid
        click(activity.payDepositButton);
        // The payment failure becomes a toast with a fixed ending, and String.valueOf keeps a null
        // toast text from throwing before one is shown.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("。请确认手机已安装支付宝！"));
        // WeChat is not installed here: the request can't be handed to it
        click(activity.wxpayButton);
        // The second route fails before any request reaches its app.
        waitUntil(() -> "调用微信支付失败，请再试试！".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure marks the shipment as paid.
        assertEquals("false", Store.str(shipment, "paid"));
    }
}
