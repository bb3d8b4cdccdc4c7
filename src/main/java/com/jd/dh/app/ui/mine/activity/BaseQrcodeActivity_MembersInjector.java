/*
 * Fills the dependencies of a BaseQrcodeActivity from two providers. The CommonService goes
 * through the base-class injector, and the CommonRepository is written straight into the
 * activity's field. The constructor and create only store the providers, and each provider is
 * asked for a value at injection time.
 */
package com.jd.dh.app.ui.mine.activity;

import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.ui.BaseSharableActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseQrcodeActivity_MembersInjector implements MembersInjector<BaseQrcodeActivity> {

    private final Provider<CommonService> dhCommonServiceProvider;

    private final Provider<CommonRepository> commonRepositoryProvider;


    public BaseQrcodeActivity_MembersInjector(
            Provider<CommonService> dhCommonServiceProvider,
            Provider<CommonRepository> commonRepositoryProvider) {

        this.dhCommonServiceProvider = dhCommonServiceProvider;
        this.commonRepositoryProvider = commonRepositoryProvider;

    }

    public static MembersInjector<BaseQrcodeActivity> create(
            Provider<CommonService> dhCommonServiceProvider,
            Provider<CommonRepository> commonRepositoryProvider) {

        return new BaseQrcodeActivity_MembersInjector(
                dhCommonServiceProvider,
                commonRepositoryProvider);

    }

    @Override
    public void injectMembers(BaseQrcodeActivity instance) {
        // A null activity is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {

            // The base-class field is filled first, then this class's own field.
            BaseSharableActivity_MembersInjector.injectDhCommonService(instance, this.dhCommonServiceProvider);

            instance.commonRepository = commonRepositoryProvider.get();
        }
    }

    /**
     * Sets only the repository, for callers that need just that one field.
     */
    public static void injectCommonRepository(BaseQrcodeActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
        instance.commonRepository = commonRepositoryProvider.get();
    }
}
