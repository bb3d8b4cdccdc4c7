/*
 * Supplies a LoginService by taking an OkHttpClient from the held provider and handing it to
 * ControllerModule.provideLoginService. The module and the provider are set once in the
 * constructor, so every get call goes through the same pair. The static create method is shorthand
 * for the constructor.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.ui.login.api.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideLoginServiceFactory implements Factory<LoginService> {
    private final ControllerModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public ControllerModule_ProvideLoginServiceFactory(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * The client is fetched from okHttpClientProvider on every call, before the module method
     * runs. A null service is rejected with a NullPointerException rather than returned.
     */
    @Override
    public LoginService get() {
        return Preconditions
                .checkNotNull(module.provideLoginService(okHttpClientProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginService> create(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new ControllerModule_ProvideLoginServiceFactory(module, okHttpClientProvider);
    }

    public static LoginService proxyProvideLoginService(ControllerModule instance, OkHttpClient okHttpClient) {
        return instance.provideLoginService(okHttpClient);
    }
}
