/*
 * Produces a DocService by passing the OkHttpClient from its Provider to
 * ControllerModule.provideDocService, which builds a Retrofit against DoctorHelperApi.BASE_URL.
 * The factory keeps no result, so each get() builds a new Retrofit and proxy.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.DocService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideDocServiceFactory implements Factory<DocService> {
  private final ControllerModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ControllerModule_ProvideDocServiceFactory(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DocService get() {  
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideDocService(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that takes the same arguments.
   */
  public static Factory<DocService> create(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    return new ControllerModule_ProvideDocServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ControllerModule#provideDocService(OkHttpClient)}. */
  public static DocService proxyProvideDocService(ControllerModule instance, OkHttpClient okHttpClient) {
    // Passes the caller's client straight through, with no provider lookup and no null check.
    return instance.provideDocService(okHttpClient);
  }
}
