/*
 * Hands Dagger a YZOpenRxRepository. It pulls a YZOpenRxService from its provider and passes it to
 * ControllerModule.provideYZOpenRxRepository. The factory is built through create or the
 * constructor, and get runs the module method once per call.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.app.api.yz.rx.YZOpenRxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideYZOpenRxRepositoryFactory implements Factory<YZOpenRxRepository> {
  private final ControllerModule module;

  /**
   * Resolved only inside get, never in the constructor, so building the factory does not yet
   * create a service.
   */
  private final Provider<YZOpenRxService> yzOpenRxServiceProvider;

  public ControllerModule_ProvideYZOpenRxRepositoryFactory(ControllerModule module, Provider<YZOpenRxService> yzOpenRxServiceProvider) {  
    this.module = module;
    this.yzOpenRxServiceProvider = yzOpenRxServiceProvider;
  }

  @Override
  public YZOpenRxRepository get() {  
    // Each call asks the provider again, so whether the same service is reused depends on that
    // provider. A null result from the module ends in a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideYZOpenRxRepository(yzOpenRxServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YZOpenRxRepository> create(ControllerModule module, Provider<YZOpenRxService> yzOpenRxServiceProvider) {  
    return new ControllerModule_ProvideYZOpenRxRepositoryFactory(module, yzOpenRxServiceProvider);
  }

  /** Proxies {@link ControllerModule#provideYZOpenRxRepository(YZOpenRxService)}. */
  public static YZOpenRxRepository proxyProvideYZOpenRxRepository(ControllerModule instance, YZOpenRxService yzOpenRxService) {  
    return instance.provideYZOpenRxRepository(yzOpenRxService);
  }
}
