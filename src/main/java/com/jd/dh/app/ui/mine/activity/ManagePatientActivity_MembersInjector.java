/*
 * Fills both injected fields of ManagePatientActivity: the CommonService field inherited from
 * BaseSharableActivity, through that class's injector, and the CommonRepository field declared
 * here.
 */
package com.jd.dh.app.ui.mine.activity;

import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.ui.BaseSharableActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagePatientActivity_MembersInjector
    implements MembersInjector<ManagePatientActivity> {
  /**
   * Held only to forward to the superclass injector; this class never reads it otherwise.
   */
  private final Provider<CommonService> dhCommonServiceProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public ManagePatientActivity_MembersInjector(
      Provider<CommonService> dhCommonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.dhCommonServiceProvider = dhCommonServiceProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<ManagePatientActivity> create(
      Provider<CommonService> dhCommonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new ManagePatientActivity_MembersInjector(
        dhCommonServiceProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(ManagePatientActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited service field is set first, then this class's own repository field.
    BaseSharableActivity_MembersInjector.injectDhCommonService(
        instance, dhCommonServiceProvider);
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * Sets only commonRepository and leaves the inherited service field untouched.
   */
  public static void injectCommonRepository(
      ManagePatientActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
