/*
 * A search page where typed text becomes a debounced stream of keywords, and each keyword is sent
 * to commonRepository.searchHospital. Results land in the data list that HospitalAdapter draws.
 * The stream is handed to managerSubscription, and a tapped row finishes the activity with the
 * hospital's id and name as the result. Injection in init must happen before the stream starts,
 * because the search uses the injected repository.
 */
package com.jd.dh.app.ui.certify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.certify.entity.HospitalEntity;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 医生认证&搜索选择医院的页面
 * Returns the picked hospital as the extras "id" (long) and "name".
 */
public class SearchHospitalActivity extends BaseWhiteToolbarActivity {

    /**
     * Public so the starting activity can read the result Intent with the same keys.
     */
    public static final String RESULT_ID = "id";
    public static final String RESULT_NAME = "name";

    @Inject
    CommonRepository commonRepository;

    private TextView emptyView;
    /**
     * Backs the adapter. showHospitals rewrites it in place and onBindViewHolder reads it by
     * position, so it changes only on the main thread, just before notifyDataSetChanged.
     */
    private final List<HospitalEntity> data = new ArrayList<>();
    private HospitalAdapter adapter;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_search_hospital;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Must run first: commonRepository stays null until this inject call, and the stream below
        // uses it.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);
        EditText searchEt = findViewById(R.id.search_hospital_et);
        emptyView = findViewById(R.id.search_hospital_empty);
        RecyclerView recyclerView = findViewById(R.id.search_hospital_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HospitalAdapter();
        recyclerView.setAdapter(adapter);

        // Waits for 300 ms without typing before searching; a blank keyword clears the list.
        managerSubscription(RxTextView.textChanges(searchEt)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence charSequence) {
                        // trim makes whitespace-only input count as blank; for example, "  "
                        // becomes empty and clears the list.
                        return charSequence.toString().trim();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new Func1<String, Observable<List<HospitalEntity>>>() {
                    // switchMap drops the previous search when a new keyword arrives, so a slow
                    // answer for "ab" cannot overwrite the result for "abc".
                    @Override
                    public Observable<List<HospitalEntity>> call(String keyword) {
                        if (TextUtils.isEmpty(keyword)) {
                            // Emits null instead of an empty list, so showHospitals can tell "no
                            // keyword" (hint hidden) from "no match" (hint shown).
                            return Observable.<List<HospitalEntity>>just(null);
                        }
                        // A failed search shows as no result and keeps the stream alive.
                        return commonRepository.searchHospital(keyword)
                                .onErrorReturn(new Func1<Throwable, List<HospitalEntity>>() {
                                    @Override
                                    public List<HospitalEntity> call(Throwable throwable) {
                                        // A new mutable empty list, which makes showHospitals show
                                        // the empty hint.
                                        return new ArrayList<>();
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultErrorHandlerSubscriber<List<HospitalEntity>>() {
                    @Override
                    public void onNext(List<HospitalEntity> hospitals) {
                        // Runs on the main thread because of the final observeOn, so the list and
                        // views can be touched here.
                        showHospitals(hospitals);
                    }

                    // Nothing extra happens after an error. searchHospital failures are caught
                    // inside switchMap, so they never reach this subscriber.
                    @Override
                    public void onErrorCompleted() {
                    }
                }));
    }

    /**
     * null means no keyword: the list is cleared and no empty hint is shown.
     */
    private void showHospitals(@Nullable List<HospitalEntity> hospitals) {
        data.clear();
        if (hospitals != null) {
            data.addAll(hospitals);
        }
        // With 3 hospitals, the list shows 3 rows and the hint is hidden. With an empty list, no
        // rows show and the hint appears. With null, both are gone.
        emptyView.setVisibility(hospitals != null && hospitals.isEmpty() ? View.VISIBLE : View.GONE);
        // A full refresh, because the whole list was replaced rather than edited item by item.
        adapter.notifyDataSetChanged();
    }

    /**
     * Finishing right after setResult means one tap returns exactly one hospital and closes the
     * page.
     */
    private void onHospitalPicked(HospitalEntity hospital) {
        Intent result = new Intent();
        result.putExtra(RESULT_ID, hospital.hospitalId);
        result.putExtra(RESULT_NAME, hospital.hospitalName);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    protected boolean isCanGoBack() {
        return true;
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.title_certify_search_hospital;
    }

    /**
     * Not static, so it can read the activity's data list and call onHospitalPicked.
     */
    private class HospitalAdapter extends RecyclerView.Adapter<HospitalViewHolder> {

        @Override
        public HospitalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HospitalViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_hospital, parent, false));
        }

        @Override
        public void onBindViewHolder(HospitalViewHolder holder, int position) {
            // Captured for each bind, so a click reports the hospital bound to this row at that
            // time.
            final HospitalEntity hospital = data.get(position);
            holder.name.setText(hospital.hospitalName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHospitalPicked(hospital);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Caches the name view, so binding does not look it up again for each row.
     */
    static class HospitalViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        HospitalViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.search_hospital_item_name);
        }
    }
}
