/*
 * Dagger members injector that fills YzRxWmItemView.mRepository from a YZOpenRxRepository
 * provider, through injectMembers or the static injectMRepository.
 */
package com.jd.dh.app.ui.view;

import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzRxWmItemView_MembersInjector implements MembersInjector<YzRxWmItemView> {
  private final Provider<YZOpenRxRepository> mRepositoryProvider;

  public YzRxWmItemView_MembersInjector(Provider<YZOpenRxRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<YzRxWmItemView> create(
      Provider<YZOpenRxRepository> mRepositoryProvider) {
    return new YzRxWmItemView_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(YzRxWmItemView instance) {
    // Rejects null before asking the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection; whether that returns a shared instance depends on the
    // provider.
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMRepository(YzRxWmItemView instance,
      Provider<YZOpenRxRepository> mRepositoryProvider) {
    // The static form has no null check of its own.
    instance.mRepository = mRepositoryProvider.get();
  }
}
