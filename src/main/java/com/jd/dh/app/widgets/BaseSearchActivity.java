/*
 * Base screen for search-as-you-type: a SearchView feeds typed text into an Rx pipeline that waits
 * for a pause in typing, asks the subclass for results and shows them through an adapter the
 * subclass supplies. Subclasses provide the hint, the adapter, the query Observable and the click
 * handling. Clearing the input empties the list at once and may show a recommendation view.
 * searchKeyword holds the latest text and is read by the result handlers to decide whether results
 * and the empty message still apply.
 */
package com.jd.dh.app.widgets;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.recyclerview.adapter.BaseSuggestionsAdapter;
import com.jd.m.andcorelib.widget.JDFlowLayout;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public abstract class BaseSearchActivity<T> extends BaseWhiteToolbarActivity {

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.search_list)
    RecyclerView recyclerView;
    @BindView(R.id.search_empty)
    public TextView emptyTv;
    @BindView(R.id.recommend_view)
    protected View recommendRootView;
    @BindView(R.id.recommend_list)
    protected JDFlowLayout recommendFlowView;

    /**
     * Set once from getSuggesstionsAdapter during setup; may be null, and each use checks for
     * that.
     */
    BaseSuggestionsAdapter<T> suggestionAdapter;
    /**
     * Latest raw text from the query listener, set even when empty; null until the first text
     * change.
     */
    protected String searchKeyword;

    /**
     * Views must be bound before initData and initSearchView, which use them.
     */
    @Override public void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initData();
        initSearchView();
        emptyTv.setText(getEmptyView());
    }

    /**
     * Hook run after view binding and before the search view is set up; empty by default.
     */
    protected void initData() {

    }
    
    private void initSearchView() {

        // Reaches the SearchView's text field by walking fixed child positions in its internal
        // layout; if that nesting differs, a cast here throws ClassCastException.
        SearchView.SearchAutoComplete searchAutoComplete =
                (SearchView.SearchAutoComplete) ((LinearLayout) ((LinearLayout) ((LinearLayout) searchView.getChildAt(0))
                        .getChildAt(2)).getChildAt(1)).getChildAt(0);
        searchAutoComplete.setTextSize(13);
        searchAutoComplete.setTextColor(DoctorHelperApplication.instance.getResources()
                .getColor(R.color.app_color_stress_text));
        searchAutoComplete.setHintTextColor(Color.parseColor("#999BAA"));
        // Starts hidden; it is shown again only when the input is cleared and isShowRecommendView
        // returns true.
        recommendRootView.setVisibility(View.GONE);
        searchView.setQueryHint(getSearchHintString());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        suggestionAdapter = getSuggesstionsAdapter();
        recyclerView.setAdapter(suggestionAdapter);
        
        // Row clicks in the list are forwarded to the subclass's onSuggestionClicked.
        if (suggestionAdapter != null) {
            suggestionAdapter.setSuggestionClickListener(new BaseSuggestionsAdapter.OnSuggestionClickListener<T>() {
                @Override public void onSuggestionClicked(BaseSuggestionsAdapter<T> adapter, T item) {
                    BaseSearchActivity.this.onSuggestionClicked(item);
                }
            });
        }

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Returning true marks the click handled, even for an out-of-range position; with
                // no adapter, false leaves the click to the SearchView.
                if (suggestionAdapter != null) {
                    List<T> list = suggestionAdapter.getData();
                    if (list != null && position >= 0 && position < list.size()) {
                        onSuggestionClicked(list.get(position));
                    }
                    return true;
                }
                return false;
            }
        });

        // The text listener is registered only when this Observable is subscribed, so it emits
        // into that subscriber; the Subscription added below removes the listener on unsubscribe.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Once unsubscribed, the listener returns false and leaves the UI
                        // untouched.
                        if (!subscriber.isUnsubscribed()) {
                            searchKeyword = newText;
                            emptyTv.setVisibility(View.GONE);
                            // Empty text is handled here at once, without the debounce: the list
                            // is cleared and nothing is emitted, so no request is made.
                            if (TextUtils.isEmpty(searchKeyword)) {
                                // 清空搜索输入时
                                recommendRootView.setVisibility(isShowRecommendView() ? View.VISIBLE : View.GONE);
                                if (suggestionAdapter != null) {
                                    suggestionAdapter.clear();
                                    suggestionAdapter.notifyDataSetChanged();
                                }
                            } else {
                                recommendRootView.setVisibility(View.GONE);
                                subscriber.onNext(newText);
                            }
                            return true;
                        }
                        return false;
                    }
                });
                subscriber.add(new Subscription() {

                    @Override
                    public void unsubscribe() {
                        // Detaching the listener stops text changes from reaching a finished
                        // subscriber.
                        searchView.setOnQueryTextListener(null);
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return false;
                    }
                });
            }
        })
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Terms pass only after 300 ms with no further change, so typing "abc"
                        // quickly sends one query for "abc"; this filter drops any empty term that
                        // still arrives.
                        return !TextUtils.isEmpty(s);
                    }
                })
                .switchMap(new Func1<String, Observable<List<T>>>() {
                    @Override
                    public Observable<List<T>> call(String s) {
                        // switchMap unsubscribes from the previous term's Observable when a new
                        // term arrives, so stale results never reach onNext; a failing query is
                        // replaced by an Observable built from the error, whose handler shows the
                        // log text as a toast, rather than passing the error straight to the outer
                        // subscriber.
                        return getDataObservable(s)
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<T>>>() {
                                    @Override
                                    public Observable<? extends List<T>> call(Throwable throwable) {
                                        return Observable.create(new DefaultErrorHandlerSubscriber.SubErrorHandlerOnSubscribe(throwable) {
                                            @Override
                                            public boolean onErrorHandler(String networkError, String logInfo) {
                                                ToastUtils.show(BaseSearchActivity.this.getApplicationContext(), logInfo);
                                                return true;
                                            }
                                        });
                                    }
                                });
                    }
                })
                .subscribe(new DefaultErrorHandlerSubscriber<List<T>>() {

                    @Override
                    public void onErrorCompleted() {
                        ToastUtils.show(BaseSearchActivity.this.getApplicationContext(), "onErrorCompleted");
                        // The empty message is shown only while the box still holds text.
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            emptyTv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean onErrorHandler(String networkError, String logInfo) {
                        ToastUtils.show(BaseSearchActivity.this.getApplicationContext(), logInfo);
                        return false;
                    }

                    @Override public void onNext(List<T> rlist) {
                        // A null result is treated as an empty list.
                        if (rlist == null) {
                            rlist = new ArrayList<T>();
                        }
                        // Results are dropped if the box was cleared after the query was sent, so
                        // a late response cannot refill an emptied list.
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            if (rlist.size() == 0) {
                                emptyTv.setVisibility(View.VISIBLE);
                            } else {
                                emptyTv.setVisibility(View.GONE);
                            }
                            if (suggestionAdapter != null) {
                                // Each result set replaces the adapter's data rather than adding
                                // to it.
                                suggestionAdapter.clear();
                                suggestionAdapter.appendData(rlist);
                                suggestionAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        // Passes the subscription to the parent class's managerSubscription; the pipeline stays
        // active until that subscription is unsubscribed.
        managerSubscription(subscription);
    }

    public @Nullable String getSearchKeyword() {
        return searchKeyword;
    }

    protected void searchKeyword(String keyword) {
        // Sets the text and submits it; the change reaches the same listener and pipeline as typed
        // input, while submit itself returns false.
        searchView.setQuery(keyword, true);
    }

    protected abstract String getSearchHintString();

    /**
     * May return null; the list then shows no rows and row clicks are not wired.
     */
    protected abstract BaseSuggestionsAdapter<T> getSuggesstionsAdapter();

    /**
     * Called for each debounced, non-empty term; a newer term cancels the Observable returned for
     * the previous one.
     */
    protected abstract Observable<List<T>> getDataObservable(String string);

    protected abstract void onSuggestionClicked(T item);

    @Override public int getLayoutContentId() {
        return R.layout.activity_common_search;
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    /**
     * Return true to show the recommendation view whenever the input is cleared.
     */
    protected boolean isShowRecommendView () {
        return false;
    }
    
    /**
     * Text for the empty-result message, applied once in init.
     */
    protected String getEmptyView() {
        return "什么也没有~";
    }
}
