/*
 * Supplies an OpenPlatformService by calling ControllerModule.provideOpenPlatformService with an
 * OkHttpClient pulled from the held provider. Both references are final and set only by the
 * constructor, which create calls. A factory instance is therefore bound for good to one module
 * and one client provider. To change which client the service receives, pass a different provider
 * at construction.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.OpenPlatformService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideOpenPlatformServiceFactory implements Factory<OpenPlatformService> {

        private final ControllerModule module;
        private final Provider<okhttp3.OkHttpClient> okHttpClientProvider;

        public ControllerModule_ProvideOpenPlatformServiceFactory(ControllerModule module,
                                                              Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
            this.module = module;
            this.okHttpClientProvider = okHttpClientProvider;
        }

        /**
         * On each call a client is obtained, the module builds or returns a service, and
         * checkNotNull turns a null result into a NullPointerException. No instance is cached by
         * this factory.
         */
        @Override
        public OpenPlatformService get() {
            return Preconditions
                    .checkNotNull(module.provideOpenPlatformService(okHttpClientProvider.get()),
                            "Cannot return null from a non-@Nullable @Provides method");
        }

        public static Factory<OpenPlatformService> create(ControllerModule module,
                                                          Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
            return new ControllerModule_ProvideOpenPlatformServiceFactory(module, okHttpClientProvider);
        }

        /**
         * Bypasses okHttpClientProvider and the null check; the caller's client goes straight to
         * the module method.
         */
        public static OpenPlatformService proxyProvideOpenPlatformService(ControllerModule instance, OkHttpClient okHttpClient) {
            return instance.provideOpenPlatformService(okHttpClient);
        }
    }
