/*
 * Turns an OkHttpClient from the held provider into a MessageService through
 * ControllerModule.provideMessageService. The factory holds only the module and the client
 * provider, both assigned in the constructor and never changed.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.MessageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideMessageServiceFactory implements Factory<MessageService> {

    private final ControllerModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public ControllerModule_ProvideMessageServiceFactory(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * Looks up the client first, then calls the module with it. If the module returns null,
     * checkNotNull throws with the fixed message instead of letting null reach the caller.
     */
    @Override
    public MessageService get() {
        return Preconditions
                .checkNotNull(module.provideMessageService(okHttpClientProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MessageService> create(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new ControllerModule_ProvideMessageServiceFactory(module, okHttpClientProvider);
    }

    /**
     * Calls the module directly with a client the caller supplies, skipping both the provider and
     * the null check that get applies.
     */
    public static MessageService proxyProvideMessageService(ControllerModule instance, OkHttpClient okHttpClient) {
        return instance.provideMessageService(okHttpClient);
    }
}
