/*
 * Produces a YZOpenRxService for Dagger by giving ControllerModule.provideYZOpenRxService the
 * OkHttpClient from the injected provider. The static proxy calls the same module method with a
 * client the caller supplies. Unlike get, it applies no null check.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.rx.YZOpenRxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideYZOpenRxServiceFactory implements Factory<YZOpenRxService> {
  private final ControllerModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ControllerModule_ProvideYZOpenRxServiceFactory(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public YZOpenRxService get() {  
    // On every get the client lookup happens first, then the module call. A null service from the
    // module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideYZOpenRxService(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YZOpenRxService> create(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    return new ControllerModule_ProvideYZOpenRxServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ControllerModule#provideYZOpenRxService(OkHttpClient)}. */
  public static YZOpenRxService proxyProvideYZOpenRxService(ControllerModule instance, OkHttpClient okHttpClient) {  
    return instance.provideYZOpenRxService(okHttpClient);
  }
}
