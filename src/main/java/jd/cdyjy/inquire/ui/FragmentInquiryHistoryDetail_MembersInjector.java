/*
 * Dagger members injector for FragmentInquiryHistoryDetail that fills two repository fields,
 * yzInquireRepository and yzDiagRepository. The constructor and create take four providers in a
 * fixed positional order and keep all of them. injectMembers asks the yzInquire and yzDiag
 * providers for one value each, and the two static setters let a caller inject either field on its
 * own.
 */
package jd.cdyjy.inquire.ui;

import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.api.RxRepository;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the yzInquire and yzDiag repository fields on FragmentInquiryHistoryDetail. The constructor
 * and create still take the inquire and rx providers first; the fragment has no such fields any more.
 */
public final class FragmentInquiryHistoryDetail_MembersInjector implements
        MembersInjector<FragmentInquiryHistoryDetail> {
    private final Provider<InquireRepository> inquireRepositoryProvider;

    private final Provider<RxRepository> rxRepositoryProvider;

    private final Provider<YZInquireRepository> yzInquireRepositoryProvider;

    private final Provider<YZDiagRepository> yzDiagRepositoryProvider;

    public FragmentInquiryHistoryDetail_MembersInjector(
            Provider<InquireRepository> inquireRepositoryProvider,
            Provider<RxRepository> rxRepositoryProvider,
            Provider<YZInquireRepository> yzInquireRepositoryProvider,
            Provider<YZDiagRepository> yzDiagRepositoryProvider) {
        this.inquireRepositoryProvider = inquireRepositoryProvider;
        this.rxRepositoryProvider = rxRepositoryProvider;
        this.yzInquireRepositoryProvider = yzInquireRepositoryProvider;
        this.yzDiagRepositoryProvider = yzDiagRepositoryProvider;
    }

    public static MembersInjector<FragmentInquiryHistoryDetail> create(
            Provider<InquireRepository> inquireRepositoryProvider,
            Provider<RxRepository> rxRepositoryProvider,
            Provider<YZInquireRepository> yzInquireRepositoryProvider,
            Provider<YZDiagRepository> yzDiagRepositoryProvider) {
        // Arguments are forwarded in the same order as the constructor's parameters. Each has its
        // own generic type, so a swap does not compile.
        return new FragmentInquiryHistoryDetail_MembersInjector(inquireRepositoryProvider,
                rxRepositoryProvider, yzInquireRepositoryProvider, yzDiagRepositoryProvider);
    }

    @Override
    public void injectMembers(FragmentInquiryHistoryDetail instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // yzInquireRepository is written before yzDiagRepository, so if the second get() throws,
        // the fragment is left with only the first field updated.
        instance.yzInquireRepository = yzInquireRepositoryProvider.get();
        instance.yzDiagRepository=yzDiagRepositoryProvider.get();
    }

    /**
     * The static setters skip the null check, so a null instance fails with a NullPointerException
     * at the assignment. Each setter calls get() once.
     */
    public static void injectYzInquireRepository(
            FragmentInquiryHistoryDetail instance,
            Provider<YZInquireRepository> yzInquireRepositoryProvider) {
        instance.yzInquireRepository = yzInquireRepositoryProvider.get();
    }

    /**
     * This setter is independent of the other one and touches only yzDiagRepository.
     */
    public static void injectYzDiagRepository(
            FragmentInquiryHistoryDetail instance,
            Provider<YZDiagRepository> yzDiagRepositoryProvider) {
        instance.yzDiagRepository = yzDiagRepositoryProvider.get();
    }


}
