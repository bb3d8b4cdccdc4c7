/*
 * Fills a search fragment's yzRxTemplateRepository field from a Provider held by this injector.
 * create builds the injector. injectMembers checks for a null fragment and then calls get().
 * injectYzRxTemplateRepository writes the same field from a provider given by the caller.
 */
package com.jd.dh.app.ui.rx.fragment;

import com.jd.dh.app.api.yz.template.YzRxTemplateRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzSearchRxTemplateFragment_MembersInjector implements MembersInjector<YzSearchRxTemplateFragment> {
  /**
   * Holds the provider rather than a repository, so the value is looked up at injection time.
   */
  private final Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider;

  public YzSearchRxTemplateFragment_MembersInjector(
      Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider) {
    this.yzRxTemplateRepositoryProvider = yzRxTemplateRepositoryProvider;
  }

  public static MembersInjector<YzSearchRxTemplateFragment> create(
      Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider) {
    return new YzSearchRxTemplateFragment_MembersInjector(yzRxTemplateRepositoryProvider);
  }

  @Override
  public void injectMembers(YzSearchRxTemplateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.yzRxTemplateRepository = yzRxTemplateRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, a null fragment is not checked first. The provider is called before the
   * write, and the write then fails.
   */
  public static void injectYzRxTemplateRepository(YzSearchRxTemplateFragment instance,
      Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider) {
    instance.yzRxTemplateRepository = yzRxTemplateRepositoryProvider.get();
  }
}
