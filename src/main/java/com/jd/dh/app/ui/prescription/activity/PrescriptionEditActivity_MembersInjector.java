/*
 * Supplies a PrescriptionEditActivity with its RxRepository by pulling a value from the held
 * Provider on every injection. create wraps a provider in an injector, injectMembers fills the
 * field after a null check, and the static injectRxRepository does the same assignment when the
 * caller already holds both a provider and an instance.
 */
package com.jd.dh.app.ui.prescription.activity;

import com.jd.dh.app.api.RxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrescriptionEditActivity_MembersInjector implements MembersInjector<PrescriptionEditActivity> {
    private final Provider<RxRepository> rxRepositoryProvider;

    public PrescriptionEditActivity_MembersInjector(Provider<RxRepository> rxRepositoryProvider) {
        this.rxRepositoryProvider = rxRepositoryProvider;
    }

    public static MembersInjector<PrescriptionEditActivity> create(Provider<RxRepository> rxRepositoryProvider) {
        return new PrescriptionEditActivity_MembersInjector(rxRepositoryProvider);
    }

    @Override
    public void injectMembers(PrescriptionEditActivity instance) {
        // A null target is rejected with a message that names the cause; the static helper below
        // has no such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.rxRepository = rxRepositoryProvider.get();
        }
    }

    public static void injectRxRepository(PrescriptionEditActivity instance, Provider<RxRepository> rxRepositoryProvider) {
        instance.rxRepository = rxRepositoryProvider.get();
    }
}
