/*
 * Assigns the review view model's repository field from a Provider of YZOpenRxRepository. The
 * injector made by create holds that provider. injectMembers checks the target and then reads it.
 * The static injectRepository does the same assignment from a provider handed in on each call.
 */
package com.jd.dh.app.ui.rx.viewmodel;

import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzReviewRxViewModel_MembersInjector implements MembersInjector<YzReviewRxViewModel> {
  private final Provider<YZOpenRxRepository> repositoryProvider;

  public YzReviewRxViewModel_MembersInjector(Provider<YZOpenRxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<YzReviewRxViewModel> create(
      Provider<YZOpenRxRepository> repositoryProvider) {
    return new YzReviewRxViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(YzReviewRxViewModel instance) {
    // Throws with a specific message on null, rather than failing later at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Without a null guard, a null instance reaches the assignment and fails there, after the
   * provider has been read.
   */
  public static void injectRepository(YzReviewRxViewModel instance,
      Provider<YZOpenRxRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
