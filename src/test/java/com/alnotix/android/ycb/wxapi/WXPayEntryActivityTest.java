package com.alnotix.android.ycb.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.alnotix.android.ycb.AppTestBase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WeChat Pay answers by starting WXPayEntryActivity with its response; the SDK only hands on an
 * intent that WeChat signed, so the test hands the SDK's PayResp to onResp as it would. WeChat
 * Pay is billing: the answers here are the unpaid ones.
 */
public class WXPayEntryActivityTest extends AppTestBase {

    private static WXPayEntryActivity answer(int errCode) {
        PayResp resp = new PayResp();
        resp.prepayId = "wx1-30000";
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void showsWhatWeChatAnsweredAndCloses() {
        WXPayEntryActivity cancelled = answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        answer(BaseResp.ErrCode.ERR_COMM);
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
    }
}
