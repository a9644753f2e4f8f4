/*
 * Dagger members injector that fills YcbApplication's sharedPreferences field from a provider it
 * holds. injectMembers takes a fresh value from the provider on each call.
 */
package com.alnotix.android.ycb;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector that gives the application its SharedPreferences.
 */
public final class ApplicationMembersInjector implements MembersInjector<YcbApplication> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public ApplicationMembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static MembersInjector<YcbApplication> create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new ApplicationMembersInjector(sharedPreferencesProvider);
    }

    @Override
    public void injectMembers(YcbApplication instance) {
        // The provider is asked at injection time, not at construction, so the field gets whatever
        // the graph supplies when inject runs.
        setSharedPreferences(instance, sharedPreferencesProvider.get());
    }

    @InjectedFieldSignature("com.alnotix.android.ycb.YcbApplication.sharedPreferences")
    public static void setSharedPreferences(YcbApplication instance, SharedPreferences sharedPreferences) {
        // Writes the field directly, so the field must stay non-private (protected here) for this
        // same-package assignment to compile.
        instance.sharedPreferences = sharedPreferences;
    }
}
