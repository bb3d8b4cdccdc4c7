/*
 * Produces a YZCommonRepository by taking a YZCommonService from the held provider and passing it
 * to ControllerModule.provideYZCommonRepository. Building the factory only stores the module and
 * the provider. The service is first requested when get runs, which ties this factory's result to
 * whatever the service provider yields at that time.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.YZCommonRepository;
import com.jd.dh.app.api.yz.YZCommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideYZCommonRepositoryFactory implements Factory<YZCommonRepository> {

    private final ControllerModule module;
    private final Provider<YZCommonService> yzCommonServiceProvider;

    public ControllerModule_ProvideYZCommonRepositoryFactory(ControllerModule module,
                                                             Provider<YZCommonService> yzCommonServiceProvider) {
        this.module = module;
        this.yzCommonServiceProvider = yzCommonServiceProvider;
    }

    /**
     * Each call repeats the provider lookup and the module call. A null from the module is turned
     * into a NullPointerException with the message below instead of being returned.
     */
    @Override
    public YZCommonRepository get() {
        return Preconditions
                .checkNotNull(module.provideYZCommonRepository(yzCommonServiceProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<YZCommonRepository> create(ControllerModule module,
                                                     Provider<YZCommonService> yzCommonServiceProvider) {
        return new ControllerModule_ProvideYZCommonRepositoryFactory(module, yzCommonServiceProvider);
    }

    /**
     * Calls the module with a service the caller already has and returns its result without
     * checking for null.
     */
    public static YZCommonRepository proxyProvideYZCommonRepository(ControllerModule instance, YZCommonService yzCommonService) {
        return instance.provideYZCommonRepository(yzCommonService);
    }
}
