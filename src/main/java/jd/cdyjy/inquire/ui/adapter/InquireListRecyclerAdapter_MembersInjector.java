package jd.cdyjy.inquire.ui.adapter;

import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.api.RxRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the yzInquireRepository field of an existing adapter (the inquire and rx providers fill
 * nothing: the adapter has no such fields any more). get() is called once per injection.
 */
public final class InquireListRecyclerAdapter_MembersInjector implements MembersInjector<InquireListRecyclerAdapter> {
    private final Provider<InquireRepository> inquireRepositoryProvider;

    private final Provider<RxRepository> rxRepositoryProvider;

    private final Provider<YZInquireRepository> yzInquireRepositoryProvider;

    public InquireListRecyclerAdapter_MembersInjector(Provider<InquireRepository> inquireRepositoryProvider, Provider<RxRepository> rxRepositoryProvider, Provider<YZInquireRepository> yzInquireRepositoryProvider) {
        this.inquireRepositoryProvider = inquireRepositoryProvider;
        this.rxRepositoryProvider = rxRepositoryProvider;
        this.yzInquireRepositoryProvider = yzInquireRepositoryProvider;
    }

    public static MembersInjector<InquireListRecyclerAdapter> create(Provider<InquireRepository> inquireRepositoryProvider, Provider<RxRepository> rxRepositoryProvider, Provider<YZInquireRepository> yzInquireRepositoryProvider) {
        return new InquireListRecyclerAdapter_MembersInjector(inquireRepositoryProvider, rxRepositoryProvider, yzInquireRepositoryProvider);
    }

    @Override
    public void injectMembers(InquireListRecyclerAdapter instance) {
        // A null instance fails here, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.yzInquireRepository = yzInquireRepositoryProvider.get();
    }

    /**
     * This static helper sets its single field. Unlike injectMembers, they do not check the
     * instance for null.
     */
    public static void injectYzInquireRepository(InquireListRecyclerAdapter instance, Provider<YZInquireRepository> yzInquireRepositoryProvider) {
        instance.yzInquireRepository = yzInquireRepositoryProvider.get();
    }
}
