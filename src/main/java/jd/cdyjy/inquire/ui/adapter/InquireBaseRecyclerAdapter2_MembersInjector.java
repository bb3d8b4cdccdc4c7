/*
 * Dagger members injector for InquireBaseRecyclerAdapter2 that keeps an inquire and an rx
 * repository provider, built through create; injectMembers fails fast on a null adapter and
 * otherwise changes nothing.
 */
package jd.cdyjy.inquire.ui.adapter;

import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.api.RxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The adapter has no injected fields any more (it makes its repositories itself), so injection only
 * checks the instance; the providers are not asked.
 */
public final class InquireBaseRecyclerAdapter2_MembersInjector implements MembersInjector<InquireBaseRecyclerAdapter2> {
    /**
     * Stored only so the constructor matches the generated factory signature; injectMembers never
     * reads either provider.
     */
    private final Provider<InquireRepository> inquireRepositoryProvider;

    private final Provider<RxRepository> rxRepositoryProvider;

    public InquireBaseRecyclerAdapter2_MembersInjector(Provider<InquireRepository> inquireRepositoryProvider, Provider<RxRepository> rxRepositoryProvider) {
        this.inquireRepositoryProvider = inquireRepositoryProvider;
        this.rxRepositoryProvider = rxRepositoryProvider;
    }

    public static MembersInjector<InquireBaseRecyclerAdapter2> create(Provider<InquireRepository> inquireRepositoryProvider, Provider<RxRepository> rxRepositoryProvider) {
        return new InquireBaseRecyclerAdapter2_MembersInjector(inquireRepositoryProvider, rxRepositoryProvider);
    }

    @Override
    public void injectMembers(InquireBaseRecyclerAdapter2 instance) {
        // A null adapter is rejected with NullPointerException before anything else runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
    }
}
