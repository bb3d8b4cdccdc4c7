/*
 * Dagger members injector for MineFragmentYzy. It keeps one provider per injected field, and
 * injectMembers assigns each field the value its provider returns, so the fragment's
 * yzDoctorRepository and loginRepository are both set in one call.
 */
package com.jd.dh.app.ui.mine.fragment;

import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.ui.login.api.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragmentYzy_MembersInjector implements MembersInjector<MineFragmentYzy> {
  private final Provider<YZDoctorRepository> yzDoctorRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public MineFragmentYzy_MembersInjector(
      Provider<YZDoctorRepository> yzDoctorRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.yzDoctorRepositoryProvider = yzDoctorRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<MineFragmentYzy> create(
      Provider<YZDoctorRepository> yzDoctorRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new MineFragmentYzy_MembersInjector(yzDoctorRepositoryProvider, loginRepositoryProvider);
  }

  @Override
  public void injectMembers(MineFragmentYzy instance) {
    // A null target fails here, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again; whether the same repository comes back depends on how
    // the providers are scoped.
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
    instance.loginRepository = loginRepositoryProvider.get();
  }

  /**
   * These single-field helpers skip the null check, so a null instance fails on the field
   * assignment.
   */
  public static void injectYzDoctorRepository(
      MineFragmentYzy instance, Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
  }

  public static void injectLoginRepository(
      MineFragmentYzy instance, Provider<LoginRepository> loginRepositoryProvider) {
    instance.loginRepository = loginRepositoryProvider.get();
  }
}
