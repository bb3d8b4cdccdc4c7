/*
 * Fills the two injected dependencies of a PatientReinquiryActivity from the providers passed to
 * the constructor or to create. injectMembers sets the CommonService through the base class's
 * static injector helper and sets the CommonRepository directly. It calls get once on each
 * provider per injection.
 */
package com.jd.dh.app.ui.mine.activity;

import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.ui.BaseSharableActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientReinquiryActivity_MembersInjector
    implements MembersInjector<PatientReinquiryActivity> {
  private final Provider<CommonService> dhCommonServiceProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public PatientReinquiryActivity_MembersInjector(
      Provider<CommonService> dhCommonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.dhCommonServiceProvider = dhCommonServiceProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<PatientReinquiryActivity> create(
      Provider<CommonService> dhCommonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new PatientReinquiryActivity_MembersInjector(dhCommonServiceProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(PatientReinquiryActivity instance) {
    // A null instance is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The service field belongs to the base class, so its own injector's static helper sets it.
    // The service is set before the repository.
    BaseSharableActivity_MembersInjector.injectDhCommonService(instance, dhCommonServiceProvider);
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
