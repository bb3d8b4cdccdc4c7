/*
 * Supplies a history-selection fragment's yzRxTemplateRepository field from a Provider stored at
 * construction. injectMembers checks for a null target before calling get(). The static
 * injectYzRxTemplateRepository writes the same field from a caller's provider with no such check.
 */
package com.jd.dh.app.ui.rx.fragment;

import com.jd.dh.app.api.yz.template.YzRxTemplateRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzSelectRxHistoryFragment_MembersInjector implements MembersInjector<YzSelectRxHistoryFragment> {
  private final Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider;

  public YzSelectRxHistoryFragment_MembersInjector(
      Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider) {
    this.yzRxTemplateRepositoryProvider = yzRxTemplateRepositoryProvider;
  }

  public static MembersInjector<YzSelectRxHistoryFragment> create(
      Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider) {
    return new YzSelectRxHistoryFragment_MembersInjector(yzRxTemplateRepositoryProvider);
  }

  @Override
  public void injectMembers(YzSelectRxHistoryFragment instance) {
    // A null fragment stops here, so the provider is not called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.yzRxTemplateRepository = yzRxTemplateRepositoryProvider.get();
  }

  /**
   * This can set the field without building an injector, for example when the provider is only
   * known at the call site.
   */
  public static void injectYzRxTemplateRepository(YzSelectRxHistoryFragment instance,
      Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider) {
    instance.yzRxTemplateRepository = yzRxTemplateRepositoryProvider.get();
  }
}
