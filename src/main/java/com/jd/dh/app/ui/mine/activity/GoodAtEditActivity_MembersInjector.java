/*
 * Fills the YZDoctorRepository field of GoodAtEditActivity from a Dagger provider, either through
 * injectMembers or through the static single-field helper.
 */
package com.jd.dh.app.ui.mine.activity;

import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodAtEditActivity_MembersInjector implements MembersInjector<GoodAtEditActivity> {
  private final Provider<YZDoctorRepository> yzDoctorRepositoryProvider;

  public GoodAtEditActivity_MembersInjector(Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    this.yzDoctorRepositoryProvider = yzDoctorRepositoryProvider;
  }

  public static MembersInjector<GoodAtEditActivity> create(Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    return new GoodAtEditActivity_MembersInjector(yzDoctorRepositoryProvider);
  }

  @Override
  public void injectMembers(GoodAtEditActivity instance) {
    // A null target is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this helper has no null check on instance.
   */
  public static void injectYzDoctorRepository(GoodAtEditActivity instance, Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
  }
}
