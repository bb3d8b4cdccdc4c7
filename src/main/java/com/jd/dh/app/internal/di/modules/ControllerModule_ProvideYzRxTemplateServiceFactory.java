/*
 * Creates a YzRxTemplateService for Dagger by feeding the OkHttpClient from okHttpClientProvider
 * to ControllerModule.provideYzRxTemplateService. The static proxy runs the same module method
 * with a client the caller already holds.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.template.YzRxTemplateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideYzRxTemplateServiceFactory
  implements Factory<YzRxTemplateService>
{
  private final ControllerModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  
  public ControllerModule_ProvideYzRxTemplateServiceFactory(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider)
  {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }
  
  public static Factory<YzRxTemplateService> create(ControllerModule module, Provider<OkHttpClient> provider)
  {
    return new ControllerModule_ProvideYzRxTemplateServiceFactory(module, provider);
  }
  
  public static YzRxTemplateService proxyProvideYzRxTemplateService(ControllerModule module, OkHttpClient client)
  {
    return module.provideYzRxTemplateService(client);
  }
  
  @Override
  public YzRxTemplateService get()
  {
    // The client is obtained fresh from the provider before each module call. A null service is
    // turned into a NullPointerException rather than returned.
    return Preconditions.checkNotNull(this.module.provideYzRxTemplateService(this.okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
