/*
 * Provides an RxTemplateRepository by taking an RxTemplateService from a stored provider and
 * handing it to ControllerModule.provideRxTemplateRepository. The constructor stores the
 * rxTemplateServiceProvider argument in the field serviceProvider, which get reads.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.template.RxTemplateRepository;
import com.jd.dh.app.api.template.RxTemplateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * RxTemplateRepository 初始化类
 */
public final class ControllerModule_ProvideRxTemplateRepositoryFactory implements Factory<RxTemplateRepository> {

  private final ControllerModule module;
  private final Provider<RxTemplateService> serviceProvider;

  public ControllerModule_ProvideRxTemplateRepositoryFactory(
      ControllerModule module, Provider<RxTemplateService> rxTemplateServiceProvider) {
    this.module = module;
    this.serviceProvider = rxTemplateServiceProvider;
  }

  /**
   * Each call resolves the service through serviceProvider before the module runs. A null
   * repository is rejected by checkNotNull with a NullPointerException, so callers of get never
   * receive null.
   */
  @Override
  public RxTemplateRepository get() {
    return Preconditions.checkNotNull(
        module.provideRxTemplateRepository(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxTemplateRepository> create(
      ControllerModule module, Provider<RxTemplateService> rxTemplateServiceProvider) {
    return new ControllerModule_ProvideRxTemplateRepositoryFactory(module,
        rxTemplateServiceProvider);
  }

  /**
   * Passes a caller-held service straight to the module. Unlike get, it performs no null check.
   */
  public static RxTemplateRepository proxyProvideRxTemplateRepository(
      ControllerModule instance, RxTemplateService rxTemplateService) {
    return instance.provideRxTemplateRepository(rxTemplateService);
  }
}
