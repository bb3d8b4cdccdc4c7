/*
 * Injects three repository dependencies (common, certify and doc) into an EditDoctorInfoItemPanel
 * through the Dagger MembersInjector contract. A component builds the injector with create(),
 * handing over one javax.inject Provider per dependency, and later calls injectMembers on a panel
 * to assign all three package-visible fields in one pass. The static inject methods set a single
 * field each and do not use any injector instance.
 */
package com.jd.dh.app.ui.certify.panel;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider per injected field; the scope of each binding decides whether get() returns a
 * shared object or a fresh one for each panel.
 */
public final class EditDoctorInfoItemPanel_MembersInjector implements MembersInjector<EditDoctorInfoItemPanel> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  private final Provider<DocRepository> docRepositoryProvider;

  public EditDoctorInfoItemPanel_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider,
      Provider<DocRepository> docRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
    this.docRepositoryProvider = docRepositoryProvider;
  }

  /**
   * Static factory that simply wraps the constructor, so callers can depend on the MembersInjector
   * interface alone.
   */
  public static MembersInjector<EditDoctorInfoItemPanel> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider,
      Provider<DocRepository> docRepositoryProvider) {
    return new EditDoctorInfoItemPanel_MembersInjector(
        commonRepositoryProvider, certifyRepositoryProvider, docRepositoryProvider);
  }
  @Override
  public void injectMembers(EditDoctorInfoItemPanel instance) {
    // Fails fast with a clear message instead of letting the first field assignment throw a bare
    // NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injection, in field order; if a get() throws, the fields
    // after it stay unassigned.
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
    instance.docRepository = docRepositoryProvider.get();
  }

  /**
   * The three static helpers below take the provider as an argument, so one field can be set
   * without building the whole injector.
   */
  public static void injectCommonRepository(EditDoctorInfoItemPanel instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCertifyRepository(EditDoctorInfoItemPanel instance,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  public static void injectDocRepository(EditDoctorInfoItemPanel instance,
      Provider<DocRepository> docRepositoryProvider) {
    instance.docRepository = docRepositoryProvider.get();
  }
}
