/*
 * Screen for editing one doctor-info item. It reads a request type and a starting value from the
 * launching intent and hands both to an EditDoctorInfoItemPanel that is bound to the same views.
 * It returns the panel's edited text as its result. Tapping the toolbar submit view leads to
 * postStep2, which checks the panel's isE(), subscribes to the panel's upload observable behind a
 * loading dialog, and on a true result sets RESULT_OK and finishes. From init until onDestroy the
 * activity listens on the default EventBus and closes itself on an OnlineMedicalVerifySuccess
 * event.
 */
package com.jd.dh.app.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.home.DocStateHelper;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.panel.EditDoctorInfoItemPanel;
import com.jd.dh.app.utils.eventBus.EventBusType;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class EditDoctorInfoItemActivity extends BaseForResultActivity {

    /**
     * Intent extra key for the int that selects the edited item; init reads it with a default of
     * -1 when absent, and initView compares it against 4.
     */
    public static final String REQUEST_TYPE_KEY = "REQUEST_TYPE_KEY";

    /**
     * Extra key used in both directions: the caller's starting value is read from it, and a
     * successful submit writes the panel's edited text back under the same key.
     */
    public static final String DATA_EXTRA_NAME = "DATA_EXTRA_NAME";

    private int requestType;

    @Inject
    CommonRepository commonRepository;

    @Inject
    CertifyRepository certifyRepository;

    @BindView(R.id.ll_top_tips_frame)
    View mTopTipsFrameView;

    @BindView(R.id.tv_top_tips_content)
    TextView tv_top_tips_content;

    /**
     * Created in init and bound by ButterKnife to this activity's views, so panel and activity
     * share widgets; it supplies the isE check, the upload observable and the returned text.
     */
    EditDoctorInfoItemPanel editDoctorInfoItemPanel;

    /**
     * Stays null if the submit item or its action view is missing; initView passes it to the panel
     * as the check button.
     */
    private TextView mSubmitTv;

    private MaterialDialog backDialog;

    @BindView(R.id.layout_practice_demo_area) View demoArea;

    @BindView(R.id.layout_large_mask) View demoImageMask;

    @Override protected boolean isCanGoBack() {
        return true;
    }

    TextView title;

    Button nextBtn;

    @Override public int getLayoutContentId() {
        return R.layout.activity_doc_info_edit_item;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);

        EventBus.getDefault().register(this); // 认证成功，关闭当前界面

        // Binding the activity first fills tv_top_tips_content, which setTipTextView needs a few
        // lines later.
        ButterKnife.bind(this);

        // A caller setting REQUEST_TYPE_KEY to 4 gets the sample area; a missing extra gives -1,
        // which the panel receives unchanged.
        requestType = getIntent().getIntExtra(REQUEST_TYPE_KEY, -1);
        String defaultData = getIntent().getStringExtra(DATA_EXTRA_NAME);
        editDoctorInfoItemPanel = new EditDoctorInfoItemPanel(this);
        ButterKnife.bind(editDoctorInfoItemPanel, this);
        editDoctorInfoItemPanel.setTipTextView(tv_top_tips_content);
        editDoctorInfoItemPanel.setRequestType(requestType, defaultData);
        initView();
        initData();
        initListeners();

    }

    public void initMenus(){
         toolbar.inflateMenu(R.menu.ddtl_menu_submit);
        MenuItem submit = toolbar.getMenu().findItem(R.id.menu_submit);
        if (null != submit){
            View actionView = submit.getActionView();
            if (null != actionView){
                mSubmitTv = (TextView) actionView.findViewById(R.id.tv_submit);
                // The listener sits on the custom action view so a tap on that view reaches
                // toSubmit.
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditDoctorInfoItemActivity.this.toSubmit(null);
                    }
                });
            }
        }
    }

    @Override
    protected int toolbarTitleRes() {
        return R.string.certify_online_title;
    }

    private void initView() {
        mTopTipsFrameView.setVisibility(View.VISIBLE);
        // initMenus must run before setCheckBtn because it is what assigns mSubmitTv; reversing
        // them would hand the panel null.
        initMenus();
        initHeader();
        editDoctorInfoItemPanel.setCheckBtn(mSubmitTv);
        if (4 == requestType) { // 执业证编号
            demoArea.setVisibility(View.VISIBLE);
        } else {
            demoArea.setVisibility(View.GONE);
        }
    }

    private void initHeader() {
    }

    private void initData() {
        editDoctorInfoItemPanel.init(null);
    }

    private void initListeners() {
        // The mask acts as its own close control: tapping the small image shows it, and tapping
        // the mask hides it.
        findViewById(R.id.practice_demo_image_small).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                demoImageMask.setVisibility(View.VISIBLE);
            }
        });
        demoImageMask.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                demoImageMask.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Takes a MenuItem so it can also serve as a menu click handler; the argument is ignored, and
     * the action-view path passes null.
     */
    public void toSubmit(MenuItem item){
        postStep2();
    }


    /**
     * 提交执业信息
     */
    void postStep2() {
        // When isE() returns false, nothing happens: no loading dialog, no upload and no
        // statistics event.
        if (!editDoctorInfoItemPanel.isE()) return;
        showLoading("图片压缩上传中，请稍候...");
        // Loading is dismissed on every exit: in onErrorCompleted and in both branches of onNext.
        managerSubscription(editDoctorInfoItemPanel.getStep2O().subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
            @Override public void onErrorCompleted() {
                dismissLoading();
            }

            @Override public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // putExtra on getIntent() modifies the launching intent itself, so the result
                    // keeps REQUEST_TYPE_KEY with DATA_EXTRA_NAME overwritten; a caller sending
                    // type 4 and text "A" gets back type 4 and the panel's current text.
                    Intent intent = getIntent().putExtra(DATA_EXTRA_NAME, editDoctorInfoItemPanel.getItemText());
                    setResult(RESULT_OK, intent);
                    finish();
                    dismissLoading();
                } else {
                    dismissLoading();
                }
            }
        }));
        // Recorded right after subscribing, so every attempt that passes isE counts, whether the
        // upload later succeeds or not.
        StatisticsEngine.trackSimpleEvent(this, "Qualification_Save");
    }

    public void onClickAgreement() {
        Navigater.gotoDocAgreement(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The greenrobot EventBus delivers each posted EventBusType here; on a match it sets the
     * practice-status position to STATE_ING before finishing.
     */
    public void onEvent(EventBusType eventBusType) {
        if (eventBusType == EventBusType.OnlineMedicalVerifySuccess) {
            DocStateHelper.updateDocSingleState(DocStateHelper.POSITION_PRACTICE_STATUS.shortValue(),
                    DocStateHelper.STATE_ING.shortValue());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it the bus would keep this destroyed
        // activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
