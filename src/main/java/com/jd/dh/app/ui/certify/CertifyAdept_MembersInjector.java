/*
 * Fills CertifyAdept's certifyRepository field from a Provider kept since construction, taking one
 * get() result per injection. injectCertifyRepository does the same write statically, without
 * checking the target for null.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.CertifyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyAdept_MembersInjector implements MembersInjector<CertifyAdept> {
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CertifyAdept_MembersInjector(Provider<CertifyRepository> certifyRepositoryProvider) {
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<CertifyAdept> create(
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CertifyAdept_MembersInjector(certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifyAdept instance) {
    // Null targets fail fast with NullPointerException, so the provider is never consulted for
    // them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  public static void injectCertifyRepository(
      CertifyAdept instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
