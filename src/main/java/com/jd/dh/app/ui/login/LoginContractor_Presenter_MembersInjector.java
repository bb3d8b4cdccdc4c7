/*
 * Sets loginRepository on a LoginContractor.Presenter from the held Provider. create builds the
 * injector, and injectMembers must be applied to an existing presenter before it touches the
 * repository.
 */
package com.jd.dh.app.ui.login;

import com.jd.dh.app.ui.login.api.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginContractor_Presenter_MembersInjector
    implements MembersInjector<LoginContractor.Presenter> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginContractor_Presenter_MembersInjector(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<LoginContractor.Presenter> create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginContractor_Presenter_MembersInjector(loginRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginContractor.Presenter instance) {
    // Rejects a null presenter with NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection; its scope decides whether the same repository
    // instance is reused.
    instance.loginRepository = loginRepositoryProvider.get();
  }
}
