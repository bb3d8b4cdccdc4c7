/*
 * Injects loginRepository into a ModifyPasswordContractor.Presenter using the Provider given at
 * construction. create is a factory for the injector, and injectMembers has to be called on the
 * built presenter before the presenter reads the repository.
 */
package com.jd.dh.app.ui.login;

import com.jd.dh.app.ui.login.api.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyPasswordContractor_Presenter_MembersInjector
    implements MembersInjector<ModifyPasswordContractor.Presenter> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public ModifyPasswordContractor_Presenter_MembersInjector(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<ModifyPasswordContractor.Presenter> create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new ModifyPasswordContractor_Presenter_MembersInjector(loginRepositoryProvider);
  }

  @Override
  public void injectMembers(ModifyPasswordContractor.Presenter instance) {
    // A null presenter throws NullPointerException here, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() per injection; whether two presenters see the same repository depends on how
    // the provider is scoped.
    instance.loginRepository = loginRepositoryProvider.get();
  }
}
