/*
 * Dagger MembersInjector that fills SinglePrescriptionListFragment's rxRepository from a Provider.
 */
package com.jd.dh.app.ui.prescription.fragment;

import com.jd.dh.app.api.RxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets rxRepository on a SinglePrescriptionListFragment.
 */
public final class SinglePrescriptionListFragment_MembersInjector implements MembersInjector<SinglePrescriptionListFragment> {
  private final Provider<RxRepository> rxRepositoryProvider;

  public SinglePrescriptionListFragment_MembersInjector(Provider<RxRepository> rxRepositoryProvider) {
    this.rxRepositoryProvider = rxRepositoryProvider;
  }

  public static MembersInjector<SinglePrescriptionListFragment> create(Provider<RxRepository> rxRepositoryProvider) {
    return new SinglePrescriptionListFragment_MembersInjector(rxRepositoryProvider);
  }

  @Override
  public void injectMembers(SinglePrescriptionListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Read from the provider on each injection, after a null fragment has been refused above.
    instance.rxRepository = rxRepositoryProvider.get();
  }
}
