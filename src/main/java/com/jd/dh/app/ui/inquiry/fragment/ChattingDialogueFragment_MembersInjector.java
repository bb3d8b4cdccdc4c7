/*
 * Fills the three repository fields of ChattingDialogueFragment with Dagger. Each provider is held
 * from construction onward. injectMembers asks each provider for one instance and assigns it to
 * the matching field. Whether that instance is new or shared depends on how the provider is
 * scoped. Each static inject method sets a single field from a single provider for code that
 * injects fields one at a time.
 */
package com.jd.dh.app.ui.inquiry.fragment;

import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChattingDialogueFragment_MembersInjector
    implements MembersInjector<ChattingDialogueFragment> {
  private final Provider<YZOpenRxRepository> yzOpenRxRepositoryProvider;

  private final Provider<YZInquireRepository> yzInquireRepositoryProvider;

  private final Provider<YZDiagRepository> yzDiagRepositoryProvider;

  public ChattingDialogueFragment_MembersInjector(
      Provider<YZOpenRxRepository> yzOpenRxRepositoryProvider,
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    this.yzOpenRxRepositoryProvider = yzOpenRxRepositoryProvider;
    this.yzInquireRepositoryProvider = yzInquireRepositoryProvider;
    this.yzDiagRepositoryProvider = yzDiagRepositoryProvider;
  }

  /**
   * A factory with the same effect as calling the constructor with the same three providers.
   */
  public static MembersInjector<ChattingDialogueFragment> create(
      Provider<YZOpenRxRepository> yzOpenRxRepositoryProvider,
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    return new ChattingDialogueFragment_MembersInjector(
        yzOpenRxRepositoryProvider, yzInquireRepositoryProvider, yzDiagRepositoryProvider);
  }

  @Override
  public void injectMembers(ChattingDialogueFragment instance) {
    // Rejects null before any provider is asked, so no provider's get() runs for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are filled in a fixed order; if a provider's get() throws, the fields that come
    // before it stay set and the ones after it stay unset.
    instance.yzOpenRxRepository = yzOpenRxRepositoryProvider.get();
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
    instance.yzDiagRepository = yzDiagRepositoryProvider.get();
  }

  public static void injectYzOpenRxRepository(
      ChattingDialogueFragment instance, Provider<YZOpenRxRepository> yzOpenRxRepositoryProvider) {
    instance.yzOpenRxRepository = yzOpenRxRepositoryProvider.get();
  }

  public static void injectYzInquireRepository(
      ChattingDialogueFragment instance,
      Provider<YZInquireRepository> yzInquireRepositoryProvider) {
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }

  public static void injectYzDiagRepository(
      ChattingDialogueFragment instance, Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    instance.yzDiagRepository = yzDiagRepositoryProvider.get();
  }
}
