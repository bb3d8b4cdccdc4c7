/*
 * Gives CertifyLicensePanel its CommonRepository and CertifyRepository for Dagger. The two
 * Providers are stored at construction. injectMembers assigns one fresh get() result to each
 * field. The static methods inject a single field from a Provider supplied by the caller.
 */
package com.jd.dh.app.ui.certify.panel;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyLicensePanel_MembersInjector implements MembersInjector<CertifyLicensePanel> {
  private final Provider<CommonRepository> commonRepositoryProvider;
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CertifyLicensePanel_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<CertifyLicensePanel> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CertifyLicensePanel_MembersInjector(
        commonRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifyLicensePanel instance) {
    // Fails fast on a null panel, before either provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to get is left to the provider, so repository sharing across panels follows that
    // provider's scope.
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  public static void injectCommonRepository(
      CertifyLicensePanel instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * Assigns only certifyRepository and leaves commonRepository untouched.
   */
  public static void injectCertifyRepository(
      CertifyLicensePanel instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
