/*
 * Writes a template repository into an activity's repository field from a Provider. The instance
 * method checks its target for null first. The static injectRepository makes the same write with a
 * provider the caller passes in, and needs no injector object.
 */
package com.jd.dh.app.ui.rx.activity;

import com.jd.dh.app.api.template.RxTemplateRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YzSearchMedicalActivity_MembersInjector implements MembersInjector<YzSearchMedicalActivity> {
  private final Provider<RxTemplateRepository> repositoryProvider;

  public YzSearchMedicalActivity_MembersInjector(
      Provider<RxTemplateRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<YzSearchMedicalActivity> create(
      Provider<RxTemplateRepository> repositoryProvider) {
    return new YzSearchMedicalActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(YzSearchMedicalActivity instance) {
    if (instance == null) {
      // Checking before get() means a null target never triggers a provider call.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * There is no null check here, so a null instance surfaces as a plain NullPointerException on
   * the field write, after get() has already run.
   */
  public static void injectRepository(YzSearchMedicalActivity instance,
      Provider<RxTemplateRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
