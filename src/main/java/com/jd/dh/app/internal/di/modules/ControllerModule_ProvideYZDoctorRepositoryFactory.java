/*
 * Produces a YZDoctorRepository by handing a YZDoctorService from the held provider to
 * ControllerModule.provideYZDoctorRepository. The provider is consulted only inside get, so
 * building the factory needs no service yet. Each get call runs the full path: lookup, module
 * call, then null check.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.api.yz.doctor.YZDoctorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideYZDoctorRepositoryFactory implements Factory<YZDoctorRepository> {

    private final ControllerModule module;
    private final Provider<YZDoctorService> yzDoctorServiceProvider;

    public ControllerModule_ProvideYZDoctorRepositoryFactory(ControllerModule module,
            Provider<YZDoctorService> yzDoctorServiceProvider) {
        this.module = module;
        this.yzDoctorServiceProvider = yzDoctorServiceProvider;
    }

    /**
     * Nothing is cached between calls. If the module returns null, checkNotNull throws a
     * NullPointerException with the message below.
     */
    @Override
    public YZDoctorRepository get() {
        return Preconditions
                .checkNotNull(module.provideYZDoctorRepository(yzDoctorServiceProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<YZDoctorRepository> create(ControllerModule module,
            Provider<YZDoctorService> yzDoctorServiceProvider) {
        return new ControllerModule_ProvideYZDoctorRepositoryFactory(module, yzDoctorServiceProvider);
    }

    /**
     * Skips the provider and the null check, returning the module's result for the supplied
     * service as is.
     */
    public static YZDoctorRepository proxyProvideYZDoctorRepository(ControllerModule instance, YZDoctorService yzDoctorService) {
        return instance.provideYZDoctorRepository(yzDoctorService);
    }
}
