/*
 * Dagger member injector for SearchRxActivity. injectMembers rejects a null activity, then sets
 * its rxRepository field from the held provider, calling get on each injection. The static
 * injectRxRepository makes the same assignment without the null check.
 */
package com.jd.dh.app.ui.prescription.activity;

import com.jd.dh.app.api.RxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchRxActivity_MembersInjector implements MembersInjector<SearchRxActivity> {
  private final Provider<RxRepository> rxRepositoryProvider;

  public SearchRxActivity_MembersInjector(Provider<RxRepository> rxRepositoryProvider) {  
    this.rxRepositoryProvider = rxRepositoryProvider;
  }

  public static MembersInjector<SearchRxActivity> create(Provider<RxRepository> rxRepositoryProvider) {
      return new SearchRxActivity_MembersInjector(rxRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchRxActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.rxRepository = rxRepositoryProvider.get();
  }

  public static void injectRxRepository(SearchRxActivity instance, Provider<RxRepository> rxRepositoryProvider) {
    instance.rxRepository = rxRepositoryProvider.get();
  }
}
