/*
 * Fills the messageRepository field of a MessageListActivity from a Provider. injectMembers takes
 * one value from the provider on each call after rejecting a null activity. The static
 * injectMessageRepository assigns the field the same way for a given instance, without the null
 * check.
 */
package com.jd.dh.app.ui.message_list;

import com.jd.dh.app.api.MessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListActivity_MembersInjector
    implements MembersInjector<MessageListActivity> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  public MessageListActivity_MembersInjector(
      Provider<MessageRepository> messageRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  public static MembersInjector<MessageListActivity> create(
      Provider<MessageRepository> messageRepositoryProvider) {
    return new MessageListActivity_MembersInjector(messageRepositoryProvider);
  }

  @Override
  public void injectMembers(MessageListActivity instance) {
    // A null instance throws before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageRepository = messageRepositoryProvider.get();
  }

  public static void injectMessageRepository(
      MessageListActivity instance, Provider<MessageRepository> messageRepositoryProvider) {
    instance.messageRepository = messageRepositoryProvider.get();
  }
}
