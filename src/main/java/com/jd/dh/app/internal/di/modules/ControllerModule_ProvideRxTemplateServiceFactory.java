/*
 * Builds an RxTemplateService by giving ControllerModule.provideRxTemplateService an OkHttpClient
 * taken from the held provider. The factory's state is the module and the client provider, both
 * final and set in the constructor, which create wraps.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.template.RxTemplateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * 常用处方初始化工厂
 */
public final class ControllerModule_ProvideRxTemplateServiceFactory implements Factory<
    RxTemplateService> {

  private final ControllerModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ControllerModule_ProvideRxTemplateServiceFactory(ControllerModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * The client lookup and the module call both happen on every call; nothing is memoised here. A
   * null service causes checkNotNull to throw.
   */
  @Override
  public RxTemplateService get() {
    return Preconditions
        .checkNotNull(module.provideRxTemplateService(okHttpClientProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxTemplateService> create(ControllerModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ControllerModule_ProvideRxTemplateServiceFactory(module, okHttpClientProvider);
  }

  /**
   * Takes the client directly, so neither okHttpClientProvider nor the null check is involved.
   */
  public static RxTemplateService proxyProvideRxTemplateService(
      ControllerModule instance, okhttp3.OkHttpClient okHttpClient) {
    return instance.provideRxTemplateService(okHttpClient);
  }
}
