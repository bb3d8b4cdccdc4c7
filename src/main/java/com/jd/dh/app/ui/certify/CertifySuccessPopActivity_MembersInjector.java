/*
 * Sets CertifySuccessPopActivity's docRepository field from a Provider, calling get on each
 * injection. injectMembers throws NullPointerException for a null instance, while the static
 * injectDocRepository assigns the field without that check.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifySuccessPopActivity_MembersInjector implements MembersInjector<CertifySuccessPopActivity> {
  private final Provider<DocRepository> docRepositoryProvider;

  public CertifySuccessPopActivity_MembersInjector(Provider<DocRepository> docRepositoryProvider) {
    this.docRepositoryProvider = docRepositoryProvider;
  }

  public static MembersInjector<CertifySuccessPopActivity> create(Provider<DocRepository> docRepositoryProvider) {
    return new CertifySuccessPopActivity_MembersInjector(docRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifySuccessPopActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each call asks the provider again, so whether instances share one repository depends on
      // the provider's scope.
      instance.docRepository = docRepositoryProvider.get();
    }
  }

  public static void injectDocRepository(CertifySuccessPopActivity instance, Provider<DocRepository> docRepositoryProvider) {
    instance.docRepository = docRepositoryProvider.get();
  }
}
