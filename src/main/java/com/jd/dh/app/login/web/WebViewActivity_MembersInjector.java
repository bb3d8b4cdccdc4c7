/*
 * Fills the injected fields of a WebViewActivity. injectMembers first lets the base-class injector
 * set the common service, then assigns commonRepository from its provider. The static
 * injectCommonRepository sets only the repository, for callers that inject one field at a time.
 */
package com.jd.dh.app.login.web;

import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.ui.BaseSharableActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector
  implements MembersInjector<WebViewActivity>
{
  private final Provider<CommonRepository> commonRepositoryProvider;
  private final Provider<CommonService> dhCommonServiceProvider;
  
  /**
   * Takes the service provider first, matching the argument order of create, although the fields
   * are declared the other way round.
   */
  public WebViewActivity_MembersInjector(Provider<CommonService> dhCommonServiceProvider, Provider<CommonRepository> commonRepositoryProvider)
  {
    this.dhCommonServiceProvider = dhCommonServiceProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }
  
  public static MembersInjector<WebViewActivity> create(Provider<CommonService> serviceProvider, Provider<CommonRepository> repositoryProvider)
  {
    return new WebViewActivity_MembersInjector(serviceProvider, repositoryProvider);
  }
  
  public static void injectCommonRepository(WebViewActivity activity, Provider<CommonRepository> provider)
  {
    // The provider is resolved at injection time, so whether each call yields a new repository
    // depends on that provider's scope.
    activity.commonRepository = provider.get();
  }
  
  @Override
  public void injectMembers(WebViewActivity activity)
  {
    // A null activity fails fast with a NullPointerException before any provider is touched.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseSharableActivity_MembersInjector.injectDhCommonService(activity, this.dhCommonServiceProvider);
    activity.commonRepository = this.commonRepositoryProvider.get();
  }
}
