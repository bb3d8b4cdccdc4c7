/*
 * Puts an InquireRepository from a Provider into the inquireRepository field of a
 * QuickInquiryDetailActivity. This can go through an injector made by create or the constructor,
 * or through the static injectInquireRepository helper. Each injection calls get on the provider
 * once, and the provider decides whether that returns a new or a shared repository.
 */
package com.jd.dh.app.ui.inquiry.activity;

import com.jd.dh.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickInquiryDetailActivity_MembersInjector implements MembersInjector<QuickInquiryDetailActivity> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  public QuickInquiryDetailActivity_MembersInjector(
      Provider<InquireRepository> inquireRepositoryProvider) {
    this.inquireRepositoryProvider = inquireRepositoryProvider;
  }

  public static MembersInjector<QuickInquiryDetailActivity> create(
      Provider<InquireRepository> inquireRepositoryProvider) {
    return new QuickInquiryDetailActivity_MembersInjector(inquireRepositoryProvider);
  }

  @Override
  public void injectMembers(QuickInquiryDetailActivity instance) {
    // A null activity is rejected here before any field write is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.inquireRepository = inquireRepositoryProvider.get();
  }

  public static void injectInquireRepository(
      QuickInquiryDetailActivity instance, Provider<InquireRepository> inquireRepositoryProvider) {
    instance.inquireRepository = inquireRepositoryProvider.get();
  }
}
