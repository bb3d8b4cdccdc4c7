/*
 * Lets the user search drugs by name within one pharmacy and pick one to set its usage on an
 * existing prescription. initData reads the pharmacy, prescription and diagnosis ids and the drugs
 * already on the prescription from the intent. getSearchResult turns edits of the search box into
 * debounced pharmacy searches whose results showSearchDrugs renders. A tapped drug already on the
 * prescription first gets a confirmation dialog, and the usage page's result code 2000 closes this
 * page too. A touch outside the focused text box hides the soft keyboard.
 */
package com.jd.dh.app.ui.rx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.template.RxTemplateRepository;
import com.jd.dh.app.api.template.TpSearchDrug;
import com.jd.dh.app.api.yz.bean.response.YzRxDrugEntity;
import com.jd.dh.app.ui.rx.adapter.YzSearchWmResultAdapter;
import com.jd.dh.base.http.handler.YzDefaultErrorHandlerSubscriber;
import com.jd.dh.base.ui.activity.BaseActivity;
import com.jd.dh.base.utils.StatusBarUtil;
import com.jd.dh.base.widget.TitleBuilder;
import com.jd.yz.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.inquire.ui.util.CustomDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 添加药品选择页
 *
 */
public class YzSearchMedicalActivity extends BaseActivity implements View.OnClickListener, YzSearchWmResultAdapter.OnItemClickListener {

    private ImageView mSearchCancelView;//搜索框清空按钮
    private EditText mSearchEditView;//搜索输入框
    private LinearLayout mSearchEmptyView;//无搜索结果view
    private RecyclerView mSearchResultView;//搜索结果
    private YzSearchWmResultAdapter adapter;
    private ConstraintLayout mTitleLayout;
    /**
     * Pharmacy scope for every search; it is set by initData before the search stream starts.
     */
    private long pharmacyId;
    private long rxId;
    private long diagId;
    private Subscription textChangeSubscription;
    private String curKeyword;
    /**
     * Drugs already on the prescription, scanned by checkAdded to flag duplicates; it may be null.
     */
    private List<YzRxDrugEntity> rxDrugItems;
    RxTemplateRepository repository = new RxTemplateRepository();

    @Override
    protected boolean useTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initData must run before getSearchResult, because the search stream reads pharmacyId.
        initTitleBar();
        initData();
        mSearchEditView = findViewById(R.id.wm_search_edit);
        mSearchCancelView = findViewById(R.id.wm_search_cancel_btn);
        mSearchCancelView.setOnClickListener(this);
        mSearchEmptyView = findViewById(R.id.wm_search_none_layout);
        mSearchResultView = findViewById(R.id.wm_search_result_list);
        // Subscribed only after the views are found, because the text-change stream emits the
        // current text at once and its filter toggles those views.
        getSearchResult();
    }

    private void initTitleBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        mTitleLayout = findViewById(com.jd.tfy.R.id.rl_titlebar);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTitleLayout
                .getLayoutParams();
        // Pushes the title bar down by the status bar height so it sits below the translucent
        // status bar.
        params.topMargin = StatusBarUtil.getStatusBarHeight(DoctorHelperApplication.context());
        mTitleLayout.setLayoutParams(params);

        new TitleBuilder(this).setTitleText("选择药品")
                .setTitleTextColor(this, R.color.white)
                .setTitleBgRes(getResources().getColor(R.color.transparent))
                .setLeftImage(R.drawable.common_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }


    public void initData() {
        // The PARAMS extra is required. diagId arrives as a string, and Long.parseLong throws
        // NumberFormatException if it is not numeric.
        Navigater.AddDrugToPrescriptionParams paramsInfo = (Navigater.AddDrugToPrescriptionParams) getIntent().getSerializableExtra("PARAMS");
        pharmacyId = paramsInfo.pharmacyId;
        diagId = Long.parseLong(paramsInfo.diagId);
        rxId = paramsInfo.rxId;
        rxDrugItems = paramsInfo.existList;
    }

    /**
     * 获取搜索结果
     */
    private void getSearchResult() {
        textChangeSubscription = RxTextView.textChanges(mSearchEditView).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return charSequence.toString();
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String str) {
                // Empty text never reaches the network. It resets the page to the empty view and
                // hides the clear button instead.
                if (!TextUtils.isEmpty(str)) {
                    mSearchCancelView.setVisibility(View.VISIBLE);
                    return true;
                } else {
                    mSearchResultView.setVisibility(View.GONE);
                    mSearchEmptyView.setVisibility(View.VISIBLE);
                    mSearchCancelView.setVisibility(View.GONE);
                    return false;
                }
            }
        }).debounce(400,TimeUnit.MILLISECONDS).switchMap(new Func1<CharSequence, Observable<List<TpSearchDrug>>>() {
            @Override
            public Observable<List<TpSearchDrug>> call(CharSequence charSequence) {
                final String keyword = charSequence.toString();
                return repository.searchMedicine(keyword, pharmacyId,null)
                        .onErrorReturn(new Func1<Throwable, List<TpSearchDrug>>() {
                            @Override
                            public List<TpSearchDrug> call(Throwable throwable) {
                                return null;
                            }
                        });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new YzDefaultErrorHandlerSubscriber<List<TpSearchDrug>>() {
            @Override
            public void onNext(List<TpSearchDrug> data) {
                // If the box was cleared while a search was running, that late result is dropped
                // so the empty view set by the filter stays.
                if (mSearchEditView != null && TextUtils.isEmpty(mSearchEditView.getText().toString())){
                    data = null;
                }
                showSearchDrugs(data);
            }

            @Override
            public void onErrorCompleted() {
                // Falls back to the empty view, the same as for an empty result.
                mSearchResultView.setVisibility(View.GONE);
                mSearchEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }


    private void showSearchDrugs(List<TpSearchDrug> drugList) {
        //如果返回的内容为空
        if (drugList == null || drugList.isEmpty()) {
            mSearchResultView.setVisibility(View.GONE);
            mSearchEmptyView.setVisibility(View.VISIBLE);
        } else {
            // The adapter and layout manager are set up once, on the first non-empty result. Later
            // results replace the adapter's contents in place.
            if (adapter == null) {
                adapter = new YzSearchWmResultAdapter(mSearchResultView, drugList);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                mSearchResultView.setLayoutManager(manager);
                adapter.setOnItemClickListener(this);
                mSearchResultView.setAdapter(adapter);
            } else {
                adapter.clearData();
                adapter.addData(drugList);
                mSearchResultView.scrollToPosition(0); // 每次刷新数据后, 都要滚动到顶部
            }
            mSearchResultView.setVisibility(View.VISIBLE);
            mSearchEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending debounced search from updating views after the page is
        // destroyed.
        if (textChangeSubscription != null){
            textChangeSubscription.unsubscribe();
        }
        if (adapter != null){
            adapter.destroy();
        }
    }

    private void showMedicalDuplicateDig(TpSearchDrug tpSearchDrug) {
        View view = LayoutInflater.from(YzSearchMedicalActivity.this).inflate(R.layout.dialog_medical_duplicate_check, null);
        final CustomDialog dialog = new CustomDialog(YzSearchMedicalActivity.this, view, R.style.MyDialog);
        TextView submit = view.findViewById(R.id.tv_submit);
        TextView cancelClosed = view.findViewById(R.id.input_closed);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming still opens the usage page for the already-added drug; the close
                // control at the bottom only dismisses.
                goTotoUsageActivity(tpSearchDrug);
                dialog.dismiss();
            }
        });

        //关闭事件
        cancelClosed.findViewById(R.id.input_closed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void goTotoUsageActivity(TpSearchDrug tpSearchDrug) {
        Intent intent = new Intent(this, YzMedicalUsageActivity.class);
        // The usage page gets the drug id plus the prescription and diagnosis ids. Request code
        // 10010 is matched in onActivityResult.
        intent.putExtra("drugId",tpSearchDrug.id);
        intent.putExtra("rxId",rxId);
        intent.putExtra("diagId",diagId);
        startActivityForResult(intent,10010);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 2000 from the usage page closes this page as well. Any other result
        // leaves the search and its results in place.
        if (requestCode == 10010 && resultCode == 2000){
            finish();
        }
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wm_search_cancel_btn) {
            mSearchCancelView.setVisibility(View.GONE);
            // Clearing the text emits an empty string, which the filter turns into the empty view
            // without searching.
            mSearchEditView.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_western_medical_search;
    }

    private boolean checkAdded(TpSearchDrug drug){
        // With no existing drugs, nothing can be a duplicate.
        if (rxDrugItems == null || rxDrugItems.isEmpty()){
            return false;
        }

        int len=  rxDrugItems.size();
        for (int i = 0; i < len; i++) {
            YzRxDrugEntity  rxDrugEntity = rxDrugItems.get(i);
            // A match is an existing entry whose drugId equals the result's id under ==; null
            // entries are skipped.
            if (rxDrugEntity != null && drug != null &&rxDrugEntity.drugId == drug.id){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(TpSearchDrug tpSearchDrug) {
        // A duplicate goes through the confirmation dialog first; a new drug opens the usage page
        // directly.
        if (checkAdded(tpSearchDrug)){
            showMedicalDuplicateDig(tpSearchDrug);
        }else {
            goTotoUsageActivity(tpSearchDrug);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden first, and the event still goes through normal
        // dispatch, so the tapped view also receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据event.getX和event.getY获取当前点击的坐标位置
     * 当前坐标不在当前的EditText的位置，返回true，隐藏键盘；否则，不隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Hiding is only triggered while an EditText has focus; with no focus or another view
        // focused, the keyboard stays.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive. For a box at left 40, top 100, width 200 and height 50, the
            // bounds are right 240 and bottom 150. A touch at (100, 120) keeps the keyboard, while
            // one at (100, 200) or exactly at x 40 hides it.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
