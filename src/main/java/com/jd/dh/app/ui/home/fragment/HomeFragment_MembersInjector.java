/*
 * Injects five repository dependencies into a HomeFragment through the Dagger MembersInjector
 * contract. create() wraps one javax.inject Provider per dependency, and injectMembers assigns all
 * five package-visible fields from them in a fixed order. The static inject methods set one field
 * each from a provider passed in by the caller, with no injector instance needed.
 */
package com.jd.dh.app.ui.home.fragment;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.MessageRepository;
import com.jd.dh.app.api.yz.YZCommonRepository;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Final, with immutable provider fields, so one instance can inject any number of fragments.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  /**
   * Named for the doc repository field, but it supplies a YZDoctorRepository; the fragment's
   * docRepository field must accept that type.
   */
  private final Provider<YZDoctorRepository> docRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<YZCommonRepository> yzCommonRepositoryProvider;

  /**
   * Takes the providers in the same order the fields are injected; swapping two arguments of the
   * same type would go unnoticed here.
   */
  public HomeFragment_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider,
      Provider<YZDoctorRepository> docRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<YZCommonRepository> yzCommonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
    this.docRepositoryProvider = docRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.yzCommonRepositoryProvider = yzCommonRepositoryProvider;
  }

  /**
   * Factory returning the interface type, so callers never name this class's constructor directly.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider,
      Provider<YZDoctorRepository> docRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<YZCommonRepository> yzCommonRepositoryProvider) {
    return new HomeFragment_MembersInjector(
        commonRepositoryProvider,
        certifyRepositoryProvider,
        docRepositoryProvider,
        messageRepositoryProvider,
        yzCommonRepositoryProvider);
  }
  @Override
  public void injectMembers(HomeFragment instance) {
    // Rejects a null fragment before any provider is touched, so no dependency is created for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per field on every injection; with unscoped bindings each fragment gets
    // its own repository objects.
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
    instance.docRepository = docRepositoryProvider.get();
    instance.messageRepository = messageRepositoryProvider.get();
    instance.yzCommonRepository = yzCommonRepositoryProvider.get();
  }

  /**
   * Each static helper below assigns a single field, letting the field injections run separately
   * from injectMembers.
   */
  public static void injectCommonRepository(HomeFragment instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCertifyRepository(HomeFragment instance,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  /**
   * Takes a YZDoctorRepository provider, matching the docRepositoryProvider field rather than the
   * DocRepository type used by the certify panel.
   */
  public static void injectDocRepository(HomeFragment instance,
      Provider<YZDoctorRepository> docRepositoryProvider) {
    instance.docRepository = docRepositoryProvider.get();
  }

  public static void injectMessageRepository(HomeFragment instance,
      Provider<MessageRepository> messageRepositoryProvider) {
    instance.messageRepository = messageRepositoryProvider.get();
  }

  /**
   * Last of the five single-field helpers; it fills yzCommonRepository exactly as the fifth step
   * of injectMembers does.
   */
  public static void injectYzCommonRepository(HomeFragment instance,
      Provider<YZCommonRepository> yzCommonRepositoryProvider) {
    instance.yzCommonRepository = yzCommonRepositoryProvider.get();
  }
}
