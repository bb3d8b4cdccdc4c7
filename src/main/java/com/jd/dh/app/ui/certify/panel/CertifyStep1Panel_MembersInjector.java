/*
 * Supplies the two repositories that CertifyStep1Panel declares with @Inject. injectMembers pulls
 * a value from each Provider and writes it into the panel's package-visible fields, and rejects a
 * null panel with NullPointerException. The static inject methods each set one field, for callers
 * that need only that one.
 */
package com.jd.dh.app.ui.certify.panel;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyStep1Panel_MembersInjector implements MembersInjector<CertifyStep1Panel> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CertifyStep1Panel_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<CertifyStep1Panel> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CertifyStep1Panel_MembersInjector(
        commonRepositoryProvider, certifyRepositoryProvider);
  }

  /**
   * Each call asks the providers again, so whether the panel gets shared or new repository objects
   * depends on how the providers are scoped.
   */
  @Override
  public void injectMembers(CertifyStep1Panel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  public static void injectCommonRepository(
      CertifyStep1Panel instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCertifyRepository(
      CertifyStep1Panel instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
