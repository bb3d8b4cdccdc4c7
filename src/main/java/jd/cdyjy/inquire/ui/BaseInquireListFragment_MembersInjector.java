package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the yzInquireRepository field of BaseInquireListFragment (the fragment has no certifyRepository
 * field any more, so the certify provider is not asked). get() runs on every injection.
 */
public final class BaseInquireListFragment_MembersInjector implements MembersInjector<BaseInquireListFragment> {
  private final Provider<YZInquireRepository> yzInquireRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public BaseInquireListFragment_MembersInjector(
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.yzInquireRepositoryProvider = yzInquireRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<BaseInquireListFragment> create(
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new BaseInquireListFragment_MembersInjector(yzInquireRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseInquireListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }

  /**
   * This static setter fills its field and skips the null check, so a null instance throws on
   * assignment.
   */
  public static void injectYzInquireRepository(
      BaseInquireListFragment instance,
      Provider<YZInquireRepository> yzInquireRepositoryProvider) {
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }
}
