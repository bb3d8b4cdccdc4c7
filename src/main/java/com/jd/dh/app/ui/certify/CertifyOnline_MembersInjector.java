/*
 * Fills CertifyOnline's two @Inject repository fields from Dagger providers, calling get on each
 * provider once per injection.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyOnline_MembersInjector implements MembersInjector<CertifyOnline> {
  private final Provider<CommonRepository> commonRepositoryProvider;
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CertifyOnline_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<CertifyOnline> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CertifyOnline_MembersInjector(commonRepositoryProvider, certifyRepositoryProvider);
  }

  /**
   * Rejects a null target with NullPointerException before either provider is touched. Each call
   * fetches values from the providers again, so what the fields receive depends on each provider's
   * scope.
   */
  @Override
  public void injectMembers(CertifyOnline instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  /**
   * Single-field variants that set one repository without the null check done in injectMembers.
   */
  public static void injectCommonRepository(
      CertifyOnline instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCertifyRepository(
      CertifyOnline instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
