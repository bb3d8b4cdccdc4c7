/*
 * Sets the repository field of the open-prescription view model from a Provider. injectMembers
 * guards against a null view model and then assigns the value from get(). injectRepository does
 * the assignment with a provider passed per call.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzOpenRxViewModel_MembersInjector implements MembersInjector<YzOpenRxViewModel> {
  private final Provider<YZOpenRxRepository> repositoryProvider;

  public YzOpenRxViewModel_MembersInjector(Provider<YZOpenRxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<YzOpenRxViewModel> create(
      Provider<YZOpenRxRepository> repositoryProvider) {
    return new YzOpenRxViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(YzOpenRxViewModel instance) {
    // The guard comes first, so the provider is not called for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Has no injector state of its own. Each call reads the provider passed in, and a null instance
   * throws only at the field write.
   */
  public static void injectRepository(YzOpenRxViewModel instance,
      Provider<YZOpenRxRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
