/*
 * Fills DepartmentChooseActivity's injected CommonRepository field. The component calls
 * injectMembers with the activity, which takes a value from the provider and writes it into the
 * package-visible field. create just wraps a provider, and the static injectCommonRepository
 * performs the same write without the null check.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepartmentChooseActivity_MembersInjector implements MembersInjector<DepartmentChooseActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public DepartmentChooseActivity_MembersInjector(Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<DepartmentChooseActivity> create(Provider<CommonRepository> commonRepositoryProvider) {
    return new DepartmentChooseActivity_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(DepartmentChooseActivity instance) {
    // A null activity fails at once with a NullPointerException carrying an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCommonRepository(DepartmentChooseActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
