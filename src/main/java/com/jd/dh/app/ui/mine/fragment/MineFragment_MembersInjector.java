/*
 * Dagger members injector for MineFragment. It holds providers for DocRepository and
 * CertifyRepository and writes their values into the fragment's @Inject fields docRepository and
 * certifyRepository.
 */
package com.jd.dh.app.ui.mine.fragment;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<DocRepository> docRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public MineFragment_MembersInjector(
      Provider<DocRepository> docRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.docRepositoryProvider = docRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<MineFragment> create(
      Provider<DocRepository> docRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new MineFragment_MembersInjector(docRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // The null check runs first, so a null fragment never leaves one field set and the other
    // unset.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injectMembers call sets both fields from fresh get() calls, replacing any earlier
    // values.
    instance.docRepository = docRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  /**
   * Static per-field variants with no null check; a null instance fails on the assignment.
   */
  public static void injectDocRepository(
      MineFragment instance, Provider<DocRepository> docRepositoryProvider) {
    instance.docRepository = docRepositoryProvider.get();
  }

  public static void injectCertifyRepository(
      MineFragment instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
