/*
 * Fills MainActivity's three repository fields from Dagger providers. create or the constructor
 * stores the providers, and injectMembers later calls get on each one and assigns the result
 * straight into the activity's fields. The static inject methods do the same for one field at a
 * time. The fields are set only once injection has run, so the activity must be injected before it
 * reads them.
 */
package com.jd.dh.app;

import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<YZDiagRepository> yzDiagRepositoryProvider;

  private final Provider<YZDoctorRepository> yzDoctorRepositoryProvider;

  public MainActivity_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<YZDiagRepository> yzDiagRepositoryProvider,
      Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.yzDiagRepositoryProvider = yzDiagRepositoryProvider;
    this.yzDoctorRepositoryProvider = yzDoctorRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<YZDiagRepository> yzDiagRepositoryProvider,
      Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    return new MainActivity_MembersInjector(
        commonRepositoryProvider, yzDiagRepositoryProvider, yzDoctorRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fails fast on a null target before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called anew on every injection, so whether two activities share one repository
    // depends on how each provider is scoped.
    instance.commonRepository = commonRepositoryProvider.get();
    instance.yzDiagRepository = yzDiagRepositoryProvider.get();
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
  }

  public static void injectCommonRepository(
      MainActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectYzDiagRepository(
      MainActivity instance, Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    instance.yzDiagRepository = yzDiagRepositoryProvider.get();
  }

  public static void injectYzDoctorRepository(
      MainActivity instance, Provider<YZDoctorRepository> yzDoctorRepositoryProvider) {
    instance.yzDoctorRepository = yzDoctorRepositoryProvider.get();
  }
}
