/*
 * Creates a YZDiagRepository by taking a YZDiagService from the held provider and passing it to
 * ControllerModule.provideYZDiagRepository. The factory stores only these two references and does
 * all its work in get. The static helpers offer the constructor via create and a provider-free
 * module call via the proxy method.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.diag.YZDiagService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllerModule_ProvideYZDiagRepositoryFactory implements Factory<YZDiagRepository> {

    private final ControllerModule module;
    private final Provider<YZDiagService> yzDiagServiceProvider;

    public ControllerModule_ProvideYZDiagRepositoryFactory(ControllerModule module,
                                                           Provider<YZDiagService> yzDiagServiceProvider) {
        this.module = module;
        this.yzDiagServiceProvider = yzDiagServiceProvider;
    }

    /**
     * The service is looked up before the module method runs, on every call. A null repository is
     * refused with a NullPointerException carrying the message below.
     */
    @Override
    public YZDiagRepository get() {
        return Preconditions
                .checkNotNull(module.provideYZDiagRepository(yzDiagServiceProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<YZDiagRepository> create(ControllerModule module,
                                                   Provider<YZDiagService> yzDiagServiceProvider) {
        return new ControllerModule_ProvideYZDiagRepositoryFactory(module, yzDiagServiceProvider);
    }

    /**
     * Forwards the caller's service, received as yzCommonService, to the module and returns the
     * result without a null check.
     */
    public static YZDiagRepository proxyProvideYZDiagRepository(ControllerModule instance, YZDiagService yzCommonService) {
        return instance.provideYZDiagRepository(yzCommonService);
    }
}
