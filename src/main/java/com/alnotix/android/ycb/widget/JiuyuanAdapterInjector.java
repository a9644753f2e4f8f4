/*
 * Dagger members injector that fills a JiuyuanAdapter's status-label map. injectMembers pulls the
 * map from the provider and passes it to the static injectJiuyuanStatus, which writes it into the
 * adapter's statusLabels field.
 */
package com.alnotix.android.ycb.widget;

import com.alnotix.android.ycb.model.JiuyuanStatus;

import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class JiuyuanAdapterInjector implements MembersInjector<JiuyuanAdapter> {
  private final Provider<Map<JiuyuanStatus, String>> statusNamesProvider;

  public JiuyuanAdapterInjector(Provider<Map<JiuyuanStatus, String>> statusNamesProvider) {
    this.statusNamesProvider = statusNamesProvider;
  }

  public static MembersInjector<JiuyuanAdapter> create(Provider<Map<JiuyuanStatus, String>> statusNamesProvider) {
    return new JiuyuanAdapterInjector(statusNamesProvider);
  }

  @Override
  public void injectMembers(JiuyuanAdapter instance) {
    // The provider is asked on every call, so whether adapters share one map depends on how the
    // map binding is scoped.
    injectJiuyuanStatus(instance, statusNamesProvider.get());
  }

  @InjectedFieldSignature("com.alnotix.android.ycb.widget.JiuyuanAdapter.jiuyuanStatus")
  public static void injectJiuyuanStatus(JiuyuanAdapter instance,
      Map<JiuyuanStatus, String> jiuyuanStatus) {
    instance.statusLabels = jiuyuanStatus;
  }
}
