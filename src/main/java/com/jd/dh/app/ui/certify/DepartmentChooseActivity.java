/*
 * Shows a two-column department picker: a scrollable column of radio buttons for first-level
 * departments, and a RecyclerView listing the second-level departments of whichever first-level
 * one is checked. A DepartmentPickBaseConfig supplies the title, the interaction mode, the confirm
 * label and optional preselected department ids; it comes from the launching intent, or from
 * DepartmentPickConfigFactory when absent. init binds the views, injects the repository, builds
 * the empty second-level list, starts the department query and installs the check listener. The
 * query result builds the buttons and clicks the preselected one, and that click drives the
 * listener to fill the second list. Once both levels are picked, the config's onDepartmentPicked
 * receives them, either on the second-level tap itself or when the confirm button is pressed.
 */
package com.jd.dh.app.ui.certify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.common.DepartmentHitDTOEntity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.certify.entity.DepartmentPickBaseConfig;
import com.jd.dh.app.ui.certify.entity.DepartmentPickConfigFactory;
import com.jd.dh.app.utils.ScreenUtils;
import com.jd.dh.app.widgets.ToggleButtonGroupScrollView;
import com.jd.yz.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 医生认证&选择科室的页面
 */
public class DepartmentChooseActivity extends BaseWhiteToolbarActivity {

    /**
     * Limits mInteractionType to the two constants below; with SOURCE retention the annotation is
     * only checked by tools and leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({INTERACTION_TYPE_DIRECT, INTERACTION_TYPE_POSITIVE})
    public @interface InteractionType{}

    /**直接选择, 即直接回调数据*/
    public static final int INTERACTION_TYPE_DIRECT = 1;
    /**点击确认按钮*/
    public static final int INTERACTION_TYPE_POSITIVE = 2;

    /**
     * Intent extra key under which the caller passes a Serializable DepartmentPickBaseConfig.
     */
    public static final String REQ_PARAM_BASE_CONFIG = "req_base_config";
    public static final String RESULT_PICKED_LEVEL_1 = "picked_level_1";
    public static final String RESULT_PICKED_LEVEL_2 = "picked_level_2";

    @BindView(R.id.department1)
    ToggleButtonGroupScrollView department1;
    @BindView(R.id.department2)
    RecyclerView department2;
    LinearLayoutManager department2LinearLayoutManager;

    @BindView(R.id.tv_positive)
    TextView mPositiveView;

    @Inject
    CommonRepository commonRepository;

    /**
     * Copied from the config in onCreate. INTERACTION_TYPE_DIRECT hides the confirm button and
     * returns on the first second-level tap; any other value shows the button, disabled until both
     * levels are picked.
     */
    @InteractionType
    int mInteractionType;
    /**配置参数*/
    DepartmentPickBaseConfig mBaseConfig;
    /**二级科室数据*/
    List<DepartmentHitDTOEntity> data;
    /**二级科室列表的adapter*/
    RecyclerView.Adapter adapter;
    /**一级科室按钮容器*/
    LinearLayout container;
    /**下载的原始数据,一级科室数据包含二级科室数据*/
    List<DepartmentHitDTOEntity> departmentData;
    /**已选择的一级科室*/
    DepartmentHitDTOEntity mPickedDepartmentLevel1;
    /**已选择的二级科室*/
    DepartmentHitDTOEntity mPickedDepartmentLevel2;

    /**
     * Resolves the config before touching the toolbar and the confirm button, because both are set
     * from it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 解析参数
        Intent intent = getIntent();
        if(intent != null){
            // A null intent or a missing extra leaves mBaseConfig null, so the factory default
            // below is used instead.
            mBaseConfig = (DepartmentPickBaseConfig) intent.getSerializableExtra(REQ_PARAM_BASE_CONFIG);
        }
        if(mBaseConfig == null){
            mBaseConfig = DepartmentPickConfigFactory.createBaseConfig();
        }
        toolbar.setTitle(mBaseConfig.getTitleResId());
        mInteractionType = mBaseConfig.getInterationType();
        // In confirm mode the button starts disabled; updatePositiveViewState enables it only once
        // both picks are non-null.
        mPositiveView.setVisibility(mInteractionType==INTERACTION_TYPE_DIRECT? View.GONE:View.VISIBLE);
        if(mInteractionType!=INTERACTION_TYPE_DIRECT) {
            mPositiveView.setText(mBaseConfig.getPositiveTitleResId());
            mPositiveView.setEnabled(false);
        }
    }

    @Override public int getLayoutContentId() {
        return R.layout.activity_department_choose;
    }

    /**
     * Views must be bound and commonRepository injected before initRecyclerView and the query use
     * them, and the adapter must exist before any result arrives.
     */
    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);
        initRecyclerView();
        // The subscription is passed to the base class's managerSubscription. onErrorCompleted is
        // empty here, so a failed query leaves both columns empty.
        managerSubscription(commonRepository.queryHitDepartments()
                .subscribe(new DefaultErrorHandlerSubscriber<List<DepartmentHitDTOEntity>>() {
                    @Override
                    public void onNext(List<DepartmentHitDTOEntity> departmentHitDTOEntities) {
                        // Each entity is a first-level department whose subDepartList carries its
                        // second-level departments.
                        departmentData = departmentHitDTOEntities;
                        container = new LinearLayout(DepartmentChooseActivity.this);
                        container.setOrientation(LinearLayout.VERTICAL);
                        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                        // Buttons are added in list order, so container child i maps to
                        // departmentData.get(i); the check listener relies on that mapping to find
                        // the picked department.
                        for (int i = 0; i < departmentData.size(); i++) {
                            RadioButton radioButton = new RadioButton(DepartmentChooseActivity.this);
                            radioButton.setTextSize(16);
                            radioButton.setTextColor(ContextCompat.getColorStateList(DoctorHelperApplication.context(), R.color.department_color_selector));
                            radioButton.setPadding((int) (ScreenUtils.dpToPx(DoctorHelperApplication.context(), 20)), (int) (ScreenUtils.dpToPx(DoctorHelperApplication.context(), 15)), 0, (int) (ScreenUtils.dpToPx(DoctorHelperApplication.context(), 15)));
                            radioButton.setButtonDrawable(null);
                            radioButton.setBackgroundResource(R.drawable.department1_radio_bg);
                            radioButton.setText(departmentData.get(i).thirdDepartName);
                            container.addView(radioButton);
                        }
                        department1.addView(container);
                        // Defaults to the first button. For example, if the configured level-1 id
                        // equals the id of the entity at index 3, button 3 is clicked instead; an
                        // empty or unmatched id keeps index 0.
                        int etDefaultClick = 0;
                        if(!TextUtils.isEmpty(mBaseConfig.getDepartmentLevel1())) {
                            for (int i = 0; i < departmentData.size(); i++) {
                                if (departmentData.get(i).thirdDepartId.equals(mBaseConfig.getDepartmentLevel1())) {
                                    etDefaultClick = i;
                                    break;
                                }
                            }
                        }
                            // Clicking through ToggleButtonGroupScrollView checks the button, and
                            // the widget reports it to the listener installed in setListener,
                            // which fills the second column.
                            final View scrolltoView = container.getChildAt(etDefaultClick);
                            department1.onClick(scrolltoView);
                        if (etDefaultClick != 0) {
                            // The scroll is posted because the button's top is only meaningful
                            // after the newly added container has been laid out. Index 0 is
                            // already at the top, so it needs no scroll.
                            department1.post(new Runnable() {
                                @Override
                                public void run() {
                                    department1.scrollTo(0, scrolltoView.getTop());
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                    }
                }));
        setListener();
    }

    /**
     * 初始化二级科室导航栏RecyclerView
     */
    private void initRecyclerView(){
        // The adapter is given the same list instance as the data field, so the second column is
        // refreshed by clearing and refilling data and then calling notifyDataSetChanged.
        department2LinearLayoutManager=new LinearLayoutManager(this,
                RecyclerView.VERTICAL,false);
        department2.setLayoutManager(department2LinearLayoutManager);
        data = new ArrayList<>();
        adapter = new Department2Adapter(data);
        department2.setAdapter(adapter);
    }

    /**
     * 更新“确定”按钮显示状态
     */
    public void updatePositiveViewState(){
        mPositiveView.setEnabled(mPickedDepartmentLevel1!=null&&mPickedDepartmentLevel2!=null);
    }

    /**
     * 为ToggleButtonGroupScrollView控件设置选中监听
     */
    private void setListener(){
        department1.setOnChildItemCheckedListener(new ToggleButtonGroupScrollView.OnChildItemCheckedListener() {
            @Override
            public void onChecked(final RadioButton radioButton) {
                // Maps the checked button back to its department by child position. A view that is
                // not a child of container gives -1 and is ignored, as is any index past the data.
                int index = container.indexOfChild(radioButton);
                if(index>= departmentData.size()||index< 0){
                    return;
                }
                mPickedDepartmentLevel1 = departmentData.get(index);
                List<DepartmentHitDTOEntity> subData = mPickedDepartmentLevel1.subDepartList;
                // Refilled in place rather than replaced, because Department2Adapter holds this
                // same list instance.
                data.clear();
                data.addAll(subData);
                int defaultCheckedPosition = 0;
                // The configured level-2 id is applied only while no level-2 pick exists, so it
                // preselects at most once; switching level 1 later keeps whatever was picked
                // before. For example, if the configured id is found at index 5 of subData, the
                // pick is set, the confirm button is re-evaluated and the list scrolls to 5; if it
                // is not found, the list scrolls to 0.
                if(mPickedDepartmentLevel2 == null
                        && !TextUtils.isEmpty(mBaseConfig.getDepartmentLevel2())){
                    for(int i=0;i< subData.size();i++ ){
                        if(subData.get(i).thirdDepartId.equals(mBaseConfig.getDepartmentLevel2())){
                            defaultCheckedPosition = i;
                            mPickedDepartmentLevel2 = subData.get(defaultCheckedPosition);
                            updatePositiveViewState();
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                department2.scrollToPosition(defaultCheckedPosition);
            }
        });
    }

    /**
     * 选中一二级科室后的操作
     * @param mPickedDepartmentLevel1
     * @param mPickedDepartmentLevel2
     */
    private void onDepartmentPicked(DepartmentHitDTOEntity mPickedDepartmentLevel1,DepartmentHitDTOEntity mPickedDepartmentLevel2){
        // What happens with the two picks is decided entirely by the config, which receives this
        // activity as its context.
        mBaseConfig.onDepartmentPicked(this,mPickedDepartmentLevel1,mPickedDepartmentLevel2);
    }

    @Override protected int toolbarTitleRes() {
        // Covers a call made before onCreate has set mBaseConfig by falling back to the default
        // title string.
        return mBaseConfig!=null?mBaseConfig.getTitleResId():R.string.title_certify_choose_department;
    }

    /**
     * 二级科室RecyclerView的adapter
     */
    public class Department2Adapter extends RecyclerView.Adapter<DepartMentViewholder>{

        /**
         * The same list instance as the activity's data field, so changes made by the check
         * listener show up here.
         */
        List<DepartmentHitDTOEntity> data;

        public Department2Adapter(List<DepartmentHitDTOEntity> data) {
            this.data = data;
        }

        @Override
        public DepartMentViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department2, parent, false);
            return new DepartMentViewholder(v);
        }

        @Override
        public void onBindViewHolder(DepartMentViewholder holder, final int position) {
            // The click handler reads data.get(position) when tapped. The position stays valid
            // because every change to data is followed by notifyDataSetChanged, which rebinds the
            // rows.
            holder.name.setText(data.get(position).thirdDepartName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPickedDepartmentLevel2 = data.get(position);
                    // In direct mode the tap finishes the selection at once, without waiting for a
                    // confirm press.
                    if(mInteractionType == INTERACTION_TYPE_DIRECT) {
                        // 选中科室后直接返回, 不再更新UI
                        onDepartmentPicked(mPickedDepartmentLevel1,mPickedDepartmentLevel2);
                        return;
                    }
                    updatePositiveViewState();
                    // Rebinds every row so the highlight moves to the newly picked item.
                    notifyDataSetChanged();
                }
            });
            // The highlight is matched by thirdDepartId rather than by object identity, so a row
            // is marked whenever its id equals the current level-2 pick.
            if(mPickedDepartmentLevel2!=null
                    &&data.get(position).thirdDepartId.equals(mPickedDepartmentLevel2.thirdDepartId)){
                holder.arrow.setVisibility(View.VISIBLE);
                holder.name.setTextColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_brand));
            }else{
                holder.arrow.setVisibility(View.GONE);
                holder.name.setTextColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_stress_text));
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Caches the name text and the arrow marker of an item_department2 row, for the adapter to
     * recolour and toggle on each bind.
     */
    public static class DepartMentViewholder extends RecyclerView.ViewHolder{

        public TextView name;
        public View arrow;

        public DepartMentViewholder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.department2_name);
            this.arrow = itemView.findViewById(R.id.department2_arrow);

        }
    }

    /**
     * 点击“确认”按钮事件
     */
    @OnClick(R.id.tv_positive)
    void onPositiveViewClicked(View view){
        // Ignores the click unless both levels are picked, the same rule updatePositiveViewState
        // uses to enable the button.
        if(mPickedDepartmentLevel1 == null
                ||mPickedDepartmentLevel2 == null){
            return;
        }
        onDepartmentPicked(mPickedDepartmentLevel1,mPickedDepartmentLevel2);
    }

    /**
     * Tells the base toolbar activity that this screen allows navigating back.
     */
    @Override protected boolean isCanGoBack() {
        return true;
    }
}
