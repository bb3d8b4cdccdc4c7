/*
 * Fills the injected inquireRepository field of an InquiryOrderRequest. The constructor and create
 * only store the Provider, and injectMembers writes the field.
 */
package com.jd.dh.app.net;

import com.jd.dh.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InquiryOrderRequest_MembersInjector implements MembersInjector<InquiryOrderRequest> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  public InquiryOrderRequest_MembersInjector(Provider<InquireRepository> inquireRepositoryProvider) {
    this.inquireRepositoryProvider = inquireRepositoryProvider;
  }

  public static MembersInjector<InquiryOrderRequest> create(
      Provider<InquireRepository> inquireRepositoryProvider) {
    return new InquiryOrderRequest_MembersInjector(inquireRepositoryProvider);
  }

  @Override
  public void injectMembers(InquiryOrderRequest instance) {
    // A null instance fails at once, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so the provider's binding decides whether requests share
    // one repository.
    instance.inquireRepository = inquireRepositoryProvider.get();
  }
}
