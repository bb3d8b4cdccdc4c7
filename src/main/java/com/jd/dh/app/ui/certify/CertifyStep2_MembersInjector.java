/*
 * Dagger members injector for CertifyStep2. It stores a provider for each @Inject repository and
 * writes their values into the activity, all together through injectMembers or one field at a time
 * through the static helpers. Its constructor takes the providers in the order the fields are
 * declared in CertifyStep2.
 */
package com.jd.dh.app.ui.certify;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyStep2_MembersInjector implements MembersInjector<CertifyStep2> {
  /**
   * Supplies commonRepository. Whether each get() is shared or new depends on how the provider was
   * built.
   */
  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CertifyStep2_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  /**
   * Factory with the same argument order as the constructor. Swapping the two providers would be a
   * type error, since their types differ.
   */
  public static MembersInjector<CertifyStep2> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CertifyStep2_MembersInjector(commonRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifyStep2 instance) {
    // Fails early on a null activity, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are set from fresh get() calls each time an activity is injected.
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  /**
   * Sets one field without a null check, for callers that inject fields one at a time.
   */
  public static void injectCommonRepository(
      CertifyStep2 instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCertifyRepository(
      CertifyStep2 instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
