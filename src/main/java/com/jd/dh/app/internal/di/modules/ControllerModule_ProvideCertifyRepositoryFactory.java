/*
 * Produces a CertifyRepository by calling ControllerModule.provideCertifyRepository with a
 * CertifyService taken from an injected Provider. The factory keeps no result of its own, so each
 * get() fetches a service and calls the module again.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CertifyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideCertifyRepositoryFactory implements Factory<CertifyRepository> {
  private final ControllerModule module;

  private final Provider<CertifyService> certifyServiceProvider;

  public ControllerModule_ProvideCertifyRepositoryFactory(ControllerModule module, Provider<CertifyService> certifyServiceProvider) {  
    this.module = module;
    this.certifyServiceProvider = certifyServiceProvider;
  }

  @Override
  public CertifyRepository get() {  
    // If the module returns null, this throws a NullPointerException with the message below,
    // because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideCertifyRepository(certifyServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that takes the same two arguments and adds no checks.
   */
  public static Factory<CertifyRepository> create(ControllerModule module, Provider<CertifyService> certifyServiceProvider) {  
    return new ControllerModule_ProvideCertifyRepositoryFactory(module, certifyServiceProvider);
  }

  /** Proxies {@link ControllerModule#provideCertifyRepository(CertifyService)}. */
  public static CertifyRepository proxyProvideCertifyRepository(ControllerModule instance, CertifyService certifyService) {
    // Bypasses the provider and the null check, and returns the module's value as is.
    return instance.provideCertifyRepository(certifyService);
  }
}
