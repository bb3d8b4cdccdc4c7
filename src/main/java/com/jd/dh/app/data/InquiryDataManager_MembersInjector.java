/*
 * Dagger members injector for InquiryDataManager that fills three repository fields,
 * inquireRepository, yzInquireRepository and yzDiagRepository, from three Providers supplied to
 * create or the constructor. injectMembers checks for a null instance and then assigns all three.
 * The static inject methods each set one field on their own, with a caller-supplied provider and
 * no null check.
 */
package com.jd.dh.app.data;

import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InquiryDataManager_MembersInjector
    implements MembersInjector<InquiryDataManager> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  private final Provider<YZInquireRepository> yzInquireRepositoryProvider;

  private final Provider<YZDiagRepository> yzDiagRepositoryProvider;

  /**
   * The three providers must be passed in this exact order, general inquiry, then YZ inquiry, then
   * YZ diagnosis. They share no type, so a swap would fail to compile rather than mis-wire.
   */
  public InquiryDataManager_MembersInjector(
      Provider<InquireRepository> inquireRepositoryProvider,
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    this.inquireRepositoryProvider = inquireRepositoryProvider;
    this.yzInquireRepositoryProvider = yzInquireRepositoryProvider;
    this.yzDiagRepositoryProvider = yzDiagRepositoryProvider;
  }

  public static MembersInjector<InquiryDataManager> create(
      Provider<InquireRepository> inquireRepositoryProvider,
      Provider<YZInquireRepository> yzInquireRepositoryProvider,
      Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    return new InquiryDataManager_MembersInjector(
        inquireRepositoryProvider, yzInquireRepositoryProvider, yzDiagRepositoryProvider);
  }

  @Override
  public void injectMembers(InquiryDataManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned one after another. If one provider's get() throws, the fields
    // assigned before it keep their new values and the later ones are left untouched.
    instance.inquireRepository = inquireRepositoryProvider.get();
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
    instance.yzDiagRepository = yzDiagRepositoryProvider.get();
  }

  /**
   * Each of these static setters touches only its own field. To fully prepare an instance without
   * injectMembers, all three must be called.
   */
  public static void injectInquireRepository(
      InquiryDataManager instance, Provider<InquireRepository> inquireRepositoryProvider) {
    instance.inquireRepository = inquireRepositoryProvider.get();
  }

  public static void injectYzInquireRepository(
      InquiryDataManager instance, Provider<YZInquireRepository> yzInquireRepositoryProvider) {
    instance.yzInquireRepository = yzInquireRepositoryProvider.get();
  }

  public static void injectYzDiagRepository(
      InquiryDataManager instance, Provider<YZDiagRepository> yzDiagRepositoryProvider) {
    instance.yzDiagRepository = yzDiagRepositoryProvider.get();
  }
}
