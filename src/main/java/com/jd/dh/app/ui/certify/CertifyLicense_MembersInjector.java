/*
 * Supplies CertifyLicense with its CertifyRepository. injectMembers rejects a null activity, then
 * takes a value from the provider and writes it into the activity's field. The static
 * injectCertifyRepository sets the same field without the null check.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.CertifyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyLicense_MembersInjector implements MembersInjector<CertifyLicense> {
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CertifyLicense_MembersInjector(Provider<CertifyRepository> certifyRepositoryProvider) {
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<CertifyLicense> create(
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CertifyLicense_MembersInjector(certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifyLicense instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get is called on each injection, so whether instances are shared depends on the
    // provider's scope.
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  public static void injectCertifyRepository(
      CertifyLicense instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
