/*
 * Dagger members injector that fills the yzDiagRepository field of a BaseActivityHandleWithReason
 * from a YZDiagRepository provider. The constructor or create stores the provider, and
 * injectMembers or the static setter asks it for a value on each call and writes the result.
 */
package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.yz.diag.YZDiagRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityHandleWithReason_MembersInjector implements MembersInjector<BaseActivityHandleWithReason> {
  private final Provider<YZDiagRepository> yzDiagRepositoryProvider;

  public BaseActivityHandleWithReason_MembersInjector(
      Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    this.yzDiagRepositoryProvider = yzDiagRepositoryProvider;
  }

  public static MembersInjector<BaseActivityHandleWithReason> create(
      Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    return new BaseActivityHandleWithReason_MembersInjector(yzDiagRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivityHandleWithReason instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so injecting the same instance twice runs get() twice
    // and overwrites the field.
    instance.yzDiagRepository = yzDiagRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this setter has no null check, so a null instance fails with a
   * NullPointerException at the field write.
   */
  public static void injectYzDiagRepository(
      BaseActivityHandleWithReason instance,
      Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    instance.yzDiagRepository = yzDiagRepositoryProvider.get();
  }
}
