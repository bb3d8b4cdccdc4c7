/*
 * Sets the docRepository field of a SetInquriyPriceActivity from a provider. injectMembers handles
 * a whole instance and calls get once per injection. The static injectDocRepository sets only this
 * field, so other injectors can reuse it.
 */
package com.jd.dh.app.ui.mine.activity;

import com.jd.dh.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetInquriyPriceActivity_MembersInjector implements MembersInjector<SetInquriyPriceActivity> {
  private final Provider<DocRepository> docRepositoryProvider;

  public SetInquriyPriceActivity_MembersInjector(Provider<DocRepository> docRepositoryProvider) {
    this.docRepositoryProvider = docRepositoryProvider;
  }

  public static MembersInjector<SetInquriyPriceActivity> create(
      Provider<DocRepository> docRepositoryProvider) {
    return new SetInquriyPriceActivity_MembersInjector(docRepositoryProvider);
  }

  @Override
  public void injectMembers(SetInquriyPriceActivity instance) {
    // A null instance fails before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.docRepository = docRepositoryProvider.get();
  }

  /**
   * This static helper does no null check, so a null instance fails on the field write.
   */
  public static void injectDocRepository(SetInquriyPriceActivity instance,
      Provider<DocRepository> docRepositoryProvider) {
    instance.docRepository = docRepositoryProvider.get();
  }
}
