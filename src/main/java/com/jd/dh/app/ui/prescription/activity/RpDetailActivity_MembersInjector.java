/*
 * Sets RpDetailActivity's two injected repositories through Dagger's MembersInjector, taking each
 * from its own Provider.
 */
package com.jd.dh.app.ui.prescription.activity;

import com.jd.dh.app.api.OpenRpRepository;
import com.jd.dh.app.api.RxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets openRpRepository and rxRepository on a RpDetailActivity.
 */
public final class RpDetailActivity_MembersInjector implements MembersInjector<RpDetailActivity> {
  private final Provider<OpenRpRepository> openRpRepositoryProvider;
  private final Provider<RxRepository> rxRepositoryProvider;

  public RpDetailActivity_MembersInjector(Provider<OpenRpRepository> openRpRepositoryProvider, Provider<RxRepository> rxRepositoryProvider) {
    this.openRpRepositoryProvider = openRpRepositoryProvider;
    this.rxRepositoryProvider = rxRepositoryProvider;
  }

  public static MembersInjector<RpDetailActivity> create(Provider<OpenRpRepository> openRpRepositoryProvider, Provider<RxRepository> rxRepositoryProvider) {
    return new RpDetailActivity_MembersInjector(openRpRepositoryProvider, rxRepositoryProvider);
  }

  @Override
  public void injectMembers(RpDetailActivity instance) {
    // A null target is refused before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again, so whether instances are shared depends on how
    // those providers are bound.
    instance.openRpRepository = openRpRepositoryProvider.get();
    instance.rxRepository = rxRepositoryProvider.get();
  }
}
