package com.alnotix.android.ycb.ui;

import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.YcbService;

import dagger.internal.InjectedFieldSignature;

/**
 * Sets PriceQuoteActivity's memberApi and memberStore.
 */
public final class PriceQuoteActivityMembersInjector {

  private PriceQuoteActivityMembersInjector() {
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PriceQuoteActivity.memberApi")
  public static void injectMemberApi(PriceQuoteActivity instance, YcbService memberApi) {
    instance.memberApi = memberApi;
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.ui.PriceQuoteActivity.memberStore")
  public static void injectMemberStore(PriceQuoteActivity instance, AccountService memberStore) {
    instance.memberStore = memberStore;
  }
}
