/*
 * Supplies a YZDoctorService by passing an OkHttpClient from the held provider to
 * ControllerModule.provideYZDoctorService. The module and provider are assigned once in the
 * constructor, and create is a static shortcut to it.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.doctor.YZDoctorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ControllerModule_ProvideYZDoctorServiceFactory implements Factory<YZDoctorService> {

    private final ControllerModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public ControllerModule_ProvideYZDoctorServiceFactory(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * The client is requested anew on every call before the module runs. A null service is turned
     * into a NullPointerException instead of being returned.
     */
    @Override
    public YZDoctorService get() {
        return Preconditions
                .checkNotNull(module.provideYZDoctorService(okHttpClientProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<YZDoctorService> create(ControllerModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new ControllerModule_ProvideYZDoctorServiceFactory(module, okHttpClientProvider);
    }

    /**
     * Calls the module directly with a caller-supplied client, bypassing the provider and the null
     * check in get.
     */
    public static YZDoctorService proxyProvideYZDoctorService(ControllerModule instance, OkHttpClient okHttpClient) {
        return instance.provideYZDoctorService(okHttpClient);
    }
}
