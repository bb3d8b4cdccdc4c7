/*
 * Injects MyCardActivity's fields from two providers. injectMembers rejects a null instance,
 * passes the CommonService provider to the BaseSharableActivity injector for the inherited field,
 * and then sets commonRepository from one get on its provider. create and the constructor only
 * store the providers. The static injectCommonRepository sets the repository field alone.
 */
package com.jd.dh.app.ui.mine.activity;

import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.ui.BaseSharableActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCardActivity_MembersInjector implements MembersInjector<MyCardActivity> {
  /**
   * Not used by this class directly; it is forwarded to the base class injector.
   */
  private final Provider<CommonService> dhCommonServiceProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public MyCardActivity_MembersInjector(
      Provider<CommonService> dhCommonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.dhCommonServiceProvider = dhCommonServiceProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<MyCardActivity> create(
      Provider<CommonService> dhCommonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new MyCardActivity_MembersInjector(dhCommonServiceProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(MyCardActivity instance) {
    // Fails at once with a clear message instead of a later failure during field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class field first, then this class's own field.
    BaseSharableActivity_MembersInjector.injectDhCommonService(instance, dhCommonServiceProvider);
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * Sets only commonRepository and does not check the instance for null.
   */
  public static void injectCommonRepository(
      MyCardActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
