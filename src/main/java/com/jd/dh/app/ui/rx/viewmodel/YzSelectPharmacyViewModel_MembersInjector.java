/*
 * Fills the pharmacy-selection view model's repository field from a Provider of
 * YZOpenRxRepository. create wraps the provider in an injector, whose injectMembers checks for
 * null and then assigns from get(). injectRepository assigns from a provider passed by the caller.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzSelectPharmacyViewModel_MembersInjector implements MembersInjector<YzSelectPharmacyViewModel> {
  /**
   * The provider is kept rather than a repository, so each injection asks it again.
   */
  private final Provider<YZOpenRxRepository> repositoryProvider;

  public YzSelectPharmacyViewModel_MembersInjector(
      Provider<YZOpenRxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<YzSelectPharmacyViewModel> create(
      Provider<YZOpenRxRepository> repositoryProvider) {
    return new YzSelectPharmacyViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(YzSelectPharmacyViewModel instance) {
    // A null view model is rejected here, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * No null check: the provider's get() runs first, and the NullPointerException only comes at the
   * assignment.
   */
  public static void injectRepository(YzSelectPharmacyViewModel instance,
      Provider<YZOpenRxRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
