/*
 * Creates an OpenPlatformRepository for injection by taking an OpenPlatformService from the held
 * provider and passing it to ControllerModule.provideOpenPlatformRepository. The path is always
 * the same: get asks the provider, calls the module and checks the result for null. The create and
 * proxy statics are two entry points around that path: one wraps the constructor, the other calls
 * the module without a provider.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.OpenPlatformRepository;
import com.jd.dh.app.api.OpenPlatformService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 开放平台相关Repository
 */
public final class ControllerModule_ProvideOpenPlatformRepositoryFactory implements Factory<OpenPlatformRepository> {

    private final ControllerModule module;
    private final Provider<OpenPlatformService> openPlatformServiceProvider;

    public ControllerModule_ProvideOpenPlatformRepositoryFactory(ControllerModule module,
                                                             Provider<OpenPlatformService> openPlatformServiceProvider) {
        this.module = module;
        this.openPlatformServiceProvider = openPlatformServiceProvider;
    }

    /**
     * The service lookup happens inside the argument list, so the provider is consulted before the
     * module method is entered. A null repository triggers a NullPointerException.
     */
    @Override
    public OpenPlatformRepository get() {
        return Preconditions
                .checkNotNull(module.provideOpenPlatformRepository(openPlatformServiceProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OpenPlatformRepository> create(ControllerModule module,
                                                         Provider<OpenPlatformService> openPlatformServiceProvider) {
        return new ControllerModule_ProvideOpenPlatformRepositoryFactory(module, openPlatformServiceProvider);
    }

    /**
     * Takes a ready OpenPlatformService and returns the module's result unchecked, so null can
     * come back from here even though get forbids it.
     */
    public static OpenPlatformRepository proxyProvideOpenPlatformRepository(ControllerModule instance, OpenPlatformService openPlatformService) {
        return instance.provideOpenPlatformRepository(openPlatformService);
    }
}
