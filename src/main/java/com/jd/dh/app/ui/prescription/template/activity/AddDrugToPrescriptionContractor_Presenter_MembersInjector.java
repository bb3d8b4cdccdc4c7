/*
 * Fills an AddDrugToPrescriptionContractor.Presenter's template and prescription repositories
 * through Dagger, taking each from its own Provider when injectMembers runs.
 */
package com.jd.dh.app.ui.prescription.template.activity;

import com.jd.dh.app.api.template.RxTemplateRepository;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets tpRepository and rxRepository on a Presenter built elsewhere.
 */
public final class AddDrugToPrescriptionContractor_Presenter_MembersInjector implements MembersInjector<AddDrugToPrescriptionContractor.Presenter> {
  private final Provider<RxTemplateRepository> tpRepositoryProvider;
  /**
   * On this presenter the rxRepository field has type YZOpenRxRepository, not RxRepository.
   */
  private final Provider<YZOpenRxRepository> rxRepositoryProvider;

  public AddDrugToPrescriptionContractor_Presenter_MembersInjector(Provider<RxTemplateRepository> tpRepositoryProvider, Provider<YZOpenRxRepository> rxRepositoryProvider) {
    this.tpRepositoryProvider = tpRepositoryProvider;
    this.rxRepositoryProvider = rxRepositoryProvider;
  }

  public static MembersInjector<AddDrugToPrescriptionContractor.Presenter> create(Provider<RxTemplateRepository> tpRepositoryProvider, Provider<YZOpenRxRepository> rxRepositoryProvider) {
    return new AddDrugToPrescriptionContractor_Presenter_MembersInjector(tpRepositoryProvider, rxRepositoryProvider);
  }

  @Override
  public void injectMembers(AddDrugToPrescriptionContractor.Presenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are read from their providers on each call, after a null presenter has been
    // refused.
    instance.tpRepository = tpRepositoryProvider.get();
    instance.rxRepository = rxRepositoryProvider.get();
  }
}
