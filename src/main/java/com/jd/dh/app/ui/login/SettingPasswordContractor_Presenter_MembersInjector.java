/*
 * Supplies loginRepository to a SettingPasswordContractor.Presenter from the held Provider. create
 * returns a new injector, and injectMembers must run on the constructed presenter before the
 * presenter depends on the repository.
 */
package com.jd.dh.app.ui.login;

import com.jd.dh.app.ui.login.api.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingPasswordContractor_Presenter_MembersInjector
    implements MembersInjector<SettingPasswordContractor.Presenter> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public SettingPasswordContractor_Presenter_MembersInjector(
      Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<SettingPasswordContractor.Presenter> create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new SettingPasswordContractor_Presenter_MembersInjector(loginRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingPasswordContractor.Presenter instance) {
    // A null target is refused with NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so repository sharing across presenters follows the
    // provider's scope.
    instance.loginRepository = loginRepositoryProvider.get();
  }
}
