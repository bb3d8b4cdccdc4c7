/*
 * Produces a CommonService by handing the OkHttpClient from its Provider to
 * ControllerModule.provideCommonService. That method targets a fixed base URL, and because the
 * factory caches nothing, every get() builds a new Retrofit instance.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.CommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideCommonServiceFactory implements Factory<CommonService> {
  private final ControllerModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ControllerModule_ProvideCommonServiceFactory(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CommonService get() {  
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideCommonService(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that takes the same arguments.
   */
  public static Factory<CommonService> create(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    return new ControllerModule_ProvideCommonServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ControllerModule#provideCommonService(OkHttpClient)}. */
  public static CommonService proxyProvideCommonService(ControllerModule instance, OkHttpClient okHttpClient) {
    // Skips the provider and the null check, and passes the caller's client straight to the
    // module.
    return instance.provideCommonService(okHttpClient);
  }
}
