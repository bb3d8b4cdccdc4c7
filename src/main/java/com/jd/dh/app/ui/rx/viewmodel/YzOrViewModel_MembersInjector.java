/*
 * Writes a YZOpenRxRepository into a view model's repository field. An injector built by create
 * reads its stored Provider in injectMembers after a null check. The static injectRepository reads
 * a caller-supplied provider instead.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzOrViewModel_MembersInjector implements MembersInjector<YzOrViewModel> {
  private final Provider<YZOpenRxRepository> repositoryProvider;

  public YzOrViewModel_MembersInjector(Provider<YZOpenRxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<YzOrViewModel> create(
      Provider<YZOpenRxRepository> repositoryProvider) {
    return new YzOrViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(YzOrViewModel instance) {
    // Rejects a null view model before asking the provider for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Unguarded: with a null instance, get() still runs before the failing write.
   */
  public static void injectRepository(YzOrViewModel instance,
      Provider<YZOpenRxRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
