/*
 * Builds a YZInquireService for Dagger. It takes the OkHttpClient from okHttpClientProvider and
 * hands it to ControllerModule.provideYZInquireService, which does the construction.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.inquire.YZInquireService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideYZInquireServiceFactory
  implements Factory<YZInquireService>
{
  private final ControllerModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  
  public ControllerModule_ProvideYZInquireServiceFactory(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider)
  {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }
  
  public static Factory<YZInquireService> create(ControllerModule module, Provider<OkHttpClient> provider)
  {
    return new ControllerModule_ProvideYZInquireServiceFactory(module, provider);
  }
  
  /**
   * Takes a client that is already resolved, so neither the provider nor the null check is
   * involved.
   */
  public static YZInquireService proxyProvideYZInquireService(ControllerModule module, OkHttpClient client)
  {
    return module.provideYZInquireService(client);
  }
  
  @Override
  public YZInquireService get()
  {
    // The client is fetched before the module runs, on each get. A null service from the module
    // throws a NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(this.module.provideYZInquireService(this.okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
