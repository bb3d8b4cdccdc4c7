/*
 * Sets an activity's mRepository field from a javax.inject Provider, through a MembersInjector
 * made by the static create factory. The provider itself is held, not a value from it, so every
 * injectMembers call asks it again for the repository.
 */
package com.jd.dh.app.ui.rx.activity;

import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzMedicalUsageActivity_MembersInjector implements MembersInjector<YzMedicalUsageActivity> {
  private final Provider<YZOpenRxRepository> mRepositoryProvider;

  public YzMedicalUsageActivity_MembersInjector(
      Provider<YZOpenRxRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<YzMedicalUsageActivity> create(
      Provider<YZOpenRxRepository> mRepositoryProvider) {
    return new YzMedicalUsageActivity_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(YzMedicalUsageActivity instance) {
    // A null target fails here with a clear NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRepository = mRepositoryProvider.get();
  }
}
