/*
 * Drives a certification form that collects two ID card images and three grids of credential
 * images, and decides when the external "next" button may be enabled. Each section keeps a
 * completeness flag; the flags change when images are picked or deleted, and checkBtnable combines
 * them with acceptE and an optional second ICheckE. The caller must set the button with
 * setCheckBtn, bind the views and then call init, which fills the form from a saved
 * DocCerStep2Entity or leaves it blank. Image picking goes through onImgItemClick, which starts
 * the picker activity and hands its result to a MiddleSuccessResultHandler. getStep2O compresses
 * and uploads three of the lists in parallel, writes the returned strings into the same entity,
 * and then saves it.
 */
package com.jd.dh.app.ui.certify.panel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.jd.dh.app.widgets.JdDraweeView;
import com.jd.dh.app.widgets.choice.Choice;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * Implementing ICheckE lets this panel's readiness be read through checkIsE by anything that holds
 * it as an ICheckE.
 */
public class CertifyOnlinePanel implements ICheckE {

    /**
     * Upper limits on image count per grid, passed as the picker cap in each grid's toPicker;
     * ZIGE_SIZE also sets the initial cap of the shared config.
     */
    private static final int ZIGE_SIZE = 5;
    private static final int ZHIYE_SIZE = 5;
    private static final int ZHICHENG_SIZE = 5;

    @Inject
    CommonRepository commonRepository;
    @Inject
    CertifyRepository certifyRepository;
    @BindView(R.id.certify_step2_idcard_container)
    LinearLayout idcardContainer;
    @BindView(R.id.certify_step2_idcard_item1_img)
    JdDraweeView idCard1;
    @BindView(R.id.certify_step2_idcard_item2_img)
    JdDraweeView idCard2;
    @BindView(R.id.idcard_mark1)
    ImageView idCard1Mark;
    @BindView(R.id.idcard_mark2)
    ImageView idCard2Mark;
    @BindView(R.id.certify_step2_1_container)
    ImgContainerGridLayout zigeImgContainer;
    @BindView(R.id.certify_step2_2_container)
    ImgContainerGridLayout zhiyeImgContainer;
    @BindView(R.id.certify_step2_3_container)
    ImgContainerGridLayout zhichengImgContainer;

    /**
     * Slot 0 backs idCard1 and slot 1 backs idCard2, and an empty string marks a slot with no
     * image. initImgs replaces this list with exactly two entries, and the get(0) and get(1) calls
     * in the click handlers depend on that.
     */
    private List<String> idCardList = new ArrayList<>(2);

    /**
     * Per-section completeness flags: set to true when a pick returns (for the ID card only once
     * both slots are filled), set to false when a delete mark or a grid delete empties the
     * section.
     */
    private boolean idCardImgE;
    private boolean zigeImgE;
    private boolean zhiyeImgE;
    private boolean zhichengImgE;

    /**
     * Public so the owner can record acceptance; isE stays false until this is true.
     */
    public boolean acceptE = false;
    private Context context;

    private ImageLoaderImp imageLoader = new ImageLoaderImp();
    private ImgSelConfig config;

    /**
     * Must be set through setCheckBtn before init or checkBtnable runs, because both call
     * setEnabled on it without a null check.
     */
    Button next;
    private ICheckE iCheckE;
    private DocCerStep2Entity step2data;

    private static List<Choice> sChoosePics = new ArrayList<>(2);
    static {
        sChoosePics.add(new Choice(1, "拍照"));
        sChoosePics.add(new Choice(2, "从手机相册选择"));
    }

    public List<String> getIdCardList() {
        return idCardList;
    }

    /**
     * These lists come straight from the grid views, so they reflect the latest pick or delete;
     * getStep2O reads them when it is called.
     */
    public List<String> getZigeList() {
        return zigeImgContainer.getPaths();
    }

    public List<String> getZhiyeList() {
        return zhiyeImgContainer.getPaths();
    }

    public List<String> getZhichengList() {
        return zhichengImgContainer.getPaths();
    }

    @Override
    public boolean checkIsE() {
        return isE();
    }

    public void setCheckBtn(Button next) {
        this.next = next;
    }

    /**
     * Requires the ID card, qualification and title flags and acceptE to be true; zhiyeImgE is not
     * part of this check.
     */
    private boolean isE() {
        return idCardImgE && zigeImgE && zhichengImgE && acceptE;
    }

    /**
     * Used only for a restored entity, whose saved images count as complete. acceptE is reset to
     * false, but init then sets the button from the signature alone, so until the next
     * checkBtnable call the button ignores acceptE.
     */
    private void initE() {
        idCardImgE = true;
        zigeImgE = true;
        zhiyeImgE = true;
        zhichengImgE = true;
        acceptE = false;
    }

    /**
     * A null iCheckE counts as passing, so with no second checker the button follows isE alone.
     */
    public void checkBtnable() {
        if(isE() && (iCheckE == null || iCheckE.checkIsE())) {
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }
    }

    /**
     * The picker config is shared by every pick; onImgItemClick overwrites its maxNum each time.
     * The view fields are not set here; CertifyOnlinePanel_ViewBinding assigns them from the
     * layout.
     */
    public CertifyOnlinePanel(Context context) {
        this.context = context;
        config = new ImgSelConfig.Builder(context, imageLoader)
                .multiSelect(true).maxNum(ZIGE_SIZE).needCamera(true)
                .rememberSelected(true).build();
        DoctorHelperApplication.getApplicationComponent()
                .newControllerComponent(new ControllerModule())
                .inject(this);
    }

    public void setOtherCheckE(ICheckE iCheckE) {
        this.iCheckE = iCheckE;
    }

    /**
     * With null, a fresh entity is used, the grids start empty, all flags keep their false
     * defaults and the button is disabled. With saved data, the flags become true and the button
     * is enabled only if a handwritten signature is present.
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
            next.setEnabled(!TextUtils.isEmpty(step2data.handWrittenSignature));
        }
    }

    /**
     * The three upload chains are zipped, so the combiner runs only after each chain has emitted
     * its uploaded string, and an error in any chain fails the whole result. The practice image
     * list is not uploaded here, so practiceImgs keeps whatever value the entity already had.
     */
    public Observable<Boolean> getStep2O(String handWrittenUrl) {
        step2data.pin = LoginSession.getPin();
        return Observable.zip(//idcard
                commonRepository.compressImg(getIdCardList()).flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> files) {
                        return commonRepository.upload(files);
                    }
                }),//zige
                commonRepository.compressImg(getZigeList()).flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> files) {
                        return commonRepository.upload(files);
                    }
                }),//zhicheng
                commonRepository.compressImg(getZhichengList()).flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> files) {
                        return commonRepository.upload(files);
                    }
                }), new Func3<String, String, String, DocCerStep2Entity>() {
                    @Override
                    public DocCerStep2Entity call(String idcard, String zige, String zhicheng) {
                        // The combiner writes into step2data itself, so the object passed to init
                        // is the one that gets saved.
                        step2data.idCardImgs = idcard;
                        step2data.qualificationsImgs = zige;
                        step2data.titleImgs = zhicheng;
                        step2data.handWrittenSignature = handWrittenUrl;
                        return step2data;
                    }
                }
        ).flatMap(new Func1<DocCerStep2Entity, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(DocCerStep2Entity docCerStep2Entity) {
                return certifyRepository.saveCertifyOnlineStep1(docCerStep2Entity);
            }
        });
    }

    /**
     * With isHttp, each stored field is split on commas and each piece goes through
     * JfsImgUtil.getHttpUrl; for example "a,b" gives two URLs. The fields must be non-null, and
     * idCardImgs must hold at least two pieces, or the index 1 read throws.
     */
    public void initImgs(boolean isHttp) {
        String[] idcards = isHttp ? step2data.idCardImgs.split(",") : new String[0];
        String[] zige = isHttp ? step2data.qualificationsImgs.split(",") : new String[0];
        String[] zhiye = isHttp ? step2data.practiceImgs.split(",") : new String[0];
        String[] zhicheng = isHttp ? step2data.titleImgs.split(",") : new String[0];

        ArrayList<String> zigeList = new ArrayList<>();
        for (int i = 0, len = zige.length; i < len; i++) {
            zigeList.add(JfsImgUtil.getHttpUrl(zige[i]));
        }
        ArrayList<String> zhiyeList = new ArrayList<>();
        for (int i = 0, len = zhiye.length; i < len; i++) {
            zhiyeList.add(JfsImgUtil.getHttpUrl(zhiye[i]));
        }
        ArrayList<String> zhichengList = new ArrayList<>();
        for (int i = 0, len = zhicheng.length; i < len; i++) {
            zhichengList.add(JfsImgUtil.getHttpUrl(zhicheng[i]));
        }
        // Always two entries, either URLs or empty strings, so the index-based slot handlers work
        // in both modes.
        idCardList = new ArrayList<>();
        if (isHttp) {
            idCardList.add(JfsImgUtil.getHttpUrl(idcards[0]));
            idCardList.add(JfsImgUtil.getHttpUrl(idcards[1]));
        } else {
            idCardList.add("");
            idCardList.add("");
        }
        if(isHttp) {
            idCard1.setImageURI(idCardList.get(0));
            idCard1Mark.setVisibility(View.VISIBLE);
            idCard2.setImageURI(idCardList.get(1));
            idCard2Mark.setVisibility(View.VISIBLE);
        }

        // The delete mark clears the image and its slot, hides itself and marks the ID card pair
        // incomplete, so the slot click opens the picker again.
        idCard1Mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idCard1.setImageURI("");
                if(idCardList.size() > 0) {
                    idCardList.set(0, "");
                }
                idCard1Mark.setVisibility(View.GONE);
                idCardImgE = false;
                checkBtnable();
            }
        });
        idCard2Mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idCard2.setImageURI("");
                if(idCardList.size() > 1) {
                    idCardList.set(1, "");
                }
                idCard2Mark.setVisibility(View.GONE);
                idCardImgE = false;
                checkBtnable();
            }
        });

        // For each grid, emptying it clears its flag; picking replaces its whole content, because
        // the current paths go to the picker as its preselection.
        zigeImgContainer.preUploadImgContainer(zigeList);
        zigeImgContainer.setmPreviewOrPickerListener(new ImgContainerGridLayout.PreviewOrPickerListener() {
            @Override
            public void toPreview(ArrayList<String> list, int pos) {
                ImgPreviewActivity.toImgPreview(context, list, pos);
                StatisticsEngine.trackSimpleEvent(context, "Qualification_QualificationsImgs");
            }

            @Override
            public void onDelToEmpty() {
                zigeImgE = false;
                checkBtnable();
            }

            @Override
            public void onDel(int pos) {

            }

            @Override
            public void toPicker(ImageViewWithMark imageViewWithMark) {
                onImgItemClick(new MiddleSuccessResultHandler() {
                    @Override
                    public void onRealResult(List<String> images) {
                        // Picker results that start with "http:" or "https:" are kept as they are;
                        // local file paths are turned into local URLs through
                        // JfsImgUtil.getLocalUrl. For example, one saved URL plus one new file
                        // path gives a URL followed by a local URL.
                        ArrayList<String> zigeList = new ArrayList<>();
                        for(String node : images) {
                            if(node.startsWith("http:") ||
                                    node.startsWith("https:")) {
                                zigeList.add(node);
                            } else {
                                zigeList.add(JfsImgUtil.getLocalUrl(node));
                            }
                        }
                        zigeImgContainer.preUploadImgContainer(zigeList);
                        zigeImgE = true;
                        checkBtnable();
                        StatisticsEngine.trackSimpleEvent(context, "Qualification_QualificationsImgs");
                    }
                }, zigeImgContainer.getPaths(), ZIGE_SIZE);
            }
        });
        zhiyeImgContainer.preUploadImgContainer(zhiyeList);
        zhiyeImgContainer.setmPreviewOrPickerListener(new ImgContainerGridLayout.PreviewOrPickerListener() {
            @Override
            public void toPreview(ArrayList<String> list, int pos) {
                ImgPreviewActivity.toImgPreview(context, list, pos);
                StatisticsEngine.trackSimpleEvent(context, "Qualification_PracticeImgs");
            }

            @Override
            public void onDelToEmpty() {
                zhiyeImgE = false;
                checkBtnable();
            }

            @Override
            public void onDel(int pos) {

            }

            @Override
            public void toPicker(ImageViewWithMark imageViewWithMark) {
                onImgItemClick(new MiddleSuccessResultHandler() {
                    @Override
                    public void onRealResult(List<String> images) {
                        ArrayList<String> zhiyeList = new ArrayList<>();
                        for(String node : images) {
                            if(node.startsWith("http:") ||
                                    node.startsWith("https:")) {
                                zhiyeList.add(node);
                            } else {
                                zhiyeList.add(JfsImgUtil.getLocalUrl(node));
                            }
                        }
                        zhiyeImgContainer.preUploadImgContainer(zhiyeList);
                        zhiyeImgE = true;
                        checkBtnable();
                        StatisticsEngine.trackSimpleEvent(context, "Qualification_PracticeImgs");
                    }
                }, zhiyeImgContainer.getPaths(), ZHIYE_SIZE);
            }

        });
        zhichengImgContainer.preUploadImgContainer(zhichengList);
        zhichengImgContainer.setmPreviewOrPickerListener(new ImgContainerGridLayout.PreviewOrPickerListener() {
            @Override
            public void toPreview(ArrayList<String> list, int pos) {
                ImgPreviewActivity.toImgPreview(context, list, pos);
                StatisticsEngine.trackSimpleEvent(context, "Qualification_TitleImgs");
            }

            @Override
            public void onDelToEmpty() {
                zhichengImgE = false;
                checkBtnable();
            }

            @Override
            public void onDel(int pos) {

            }

            @Override
            public void toPicker(ImageViewWithMark imageViewWithMark) {
                onImgItemClick(new MiddleSuccessResultHandler() {
                    @Override
                    public void onRealResult(List<String> images) {
                        ArrayList<String> zhichengList = new ArrayList<>();
                        for(String node : images) {
                            if(node.startsWith("http:") ||
                                    node.startsWith("https:")) {
                                zhichengList.add(node);
                            } else {
                                zhichengList.add(JfsImgUtil.getLocalUrl(node));
                            }
                        }
                        zhichengImgContainer.preUploadImgContainer(zhichengList);
                        zhichengImgE = true;
                        checkBtnable();
                        StatisticsEngine.trackSimpleEvent(context, "Qualification_TitleImgs");
                    }
                }, zhichengImgContainer.getPaths(), ZHICHENG_SIZE);
            }
        });
    }

    /**
     * An empty slot opens the picker for one image with no preselection; a filled slot opens a
     * preview of the non-empty slots. The pair is marked complete only when the other slot is
     * already filled. The statistics event is skipped only when the preview branch finds no image
     * and returns early.
     */
    @OnClick(R.id.certify_step2_idcard_item1)
    void idCard1() {
        if(TextUtils.isEmpty(idCardList.get(0))) {
            onImgItemClick(new MiddleSuccessResultHandler() {
                @Override
                public void onRealResult(List<String> images) {
                    if(images.size() > 0) {
                        // The picked image is shown resized to 150 by 75 using its local URL,
                        // which is also the value stored in slot 0.
                        imageLoader.displayResizeImageFromNet(
                                context, JfsImgUtil.getLocalUrl(images.get(0)),
                                idCard1, 150, 75);
                        manageList(idCardList, 0, JfsImgUtil.getLocalUrl(images.get(0)));
                        idCard1Mark.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(idCardList.get(1))) {
                            idCardImgE = true;
                        }
                    }
                    checkBtnable();
                }
            }, new ArrayList<String>(), 1);
        } else {
            ArrayList<String> previewList = new ArrayList<>();
            if(idCardList.size() > 0) {
                for(String node : idCardList) {
                    if(!TextUtils.isEmpty(node)) {
                        previewList.add(node);
                    }
                }
            }
            if(previewList.size() == 0) {
                return;
            }
            ImgPreviewActivity.toImgPreview(context, new ArrayList<>(previewList), 0);
        }
        StatisticsEngine.trackSimpleEvent(context, "Qualification_ID_Imgs");
    }

    @OnClick(R.id.certify_step2_idcard_item2)
    void idCard2() {
        if(TextUtils.isEmpty(idCardList.get(1))) {
            onImgItemClick(new MiddleSuccessResultHandler() {
                @Override
                public void onRealResult(List<String> images) {
                    if(images.size() > 0) {
                        imageLoader.displayResizeImageFromNet(
                                context, JfsImgUtil.getLocalUrl(images.get(0)), idCard2,
                                150, 75);
                        manageList(idCardList, 1, JfsImgUtil.getLocalUrl(images.get(0)));
                        idCard2Mark.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(idCardList.get(0))) {
                            idCardImgE = true;
                        }
                    }
                    checkBtnable();
                }
            }, new ArrayList<String>(), 1);
        } else {
            ArrayList<String> previewList = new ArrayList<>();
            if(idCardList.size() > 0) {
                for(String node : idCardList) {
                    if(!TextUtils.isEmpty(node)) {
                        previewList.add(node);
                    }
                }
            }
            if(previewList.size() == 0) {
                return;
            }
            // This branch runs only when slot 1 is filled, so a single non-empty entry must be
            // slot 1 and opens at 0; with both filled, slot 1 is at index 1.
            ImgPreviewActivity.toImgPreview(context, previewList, previewList.size() == 1 ? 0 : 1);
        }
        StatisticsEngine.trackSimpleEvent(context, "Qualification_ID_Imgs");
    }

    /**
     * The config and preselection are handed to the picker through static fields on Constant, so
     * they must be assigned before the activity starts, and a later call overwrites them. The
     * context must be a BaseForResultActivity or the cast throws a ClassCastException. The
     * "result" string list is copied before it is passed to the handler.
     */
    private void onImgItemClick(final MiddleSuccessResultHandler successResulthandler, ArrayList<String> previewList, int size) {
        config.maxNum = size;
        Constant.config = config;
        Constant.imageList = previewList;
        Intent intent = new Intent(context, ImgSelActivity.class);
        ((BaseForResultActivity) context).startActivityForResult(intent, -1,
                new BaseForResultActivity.SuccessResultHandler() {
                    @Override
                    public void onResult(Intent data) {
                        ArrayList<String> result = data.getStringArrayListExtra("result");
                        List<String> holdList = new ArrayList<String>();
                        holdList.addAll(result);
                        successResulthandler.onRealResult(holdList);
                    }
                });
    }

    /**
     * Writes value into slot pos of the given list; the caller's list must already hold more than
     * pos entries.
     */
    private void manageList(List<String> images, int pos, String value) {
        if(images == null) {
            images = new ArrayList<>();
            images.add("");
            images.add("");
        }
        images.set(pos, value);
    }


    /**
     * Receives the picker's result list as a copy, so the handler may keep or change it.
     */
    public interface MiddleSuccessResultHandler {
        void onRealResult(List<String> images);
    }

}
