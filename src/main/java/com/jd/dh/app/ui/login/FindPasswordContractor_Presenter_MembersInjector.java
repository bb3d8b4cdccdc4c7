/*
 * Fills the loginRepository field of a FindPasswordContractor.Presenter from a Provider. create is
 * a factory for the injector, and injectMembers must run on an already-built presenter before the
 * presenter uses the repository.
 */
package com.jd.dh.app.ui.login;

import com.jd.dh.app.ui.login.api.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPasswordContractor_Presenter_MembersInjector
    implements MembersInjector<FindPasswordContractor.Presenter> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public FindPasswordContractor_Presenter_MembersInjector(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<FindPasswordContractor.Presenter> create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new FindPasswordContractor_Presenter_MembersInjector(loginRepositoryProvider);
  }

  @Override
  public void injectMembers(FindPasswordContractor.Presenter instance) {
    // A null target fails at once with NullPointerException rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether presenters share a repository depends on the
    // provider's scope.
    instance.loginRepository = loginRepositoryProvider.get();
  }
}
