/*
 * Fills BaseSharableActivity's dhCommonService field from a Dagger Provider, through either the
 * MembersInjector instance or the static helper, calling the provider once per injection.
 */
package com.jd.dh.app.ui;

import com.jd.dh.app.api.CommonService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSharableActivity_MembersInjector implements MembersInjector<BaseSharableActivity> {
  private final Provider<CommonService> dhCommonServiceProvider;

  public BaseSharableActivity_MembersInjector(Provider<CommonService> dhCommonServiceProvider) {
    this.dhCommonServiceProvider = dhCommonServiceProvider;
  }

  public static MembersInjector<BaseSharableActivity> create(
      Provider<CommonService> dhCommonServiceProvider) {
    return new BaseSharableActivity_MembersInjector(dhCommonServiceProvider);
  }

  @Override
  public void injectMembers(BaseSharableActivity instance) {
    // A null target is rejected with an explicit NullPointerException before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dhCommonService = dhCommonServiceProvider.get();
  }

  /**
   * Has no null check, so a null instance fails on the field assignment instead.
   */
  public static void injectDhCommonService(
      BaseSharableActivity instance, Provider<CommonService> dhCommonServiceProvider) {
    instance.dhCommonService = dhCommonServiceProvider.get();
  }
}
