/*
 * Gives a template-selection fragment its yzRxTemplateRepository from a Provider, either through
 * an injector made by create or through the static injectYzRxTemplateRepository. Both routes read
 * the provider once per call. Only the instance method rejects a null fragment before doing so.
 */
package com.jd.dh.app.ui.rx.fragment;

import com.jd.dh.app.api.yz.template.YzRxTemplateRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzSelectRxTemplateFragment_MembersInjector implements MembersInjector<YzSelectRxTemplateFragment> {
  /**
   * Kept final and set once in the constructor, so one injector always reads from the same
   * provider.
   */
  private final Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider;

  public YzSelectRxTemplateFragment_MembersInjector(
      Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider) {
    this.yzRxTemplateRepositoryProvider = yzRxTemplateRepositoryProvider;
  }

  public static MembersInjector<YzSelectRxTemplateFragment> create(
      Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider) {
    return new YzSelectRxTemplateFragment_MembersInjector(yzRxTemplateRepositoryProvider);
  }

  @Override
  public void injectMembers(YzSelectRxTemplateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.yzRxTemplateRepository = yzRxTemplateRepositoryProvider.get();
  }

  /**
   * If the instance is null, get() still runs, and the NullPointerException comes from the
   * assignment.
   */
  public static void injectYzRxTemplateRepository(YzSelectRxTemplateFragment instance,
      Provider<YzRxTemplateRepository> yzRxTemplateRepositoryProvider) {
    instance.yzRxTemplateRepository = yzRxTemplateRepositoryProvider.get();
  }
}
