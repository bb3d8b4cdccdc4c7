/*
 * Injects the patient prescription list view model's repository field from a Provider. The create
 * factory wraps the provider in an injector. Its injectMembers rejects null and then assigns the
 * result of get(). The static injectRepository assigns from whatever provider the caller passes.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzPatientRxListViewModel_MembersInjector implements MembersInjector<YzPatientRxListViewModel> {
  /**
   * Stored once and read on each injection, so what is assigned depends on the provider at that
   * moment.
   */
  private final Provider<YZOpenRxRepository> repositoryProvider;

  public YzPatientRxListViewModel_MembersInjector(
      Provider<YZOpenRxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<YzPatientRxListViewModel> create(
      Provider<YZOpenRxRepository> repositoryProvider) {
    return new YzPatientRxListViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(YzPatientRxListViewModel instance) {
    // Fails fast on a null target, before any provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Skips the null check, so the provider is queried even when the instance is null.
   */
  public static void injectRepository(YzPatientRxListViewModel instance,
      Provider<YZOpenRxRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
