/*
 * Dagger members injector for FragmentInquiring. Its two providers are fixed at construction
 * through the constructor or create, in the order inquire repository then certify repository.
 * injectMembers copies the current get() result of the YZInquireRepository provider into
 * yzInquireRepository.
 */
package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets yzInquireRepository on FragmentInquiring (it has no certifyRepository field any more). Only injectMembers exists,
 * with no per-field static setters.
 */
public final class FragmentInquiring_MembersInjector implements MembersInjector<FragmentInquiring> {
  private final Provider<YZInquireRepository> yzInquireRepositoryProvider;
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  /**
   * Both parameters have distinct generic types, so swapping them at a call site fails to compile.
   */
  public FragmentInquiring_MembersInjector(
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.yzInquireRepositoryProvider = yzInquireRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<FragmentInquiring> create(
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new FragmentInquiring_MembersInjector(yzInquireRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(FragmentInquiring instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A repeated injection calls get() again and overwrites the field.
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }
}
