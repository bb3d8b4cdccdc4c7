/*
 * Provides a YZDiagService by calling ControllerModule.provideYZDiagService with an OkHttpClient
 * from the held provider. The constructor, reached directly or through create, fixes the module
 * and provider for the factory's lifetime. Get runs the lookup and the module call each time it is
 * invoked.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.diag.YZDiagService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideYZDiagServiceFactory implements Factory<YZDiagService> {

        private final ControllerModule module;
        private final Provider<OkHttpClient> okHttpClientProvider;

        public ControllerModule_ProvideYZDiagServiceFactory(ControllerModule module,
                                                              Provider<OkHttpClient> okHttpClientProvider) {
            this.module = module;
            this.okHttpClientProvider = okHttpClientProvider;
        }

        /**
         * Fetches a client, lets the module produce the service, and checks it. If the module
         * hands back null, checkNotNull throws a NullPointerException rather than passing null on.
         */
        @Override
        public YZDiagService get() {
            return Preconditions
                    .checkNotNull(module.provideYZDiagService(okHttpClientProvider.get()),
                            "Cannot return null from a non-@Nullable @Provides method");
        }

        public static Factory<YZDiagService> create(ControllerModule module,
                                                      Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
            return new ControllerModule_ProvideYZDiagServiceFactory(module, okHttpClientProvider);
        }

        /**
         * Calls the module with the given client, with no provider lookup and no null check.
         */
        public static YZDiagService proxyProvideYZDiagService(ControllerModule instance, OkHttpClient okHttpClient) {
            return instance.provideYZDiagService(okHttpClient);
        }
}
