/*
 * Supplies YZVideoInquireRepository instances to Dagger. get fetches a YZVideoInquireService from
 * serviceProvider and passes it to ControllerModule.provideYZVideoInquireRepository. The service
 * is resolved first, and the module method then runs with it.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.inquire.YZVideoInquireRepository;
import com.jd.dh.app.api.yz.inquire.YZVideoInquireService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideYZVideoInquireRepositoryFactory
  implements Factory<YZVideoInquireRepository>
{
  private final ControllerModule module;
  private final Provider<YZVideoInquireService> serviceProvider;
  
  public ControllerModule_ProvideYZVideoInquireRepositoryFactory(ControllerModule module, Provider<YZVideoInquireService> serviceProvider)
  {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }
  
  public static Factory<YZVideoInquireRepository> create(ControllerModule module, Provider<YZVideoInquireService> provider)
  {
    return new ControllerModule_ProvideYZVideoInquireRepositoryFactory(module, provider);
  }
  
  public static YZVideoInquireRepository proxyProvideYZVideoInquireRepository(ControllerModule module, YZVideoInquireService service)
  {
    // Direct call with a service that is already resolved: no provider lookup and no null check.
    return module.provideYZVideoInquireRepository(service);
  }
  
  @Override
  public YZVideoInquireRepository get()
  {
    // A null repository from the module is rejected with a NullPointerException carrying this
    // message, so consumers of get always receive a non-null value.
    return Preconditions.checkNotNull(this.module.provideYZVideoInquireRepository(this.serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
