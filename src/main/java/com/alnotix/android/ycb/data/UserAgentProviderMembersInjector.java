/*
 * Fills four fields of an existing UserAgentProvider: application info, package info, the
 * telephony manager and a class loader. Each injectMembers call fetches one value from each
 * provider and assigns it through the matching static inject method. Those methods are public, so
 * each field can also be set on its own.
 */
package com.alnotix.android.ycb.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class UserAgentProviderMembersInjector
    implements MembersInjector<UserAgentProvider> {
  /**
   * The providers are stored and queried only when injectMembers runs, so each call gets whatever
   * the providers return at that moment.
   */
  private final Provider<ApplicationInfo> appInfoProvider;

  private final Provider<PackageInfo> infoProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<ClassLoader> classLoaderProvider;

  public UserAgentProviderMembersInjector(
      Provider<ApplicationInfo> appInfoProvider,
      Provider<PackageInfo> infoProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<ClassLoader> classLoaderProvider) {
    this.appInfoProvider = appInfoProvider;
    this.infoProvider = infoProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.classLoaderProvider = classLoaderProvider;
  }

  @Override
  public void injectMembers(UserAgentProvider instance) {
    // No value is checked, so a provider that returns null leaves the matching field null.
    injectAppInfo(instance, appInfoProvider.get());
    injectInfo(instance, infoProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectClassLoader(instance, classLoaderProvider.get());
  }

  /**
   * Static constructor that takes the providers in the same order as the public constructor.
   */
  public static MembersInjector<UserAgentProvider> create(
      Provider<ApplicationInfo> appInfoProvider,
      Provider<PackageInfo> infoProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<ClassLoader> classLoaderProvider) {
    return new UserAgentProviderMembersInjector(
        appInfoProvider, infoProvider, telephonyManagerProvider, classLoaderProvider);
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.core.UserAgentProvider.appInfo")
  public static void injectAppInfo(UserAgentProvider instance, ApplicationInfo appInfo) {
    // Assigns the field directly, so the field must be accessible from this package.
    instance.appInfo = appInfo;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.core.UserAgentProvider.info")
  public static void injectInfo(UserAgentProvider instance, PackageInfo info) {
    // Sets the package info field with the same direct assignment.
    instance.info = info;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.core.UserAgentProvider.telephonyManager")
  public static void injectTelephonyManager(
      UserAgentProvider instance,
      TelephonyManager telephonyManager) {
    // Sets the telephony manager field with the same direct assignment.
    instance.telephonyManager = telephonyManager;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.core.UserAgentProvider.classLoader")
  public static void injectClassLoader(UserAgentProvider instance, ClassLoader classLoader) {
    // Sets the class loader field with the same direct assignment.
    instance.classLoader = classLoader;
  }
}
