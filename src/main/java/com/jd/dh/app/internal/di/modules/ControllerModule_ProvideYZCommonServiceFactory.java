/*
 * Supplies a YZCommonService by passing an OkHttpClient, fetched from the held provider, to
 * ControllerModule.provideYZCommonService. The module and client provider are stored once by the
 * constructor, which the static create calls. The result of get depends only on the module and the
 * client provider, both fixed at construction.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.YZCommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideYZCommonServiceFactory implements Factory<YZCommonService> {

        private final ControllerModule module;
        private final Provider<okhttp3.OkHttpClient> okHttpClientProvider;

        public ControllerModule_ProvideYZCommonServiceFactory(ControllerModule module,
                                                              Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
            this.module = module;
            this.okHttpClientProvider = okHttpClientProvider;
        }

        /**
         * The provider is asked for a client on every call. The module's result is returned only
         * if it is non-null; otherwise checkNotNull throws a NullPointerException.
         */
        @Override
        public YZCommonService get() {
            return Preconditions
                    .checkNotNull(module.provideYZCommonService(okHttpClientProvider.get()),
                            "Cannot return null from a non-@Nullable @Provides method");
        }

        public static Factory<YZCommonService> create(ControllerModule module,
                                                      Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
            return new ControllerModule_ProvideYZCommonServiceFactory(module, okHttpClientProvider);
        }

        /**
         * Bypasses the provider and the null check by handing the caller's client straight to the
         * module method.
         */
        public static YZCommonService proxyProvideYZCommonService(ControllerModule instance, OkHttpClient okHttpClient) {
            return instance.provideYZCommonService(okHttpClient);
        }
}
