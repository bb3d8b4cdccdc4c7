/*
 * Produces a CertifyService by asking the Provider for an OkHttpClient and passing it to
 * ControllerModule.provideCertifyService. Nothing is cached here, so each get() builds a new
 * Retrofit and a new service proxy.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.CertifyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideCertifyServiceFactory implements Factory<CertifyService> {
  private final ControllerModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ControllerModule_ProvideCertifyServiceFactory(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CertifyService get() {  
    // A null from the module ends in a NullPointerException with this message instead of being
    // handed to the caller.
    return Preconditions.checkNotNull(
        module.provideCertifyService(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that takes the same arguments.
   */
  public static Factory<CertifyService> create(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    return new ControllerModule_ProvideCertifyServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ControllerModule#provideCertifyService(OkHttpClient)}. */
  public static CertifyService proxyProvideCertifyService(ControllerModule instance, OkHttpClient okHttpClient) {
    // The caller supplies the client directly, and no null check is applied.
    return instance.provideCertifyService(okHttpClient);
  }
}
