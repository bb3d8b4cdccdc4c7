/*
 * Sets NotifyProxyActivity's messageRepository from a Dagger provider. The injector stores the
 * provider, then injectMembers or the static injectMessageRepository calls get and assigns the
 * result to the field. A null activity passed to injectMembers raises NullPointerException before
 * the provider is used, while the static method uses the instance directly.
 */
package com.jd.dh.app;

import com.jd.dh.app.api.MessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyProxyActivity_MembersInjector implements MembersInjector<NotifyProxyActivity> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  public NotifyProxyActivity_MembersInjector(Provider<MessageRepository> messageRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  public static MembersInjector<NotifyProxyActivity> create(Provider<MessageRepository> messageRepositoryProvider) {
    return new NotifyProxyActivity_MembersInjector(messageRepositoryProvider);
  }

  @Override
  public void injectMembers(NotifyProxyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageRepository = messageRepositoryProvider.get();
  }

  public static void injectMessageRepository(NotifyProxyActivity instance, Provider<MessageRepository> messageRepositoryProvider) {
    instance.messageRepository = messageRepositoryProvider.get();
  }
}
