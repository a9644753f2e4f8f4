/*
 * A Dagger members injector for PublishTowActivity that holds one provider per injected field and
 * assigns their values directly in injectMembers. The static method names follow the bound types,
 * not the target fields: injectAccountService writes userManager, injectApiService writes api,
 * injectCurrencyFormat writes numberFormat and injectCities writes cityNames.
 * @InjectedFieldSignature records the real field for each. Values come from the providers on every
 * call, so sharing depends on the binding scopes.
 */
package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import java.text.NumberFormat;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

public final class PublishTowActivityInjector implements MembersInjector<PublishTowActivity> {

    private final Provider<YcbService> apiServiceProvider;

    private final Provider<AccountService> accountServiceProvider;

    private final Provider<NumberFormat> currencyFormatProvider;

    /**
     * Supplies the map bound under the "cities" qualifier, not any other Map<Integer, String>
     * binding.
     */
    private final Provider<Map<Integer, String>> citiesProvider;

    public PublishTowActivityInjector(
            Provider<YcbService> apiServiceProvider,
            Provider<AccountService> accountServiceProvider,
            Provider<NumberFormat> currencyFormatProvider,
            Provider<Map<Integer, String>> citiesProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.currencyFormatProvider = currencyFormatProvider;
        this.citiesProvider = citiesProvider;
    }

    /**
     * Static factory equal to the constructor, for generated component code.
     */
    public static MembersInjector<PublishTowActivity> create(
            Provider<YcbService> apiServiceProvider,
            Provider<AccountService> accountServiceProvider,
            Provider<NumberFormat> currencyFormatProvider,
            Provider<Map<Integer, String>> citiesProvider) {
        return new PublishTowActivityInjector(
                apiServiceProvider, accountServiceProvider, currencyFormatProvider, citiesProvider);
    }

    @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishTowActivity.userManager")
    public static void injectAccountService(
            PublishTowActivity instance, AccountService accountService) {
        instance.userManager = accountService;
    }

    @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishTowActivity.api")
    public static void injectApiService(PublishTowActivity instance, YcbService apiService) {
        instance.api = apiService;
    }

    @Named("cities")
    @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishTowActivity.cityNames")
    public static void injectCities(PublishTowActivity instance, Map<Integer, String> cities) {
        instance.cityNames = cities;
    }

    @InjectedFieldSignature("com.alnotix.android.ycb.ui.PublishTowActivity.numberFormat")
    public static void injectCurrencyFormat(
            PublishTowActivity instance, NumberFormat currencyFormat) {
        instance.numberFormat = currencyFormat;
    }

    @Override
    public void injectMembers(PublishTowActivity instance) {
        // The four assignments are independent, so their order matters only to providers with side
        // effects in get.
        injectApiService(instance, apiServiceProvider.get());
        injectAccountService(instance, accountServiceProvider.get());
        injectCurrencyFormat(instance, currencyFormatProvider.get());
        injectCities(instance, citiesProvider.get());
    }
}
