/*
 * Dagger members injector for WXPayEntryActivity that holds one IWXAPI provider. On each
 * injectMembers call it fetches a value from the provider and writes it into the protected
 * wxpayApi field through a public static setter that can also be used on its own.
 */
package com.alnotix.android.ycb.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WXPayEntryActivityMembersInjector implements MembersInjector<WXPayEntryActivity> {
    private final Provider<IWXAPI> wxpayApiProvider;

    public WXPayEntryActivityMembersInjector(Provider<IWXAPI> wxpayApiProvider) {
        this.wxpayApiProvider = wxpayApiProvider;
    }

    public static MembersInjector<WXPayEntryActivity> create(Provider<IWXAPI> wxpayApiProvider) {
        return new WXPayEntryActivityMembersInjector(wxpayApiProvider);
    }

    @Override
    public void injectMembers(WXPayEntryActivity instance) {
        // There is one get call per injection, and the provider's scoping decides whether the same
        // IWXAPI is reused.
        injectWxpayApi(instance, wxpayApiProvider.get());
    }

    @InjectedFieldSignature("com.alnotix.android.ycb.wxapi.WXPayEntryActivity.wxpayApi")
    public static void injectWxpayApi(WXPayEntryActivity instance, IWXAPI wxpayApi) {
        instance.wxpayApi = wxpayApi;
    }
}
