/*
 * Writes a CommonRepository from the held Provider into a SearchHospitalActivity's
 * commonRepository field when injectMembers is called. The constructor and the static create only
 * store the provider.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets commonRepository on a SearchHospitalActivity.
 */
public final class SearchHospitalActivity_MembersInjector implements MembersInjector<SearchHospitalActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public SearchHospitalActivity_MembersInjector(Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<SearchHospitalActivity> create(Provider<CommonRepository> commonRepositoryProvider) {
    return new SearchHospitalActivity_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchHospitalActivity instance) {
    // A null activity fails with a NullPointerException before any repository is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection, so whether activities share a repository depends on the
    // provider's binding, not on this class.
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
