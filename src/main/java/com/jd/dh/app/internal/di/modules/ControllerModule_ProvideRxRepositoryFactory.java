/*
 * Yields an RxRepository by feeding an RxService from the held provider into
 * ControllerModule.provideRxRepository. The factory keeps the module and the service provider from
 * construction. Every get call goes through the provider to the module and then the null check,
 * while the static proxy calls the module directly.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.RxRepository;
import com.jd.dh.app.api.RxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 处方相关Repository
 */
public final class ControllerModule_ProvideRxRepositoryFactory implements Factory<RxRepository> {

    private final ControllerModule module;
    private final Provider<RxService> rxServiceProvider;

    public ControllerModule_ProvideRxRepositoryFactory(ControllerModule module,
            Provider<RxService> rxServiceProvider) {
        this.module = module;
        this.rxServiceProvider = rxServiceProvider;
    }

    /**
     * No result is cached, so each call looks up the service again and calls the module again. A
     * null return makes checkNotNull throw.
     */
    @Override
    public RxRepository get() {
        return Preconditions
                .checkNotNull(module.provideRxRepository(rxServiceProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RxRepository> create(ControllerModule module,
            Provider<RxService> rxServiceProvider) {
        return new ControllerModule_ProvideRxRepositoryFactory(module, rxServiceProvider);
    }

    public static RxRepository proxyProvideRxRepository(ControllerModule instance, RxService rxService) {
        return instance.provideRxRepository(rxService);
    }
}
