/*
 * Drives the step-two form: a grid of practice-certificate images, at most ZHIYE_SIZE of them.
 * init fills the grid from saved comma-separated image paths or starts it empty. It also installs
 * grid listeners that open the picker, preview images and mark the form invalid when the grid
 * empties. The zhiyeImgE flag, with an optional linked ICheckE panel, drives the shared next
 * button. getStep2O chains compressing the grid's paths, uploading them, storing the upload result
 * as practiceImgs and saving the entity.
 */
package com.jd.dh.app.ui.certify.panel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;

import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.certify.DocCerStep2Entity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.dh.app.ui.imgselector.ImageLoaderImp;
import com.jd.dh.app.ui.imgselector.ImgSelActivity;
import com.jd.dh.app.ui.imgselector.ImgSelConfig;
import com.jd.dh.app.ui.imgselector.common.Constant;
import com.jd.dh.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.widgets.ImageViewWithMark;
import com.jd.dh.app.widgets.choice.Choice;
import com.jd.dh.statistics.StatisticsEngine;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class CertifyLicensePanel implements ICheckE {
    // 执业证书最多5张
    private static final int ZHIYE_SIZE = 5;

    @BindView(com.jd.yz.R.id.certify_step2_2_container)
    ImgContainerGridLayout zhiyeImgContainer;

    @Inject
    CommonRepository commonRepository;

    @Inject
    CertifyRepository certifyRepository;

    private ICheckE iCheckE;

    private boolean idCardImgE;
    private boolean zhiyeImgE;
    private boolean zhichengImgE;
    private boolean zigeImgE;

    Button next;

    private Context context;

    private static List<Choice> sChoosePics = new ArrayList<>(2);

    static {
        sChoosePics.add(new Choice(1, "拍照"));
        sChoosePics.add(new Choice(2, "从手机相册选择"));
    }

    private ImageLoaderImp imageLoader = new ImageLoaderImp();

    /**
     * Built once. Before each launch, onImgItemClick overwrites maxNum and publishes this object
     * through Constant.config.
     */
    private ImgSelConfig config;

    public interface MiddleSuccessResultHandler {
        void onRealResult(List<String> uploadList);
    }

    private DocCerStep2Entity step2data;

    /**
     * The picker allows multi-select up to ZHIYE_SIZE, offers the camera and remembers earlier
     * selections. Dagger then fills the repositories.
     */
    public CertifyLicensePanel(Context context) {
        this.context = context;
        config = new ImgSelConfig.Builder(context, imageLoader)
                .multiSelect(true) // 多选
                .maxNum(ZHIYE_SIZE)
                .needCamera(true) // 需要拍照
                .rememberSelected(true)
                .build();
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule())
                .inject(this);
    }

    @Override
    public boolean checkIsE() {
        return isE();
    }

    public void setCheckBtn(Button next) {
        this.next = next;
    }

    /**
     * Only the certificate images decide validity for this panel.
     */
    private boolean isE() {
        return zhiyeImgE;
    }

    private void initE() {
        zhiyeImgE = true;
        acceptE = true;
    }

    /**
     * Public, unlike the step-one panel's version, and called from the grid listeners. It needs
     * next to be set.
     */
    public void checkBtnable() {
        if (isE()
                && (iCheckE == null || iCheckE.checkIsE())) next.setEnabled(true);
        else next.setEnabled(false);
    }

    public void setOtherCheckE(ICheckE iCheckE) {
        this.iCheckE = iCheckE;
    }

    public List<String> getZhiyeList() {
        return zhiyeImgContainer.getPaths();
    }

    /**
     * Requires init first, since step2data is dereferenced. practiceTime replaces the stored value
     * only when non-empty, so passing "" keeps the previously held time. The upload yields a
     * single String, which the map step stores as practiceImgs before saveCertifyStep2 produces
     * the Boolean result.
     */
    public Observable<Boolean> getStep2O(String practiceTime) {
        step2data.pin = LoginSession.getPin();
        if (!TextUtils.isEmpty(practiceTime)) {
            step2data.practiceTime = practiceTime;
        }

        return commonRepository.compressImg(getZhiyeList())
                .flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> strings) {
                        return commonRepository.upload(strings);
                    }
                })
                .map(new Func1<String, DocCerStep2Entity>() {
                    @Override
                    public DocCerStep2Entity call(String s) {
                        step2data.practiceImgs = s;
                        return step2data;
                    }
                }).flatMap(new Func1<DocCerStep2Entity, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(DocCerStep2Entity docCerStep2Entity) {
                        return certifyRepository.saveCertifyStep2(docCerStep2Entity);
                    }
                });
    }

    /**
     * Both branches set next directly instead of going through checkBtnable, so the linked panel
     * is not consulted here. setCheckBtn must be called before init.
     */
    public void init(DocCerStep2Entity step2data) {
        if (step2data == null) {
            this.step2data = new DocCerStep2Entity();
            initImgs(false);
            next.setEnabled(false);
        } else {
            this.step2data = step2data;
            initImgs(true);
            initE();
            next.setEnabled(true);
        }
    }

    /**
     * In edit mode, practiceImgs must be non-null. It is split on commas and each piece is turned
     * into an http URL, so "a.jpg,b.jpg" gives two grid entries. Otherwise the grid starts with an
     * empty list.
     */
    public void initImgs(boolean isEdit) {
        String[] zhiyes;
        if (isEdit) {
            zhiyes = step2data.practiceImgs.split(",");
        } else {
            zhiyes = new String[0];
        }
        ArrayList<String> zhiyeL = new ArrayList<>();
        for (String s : zhiyes) {
            zhiyeL.add(JfsImgUtil.getHttpUrl(s));
        }
        zhiyeImgContainer.preUploadImgContainer(zhiyeL);
        // The listener is attached after the grid is loaded, so the initial load triggers none of
        // these callbacks.
        zhiyeImgContainer.setmPreviewOrPickerListener(new ImgContainerGridLayout.PreviewOrPickerListener() {
            @Override
            public void onDel(int position) {

            }

            @Override
            public void onDelToEmpty() {
                zhiyeImgE = false;
                checkBtnable();
            }

            @Override
            public void toPreview(ArrayList<String> list, int position) {
                ImgPreviewActivity.toImgPreview(context, list, position);
                StatisticsEngine.trackSimpleEvent(context, "Qualification_PracticeImgs");
            }

            @Override
            public void toPicker(ImageViewWithMark imageView) {
                // Passes the grid's current paths so the picker can show them as already chosen,
                // capped at ZHIYE_SIZE.
                onImgItemClick(new MiddleSuccessResultHandler() {
                    @Override
                    public void onRealResult(List<String> uploadList) {
                        final ArrayList<String> locals = new ArrayList<>();
                        // Picker results mix remote and local paths. A path starting with http: or
                        // https: is kept as is, and anything else is converted to a local URL by
                        // JfsImgUtil.
                        for (String path : uploadList) {
                            if (path.startsWith("http:")
                                    || path.startsWith("https:")) {
                                locals.add(path);
                            } else {
                                locals.add(JfsImgUtil.getLocalUrl(path));
                            }
                        }
                        zhiyeImgContainer.preUploadImgContainer(locals);
                        // A completed pick counts as images present, then the button is
                        // re-evaluated.
                        zhiyeImgE = true;
                        checkBtnable();
                        StatisticsEngine.trackSimpleEvent(context, "Qualification_PracticeImgs");
                    }
                }, zhiyeImgContainer.getPaths(), ZHIYE_SIZE);
            }
        });
    }

    /**
     * Hands the picker its configuration and current selection through static fields on Constant
     * rather than the Intent. context must be a BaseForResultActivity or the cast throws.
     */
    private void onImgItemClick(final MiddleSuccessResultHandler sRs, ArrayList<String> all, int size) {
        config.maxNum = size;
        Constant.config = config;
        Constant.imageList = all;
        final Intent intent = new Intent(context, ImgSelActivity.class);
        ((BaseForResultActivity) context).startActivityForResult(intent,
                -1,
                new BaseForResultActivity.SuccessResultHandler() {
                    @Override
                    public void onResult(Intent data) {
                        // The chosen paths come back in the "result" extra and are copied into a
                        // fresh list before reaching the handler.
                        ArrayList<String> imageList = data.getStringArrayListExtra("result");
                        List<String> upLoadPaths = new ArrayList<>();
                        upLoadPaths.addAll(imageList);
                        sRs.onRealResult(upLoadPaths);
                    }
                });
    }

    private void manageList(List<String> list, int index, String url) {
        if (list == null) {
            list = new ArrayList<>();
            list.add("");
            list.add("");
        }
        list.set(index, url);
    }

    /**
     * Returns true unconditionally. Image presence is enforced only through the next button's
     * state.
     */
    public boolean verify() {
        return true;
    }

    public boolean acceptE = true;
}
