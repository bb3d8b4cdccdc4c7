/*
 * Sets MessageCenterActivity.messageRepository from a Provider. The instance method injectMembers
 * rejects a null activity, while the static injectMessageRepository performs the same field write
 * without a null check, for callers that already hold the provider.
 */
package com.jd.dh.app.ui.message_center;

import com.jd.dh.app.api.MessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageCenterActivity_MembersInjector
    implements MembersInjector<MessageCenterActivity> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  public MessageCenterActivity_MembersInjector(
      Provider<MessageRepository> messageRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  public static MembersInjector<MessageCenterActivity> create(
      Provider<MessageRepository> messageRepositoryProvider) {
    return new MessageCenterActivity_MembersInjector(messageRepositoryProvider);
  }

  @Override
  public void injectMembers(MessageCenterActivity instance) {
    // Fails fast with NullPointerException on a null activity, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection calls get() on the provider, so its scope decides whether activities share
    // one repository.
    instance.messageRepository = messageRepositoryProvider.get();
  }

  public static void injectMessageRepository(
      MessageCenterActivity instance, Provider<MessageRepository> messageRepositoryProvider) {
    instance.messageRepository = messageRepositoryProvider.get();
  }
}
