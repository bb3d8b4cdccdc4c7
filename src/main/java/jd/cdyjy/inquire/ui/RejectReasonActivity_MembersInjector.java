/*
 * Dagger members injector for RejectReasonActivity. The constructor or create keeps an
 * InquireRepository provider, and injectMembers writes its get() result into the activity's
 * inquireRepository field.
 */
package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RejectReasonActivity_MembersInjector implements MembersInjector<RejectReasonActivity> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  public RejectReasonActivity_MembersInjector(
      Provider<InquireRepository> inquireRepositoryProvider) {
    this.inquireRepositoryProvider = inquireRepositoryProvider;
  }

  public static MembersInjector<RejectReasonActivity> create(
      Provider<InquireRepository> inquireRepositoryProvider) {
    return new RejectReasonActivity_MembersInjector(inquireRepositoryProvider);
  }

  @Override
  public void injectMembers(RejectReasonActivity instance) {
    // A null activity throws a NullPointerException before the provider is asked. Otherwise get()
    // runs once per call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.inquireRepository = inquireRepositoryProvider.get();
  }
}
