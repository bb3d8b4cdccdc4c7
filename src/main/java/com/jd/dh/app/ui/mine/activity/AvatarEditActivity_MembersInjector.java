/*
 * Fills the yzDoctorRepository field of an AvatarEditActivity from a Provider. injectMembers takes
 * one value per call after rejecting a null activity. The static injectYzDoctorRepository assigns
 * the field the same way, without the null check.
 */
package com.jd.dh.app.ui.mine.activity;

import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvatarEditActivity_MembersInjector
    implements MembersInjector<AvatarEditActivity> {
  private final Provider<YZDoctorRepository> yzDoctorRepositoryProvider;

  public AvatarEditActivity_MembersInjector(
      Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    this.yzDoctorRepositoryProvider = yzDoctorRepositoryProvider;
  }

  public static MembersInjector<AvatarEditActivity> create(
      Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    return new AvatarEditActivity_MembersInjector(yzDoctorRepositoryProvider);
  }

  @Override
  public void injectMembers(AvatarEditActivity instance) {
    // A null activity throws before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
  }

  public static void injectYzDoctorRepository(
      AvatarEditActivity instance, Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
  }
}
