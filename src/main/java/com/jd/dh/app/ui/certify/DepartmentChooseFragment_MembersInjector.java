/*
 * Holds a Provider of CommonRepository and writes its value straight into the fragment's field.
 * That field must not be private, or this direct assignment from another class will not compile.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets commonRepository on a DepartmentChooseFragment.
 */
public final class DepartmentChooseFragment_MembersInjector implements MembersInjector<DepartmentChooseFragment> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public DepartmentChooseFragment_MembersInjector(Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<DepartmentChooseFragment> create(Provider<CommonRepository> commonRepositoryProvider) {
    return new DepartmentChooseFragment_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(DepartmentChooseFragment instance) {
    // Fails fast with a NullPointerException before the provider is touched, so nothing is created
    // for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get per call; whether two fragments get the same repository depends on the provider's
    // binding.
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
