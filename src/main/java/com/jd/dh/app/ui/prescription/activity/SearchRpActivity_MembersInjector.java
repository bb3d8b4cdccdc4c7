/*
 * Dagger member injector for SearchRpActivity. It holds a provider of OpenRpRepository and, in
 * injectMembers, writes a fresh provider.get() result into the activity's openRpRepository field.
 * create and the constructor build the same injector.
 */
package com.jd.dh.app.ui.prescription.activity;

import com.jd.dh.app.api.OpenRpRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchRpActivity_MembersInjector implements MembersInjector<SearchRpActivity> {
  private final Provider<OpenRpRepository> openRpRepositoryProvider;

  public SearchRpActivity_MembersInjector(Provider<OpenRpRepository> openRpRepositoryProvider) {  
    this.openRpRepositoryProvider = openRpRepositoryProvider;
  }

  public static MembersInjector<SearchRpActivity> create(Provider<OpenRpRepository> openRpRepositoryProvider) {
      return new SearchRpActivity_MembersInjector(openRpRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchRpActivity instance) {  
    // Null instances are rejected up front. The static injectOpenRpRepository below has no such
    // check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.openRpRepository = openRpRepositoryProvider.get();
  }

  public static void injectOpenRpRepository(SearchRpActivity instance, Provider<OpenRpRepository> openRpRepositoryProvider) {
    instance.openRpRepository = openRpRepositoryProvider.get();
  }
}
