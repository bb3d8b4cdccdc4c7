/*
 * Provides YZVideoInquireService to Dagger by passing the OkHttpClient from okHttpClientProvider
 * into ControllerModule.provideYZVideoInquireService. The static proxy does the same with a client
 * the caller supplies.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.inquire.YZVideoInquireService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideYZVideoInquireServiceFactory
  implements Factory<YZVideoInquireService>
{
  private final ControllerModule module;
  /**
   * Kept unresolved so that no client is requested until get runs.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;
  
  public ControllerModule_ProvideYZVideoInquireServiceFactory(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider)
  {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }
  
  public static Factory<YZVideoInquireService> create(ControllerModule module, Provider<OkHttpClient> provider)
  {
    return new ControllerModule_ProvideYZVideoInquireServiceFactory(module, provider);
  }
  
  public static YZVideoInquireService proxyProvideYZVideoInquireService(ControllerModule module, OkHttpClient client)
  {
    return module.provideYZVideoInquireService(client);
  }
  
  @Override
  public YZVideoInquireService get()
  {
    // The client lookup and then the module call both happen on each get. A null service triggers
    // a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(this.module.provideYZVideoInquireService(this.okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
