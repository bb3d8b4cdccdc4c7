package com.jd.dh.app.ui.inquiry.activity;

import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's repository field after the system has constructed it. The field must stay
 * non-private so this class can assign it.
 */
public final class ManageReplyGroupsActivity_MembersInjector implements MembersInjector<ManageReplyGroupsActivity> {
  private final Provider<YZInquireRepository> yzInquireRepositoryProvider;

  public ManageReplyGroupsActivity_MembersInjector(
      Provider<YZInquireRepository> yzInquireRepositoryProvider) {
    this.yzInquireRepositoryProvider = yzInquireRepositoryProvider;
  }

  public static MembersInjector<ManageReplyGroupsActivity> create(
      Provider<YZInquireRepository> yzInquireRepositoryProvider) {
    return new ManageReplyGroupsActivity_MembersInjector(yzInquireRepositoryProvider);
  }

  @Override
  public void injectMembers(ManageReplyGroupsActivity instance) {
    // Fails fast with a clear message instead of a bare error on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on the instance.
   */
  public static void injectYzInquireRepository(
      ManageReplyGroupsActivity instance, Provider<YZInquireRepository> yzInquireRepositoryProvider) {
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }
}
