/*
 * Supplies AdActivity's commonRepository field from a Dagger Provider, taking a value from the
 * provider on each injection call.
 */
package com.jd.dh.app.ui;

import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdActivity_MembersInjector implements MembersInjector<AdActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public AdActivity_MembersInjector(Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<AdActivity> create(
      Provider<CommonRepository> commonRepositoryProvider) {
    return new AdActivity_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(AdActivity instance) {
    // A null target is rejected with an explicit NullPointerException before the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * This static variant skips the null check, so a null instance fails on the field assignment
   * itself.
   */
  public static void injectCommonRepository(
      AdActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
