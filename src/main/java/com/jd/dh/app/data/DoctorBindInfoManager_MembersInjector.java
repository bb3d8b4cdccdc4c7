/*
 * Dagger members injector that assigns commonRepository on a DoctorBindInfoManager from the
 * Provider captured at creation. injectMembers throws a NullPointerException for a null target
 * before assigning.
 */
package com.jd.dh.app.data;

import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoctorBindInfoManager_MembersInjector
    implements MembersInjector<DoctorBindInfoManager> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public DoctorBindInfoManager_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<DoctorBindInfoManager> create(
      Provider<CommonRepository> commonRepositoryProvider) {
    return new DoctorBindInfoManager_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(DoctorBindInfoManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * This static variant does the same assignment with the provider passed in, but without the null
   * check, so a null instance fails on the field access instead.
   */
  public static void injectCommonRepository(
      DoctorBindInfoManager instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
