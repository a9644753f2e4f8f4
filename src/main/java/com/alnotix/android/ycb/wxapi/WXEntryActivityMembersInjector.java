/*
 * Dagger members injector that fills the three injected fields of WXEntryActivity from providers
 * held since construction. injectMembers pulls one value from each provider per call and hands it
 * to a static setter, which writes the field directly. The setters are public and static, so they
 * can also be called with a value that did not come from these providers.
 */
package com.alnotix.android.ycb.wxapi;

import android.content.SharedPreferences;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WXEntryActivityMembersInjector implements MembersInjector<WXEntryActivity> {
    private final Provider<YcbService> apiServiceProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<AccountService> accountServiceProvider;

    public WXEntryActivityMembersInjector(Provider<YcbService> apiServiceProvider,
                                          Provider<SharedPreferences> sharedPreferencesProvider, Provider<AccountService> accountServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.accountServiceProvider = accountServiceProvider;
    }

    /**
     * Static factory that only wraps the constructor, taking the providers in the same order: api
     * service, preferences, account service.
     */
    public static MembersInjector<WXEntryActivity> create(Provider<YcbService> apiServiceProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<AccountService> accountServiceProvider) {
        return new WXEntryActivityMembersInjector(apiServiceProvider, sharedPreferencesProvider, accountServiceProvider);
    }

    @Override
    public void injectMembers(WXEntryActivity instance) {
        // Fields are set in declaration order, and whether each get returns a new or shared
        // instance depends on the provider's own scoping.
        injectApiService(instance, apiServiceProvider.get());
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectAccountService(instance, accountServiceProvider.get());
    }

    @InjectedFieldSignature("com.alnotix.android.ycb.wxapi.WXEntryActivity.apiService")
    public static void injectApiService(WXEntryActivity instance, YcbService apiService) {
        // The direct field write works because the field is protected and this class is in the
        // same package.
        instance.apiService = apiService;
    }

    @InjectedFieldSignature("com.alnotix.android.ycb.wxapi.WXEntryActivity.sharedPreferences")
    public static void injectSharedPreferences(WXEntryActivity instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    @InjectedFieldSignature("com.alnotix.android.ycb.wxapi.WXEntryActivity.accountService")
    public static void injectAccountService(WXEntryActivity instance, AccountService accountService) {
        instance.accountService = accountService;
    }
}
