/*
 * Runs the second step of a certification form, with two ID card slots and three
 * ImgContainerGridLayout groups named zige, zhiye and zhicheng, where images are picked,
 * previewed, deleted, then compressed, uploaded and saved. ButterKnife binds the views, and
 * setCheckBtn must supply the next button before init loads saved data or starts empty. After
 * that, picker results and deletions flip four boolean flags, and checkBtnable enables the button
 * only when all four are true and any linked ICheckE agrees. getStep2O reads the current paths,
 * uploads each group, copies the returned strings into the shared DocCerStep2Entity and saves it.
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
import rx.functions.Func4;

/**
 * Implements ICheckE so another panel can read this panel's flags through checkIsE, while
 * setOtherCheckE lets this panel consult that other panel in turn.
 */
public class CertifyStep2Panel implements ICheckE {
    /**
     * Upper bounds passed as maxNum when the picker opens for each container; ZIGE_SIZE is also
     * the starting maxNum of config.
     */
    private static final int ZIGE_SIZE = 5;
    private static final int ZHIYE_SIZE = 5;
    private static final int ZHICHENG_SIZE = 5;
    private static List<Choice> sChoosePics=new ArrayList<>(2);
    private Context context;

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
     * Per-group flags combined by isE. Each turns true when its group receives images and false
     * when the group is cleared; initE sets all four at once.
     */
    private boolean idCardImgE;
    private boolean zigeImgE;
    private boolean zhiyeImgE;
    private boolean zhichengImgE;

    /**
     * After initImgs this always has two slots, slot 0 for idCard1 and slot 1 for idCard2, and an
     * empty string marks an empty slot.
     */
    private List<String> idCardList;

    /**
     * One picker config shared by every launch; onImgItemClick overwrites its maxNum each time.
     */
    private ImgSelConfig config;
    private ImageLoaderImp imageLoader;

    /**
     * Must be set through setCheckBtn before init or checkBtnable run, because both call
     * setEnabled on it.
     */
    Button next;
    /**
     * Null until init runs; getStep2O both reads and fills it.
     */
    private DocCerStep2Entity step2data;
    @Inject
    CommonRepository commonRepository;
    @Inject
    CertifyRepository certifyRepository;

    static {
        sChoosePics.add(new Choice(1,"拍照"));
        sChoosePics.add(new Choice(2,"从手机相册选择"));
    }

    /**
     * Builds the picker config with multi-select, camera, remembered selection and ZIGE_SIZE as
     * the default limit, then injects the repositories; the view fields and next are still null
     * here.
     */
    public CertifyStep2Panel(Context context) {
        idCardList=new ArrayList<>(2);
        imageLoader=new ImageLoaderImp();
        this.context = context;
        ImgSelConfig.Builder builder = new ImgSelConfig.Builder(context, imageLoader);
        config = builder
                .multiSelect(true)
                .maxNum(ZIGE_SIZE)
                .needCamera(true)
                .rememberSelected(true)
                .build();
        // Sets commonRepository and certifyRepository through the members injector; getStep2O
        // needs both.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject
                (this);
    }

    public List<String> getIdCardList(){
        return idCardList;
    }

    /**
     * Read from the container at call time, so these lists reflect every pick and deletion up to
     * the moment getStep2O uploads them.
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

    /**
     * Returns only this panel's own flags, not the linked checker's, so two panels linked to each
     * other do not call back and forth.
     */
    @Override
    public boolean checkIsE() {
        return isE();
    }

    public void setCheckBtn(Button next) {
        this.next = next;
    }


    private boolean isE() {
       return idCardImgE&&zigeImgE&&zhiyeImgE&&zhichengImgE;
    }

    /**
     * Used when init loads saved data, where all four groups are filled from step2data.
     */
    private void initE() {
        idCardImgE=true;
        zigeImgE=true;
        zhiyeImgE=true;
        zhichengImgE=true;
        acceptE=true;
    }

    /**
     * Example: if idCardImgE, zigeImgE and zhiyeImgE are true but zhichengImgE is false, the
     * button is disabled. With all four true it is enabled only when no other ICheckE is linked or
     * that one also returns true.
     */
    public void checkBtnable() {
        if (isE()&&(iCheckE==null||iCheckE.checkIsE())) {
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }
    }

    public boolean acceptE=true;
    /**
     * Optional second checker; while it is null, this panel's flags alone decide.
     */
    private ICheckE iCheckE;


    public void setOtherCheckE(ICheckE iCheckE){
        this.iCheckE=iCheckE;
    }

    /**
     * Call after the views are bound and setCheckBtn has run. With null it starts a new empty
     * entity, leaves the flags as they are and disables the button; with data it shows the saved
     * images, sets every flag and enables the button without asking the linked ICheckE.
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
     * Builds the save chain: each of the four path lists is compressed and then uploaded, zip
     * waits for one String from each and copies them plus licenseDate into step2data, and the
     * filled entity goes to saveCertifyStep2. init must have run first. If any upload emits an
     * error, zip passes it on and the save is never reached.
     */
    public Observable<Boolean> getStep2O(final String licenseDate) {
        // The pin is written as soon as the chain is built, before anything subscribes.
        step2data.pin = LoginSession.getPin();
        return Observable.zip(commonRepository.compressImg(getIdCardList()).flatMap(new Func1<List<String>, Observable<String>>() {
            @Override
            public Observable<String> call(List<String> strings) {
                return commonRepository.upload(strings);
            }
        }), commonRepository.compressImg(getZigeList()).flatMap(new Func1<List<String>, Observable<String>>() {
            @Override
            public Observable<String> call(List<String> strings) {
                return commonRepository.upload(strings);
            }
        }), commonRepository.compressImg(getZhiyeList()).flatMap(new Func1<List<String>, Observable<String>>() {
            @Override
            public Observable<String> call(List<String> strings) {
                return commonRepository.upload(strings);
            }
        }), commonRepository.compressImg(getZhichengList()).flatMap(new Func1<List<String>, Observable<String>>() {
            @Override
            public Observable<String> call(List<String> strings) {
                return commonRepository.upload(strings);
            }
        }), new Func4<String, String, String, String, DocCerStep2Entity>() {
            @Override
            public DocCerStep2Entity call(String idCardImgs, String qualificationsImgs, String practiceImgs,
                                          String titleImgs) {
                step2data.idCardImgs = idCardImgs;
                step2data.qualificationsImgs = qualificationsImgs;
                step2data.practiceImgs = practiceImgs;
                step2data.titleImgs = titleImgs;
                step2data.practiceTime=licenseDate;
                // Returns the same shared instance, so step2data keeps the uploaded values
                // afterwards.
                return step2data;
            }
        }).flatMap(new Func1<DocCerStep2Entity, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(DocCerStep2Entity step2Entity) {
                return certifyRepository.saveCertifyStep2(step2Entity);
            }
        });
    }


    /**
     * With fromData every stored field must be non-null and comma separated. Splitting an empty
     * string yields one empty element, so a blank field still passes one entry to getHttpUrl.
     */
    public void initImgs(boolean fromData) {
        String[] idCardArr= fromData? step2data.idCardImgs.split(",") :new String[0];
        String[] zigeArr = fromData? step2data.qualificationsImgs.split(",") :new String[0];
        String[] zhiyeArr = fromData? step2data.practiceImgs.split(",") :new String[0];
        String[] zhichengArr = fromData? step2data.titleImgs.split(",") :new String[0];

        ArrayList<String> zigeList = new ArrayList<>();
        for (String zige : zigeArr) {
            zigeList.add(JfsImgUtil.getHttpUrl(zige));
        }

        ArrayList<String> zhiyeList = new ArrayList<>();
        for (String zhiye : zhiyeArr) {
            zhiyeList.add(JfsImgUtil.getHttpUrl(zhiye));
        }

        ArrayList<String> zhichengList = new ArrayList<>();
        for (String zhicheng : zhichengArr) {
            zhichengList.add(JfsImgUtil.getHttpUrl(zhicheng));
        }

        // Replaced with a fresh list. With fromData only the first two idCardImgs entries are
        // used, and at least two must exist; otherwise both slots start as empty strings so
        // get(0), get(1) and set in the click handlers always find their index.
        idCardList = new ArrayList<>();
        if(fromData){
            idCardList.add(JfsImgUtil.getHttpUrl(idCardArr[0]));
            idCardList.add(JfsImgUtil.getHttpUrl(idCardArr[1]));
            idCard1.setImageURI(idCardList.get(0));
            idCard1Mark.setVisibility(View.VISIBLE);
            idCard2.setImageURI(idCardList.get(1));
            idCard2Mark.setVisibility(View.VISIBLE);
        }else{
            idCardList.add("");
            idCardList.add("");
        }

        // Delete marks: clearing either card blanks its image and slot and clears idCardImgE,
        // because that flag needs both cards.
        idCard1Mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCard1.setImageURI("");
                if(idCardList.size()>0){
                    idCardList.set(0,"");
                }
                idCard1Mark.setVisibility(View.GONE);
                idCardImgE=false;
                checkBtnable();
            }
        });
        idCard2Mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCard2.setImageURI("");
                if(idCardList.size()>1){
                    idCardList.set(1,"");
                }
                idCard2Mark.setVisibility(View.GONE);
                idCardImgE=false;
                checkBtnable();
            }
        });

        // Each container gets its starting list and a listener. The three listeners differ only in
        // container, flag, size limit and tracking event name.
        zigeImgContainer.preUploadImgContainer(zigeList);
        zigeImgContainer.setmPreviewOrPickerListener(new ImgContainerGridLayout.PreviewOrPickerListener() {
            @Override
            public void toPreview(ArrayList<String> urlPaths, int pos) {
                ImgPreviewActivity.toImgPreview(context, urlPaths, pos);
                StatisticsEngine.trackSimpleEvent(context,"Qualification_QualificationsImgs");
            }

            @Override
            public void toPicker(ImageViewWithMark mIvNetwork) {

                // Opens the picker with the container's current paths preselected and ZIGE_SIZE as
                // the limit, so the returned list replaces the whole group.
                onImgItemClick(new MiddleSuccessResultHandler() {
                    @Override
                    public void onRealResult(List<String> paths) {
                        ArrayList<String> resultList=new ArrayList<>();
                        for(String item:paths){
                            if(item.startsWith("http:")||item.startsWith("https:")){
                                resultList.add(item);
                            }else{
                                resultList.add(JfsImgUtil.getLocalUrl(item));
                            }
                        }
                        zigeImgContainer.preUploadImgContainer(resultList);
                        zigeImgE=true;
                        checkBtnable();
                        StatisticsEngine.trackSimpleEvent(context,
                                "Qualification_QualificationsImgs");
                    }
                },zigeImgContainer.getPaths(),ZIGE_SIZE);
            }

            @Override
            public void onDel(int index) {

            }

            @Override
            public void onDelToEmpty() {
                zigeImgE=false;
                checkBtnable();
            }
        });

        // Same flow as the zige group, using zhiyeImgE, ZHIYE_SIZE and the practice tracking
        // event.
        zhiyeImgContainer.preUploadImgContainer(zhiyeList);
        zhiyeImgContainer.setmPreviewOrPickerListener(new ImgContainerGridLayout.PreviewOrPickerListener() {
            @Override
            public void toPreview(ArrayList<String> urlPaths, int pos) {
                ImgPreviewActivity.toImgPreview(context, urlPaths, pos);
                StatisticsEngine.trackSimpleEvent(context, "Qualification_PracticeImgs");
            }

            @Override
            public void toPicker(ImageViewWithMark mIvNetwork) {
                onImgItemClick(new MiddleSuccessResultHandler() {
                    @Override
                    public void onRealResult(List<String> paths) {
                        ArrayList<String> resultList=new ArrayList<>();
                        for(String item:paths){
                            if(item.startsWith("http:")||item.startsWith("https:")){
                                resultList.add(item);
                            }else{
                                resultList.add(JfsImgUtil.getLocalUrl(item));
                            }
                        }
                        zhiyeImgContainer.preUploadImgContainer(resultList);
                        zhiyeImgE=true;
                        checkBtnable();
                        StatisticsEngine.trackSimpleEvent(context, "Qualification_PracticeImgs");
                    }
                },zhiyeImgContainer.getPaths(),ZHIYE_SIZE);
            }

            @Override
            public void onDel(int index) {

            }

            @Override
            public void onDelToEmpty() {
                zhiyeImgE=false;
                checkBtnable();
            }
        });

        // Same flow as the zige group, using zhichengImgE, ZHICHENG_SIZE and the title tracking
        // event.
        zhichengImgContainer.preUploadImgContainer(zhichengList);
        zhichengImgContainer.setmPreviewOrPickerListener(new ImgContainerGridLayout.PreviewOrPickerListener() {
            @Override
            public void toPreview(ArrayList<String> urlPaths, int pos) {
                ImgPreviewActivity.toImgPreview(context, urlPaths, pos);
                StatisticsEngine.trackSimpleEvent(context, "Qualification_TitleImgs");
            }

            @Override
            public void toPicker(ImageViewWithMark mIvNetwork) {
                onImgItemClick(new MiddleSuccessResultHandler() {
                    @Override
                    public void onRealResult(List<String> paths) {
                        ArrayList<String> resultList=new ArrayList<>();
                        for(String item:paths){
                            if(item.startsWith("http:")||item.startsWith("https:")){
                                resultList.add(item);
                            }else{
                                resultList.add(JfsImgUtil.getLocalUrl(item));
                            }
                        }
                        zhichengImgContainer.preUploadImgContainer(resultList);
                        zhichengImgE=true;
                        checkBtnable();
                        StatisticsEngine.trackSimpleEvent(context, "Qualification_TitleImgs");
                    }
                },zhichengImgContainer.getPaths(),ZHICHENG_SIZE);
            }

            @Override
            public void onDel(int index) {

            }

            @Override
            public void onDelToEmpty() {
                zhichengImgE=false;
                checkBtnable();
            }
        });
    }

    /**
     * An empty slot 0 opens a single-image picker with nothing preselected. A filled slot previews
     * all non-empty card images from position 0, which is slot 0's image because it is filled. The
     * tracking event fires in both branches, right after the picker or preview launches.
     */
    @OnClick(R.id.certify_step2_idcard_item1)
    void idCard1() {
        if(TextUtils.isEmpty(idCardList.get(0))){
            onImgItemClick(new MiddleSuccessResultHandler() {
                @Override
                public void onRealResult(List<String> paths) {
                    // An empty result leaves the slot unchanged but still rechecks the button.
                    if(paths.size()>0){
                        // Shows the pick resized to 150 by 75 and stores its local URL in slot 0.
                        imageLoader.displayResizeImageFromNet(context,
                                JfsImgUtil.getLocalUrl(paths.get(0)),idCard1,150,75);
                        manageList(idCardList,0,JfsImgUtil.getLocalUrl(paths.get(0)));
                        idCard1Mark.setVisibility(View.VISIBLE);
                        // idCardImgE turns true only once both slots hold a path.
                        if(!TextUtils.isEmpty(idCardList.get(1))){
                            idCardImgE=true;
                        }
                    }
                    checkBtnable();
                }
            }, new ArrayList<String>(),1);
        }else{
            ArrayList<String> resultList=new ArrayList<>();
            if(idCardList.size()>0){
                for(String item:idCardList){
                    if(!TextUtils.isEmpty(item)){
                        resultList.add(item);
                    }
                }
            }
            if(resultList.size()==0){
                return;
            }
            ImgPreviewActivity.toImgPreview(context, new ArrayList<>(resultList), 0);
        }

        StatisticsEngine.trackSimpleEvent(context, "Qualification_ID_Imgs");
    }

    /**
     * Mirror of idCard1 for slot 1, with the preview position adjusted for the second card.
     */
    @OnClick(R.id.certify_step2_idcard_item2)
    void idCard2() {
        if(TextUtils.isEmpty(idCardList.get(1))){
            onImgItemClick(new MiddleSuccessResultHandler() {
                @Override
                public void onRealResult(List<String> paths) {
                    if(paths.size()>0){
                        imageLoader.displayResizeImageFromNet(context,
                                JfsImgUtil.getLocalUrl(paths.get(0)),idCard2,150,75);
                        manageList(idCardList,1,JfsImgUtil.getLocalUrl(paths.get(0)));
                        idCard2Mark.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(idCardList.get(0))){
                            idCardImgE=true;
                        }
                    }
                    checkBtnable();
                }
            }, new ArrayList<String>(),1);
        }else{
            ArrayList<String> resultList=new ArrayList<>();
            if(idCardList.size()>0){
                for(String item:idCardList){
                    if(!TextUtils.isEmpty(item)){
                        resultList.add(item);
                    }
                }
            }
            if(resultList.size()==0){
                return;
            }
            // With both cards filled the list has two entries and position 1 shows the second
            // card; with only slot 1 filled the list has one entry and position 0 is that card.
            ImgPreviewActivity.toImgPreview(context, resultList, resultList.size() == 1 ? 0 : 1);
        }
        StatisticsEngine.trackSimpleEvent(context, "Qualification_ID_Imgs");
    }



    /**
     * 处理图片点击的回调
     */


    private void onImgItemClick(final MiddleSuccessResultHandler successResulthandler,
                                ArrayList<String> imageList,int maxnum) {
        // Settings reach the picker through the static Constant fields, so they are set right
        // before launch. Each launch overwrites what the previous one left, including maxNum on
        // the shared config.
        config.maxNum = maxnum;
        Constant.config = config;
        Constant.imageList = imageList;

        // context must be a BaseForResultActivity, or the cast throws ClassCastException; the
        // result is delivered to the anonymous handler below.
        Intent intent = new Intent(context, ImgSelActivity.class);
        ((BaseForResultActivity)context).startActivityForResult(intent, -1, new BaseForResultActivity
                .SuccessResultHandler() {
            @Override
            public void onResult(Intent data) {
                // Copies the picker's "result" list into a new list before passing it to the
                // caller's handler.
                ArrayList<String> resultList = data.getStringArrayListExtra("result");
                List<String> tempList=new ArrayList<>();
                tempList.addAll(resultList);
                successResulthandler.onRealResult(tempList);
            }
        });

    }

    /**
     * Writes path into slot index; the list must already hold that index, which initImgs
     * guarantees for idCardList.
     */
    private void manageList(List<String> paths,int index,String path){
        if(paths==null){
            paths=new ArrayList<>();
            paths.add("");
            paths.add("");
        }
        paths.set(index,path);
    }

    /**
     * Receives the copied list of paths chosen in the picker.
     */
    public interface MiddleSuccessResultHandler {
        void onRealResult(List<String> paths);
    }

}
