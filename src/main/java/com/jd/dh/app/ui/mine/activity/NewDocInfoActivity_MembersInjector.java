/*
 * Injects NewDocInfoActivity's one field, yzDoctorRepository, from a single provider.
 * injectMembers rejects a null instance and then assigns the value from one get on the provider.
 * The static injectYzDoctorRepository assigns the same field from a provider passed in.
 */
package com.jd.dh.app.ui.mine.activity;

import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewDocInfoActivity_MembersInjector implements MembersInjector<NewDocInfoActivity> {
  private final Provider<YZDoctorRepository> yzDoctorRepositoryProvider;

  public NewDocInfoActivity_MembersInjector(
      Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    this.yzDoctorRepositoryProvider = yzDoctorRepositoryProvider;
  }

  public static MembersInjector<NewDocInfoActivity> create(
      Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    return new NewDocInfoActivity_MembersInjector(yzDoctorRepositoryProvider);
  }

  @Override
  public void injectMembers(NewDocInfoActivity instance) {
    // Fails early with a clear message instead of failing on the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
  }

  /**
   * Assigns the field without the null check that injectMembers does.
   */
  public static void injectYzDoctorRepository(
      NewDocInfoActivity instance, Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
  }
}
