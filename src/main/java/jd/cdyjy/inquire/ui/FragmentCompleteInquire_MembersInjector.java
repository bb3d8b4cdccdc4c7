/*
 * Dagger members injector for FragmentCompleteInquire. The constructor or create stores a
 * YZInquireRepository provider and a CertifyRepository provider, and each injectMembers call asks
 * the first provider for a value and writes it into the fragment's yzInquireRepository field.
 */
package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets yzInquireRepository on FragmentCompleteInquire (it has no certifyRepository field any more). There are no
 * per-field static setters, so injectMembers is the only way in.
 */
public final class FragmentCompleteInquire_MembersInjector implements MembersInjector<FragmentCompleteInquire> {
  private final Provider<YZInquireRepository> yzInquireRepositoryProvider;
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public FragmentCompleteInquire_MembersInjector(
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.yzInquireRepositoryProvider = yzInquireRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<FragmentCompleteInquire> create(
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new FragmentCompleteInquire_MembersInjector(yzInquireRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(FragmentCompleteInquire instance) {
    // A null fragment is rejected up front with a NullPointerException rather than failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each call. If it throws, the exception propagates and the field keeps its
    // previous value.
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }
}
