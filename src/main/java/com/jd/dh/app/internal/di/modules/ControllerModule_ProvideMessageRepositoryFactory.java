/*
 * Produces a MessageRepository by passing a MessageService, taken from the held provider, into
 * ControllerModule.provideMessageRepository. The service is resolved only when get runs, not when
 * the factory is built. So the provider can be wired before any service exists, and each get call
 * sees whatever that provider returns at that moment.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.MessageRepository;
import com.jd.dh.app.api.MessageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 消息相关Repository
 */
public final class ControllerModule_ProvideMessageRepositoryFactory implements Factory<MessageRepository> {

    private final ControllerModule module;
    private final Provider<MessageService> messageServiceProvider;

    public ControllerModule_ProvideMessageRepositoryFactory(ControllerModule module,
            Provider<MessageService> messageServiceProvider) {
        this.module = module;
        this.messageServiceProvider = messageServiceProvider;
    }

    /**
     * Nothing is kept between calls: two get calls mean two provider lookups and two module calls.
     * A null from the module ends in a NullPointerException.
     */
    @Override
    public MessageRepository get() {
        return Preconditions
                .checkNotNull(module.provideMessageRepository(messageServiceProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MessageRepository> create(ControllerModule module,
            Provider<MessageService> messageServiceProvider) {
        return new ControllerModule_ProvideMessageRepositoryFactory(module, messageServiceProvider);
    }

    public static MessageRepository proxyProvideMessageRepository(ControllerModule instance, MessageService messageService) {
        return instance.provideMessageRepository(messageService);
    }
}
