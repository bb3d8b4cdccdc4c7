/*
 * Hands out an OpenRpRepository by giving ControllerModule.provideOpenRpRepository an
 * OpenRpService taken from the held provider. Construction, through create or the constructor,
 * only stores the two references. All the work happens in get, which runs the lookup and the
 * module call on every request.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.OpenRpRepository;
import com.jd.dh.app.api.OpenRpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideOpenRpRepositoryFactory implements Factory<OpenRpRepository> {

    private final ControllerModule module;
    private final Provider<OpenRpService> openRpServiceProvider;

    public ControllerModule_ProvideOpenRpRepositoryFactory(ControllerModule module,
            Provider<OpenRpService> openRpServiceProvider) {
        this.module = module;
        this.openRpServiceProvider = openRpServiceProvider;
    }

    /**
     * If the module returns null, checkNotNull throws a NullPointerException with the message
     * below. Otherwise the module's result is returned as is.
     */
    @Override
    public OpenRpRepository get() {
        return Preconditions
                .checkNotNull(module.provideOpenRpRepository(openRpServiceProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OpenRpRepository> create(ControllerModule module,
            Provider<OpenRpService> openRpServiceProvider) {
        return new ControllerModule_ProvideOpenRpRepositoryFactory(module, openRpServiceProvider);
    }

    /**
     * Same module call as get, but with a caller-supplied service and no null check.
     */
    public static OpenRpRepository proxyProvideOpenRpRepository(ControllerModule instance, OpenRpService openRpService) {
        return instance.provideOpenRpRepository(openRpService);
    }
}
