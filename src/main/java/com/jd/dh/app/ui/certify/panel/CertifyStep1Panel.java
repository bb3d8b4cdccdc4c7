/*
 * Drives the first page of a doctor certification form. It reads the avatar, name, ID number,
 * gender, hospital, department, title and practice code from bound views and pickers into a
 * DocCerStep1Entity. It enables an externally supplied next button only when every part is filled
 * in. Each listener or picker callback sets one completion flag and calls checkBtnable, which also
 * consults an optional second ICheckE. Callers must pass a BaseForResultActivity as context, have
 * the views bound, call setCheckBtn, and call init before user input, because those paths
 * dereference next and step1Data. verify checks formats, and getStep1O uploads the avatar and then
 * saves the entity.
 */
package com.jd.dh.app.ui.certify.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.certify.DocCerStep1Entity;
import com.jd.dh.app.api.common.DepartmentHitDTOEntity;
import com.jd.dh.app.api.common.DoctorTitleEntity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.DepartmentChooseActivity;
import com.jd.dh.app.ui.certify.SearchHospitalActivity;
import com.jd.dh.app.ui.imgselector.ImageLoaderImp;
import com.jd.dh.app.ui.imgselector.ImgSelActivity;
import com.jd.dh.app.ui.imgselector.ImgSelConfig;
import com.jd.dh.app.ui.imgselector.common.Constant;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.IdcardUtil;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.JdDraweeView;
import com.jd.dh.app.widgets.choice.Choice;
import com.jd.dh.app.widgets.picker.BottomSheetDialogFragment;
import com.jd.dh.app.widgets.picker.UniversalPickerDialog;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 认证步骤1面板
 */
public class CertifyStep1Panel implements ICheckE {
    /**
     * Filled by the injection at the end of the constructor; used for the title lookup, image
     * compression and upload.
     */
    @Inject
    CommonRepository commonRepository;
    @BindView(R.id.qualify_step1_avatar)
    JdDraweeView        avatar;
    @BindView(R.id.certify_step1_name)
    EditText            name;
    @BindView(R.id.certify_step1_idcard)
    EditText            idCard;
    @BindView(R.id.rb_gender)
    RadioGroup          genderRadiogroup;
    @BindView(R.id.tv_hospital_name)
    TextView            tvHospital;
    @BindView(R.id.certify_step1_hospital_department)
    TextView            tvDepartment;
    @BindView(R.id.certify_step1_hospital_zhichen)
    TextView            tvZhicheng;
    @BindView(R.id.et_bianhao)
    EditText            tvBianhao;
    /**
     * Not bound by annotation: it is supplied through setCheckBtn and toggled by checkBtnable and
     * init, so it must be set before any listener fires or init runs with data.
     */
    Button              next;

    /**
     * Completion flags, one per input. All start false, so the button stays disabled until each
     * input reports content or init restores saved data.
     */
    boolean             avatarIsE;
    boolean             nameIsE;
    boolean             idCardIsE;
    boolean             genderIsE;
    boolean             hospitalIsE;
    boolean             departmentIsE;
    boolean             zhichengIsE;
    boolean             bianhaoIsE;
    @Inject
    CertifyRepository certifyRepository;
    /**
     * Entity written by every callback below. It stays null until init runs, so listeners and
     * pickers must not fire before init.
     */
    DocCerStep1Entity step1Data;

    /**
     * Static, so it is shared by all panel instances; it is cleared and refilled from the latest
     * title list whenever a picker is built.
     */
    private static ArrayList<Choice>     sZhichenChoices = new ArrayList<>();
    private static List<Choice>          sChoosePics     = new ArrayList<>(2);

    static {
        sChoosePics.add(new Choice(1, "拍照"));
        sChoosePics.add(new Choice(2, "从手机相册选择"));
    }

    /**
     * Built once, on the first successful title lookup; clickZhichen does nothing while it is
     * null.
     */
    BottomSheetDialogFragment zhichenBottom;
    Context                   context;
    /**
     * Single-select, camera-first, crop-enabled selector settings that onImgItemClick hands to the
     * image selector.
     */
    ImgSelConfig         config;
    ImageLoaderImp       imageLoader = new ImageLoaderImp();

    public CertifyStep1Panel(Context context) {
        this.context = context;
        config = new ImgSelConfig.Builder(context, imageLoader)
                // 是否多选
                .multiSelect(false)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                .needCrop(true)
                .rememberSelected(false)
                .build();
        // Fills commonRepository and certifyRepository; this must finish before initDocTitle or
        // getStep1O use them.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);
    }

    /**
     * Refreshes only idCard and practiceCode from the text boxes; every other value is whatever
     * the callbacks have already written into step1Data.
     */
    public DocCerStep1Entity getStep1Data() {
        step1Data.idCard = idCard.getText().toString().trim();
        step1Data.practiceCode = tvBianhao.getText().toString().trim();
        return step1Data;
    }

    /**
     * Enables next only when all eight local flags are true and the optional other checker, if
     * set, also passes. For example, with all flags true but iCheckE returning false, the button
     * stays disabled.
     */
    private void checkBtnable() {
        if (isE() && (iCheckE==null || iCheckE.checkIsE())) {
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }
    }
    /**
     * Second completeness check from elsewhere; null means only this panel's flags count.
     */
    private ICheckE iCheckE;

    public void setOtherCheckE(ICheckE iCheckE){
        this.iCheckE = iCheckE;
    }

    public void setCheckBtn(Button btn){
        this.next = btn;
    }

    private boolean isE() {
        return avatarIsE && nameIsE && idCardIsE && genderIsE && hospitalIsE && departmentIsE && zhichengIsE &&
                bianhaoIsE;
    }

    /**
     * Marks every input complete; init uses this when it restores saved data, so the user need not
     * touch each field again.
     */
    private void initE(){
        avatarIsE = true;
        nameIsE = true;
        idCardIsE = true;
        genderIsE = true;
        hospitalIsE = true;
        departmentIsE = true;
        zhichengIsE = true;
        bianhaoIsE = true;
    }

    /**
     * Lets this panel act as the other checker of a different panel, reporting only its own flags.
     */
    @Override
    public boolean checkIsE() {
        return isE();
    }

    /**
     * The text watchers treat a field as filled once its trimmed text is non-empty, so input of
     * only spaces keeps the flag false. The focus listeners only record statistics events.
     */
    public void initListeners() {
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() == 0) {
                    nameIsE = false;
                } else {
                    nameIsE = true;
                }
                checkBtnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    StatisticsEngine.trackSimpleEvent(context, "Qualification_Name");
                }
            }
        });

        idCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() == 0) {
                    idCardIsE = false;
                } else {
                    idCardIsE = true;
                }
                checkBtnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        genderRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any checked change counts as chosen; an id other than the two known buttons
                // leaves sex unchanged.
                genderIsE = true;
                checkBtnable();
                if (i == R.id.rb_gender_man) {
                    step1Data.sex = 1;
                } else if(i == R.id.rb_gender_woman){
                    step1Data.sex = 2;
                }
            }
        });

        tvBianhao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() == 0) {
                    bianhaoIsE = false;
                } else {
                    bianhaoIsE = true;
                }
                checkBtnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvBianhao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    StatisticsEngine.trackSimpleEvent(context, "Qualification_PracticeCode");
                }
            }
        });
    }

    /**
     * With null, it starts an empty entity and leaves the flags false. With saved data, it fills
     * the views, marks all inputs complete and enables next directly, without consulting the other
     * checker. Filling the views also fires the text and gender listeners if they are already
     * attached.
     */
    public void init(DocCerStep1Entity initData){
        if(initData==null){
            step1Data = new DocCerStep1Entity();
        }else{
            step1Data = initData;
            initData();
            initE();
            next.setEnabled(true);
        }
    }

    /**
     * Makes the name box focusable in touch mode first, since requestFocus does nothing for a view
     * that cannot take focus.
     */
    public void requestFocus() {
        name.setFocusable(true);
        name.setFocusableInTouchMode(true);
        name.requestFocus();
    }

    public String getIdCardStr(){
        return idCard.getText().toString().trim();
    }

    public String getName(){
        return name.getText().toString().trim();
    }

    /**
     * Returns the practice code text, the same value that getStep1Data and getStep1O store as
     * practiceCode.
     */
    public String getZhiYe() {
        return tvBianhao.getText().toString().trim();
    }

    /**
     * Chains three steps. First it compresses the single image path held in step1Data.img and
     * uploads the compressed result. It then copies the returned string into img, together with
     * the login pin and the current text fields, before saving the entity. The caller receives the
     * Boolean from saveCertifyStep1; an error in compression or upload ends the chain before the
     * save.
     */
    public Observable<Boolean> getStep1O(){
        List<String> localPics = new ArrayList<>();
        localPics.clear();
        localPics.add(step1Data.img);
        return commonRepository.compressImg(localPics).flatMap(new Func1<List<String>, Observable<String>>() {
            @Override
            public Observable<String> call(List<String> strings) {
                return commonRepository.upload(strings);
            }
        }).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String s) {
                step1Data.img = s;
                step1Data.pin = LoginSession.getPin();
                step1Data.name = name.getText().toString().trim();
                step1Data.idCard = idCard.getText().toString().trim();
                step1Data.practiceCode = tvBianhao.getText().toString().trim();
                return certifyRepository.saveCertifyStep1(step1Data);
            }
        });
    }

    /**
     * Pushes step1Data into the views; sex 1 selects the man button and any other value selects
     * the woman button.
     */
    private void initData(){
        avatar.setImageURI(JfsImgUtil.getHttpUrl(step1Data.img));
        name.setText(step1Data.name);
        idCard.setText(step1Data.idCard);
        genderRadiogroup.check(step1Data.sex==1?R.id.rb_gender_man:R.id.rb_gender_woman);
        tvHospital.setText(step1Data.hospitalName);
        tvDepartment.setText(step1Data.secondDepartmentName);
        tvZhicheng.setText(step1Data.titleName);
        tvBianhao.setText(step1Data.practiceCode);
    }

    /**
     * Fetches the title list and builds the bottom-sheet picker from it only on the first success;
     * later successes are ignored because zhichenBottom is already set. Picking a title writes
     * titleId (narrowed to int) and titleName and marks the title complete. The subscription is
     * handed to the hosting activity to manage.
     */
    public void initDocTitle(){
        Subscription subscription = commonRepository.queryDoctorTitleDTO()
                .subscribe(new DefaultErrorHandlerSubscriber<List<DoctorTitleEntity>>() {
                    @Override
                    public void onErrorCompleted() {
                        ToastUtils.show(context, "获取职称信息失败");
                    }

                    @Override
                    public void onNext(List<DoctorTitleEntity> docTitleEntities) {
                        if(zhichenBottom==null){
                            zhichenBottom = new BottomSheetDialogFragment();
                            sZhichenChoices.clear();
                            for (DoctorTitleEntity entity : docTitleEntities) {
                                sZhichenChoices.add(new Choice(entity.id, entity.name));
                            }
                            zhichenBottom.setInput(new UniversalPickerDialog.Input(0,sZhichenChoices), new BottomSheetDialogFragment.OnSelectListener() {
                                @Override
                                public void onSelect(Object object) {
                                    Choice choice = (Choice) object;
                                    tvZhicheng.setText(choice.content);
                                    zhichengIsE = true;
                                    checkBtnable();
                                    step1Data.titleId = (int) choice.id;
                                    step1Data.titleName = choice.content;
                                }
                            });
                        }
                    }
                });
        ((BaseForResultActivity)context).managerSubscription(subscription);
    }

    /**
     * Needs both the picked_level_1 and picked_level_2 extras; only then are the text, the flag
     * and the four department fields updated. The tracking event is still sent for every OK
     * result, even when a level is missing.
     */
    @OnClick(R.id.certify_step1_hospital_department)
    void chooseDepartment(){
        Intent intent = new Intent(context, DepartmentChooseActivity.class);
        ((BaseForResultActivity)context).startActivityForResult(intent, new BaseForResultActivity.ResultHandler() {
                @Override
                public void onResult(int resultCode, Intent data) {
                    if(resultCode==Activity.RESULT_OK){
                        DepartmentHitDTOEntity first = (DepartmentHitDTOEntity) data.getSerializableExtra
                                ("picked_level_1");
                        DepartmentHitDTOEntity second = (DepartmentHitDTOEntity) data.getSerializableExtra
                                ("picked_level_2");
                        if(first!=null && second!=null){
                            tvDepartment.setText(second.thirdDepartName);
                            departmentIsE = true;
                            checkBtnable();
                            step1Data.firstDepartmentId = first.thirdDepartId;
                            step1Data.firstDepartmentName = first.thirdDepartName;
                            step1Data.secondDepartmentId = second.thirdDepartId;
                            step1Data.secondDepartmentName = second.thirdDepartName;
                        }
                        StatisticsEngine.trackSimpleEvent(context, "Qualification_Department");
                    }
                }
            });
    }

    @OnClick(R.id.zhichen_container)
    void clickZhichen(){
        // Shows the picker only after titles have loaded and while it is not already visible, so
        // repeated taps do not stack sheets.
        if(zhichenBottom!=null && !zhichenBottom.isVisible()) {
            zhichenBottom.show(((BaseForResultActivity) context).getFragmentManager(), "zhicheng");
            StatisticsEngine.trackSimpleEvent(context, "Qualification_Title");
        }
    }

    @OnClick(R.id.container_hospital_name)
    void clickHospital(){
        ((BaseForResultActivity)context).startActivityForResult(new Intent(context, SearchHospitalActivity
                        .class),
                new BaseForResultActivity.ResultHandler() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if(resultCode==Activity.RESULT_OK){
                            tvHospital.setText(data.getStringExtra("name"));
                            // The hospital id falls back to 0 when the result carries no id extra.
                            step1Data.hospitalId = data.getLongExtra("id", 0);
                            step1Data.hospitalName = data.getStringExtra("name");
                            hospitalIsE = true;
                            checkBtnable();
                            StatisticsEngine.trackSimpleEvent(context,
                                    "Qualification_Hospital");
                        }
                    }
                });
    }

    /**
     * Takes the first returned path, converts it with getLocalUrl and stores it in step1Data.img,
     * which getStep1O later compresses and uploads.
     */
    @OnClick(R.id.qualify_step1_avatar_view)
    void clickAvatar(){
        onImgItemClick(new CertifyStep2Panel.MiddleSuccessResultHandler() {
            @Override
            public void onRealResult(List<String> data) {
                String localStr = JfsImgUtil.getLocalUrl(data.get(0));
                avatar.setImageURI(localStr);
                avatarIsE = true;
                checkBtnable();
                step1Data.img = localStr;
                StatisticsEngine.trackSimpleEvent(context, "Qualification_Avatar");
            }
        });
    }

    /**
     * Publishes this panel's config through the static Constant.config right before launching the
     * selector. It then forwards the path list from the result extra to the given handler.
     */
    private void onImgItemClick(CertifyStep2Panel.MiddleSuccessResultHandler successResulthandler) {
        Constant.config = config;
        Intent intent = new Intent(context, ImgSelActivity.class);
        ((BaseForResultActivity)context).startActivityForResult(intent, -1, new BaseForResultActivity
                .SuccessResultHandler() {
            @Override
            public void onResult(Intent data) {
                // 图片选择结果会返回当前选中图片的路径集合
                ArrayList<String> pathList = data.getStringArrayListExtra("result");
                successResulthandler.onRealResult(pathList);
            }
        });
    }

    /**
     * Checks the name, then the ID number, then the practice code, and stops at the first failure
     * with a toast. A one-character name fails. The ID number fails when IdcardUtil returns any
     * non-empty message or throws ParseException. A practice code of 13 characters fails, while 14
     * or more pass.
     */
    public boolean verify() {
        {
            if(getName().length()<2){
                ToastUtils.show(context, "姓名字数需在2~10个汉字以内");
                return false;
            }

            String idCard = getIdCardStr();
            String errorMsg = "";
            try {
                errorMsg = IdcardUtil.IDCardValidate(idCard);
            } catch (ParseException e) {
                e.printStackTrace();
                errorMsg = "请输入正确身份证号";
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.show(context, "请输入正确身份证号");
                return false;
            }

            if(getZhiYe().length()<14){
                ToastUtils.show(context, "医师职业证书编号字数为14~17位");
                return false;
            }
        }
        return true;
    }
}
