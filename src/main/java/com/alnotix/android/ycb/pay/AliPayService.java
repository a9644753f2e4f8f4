/*
 * Starts an Alipay payment on a background thread and reports the outcome to the calling activity
 * through a Handler. pay2 builds and RSA-signs an order string from a Book and a Shipment, while
 * payWithOrderString takes one already built. Both store the activity in a shared field, run
 * PayTask.pay off-thread and post the raw result as a MSG_PAY_RESULT message. The handler parses
 * that result with BidResult, shows a toast, and calls onPaySuccess or onPayFailure when the
 * activity implements BidAcceptCallback. The service is a singleton with one activity field, so
 * the most recent pay call decides which activity receives a pending result.
 */
package com.alnotix.android.ycb.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AliPayService {

    // RSA public key; not referenced by the signing code
    private static final String RSA_KEY_DATA = "MIGfMA0GCSqGSIb3DQEBAQUAA"
            + "4GNADCBiQKBgQCnxj/9qwVfgoUh/y"
            + "2W89L6BkRAFljhNhgPdyPuBV64bfQN"
            + "N1PjbCzkIM6qRdKBoLPXmKKMiFYnkd"
            + "6rAoprih3/PrQEB/VsW8OoM8fxn67U" + "DYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl"
            + "75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_OTHER = 2;

    @Deprecated
    private static final String PARTNER = "";
    @Deprecated
    private static final String SELLER = "";
    @Deprecated
    private static final String RSA_PRIVATE = "";

    /**
     * Supplies the full start and end place names for the order subject. It is set by field
     * injection after construction, so it stays null until the injector has run.
     */
    @Inject
    protected AddressFormatter shipmentService;

    /**
     * Activity from the most recent pay call, shared between the pay methods and the handler. A
     * later call replaces it, so a result from an earlier payment still in flight goes to the
     * newer activity.
     */
    private Activity activity;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the service. Messages sent from the payment threads are handled there, and that
     * is where the toasts and callbacks run.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (activity == null) return;

            switch (msg.what) {
            case MSG_PAY_RESULT:

                BidResult result = new BidResult((String) msg.obj);
                result.parse();
                String resultStatus = result.getResultStatus();

                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    AppUtils.showToast(activity, "支付成功, 刷新轿车列表看结果！");
                    if (activity instanceof BidAcceptCallback) {
                        ((BidAcceptCallback) activity).onPaySuccess(result);
                    }
                } else {
                    // "8000"代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        AppUtils.showToast(activity, "支付结果确认中");
                    } else {

                        String memo = result.getMemo();
                        if (TextUtils.isEmpty(memo)) {
                            memo = "支付失败";
                        }
                        memo += "。请确认手机已安装支付宝！";
                        // 其他值视为支付失败
                        AppUtils.showToast(activity, memo);
                    }

                    // Reached for the 8000 pending status as well as every other non-9000 status,
                    // so a payment still being confirmed is reported to the callback as a failure.
                    if (activity instanceof BidAcceptCallback) {
                        ((BidAcceptCallback) activity).onPayFailure(result);
                    }
                }
                break;
            }
        }
    };

    @Inject
    public AliPayService() {
    }

    /**
     * Concatenates key="value" pairs joined by & in the form the Alipay mobile payment interface
     * expects. The subject names the shipment with its start and end places, and the trade number
     * is the bid id.
     */
    private String buildOrderInfo(Book bid, Shipment shipment) {
        String productName = shipment.getName() + "从" + shipmentService.startFullName(shipment) + "到"
                + shipmentService.endFullName(shipment) + "托运定金";

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + bid.getId() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + productName + "\"";

        // 商品金额
        Float fee = bid.getDeposit();
        // The coupon is subtracted from the deposit and the result floored at zero before
        // insurance is added. For example, deposit 500, coupon 100 and insurance 20 give 420,
        // while deposit 50, coupon 100 and insurance 20 give 20.
        if (bid.getCoupon() != null && bid.getCoupon() > 0) {
            if (fee > bid.getCoupon()) {
                fee = fee - bid.getCoupon();
            } else {
                fee = 0f;
            }
        }
        if (bid.getInsuranceFee() != null) {
            fee += bid.getInsuranceFee();
        }

        // The Float is written through Float.toString, so 420 appears as "420.0".
        orderInfo += "&total_fee=" + "\"" + fee + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "https://www.payserver.example/pay/notify" + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";

        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content
     *            待签名订单信息
     */
    private String sign(String content) {
        return RsaSigner.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Older path that assembles and signs the order on the device. It returns silently when any
     * argument is null, so no callback fires in that case.
     */
    @Deprecated
    public void pay2(final Activity activity, Book bid, Shipment shipment) {

        if (activity == null || bid == null || shipment == null) return;

        // Stored before the thread starts so the handler can reach the activity when the result
        // message arrives.
        this.activity = activity;

        String orderInfo = buildOrderInfo(bid, shipment);

        String sign = sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在后台线程调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payWithOrderString(final Activity activity, final String orderString) {
        if (activity == null) return;

        this.activity = activity;

        // A null order only shows a toast and posts no message, so neither callback fires. The
        // activity field has already been replaced by this point.
        if (orderString == null) {
            AppUtils.showToast(activity, "获取订单信息失败，请联系客服！");
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderString, true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在后台线程调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
