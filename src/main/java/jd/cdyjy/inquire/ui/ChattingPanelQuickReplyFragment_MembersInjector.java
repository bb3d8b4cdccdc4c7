/*
 * Dagger members injector that writes a YZInquireRepository from its provider into the
 * ChattingPanelQuickReplyFragment field named YZInquireRepository, through either injectMembers or
 * the static setter.
 */
package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChattingPanelQuickReplyFragment_MembersInjector
    implements MembersInjector<ChattingPanelQuickReplyFragment> {
  private final Provider<YZInquireRepository> yZInquireRepositoryProvider;

  public ChattingPanelQuickReplyFragment_MembersInjector(
      Provider<YZInquireRepository> yZInquireRepositoryProvider) {
    this.yZInquireRepositoryProvider = yZInquireRepositoryProvider;
  }

  public static MembersInjector<ChattingPanelQuickReplyFragment> create(
      Provider<YZInquireRepository> yZInquireRepositoryProvider) {
    return new ChattingPanelQuickReplyFragment_MembersInjector(yZInquireRepositoryProvider);
  }

  @Override
  public void injectMembers(ChattingPanelQuickReplyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The target field's name starts with a capital Y, unlike the provider field, so renaming that
    // field means changing both assignment sites here.
    instance.YZInquireRepository = yZInquireRepositoryProvider.get();
  }

  /**
   * There is no null check here, so a null instance fails with a NullPointerException on the field
   * write.
   */
  public static void injectYZInquireRepository(
      ChattingPanelQuickReplyFragment instance,
      Provider<YZInquireRepository> yZInquireRepositoryProvider) {
    instance.YZInquireRepository = yZInquireRepositoryProvider.get();
  }
}
