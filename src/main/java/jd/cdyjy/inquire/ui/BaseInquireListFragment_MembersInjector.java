package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets both repository fields of BaseInquireListFragment. get() runs on every injection, so
 * whether instances are shared depends on each provider's scope.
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
    // The inquire repository is set before the certify repository. If the second provider throws,
    // the certify field keeps its previous value.
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }

  /**
   * These static setters fill one field each and skip the null check, so a null instance throws on
   * assignment.
   */
  public static void injectYzInquireRepository(
      BaseInquireListFragment instance,
      Provider<YZInquireRepository> yzInquireRepositoryProvider) {
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }
}
