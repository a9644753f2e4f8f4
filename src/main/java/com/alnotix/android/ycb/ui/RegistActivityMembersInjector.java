package com.alnotix.android.ycb.ui;

import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.ApiService;
import com.squareup.picasso.Picasso;

import dagger.internal.InjectedFieldSignature;

/**
 * Sets RegistActivity's prefs, telephonyManager, memberApi, memberStore and imageLoader.
 */
public final class RegistActivityMembersInjector {

  private RegistActivityMembersInjector() {
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.RegistActivity.prefs")
  public static void injectPrefs(RegistActivity instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.RegistActivity.telephonyManager")
  public static void injectTelephonyManager(RegistActivity instance, TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.RegistActivity.memberApi")
  public static void injectMemberApi(RegistActivity instance, ApiService memberApi) {
    instance.memberApi = memberApi;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.RegistActivity.memberStore")
  public static void injectMemberStore(RegistActivity instance, AccountService memberStore) {
    instance.memberStore = memberStore;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.RegistActivity.imageLoader")
  public static void injectImageLoader(RegistActivity instance, Picasso imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
