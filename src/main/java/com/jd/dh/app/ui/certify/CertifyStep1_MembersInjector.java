/*
 * Dagger members injector for CertifyStep1. It stores one provider per @Inject field and copies a
 * value from each provider into the activity's fields. It can inject all fields at once through
 * injectMembers or one field through the static helpers.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyStep1_MembersInjector implements MembersInjector<CertifyStep1> {
  /**
   * Supplies the value for certifyRepository. Calling get() here sets whether the activity
   * receives a shared or a fresh instance.
   */
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public CertifyStep1_MembersInjector(
      Provider<CertifyRepository> certifyRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.certifyRepositoryProvider = certifyRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, in the same order as the fields.
   */
  public static MembersInjector<CertifyStep1> create(
      Provider<CertifyRepository> certifyRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new CertifyStep1_MembersInjector(certifyRepositoryProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifyStep1 instance) {
    // Rejects null up front with a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so each activity injected receives whatever its provider
    // returns at that time.
    instance.certifyRepository = certifyRepositoryProvider.get();
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * Injects a single field without building an injector. It does not check instance for null.
   */
  public static void injectCertifyRepository(
      CertifyStep1 instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  public static void injectCommonRepository(
      CertifyStep1 instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
