/*
 * Fills CertifyFailedRepostActivity's certifyRepoitory field from a Provider kept since
 * construction, calling get() once per injection. injectCertifyRepoitory performs the same
 * assignment statically, with no null check on the target.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.CertifyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyFailedRepostActivity_MembersInjector
    implements MembersInjector<CertifyFailedRepostActivity> {
  private final Provider<CertifyRepository> certifyRepoitoryProvider;

  public CertifyFailedRepostActivity_MembersInjector(
      Provider<CertifyRepository> certifyRepoitoryProvider) {
    this.certifyRepoitoryProvider = certifyRepoitoryProvider;
  }

  public static MembersInjector<CertifyFailedRepostActivity> create(
      Provider<CertifyRepository> certifyRepoitoryProvider) {
    return new CertifyFailedRepostActivity_MembersInjector(certifyRepoitoryProvider);
  }

  @Override
  public void injectMembers(CertifyFailedRepostActivity instance) {
    // A null activity fails with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether repeated injections share one repository depends entirely on the Provider passed in.
    instance.certifyRepoitory = certifyRepoitoryProvider.get();
  }

  public static void injectCertifyRepoitory(
      CertifyFailedRepostActivity instance, Provider<CertifyRepository> certifyRepoitoryProvider) {
    instance.certifyRepoitory = certifyRepoitoryProvider.get();
  }
}
