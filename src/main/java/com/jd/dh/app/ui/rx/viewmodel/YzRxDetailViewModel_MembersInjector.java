/*
 * Provides the prescription-detail view model's repository field from a Provider, either through
 * an injector built by create or through the static injectRepository. injectMembers checks for
 * null before reading its stored provider. The static method reads the one it is given.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzRxDetailViewModel_MembersInjector implements MembersInjector<YzRxDetailViewModel> {
  /**
   * Set once in the constructor and never replaced, so every injection by this injector uses the
   * same source.
   */
  private final Provider<YZOpenRxRepository> repositoryProvider;

  public YzRxDetailViewModel_MembersInjector(Provider<YZOpenRxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<YzRxDetailViewModel> create(
      Provider<YZOpenRxRepository> repositoryProvider) {
    return new YzRxDetailViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(YzRxDetailViewModel instance) {
    // The null check runs before get(), so a bad target costs no provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Same assignment with no injector and no null guard.
   */
  public static void injectRepository(YzRxDetailViewModel instance,
      Provider<YZOpenRxRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
