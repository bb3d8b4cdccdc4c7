/*
 * Provides an OpenRpService by passing an OkHttpClient from the held provider to
 * ControllerModule.provideOpenRpService. The factory holds no other state. Each get call repeats
 * the client lookup and the module call, and create simply forwards to the constructor.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.OpenRpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideOpenRpServiceFactory implements Factory<OpenRpService> {

    private final ControllerModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public ControllerModule_ProvideOpenRpServiceFactory(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * The client is requested before the module runs. A null service is turned into a
     * NullPointerException carrying the message below.
     */
    @Override
    public OpenRpService get() {
        return Preconditions
                .checkNotNull(module.provideOpenRpService(okHttpClientProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OpenRpService> create(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new ControllerModule_ProvideOpenRpServiceFactory(module, okHttpClientProvider);
    }

    /**
     * Skips the provider and the null check, returning whatever the module gives for the supplied
     * client.
     */
    public static OpenRpService proxyProvideOpenRpService(ControllerModule instance, OkHttpClient okHttpClient) {
        return instance.provideOpenRpService(okHttpClient);
    }
}
