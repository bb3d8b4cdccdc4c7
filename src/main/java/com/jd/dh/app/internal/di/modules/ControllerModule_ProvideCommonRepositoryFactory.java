/*
 * Produces a CommonRepository by passing a CommonService from the injected Provider to
 * ControllerModule.provideCommonRepository. The factory stores only the module and the provider,
 * so each get() fetches a service and calls the module again.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideCommonRepositoryFactory implements Factory<CommonRepository> {
  private final ControllerModule module;

  private final Provider<CommonService> commonServiceProvider;

  public ControllerModule_ProvideCommonRepositoryFactory(ControllerModule module, Provider<CommonService> commonServiceProvider) {  
    this.module = module;
    this.commonServiceProvider = commonServiceProvider;
  }

  @Override
  public CommonRepository get() {  
    // The provider is asked for a CommonService before the module call, so the service is fetched
    // on every get().
    return Preconditions.checkNotNull(
        module.provideCommonRepository(commonServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that takes the same module and provider.
   */
  public static Factory<CommonRepository> create(ControllerModule module, Provider<CommonService> commonServiceProvider) {  
    return new ControllerModule_ProvideCommonRepositoryFactory(module, commonServiceProvider);
  }

  /** Proxies {@link ControllerModule#provideCommonRepository(CommonService)}. */
  public static CommonRepository proxyProvideCommonRepository(ControllerModule instance, CommonService commonService) {
    // Calls the module directly with a caller-supplied service; there is no null check, unlike
    // get().
    return instance.provideCommonRepository(commonService);
  }
}
