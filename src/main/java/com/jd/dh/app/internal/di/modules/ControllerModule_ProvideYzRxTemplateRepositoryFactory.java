/*
 * Gives Dagger a YzRxTemplateRepository, built by ControllerModule.provideYzRxTemplateRepository
 * from the YzRxTemplateService that yzRxTemplateServiceProvider returns. create only wraps the
 * constructor. The static proxy calls the module method with a service the caller supplies.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.template.YzRxTemplateRepository;
import com.jd.dh.app.api.yz.template.YzRxTemplateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideYzRxTemplateRepositoryFactory
  implements Factory<YzRxTemplateRepository>
{
  private final ControllerModule module;
  private final Provider<YzRxTemplateService> yzRxTemplateServiceProvider;
  
  public ControllerModule_ProvideYzRxTemplateRepositoryFactory(ControllerModule module, Provider<YzRxTemplateService> yzRxTemplateServiceProvider)
  {
    this.module = module;
    this.yzRxTemplateServiceProvider = yzRxTemplateServiceProvider;
  }
  
  public static Factory<YzRxTemplateRepository> create(ControllerModule module, Provider<YzRxTemplateService> provider)
  {
    return new ControllerModule_ProvideYzRxTemplateRepositoryFactory(module, provider);
  }
  
  public static YzRxTemplateRepository proxyProvideYzRxTemplateRepository(ControllerModule module, YzRxTemplateService service)
  {
    return module.provideYzRxTemplateRepository(service);
  }
  
  @Override
  public YzRxTemplateRepository get()
  {
    // The provider is asked for the service on each call. If the module yields null, checkNotNull
    // throws a NullPointerException with the message shown, so null never leaves this factory.
    return Preconditions.checkNotNull(this.module.provideYzRxTemplateRepository(this.yzRxTemplateServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
