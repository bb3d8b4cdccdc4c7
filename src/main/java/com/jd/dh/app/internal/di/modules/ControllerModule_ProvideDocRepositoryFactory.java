/*
 * Produces a DocRepository by feeding a DocService from its Provider into
 * ControllerModule.provideDocRepository, which passes that service to the repository's
 * constructor. The factory keeps no result, so every get() yields a new repository.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.DocRepository;
import com.jd.dh.app.api.DocService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideDocRepositoryFactory implements Factory<DocRepository> {
  private final ControllerModule module;

  private final Provider<DocService> docServiceProvider;

  public ControllerModule_ProvideDocRepositoryFactory(ControllerModule module, Provider<DocService> docServiceProvider) {  
    this.module = module;
    this.docServiceProvider = docServiceProvider;
  }

  @Override
  public DocRepository get() {  
    // Fetches a DocService on every call; a null repository from the module becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDocRepository(docServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that takes the same arguments.
   */
  public static Factory<DocRepository> create(ControllerModule module, Provider<DocService> docServiceProvider) {  
    return new ControllerModule_ProvideDocRepositoryFactory(module, docServiceProvider);
  }

  /** Proxies {@link ControllerModule#provideDocRepository(DocService)}. */
  public static DocRepository proxyProvideDocRepository(ControllerModule instance, DocService docService) {
    // Uses the caller's service directly, with no null check.
    return instance.provideDocRepository(docService);
  }
}
