/*
 * Injects the patient cases fragment's InquireRepository field, taking a new value from the
 * provider on each call. Both the instance method and the static helper write the package-visible
 * field directly, so the field must not be private.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import com.jd.dh.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the patient cases fragment's repository from its provider.
 */
public final class PatientCasesFragment_MembersInjector
    implements MembersInjector<PatientCasesFragment> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  public PatientCasesFragment_MembersInjector(
      Provider<InquireRepository> inquireRepositoryProvider) {
    this.inquireRepositoryProvider = inquireRepositoryProvider;
  }

  public static MembersInjector<PatientCasesFragment> create(
      Provider<InquireRepository> inquireRepositoryProvider) {
    return new PatientCasesFragment_MembersInjector(inquireRepositoryProvider);
  }

  @Override
  public void injectMembers(PatientCasesFragment instance) {
    // A null fragment fails here with a clear message, before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.inquireRepository = inquireRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does not check for a null fragment.
   */
  public static void injectInquireRepository(
      PatientCasesFragment instance, Provider<InquireRepository> inquireRepositoryProvider) {
    instance.inquireRepository = inquireRepositoryProvider.get();
  }
}
