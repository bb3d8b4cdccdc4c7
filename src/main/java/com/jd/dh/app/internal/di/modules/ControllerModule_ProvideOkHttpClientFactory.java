/*
 * Supplies an OkHttpClient by calling ControllerModule.provideOkHttpClient. The get method checks
 * the result for null, while proxyProvideOkHttpClient calls the module directly and does no check.
 */
package com.jd.dh.app.internal.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ControllerModule module;

  public ControllerModule_ProvideOkHttpClientFactory(ControllerModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // A null from provideOkHttpClient throws a NullPointerException with this message, so it never
    // reaches a field being injected.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ControllerModule module) {
    return new ControllerModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideOkHttpClient(ControllerModule instance) {
    return instance.provideOkHttpClient();
  }
}
