/*
 * Supplies an RxService by calling ControllerModule.provideRxService with an OkHttpClient from the
 * held provider. Create and the constructor only record the module and provider; get does the
 * lookup and the module call each time it is asked.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.RxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideRxServiceFactory implements Factory<RxService> {

    private final ControllerModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public ControllerModule_ProvideRxServiceFactory(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * The client is fetched, passed to the module, and the result is checked; null is never
     * returned from here but thrown as a NullPointerException.
     */
    @Override
    public RxService get() {
        return Preconditions
                .checkNotNull(module.provideRxService(okHttpClientProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RxService> create(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new ControllerModule_ProvideRxServiceFactory(module, okHttpClientProvider);
    }

    /**
     * A direct route to the module with an existing client, without the null check.
     */
    public static RxService proxyProvideRxService(ControllerModule instance, OkHttpClient okHttpClient) {
        return instance.provideRxService(okHttpClient);
    }
}
