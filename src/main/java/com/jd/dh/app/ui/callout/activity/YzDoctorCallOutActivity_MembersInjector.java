/*
 * Gives a YzDoctorCallOutActivity its YZDoctorRepository by writing the activity's package-visible
 * repository field from a Provider fixed at construction. The same Provider is queried on every
 * injectMembers call, and the static injectRepository does the same write without the null check.
 */
package com.jd.dh.app.ui.callout.activity;

import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzDoctorCallOutActivity_MembersInjector implements MembersInjector<YzDoctorCallOutActivity> {
  private final Provider<YZDoctorRepository> repositoryProvider;

  public YzDoctorCallOutActivity_MembersInjector(Provider<YZDoctorRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<YzDoctorCallOutActivity> create(Provider<YZDoctorRepository> repositoryProvider) {
    return new YzDoctorCallOutActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(YzDoctorCallOutActivity instance) {
    // A null target is rejected with NullPointerException before the provider is ever queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  public static void injectRepository(YzDoctorCallOutActivity instance, Provider<YZDoctorRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
