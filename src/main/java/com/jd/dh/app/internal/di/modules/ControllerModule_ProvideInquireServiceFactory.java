/*
 * Produces an InquireService by handing the OkHttpClient from its Provider to
 * ControllerModule.provideInquireService, which builds a Retrofit against
 * DoctorHelperApi.BASE_URL. Nothing is cached, so each get() builds a new Retrofit instance and
 * service proxy.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.InquireService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideInquireServiceFactory implements Factory<InquireService> {
  private final ControllerModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ControllerModule_ProvideInquireServiceFactory(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public InquireService get() {  
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideInquireService(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor that takes the same module and provider.
   */
  public static Factory<InquireService> create(ControllerModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    return new ControllerModule_ProvideInquireServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ControllerModule#provideInquireService(OkHttpClient)}. */
  public static InquireService proxyProvideInquireService(ControllerModule instance, OkHttpClient okHttpClient) {
    // Bypasses the provider and the null check, and passes the caller's client to the module.
    return instance.provideInquireService(okHttpClient);
  }
}
