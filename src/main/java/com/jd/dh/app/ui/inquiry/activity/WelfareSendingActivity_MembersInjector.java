/*
 * Supplies a WelfareSendingActivity with its InquireRepository by calling get() on the held
 * Provider. injectMembers throws a NullPointerException for a null activity. The static
 * injectInquireRepository assigns without that check. Both read the provider at the moment of the
 * call, so injecting again replaces the field with the provider's current result.
 */
package com.jd.dh.app.ui.inquiry.activity;

import com.jd.dh.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelfareSendingActivity_MembersInjector implements MembersInjector<WelfareSendingActivity> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  public WelfareSendingActivity_MembersInjector(
      Provider<InquireRepository> inquireRepositoryProvider) {
    this.inquireRepositoryProvider = inquireRepositoryProvider;
  }

  public static MembersInjector<WelfareSendingActivity> create(
      Provider<InquireRepository> inquireRepositoryProvider) {
    return new WelfareSendingActivity_MembersInjector(inquireRepositoryProvider);
  }

  @Override
  public void injectMembers(WelfareSendingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.inquireRepository = inquireRepositoryProvider.get();
  }

  public static void injectInquireRepository(
      WelfareSendingActivity instance, Provider<InquireRepository> inquireRepositoryProvider) {
    instance.inquireRepository = inquireRepositoryProvider.get();
  }
}
