/*
 * Supplies CertifyAdeptPanel's two repository fields for Dagger. It keeps one Provider per field.
 * On injectMembers it asks each Provider for an instance and assigns it to commonRepository and
 * certifyRepository. The static helpers each set one field from a given Provider.
 */
package com.jd.dh.app.ui.certify.panel;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyAdeptPanel_MembersInjector implements MembersInjector<CertifyAdeptPanel> {
  private final Provider<CommonRepository> commonRepositoryProvider;
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CertifyAdeptPanel_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<CertifyAdeptPanel> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CertifyAdeptPanel_MembersInjector(
        commonRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifyAdeptPanel instance) {
    // A null panel is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get runs on every injection, so whether panels share a repository instance depends
    // on that provider's scope.
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  /**
   * Sets this one field only, leaving certifyRepository as it is.
   */
  public static void injectCommonRepository(
      CertifyAdeptPanel instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCertifyRepository(
      CertifyAdeptPanel instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
