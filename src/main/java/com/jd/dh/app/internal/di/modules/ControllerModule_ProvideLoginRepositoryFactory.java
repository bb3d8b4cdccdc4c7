/*
 * Builds a LoginRepository by taking a LoginService from the supplied provider and passing it to
 * ControllerModule.provideLoginRepository. A caller makes one instance with create or the
 * constructor, then calls get whenever a repository is needed. The static proxy method makes the
 * same module call when a LoginService is already at hand.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.ui.login.api.LoginRepository;
import com.jd.dh.app.ui.login.api.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * login repository 初始化类
 */
public final class ControllerModule_ProvideLoginRepositoryFactory implements Factory<LoginRepository> {
    private final ControllerModule module;
    private final Provider<LoginService> loginServiceProvider;

    public ControllerModule_ProvideLoginRepositoryFactory(ControllerModule module, Provider<LoginService> loginServiceProvider) {
        this.module = module;
        this.loginServiceProvider = loginServiceProvider;
    }

    /**
     * Each call fetches a service from loginServiceProvider and calls the module again; nothing is
     * cached. If the module returns null, checkNotNull throws a NullPointerException with the
     * message below.
     */
    @Override
    public LoginRepository get() {
        return Preconditions
                .checkNotNull(module.provideLoginRepository(loginServiceProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginRepository> create(ControllerModule module,
            Provider<LoginService> loginServiceProvider) {
        return new ControllerModule_ProvideLoginRepositoryFactory(module, loginServiceProvider);
    }

    public static LoginRepository proxyProvideLoginRepository(ControllerModule instance, LoginService loginService) {
        return instance.provideLoginRepository(loginService);
    }
}
