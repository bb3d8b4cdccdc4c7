/*
 * Supplies a YZInquireRepository to Dagger. It asks serviceProvider for a YZInquireService and
 * passes that service to ControllerModule.provideYZInquireRepository. The static proxy does the
 * same with a service the caller already holds, but skips the provider lookup and the null check.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideYZInquireRepositoryFactory
  implements Factory<YZInquireRepository>
{
  private final ControllerModule module;
  private final Provider<YZInquireService> serviceProvider;
  
  public ControllerModule_ProvideYZInquireRepositoryFactory(ControllerModule module, Provider<YZInquireService> serviceProvider)
  {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }
  
  public static Factory<YZInquireRepository> create(ControllerModule module, Provider<YZInquireService> provider)
  {
    return new ControllerModule_ProvideYZInquireRepositoryFactory(module, provider);
  }
  
  public static YZInquireRepository proxyProvideYZInquireRepository(ControllerModule module, YZInquireService service)
  {
    return module.provideYZInquireRepository(service);
  }
  
  @Override
  public YZInquireRepository get()
  {
    // The service is looked up on every call, so the factory itself never caches one. A null
    // repository from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(this.module.provideYZInquireRepository(this.serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
