/*
 * Implements Dagger's MembersInjector for AccountService. injectMembers pulls one value from each
 * provider and writes it into an existing instance. The static setters are also shared with
 * AccountServiceFactory, which calls them on freshly built instances.
 */
package com.alnotix.android.ycb.data;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class AccountServiceMembersInjector implements dagger.MembersInjector<AccountService> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<YcbService> apiServiceProvider;

    public AccountServiceMembersInjector(Provider<SharedPreferences> sharedPreferencesProvider, Provider<YcbService> apiServiceProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public void injectMembers(AccountService instance) {
        injectSharedPreferences(instance, sharedPreferencesProvider.get());
        injectApiService(instance, apiServiceProvider.get());
    }

    public static dagger.MembersInjector<AccountService> create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<YcbService> apiServiceProvider) {
        return new AccountServiceMembersInjector(sharedPreferencesProvider, apiServiceProvider);
    }

    /**
     * Assigns the protected field directly; this compiles because the injector is in the same
     * package as AccountService.
     */
    @dagger.internal.InjectedFieldSignature("com.alnotix.android.ycb.core.AccountService.sharedPreferences")
    public static void injectSharedPreferences(AccountService instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    @dagger.internal.InjectedFieldSignature("com.alnotix.android.ycb.core.AccountService.apiService")
    public static void injectApiService(AccountService instance, YcbService apiService) {
        instance.apiService = apiService;
    }
}
