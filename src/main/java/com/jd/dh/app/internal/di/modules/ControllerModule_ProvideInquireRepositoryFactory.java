/*
 * Produces an InquireRepository by passing an InquireService from the injected Provider to
 * ControllerModule.provideInquireRepository, which wraps that service. The factory holds only the
 * module and the provider, so each get() fetches a service and yields a new repository.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.api.InquireService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideInquireRepositoryFactory implements Factory<InquireRepository> {
  private final ControllerModule module;

  private final Provider<InquireService> inquireServiceProvider;

  public ControllerModule_ProvideInquireRepositoryFactory(ControllerModule module, Provider<InquireService> inquireServiceProvider) {  
    this.module = module;
    this.inquireServiceProvider = inquireServiceProvider;
  }

  @Override
  public InquireRepository get() {  
    // The service is fetched before the module call; a null result becomes a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideInquireRepository(inquireServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that takes the same two arguments and adds no checks.
   */
  public static Factory<InquireRepository> create(ControllerModule module, Provider<InquireService> inquireServiceProvider) {  
    return new ControllerModule_ProvideInquireRepositoryFactory(module, inquireServiceProvider);
  }

  /** Proxies {@link ControllerModule#provideInquireRepository(InquireService)}. */
  public static InquireRepository proxyProvideInquireRepository(ControllerModule instance, InquireService inquireService) {
    // Uses the caller-supplied service and returns the module's value unchecked.
    return instance.provideInquireRepository(inquireService);
  }
}
