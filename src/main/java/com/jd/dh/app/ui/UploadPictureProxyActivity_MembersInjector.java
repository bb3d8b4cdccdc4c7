/*
 * Dagger MembersInjector that fills UploadPictureProxyActivity.commonRepository from a Provider
 * given at construction.
 */
package com.jd.dh.app.ui;

import com.jd.dh.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadPictureProxyActivity_MembersInjector
    implements MembersInjector<UploadPictureProxyActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public UploadPictureProxyActivity_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<UploadPictureProxyActivity> create(
      Provider<CommonRepository> commonRepositoryProvider) {
    return new UploadPictureProxyActivity_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(UploadPictureProxyActivity instance) {
        // Rejects a null activity before any field is written.
        if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
        }
    // Takes a value from the provider on each injection; whether it is the same instance each time
    // depends on the provider's scope.
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * Static form that takes the provider directly and skips the null check.
   */
  public static void injectCommonRepository(UploadPictureProxyActivity instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
