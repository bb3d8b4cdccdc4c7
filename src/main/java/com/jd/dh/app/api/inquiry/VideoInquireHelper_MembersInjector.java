/*
 * Dagger members injector that fills the repository field of a VideoInquireHelper from the
 * Provider given at creation. injectMembers refuses a null instance with a NullPointerException,
 * while the static injectRepository does the same assignment without that check. Each injection
 * calls the provider's get() again, so whether instances share one repository depends on how that
 * binding is scoped.
 */
package com.jd.dh.app.api.inquiry;

import com.jd.dh.app.api.yz.inquire.YZVideoInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoInquireHelper_MembersInjector implements MembersInjector<VideoInquireHelper> {
  private final Provider<YZVideoInquireRepository> repositoryProvider;

  public VideoInquireHelper_MembersInjector(Provider<YZVideoInquireRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<VideoInquireHelper> create(
      Provider<YZVideoInquireRepository> repositoryProvider) {
    return new VideoInquireHelper_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(VideoInquireHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  public static void injectRepository(
      VideoInquireHelper instance, Provider<YZVideoInquireRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
