/*
 * Fills the two repository fields of EditDoctorInfoItemActivity from Dagger providers. Both can be
 * set at once through injectMembers, or one at a time through the static helpers.
 */
package com.jd.dh.app.ui.mine.activity;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDoctorInfoItemActivity_MembersInjector
    implements MembersInjector<EditDoctorInfoItemActivity> {
  /**
   * Providers are held rather than values, so each injection asks get() again and receives
   * whatever the provider's scope yields.
   */
  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public EditDoctorInfoItemActivity_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<EditDoctorInfoItemActivity> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new EditDoctorInfoItemActivity_MembersInjector(
        commonRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(EditDoctorInfoItemActivity instance) {
    // A null target is rejected with NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  /**
   * Sets just one field and, unlike injectMembers, has no null check on instance.
   */
  public static void injectCommonRepository(
      EditDoctorInfoItemActivity instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCertifyRepository(
      EditDoctorInfoItemActivity instance,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
