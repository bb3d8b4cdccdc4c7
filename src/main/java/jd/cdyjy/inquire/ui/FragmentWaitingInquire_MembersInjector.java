/*
 * Dagger members injector that gives FragmentWaitingInquire its YZInquireRepository. The
 * constructor or create records a YZInquireRepository provider and a CertifyRepository provider,
 * and injectMembers reads the first one and assigns its get() result to yzInquireRepository.
 */
package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets yzInquireRepository on FragmentWaitingInquire (it has no certifyRepository field any more). Only injectMembers is
 * offered; there are no per-field static setters.
 */
public final class FragmentWaitingInquire_MembersInjector implements MembersInjector<FragmentWaitingInquire> {
  private final Provider<YZInquireRepository> yzInquireRepositoryProvider;
  private final Provider<CertifyRepository> certifyRepositoryProvider;


  public FragmentWaitingInquire_MembersInjector(
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.yzInquireRepositoryProvider = yzInquireRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<FragmentWaitingInquire> create(
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new FragmentWaitingInquire_MembersInjector(yzInquireRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(FragmentWaitingInquire instance) {
    // Null is refused before any provider is asked, so no get() runs for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get() per call, so a second injection into the same fragment overwrites the
    // field with whatever the provider returns at that time.
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }
}
