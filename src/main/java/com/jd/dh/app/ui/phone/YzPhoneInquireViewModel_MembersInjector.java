/*
 * Dagger members injector that fills the yzDiagRepository field of a YzPhoneInquireViewModel from
 * the provider given at creation, asking that provider for an instance on each injectMembers call.
 */
package com.jd.dh.app.ui.phone;

import com.jd.dh.app.api.yz.diag.YZDiagRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzPhoneInquireViewModel_MembersInjector
    implements MembersInjector<YzPhoneInquireViewModel> {
  private final Provider<YZDiagRepository> yzDiagRepositoryProvider;

  public YzPhoneInquireViewModel_MembersInjector(
      Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    this.yzDiagRepositoryProvider = yzDiagRepositoryProvider;
  }

  public static MembersInjector<YzPhoneInquireViewModel> create(
      Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    return new YzPhoneInquireViewModel_MembersInjector(yzDiagRepositoryProvider);
  }

  @Override
  public void injectMembers(YzPhoneInquireViewModel instance) {
    // A null target is rejected with a NullPointerException before the provider is touched, so no
    // repository instance is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.yzDiagRepository = yzDiagRepositoryProvider.get();
  }
}
