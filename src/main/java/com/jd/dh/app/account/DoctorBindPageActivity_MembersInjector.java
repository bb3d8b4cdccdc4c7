/*
 * Fills DoctorBindPageActivity's commonRepository field from a Provider, calling get() once per
 * injection. The static helper does the same work without the null check.
 */
package com.jd.dh.app.account;

import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoctorBindPageActivity_MembersInjector
    implements MembersInjector<DoctorBindPageActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public DoctorBindPageActivity_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<DoctorBindPageActivity> create(
      Provider<CommonRepository> commonRepositoryProvider) {
    return new DoctorBindPageActivity_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(DoctorBindPageActivity instance) {
    // Rejecting null up front gives an explicit message instead of a bare failure on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; whether each activity receives a shared instance depends
    // on the provider's scope.
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCommonRepository(
      DoctorBindPageActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
