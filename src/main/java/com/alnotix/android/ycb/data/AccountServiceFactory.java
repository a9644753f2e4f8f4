/*
 * Implements Dagger's Factory for AccountService. Each get call constructs a new instance through
 * the empty constructor and then sets its SharedPreferences and YcbService fields from the two
 * providers, in that order, using the members injector's static setters.
 */
package com.alnotix.android.ycb.data;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class AccountServiceFactory implements dagger.internal.Factory<AccountService> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<YcbService> apiServiceProvider;

    public AccountServiceFactory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<YcbService> apiServiceProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AccountService get() {
        // The fields are set only after construction, so the constructor must not use them.
        AccountService instance = newInstance();
        AccountServiceMembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
        AccountServiceMembersInjector.injectApiService(instance, apiServiceProvider.get());
        return instance;
    }

    public static AccountServiceFactory create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<YcbService> apiServiceProvider) {
        return new AccountServiceFactory(sharedPreferencesProvider, apiServiceProvider);
    }

    public static AccountService newInstance() {
        return new AccountService();
    }
}
