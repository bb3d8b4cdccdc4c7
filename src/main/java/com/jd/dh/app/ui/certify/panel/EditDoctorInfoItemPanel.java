/*
 * Edits one field of a doctor's profile (hospital, department, title or license date) with its
 * practice images, and submits the change for audit. setTipTextView, setCheckBtn and view binding
 * must come before setRequestType and init, because those calls write to the bound views, the tip
 * view and the button. A click on the item row opens the picker for the current type. The picker's
 * result replaces the pending request and recomputes the button state, and the image grid
 * callbacks keep the image flag in step. getStep2O then compresses and uploads the grid's images,
 * attaches the uploaded path to the pending request and sends it.
 */
package com.jd.dh.app.ui.certify.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.dh.app.BaseForResultActivity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;
import com.jd.dh.app.api.DocRepository;
import com.jd.dh.app.api.certify.DocCerStep2Entity;
import com.jd.dh.app.api.common.DepartmentHitDTOEntity;
import com.jd.dh.app.api.common.DoctorTitleEntity;
import com.jd.dh.app.api.mine.UpdateDocDepRequest;
import com.jd.dh.app.api.mine.UpdateDocHosRequest;
import com.jd.dh.app.api.mine.UpdateDocInfoRequest;
import com.jd.dh.app.api.mine.UpdateDocLicenseRequest;
import com.jd.dh.app.api.mine.UpdateDocTitRequest;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.ui.certify.DepartmentChooseActivity;
import com.jd.dh.app.ui.certify.SearchHospitalActivity;
import com.jd.dh.app.ui.certify.entity.DepartmentPickConfigFactory;
import com.jd.dh.app.ui.certify.view.ImgContainerGridLayout;
import com.jd.dh.app.ui.imgselector.ImageLoaderImp;
import com.jd.dh.app.ui.imgselector.ImgSelActivity;
import com.jd.dh.app.ui.imgselector.ImgSelConfig;
import com.jd.dh.app.ui.imgselector.common.Constant;
import com.jd.dh.app.ui.imgselector.widget.ImgPreviewActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.utils.JfsImgUtil;
import com.jd.dh.app.utils.KeyBoardUtils;
import com.jd.dh.app.utils.ToastUtils;
import com.jd.dh.app.widgets.ImageViewWithMark;
import com.jd.dh.app.widgets.choice.Choice;
import com.jd.dh.app.widgets.picker.BottomSheetDialogFragment;
import com.jd.dh.app.widgets.picker.UniversalPickerDialog;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.yz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jd.cdyjy.inquire.ui.widget.datePicker.DatePickerCallback;
import jd.cdyjy.inquire.ui.widget.datePicker.DatePickerDialog;

import rx.Observable;
import rx.functions.Func1;

public class EditDoctorInfoItemPanel implements ICheckE {
    /**
     * Most images the picker allows. The constructor sets it on the config, and onImgItemClick
     * sets it again on every launch.
     */
    private static final int ZHIYE_SIZE = 5;
    /**
     * Static, so it is shared by every instance. Each successful title fetch clears and refills
     * it.
     */
    private static ArrayList<Choice> sZhichenChoices = new ArrayList<>();
    /**
     * Fixed two-entry choice list, filled once by the static block below.
     */
    private static List<Choice> sChoosePics = new ArrayList<>(2);
    @Inject
    CommonRepository commonRepository;

    @Inject
    CertifyRepository certifyRepository;
    @Inject
    DocRepository docRepository;

    /**
     * Set only by init. getStep2O dereferences it, so init must run before getStep2O.
     */
    private DocCerStep2Entity step2data;

    /**
     * 职业证明图片
     */
    @BindView(R.id.img_container_grid)
    ImgContainerGridLayout zhiyeImgContainer;

    /**
     * 已选图片数量
     */
    @BindView(R.id.num_tv)
    TextView numTv;

    /**
     * Pending update whose subtype matches the last pick. It stays null until a pick is made, or
     * until init loads existing data for the license type. getStep2O fills attachmentImg on
     * whatever object is here when its chain runs.
     */
    UpdateDocInfoRequest request;
    private Context context;
    private ImageLoaderImp imageLoader = new ImageLoaderImp();
    public boolean acceptE = true;
    /**
     * Built once in the constructor. onImgItemClick overwrites maxNum and publishes this same
     * object through Constant.config.
     */
    private ImgSelConfig config;

    static {
        sChoosePics.add(new Choice(1, "拍照"));
        sChoosePics.add(new Choice(2, "从手机相册选择"));
    }

    public List<String> getZhiyeList() {
        return zhiyeImgContainer.getPaths();
    }

    /**
     * Builds a multi-select picker config, capped at ZHIYE_SIZE and with the camera enabled and
     * selections remembered. It then injects the three repositories through the application
     * component, so they are null until that inject call returns.
     */
    public EditDoctorInfoItemPanel(Context context) {
        this.context = context;
        this.config = new ImgSelConfig.Builder(context, imageLoader)
                .multiSelect(true)
                .maxNum(ZHIYE_SIZE)
                .needCamera(true)
                .rememberSelected(true)
                .build();

        // Field injection fills commonRepository, certifyRepository and docRepository here. Every
        // repository call later in the class depends on it.
        DoctorHelperApplication.getApplicationComponent().newControllerComponent(new ControllerModule()).inject(this);
    }

    //1为医院 2 科室 3 职称 4 执业证
    private int requestType;
    /**
     * Text shown when editing starts. refreshItemEState compares each pick against it, ignoring
     * case, to decide whether anything changed.
     */
    private String oldName;
    /**
     * Starts as the displayed text and becomes a zero-padded year-month-day string after a date
     * pick. It seeds the position of the date wheel.
     */
    private String tmpLicenseDate;

    public int getRequestType() {
        return requestType;
    }

    /**
     * Stores the type and shows oldName in the item row, then sets the title, tip, label and image
     * caption for that type. For type 4 the same text also seeds tmpLicenseDate, so the date
     * picker can open on the current license date.
     */
    public void setRequestType(int requestType, String oldName) {
        this.requestType = requestType;
        this.oldName = oldName;
        this.tmpLicenseDate = oldName;
        itemTv.setText(this.oldName);
        switch (requestType) {
            case 1:
                initLabel(R.string.title_doc_edit_hospital,
                          R.string.mine_item_hospital_tips,
                          R.string.doc_edit_hospital_label,
                          R.string.doc_edit_license);
                break;
            case 2:
                initLabel(R.string.title_doc_edit_department,
                          R.string.mine_item_department_tips,
                          R.string.doc_edit_department_label,
                          R.string.doc_edit_license);
                break;
            case 3:
                initLabel(R.string.title_doc_edit_title,
                          R.string.mine_item_title_tips,
                          R.string.doc_edit_title_label,
                          R.string.doc_edit_title_license);
                break;
            case 4:
                initLabel(R.string.title_doc_edit_license,
                          R.string.mine_item_license_tips,
                          R.string.doc_edit_license_label,
                          R.string.doc_edit_license_license);
                // When no license date is on file, the row shows this placeholder and gets its own
                // text color. A later date pick resets the color.
                if ("请选择".equals(oldName)) {
                    itemTv.setTextColor(Color.parseColor("#EA3527"));
                }
                break;
            default:
                break;
        }
    }

    //提示及标签
    private TextView tipTextView;
    @BindView(R.id.mine_doc_info_item_label) TextView itemLabel;
    @BindView(R.id.detail_img_view_title) TextView detail_img_view_title;
    @BindView(R.id.mine_doc_info_item_tv) TextView itemTv;
    @BindView(R.id.mine_doc_info_item_view) View itemView;

    /**
     * Assumes the hosting context is a BaseForResultActivity and that setTipTextView has already
     * supplied tipTextView.
     */
    private void initLabel(int titleRsId,
                           int tipRsId,
                           int itemLabelRId,
                           int detailImgViewTitleRsId) {

        ((BaseForResultActivity) context).setTitle(titleRsId);
        //设置Tip
        tipTextView.setText(tipRsId);
        //设置基本信息label
        itemLabel.setText(itemLabelRId);
        //设置图片区域的说明
        detail_img_view_title.setText(detailImgViewTitleRsId);
    }

    /**
     * Returns the displayed value with surrounding whitespace removed, whether that is the
     * original text or the latest pick.
     */
    public String getItemText() {
        return itemTv.getText().toString().trim();
    }

    /**
     * Delegates to isE, so callers holding this panel as an ICheckE see the same combined flag.
     */
    @Override
    public boolean checkIsE() {
        return this.isE();
    }

    /**
     * Submit button driven by this panel. Only init and checkBtnable write to it, so it must be
     * set before either runs.
     */
    TextView next;

    public void setCheckBtn(TextView next) {
        this.next = next;
    }

    /**
     * 该panel单独的E状态， 影响next按钮
     */
    private boolean hospitalIsE;
    /**
     * True while the grid has images. It becomes false once onDelToEmpty fires and true again
     * after the next pick.
     */
    private boolean zhiyeImgE;

    /**
     * Both flags must hold. For example, a changed hospital with all images deleted gives true &&
     * false = false, which disables the button.
     */
    public boolean isE() {
        return hospitalIsE && zhiyeImgE;
    }

    /**
     * Used when existing data is loaded, so the button starts enabled even before anything is
     * edited.
     */
    private void initE() {
        hospitalIsE = true;
        zhiyeImgE = true;
    }

    /**
     * Reapplies enabled state and color from isE. Every flag change in this class calls it, except
     * the image load in init.
     */
    public void checkBtnable() {
        if (this.isE()) {
            next.setEnabled(true);
            next.setTextColor(context.getResources().getColor(R.color.app_color_brand));
        } else {
            next.setEnabled(false);
            next.setTextColor(context.getResources().getColor(R.color.app_button_disable_color));
        }
    }

    private ICheckE iCheckE;

    public void setOtherCheckE(ICheckE iCheckE) {
        this.iCheckE = iCheckE;
    }

    /**
     * With null data it uses an empty entity, an empty grid and a disabled button. With data it
     * loads practiceImgs, sets both flags to true and enables the button. For type 4 it also
     * prebuilds a license request carrying the stored practiceTime.
     */
    public void init(DocCerStep2Entity step2data) {
        if (step2data == null) {
            this.step2data = new DocCerStep2Entity();
            initImgs(false);
            next.setEnabled(false);
        } else {
            this.step2data = step2data;
            initImgs(true);
            initE(); //设置为初始E状态
            next.setEnabled(true);
            // A submit without a new pick sends the license date on file.
            if (requestType == 4) {
                request = new UpdateDocLicenseRequest();
                ((UpdateDocLicenseRequest) request).practiceTime = step2data.practiceTime;
            }
        }

        // For license edits this runs after either branch and replaces the grid with images from
        // the cached profile. Each comma-separated name is prefixed with the image host path, so
        // "a.jpg,b.jpg" becomes two full URLs. checkBtnable is not called here.
        if (requestType == 4 && !TextUtils.isEmpty(Contants.docInfo.practiceImgUrl)) {
            String urlsStr[] = Contants.docInfo.practiceImgUrl.split(",");
            List<String> urls = new ArrayList<>();
            for (String url : urlsStr) {
                urls.add("https://img30.360buyimg.com/yiyaoapp/" + url);
            }
            renderImages(urls);
            zhiyeImgE = true;
        }
    }

    /**
     * Fast repeated taps are dropped before dispatch. Each type then opens its own picker.
     */
    @OnClick(R.id.mine_doc_info_item_view)
    public void onHospitalClick() {
        if (KeyBoardUtils.isFastDoubleClick()) {
            return;
        }
        switch (requestType) {
            case 1:
                selectHospital();
                break;
            case 2:
                selectDepartment();
                break;
            case 3:
                this.selectTitle();
                break;
            case 4:
                // With no usable date the wheel opens at January 1 of the current year minus 30. A
                // stored year-month-day value splits on "-" into three ints instead, and parseInt
                // accepts the zero padding, so "03" gives 3.
                int minYear = Calendar.getInstance().get(Calendar.YEAR) - 30;
                int selectedYear = minYear, selectedMonth = 1, selectedDayOfMonth = 1;
                if (!TextUtils.isEmpty(tmpLicenseDate) && !"请选择".equals(tmpLicenseDate)) {
                    String date[] = tmpLicenseDate.split("-");
                    selectedYear = Integer.parseInt(date[0]);
                    selectedMonth = Integer.parseInt(date[1]);
                    selectedDayOfMonth = Integer.parseInt(date[2]);
                }
                // The earliest selectable year is 1900. wheelTo only sets where the wheel starts.
                new DatePickerDialog.Builder(((FragmentActivity) context).getSupportFragmentManager()) // Default new builder instance
                        .startFrom(1900, 1, 1)
                        .setCallback(new DatePickerCallback() {
                            @Override
                            public void onDatePicked(int year, int month, int dayOfMonth) {
                                // Pads month and day to two digits and leaves the year unpadded.
                                // Month 3 and day 7 give "-03-07", while month 11 and day 12 give
                                // "-11-12".
                                StringBuilder result = new StringBuilder(year + "-");
                                if (month < 10) {
                                    result.append("0");
                                }
                                result.append(month).append("-");
                                if (dayOfMonth < 10) {
                                    result.append("0");
                                }
                                result.append(dayOfMonth);
                                tmpLicenseDate = result.toString();
                                // Picking the same date that was shown on entry sets hospitalIsE
                                // to false and disables the button.
                                refreshItemEState(tmpLicenseDate);
                                itemTv.setTextColor(Color.parseColor("#3D3F52"));
                                // Always builds a fresh request, which discards the prebuilt one
                                // from init and any earlier pick.
                                request = new UpdateDocLicenseRequest();
                                ((UpdateDocLicenseRequest) request).practiceTime = result.toString();
                            }
                        })
                        .wheelTo(selectedYear, selectedMonth, selectedDayOfMonth)
                        .create().show();
                break;
            default:
                break;
        }

    }

    /**
     * Asks getAuditWait(4) first and opens the hospital search only when the answer is false.
     * Otherwise it shows a toast saying the field is under review. onErrorCompleted does nothing
     * here.
     */
    private void selectHospital() {
        docRepository.getAuditWait(4)
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    @Override
                    public void onErrorCompleted() {

                    }

                    @Override
                    public void onNext(Boolean auditWait) {
                        if (!auditWait) {
                            Intent intent = new Intent(context, SearchHospitalActivity.class);
                            ((BaseForResultActivity) context).startActivityForResult(intent, new BaseForResultActivity.ResultHandler() {
                                @Override
                                public void onResult(int result, Intent date) {
                                    if (result == Activity.RESULT_OK) {
                                        String hospitalName = date.getStringExtra("name");
                                        // A missing id reads as 0. The id is stored on the request
                                        // as a decimal string.
                                        long hospitalId = date.getLongExtra("id", 0);
                                        refreshItemEState(hospitalName);
                                        request = new UpdateDocHosRequest();
                                        ((UpdateDocHosRequest) request).hospitalId = "" + hospitalId;
                                        ((UpdateDocHosRequest) request).hospitalName = hospitalName;
                                    }
                                }
                            });
                        } else {
                            ToastUtils.show(context, "该信息正在审核，暂不可编辑");
                        }
                    }
                });
    }

    /**
     * Opens the department chooser after the same audit check, here with getAuditWait(3). The
     * chooser is preselected from the cached profile ids.
     */
    public void selectDepartment() {
        docRepository.getAuditWait(3)
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    @Override
                    public void onErrorCompleted() {

                    }

                    @Override
                    public void onNext(Boolean auditWait) {
                        if (!auditWait) {
                            Intent intent = new Intent(context, DepartmentChooseActivity.class);
                            String firstDepId = String.valueOf(Contants.docInfo.firstDepartmentId);
                            String secondDepId = String.valueOf(Contants.docInfo.secondDepartmentId);

                            // In the department flow request is only assigned by this method, so a
                            // non-null value holds the last pick. The chooser then reopens on that
                            // pick rather than on the profile value.
                            if (request != null) {
                                firstDepId = ((UpdateDocDepRequest) request).firstDepartmentId;
                                secondDepId = ((UpdateDocDepRequest) request).secondDepartmentId;
                            }
                            intent.putExtra(
                                    "req_base_config",
                                    DepartmentPickConfigFactory.createBaseConfig(firstDepId,
                                                                                 secondDepId));

                            ((BaseForResultActivity) context).startActivityForResult(intent, new BaseForResultActivity.ResultHandler() {
                                @Override
                                public void onResult(int result, Intent date) {
                                    if (result == Activity.RESULT_OK) {

                                        // Level 1 supplies the first department and level 2 the
                                        // second. The row shows only the level-2 name, and that is
                                        // the name compared with oldName.
                                        DepartmentHitDTOEntity level1 = (DepartmentHitDTOEntity) date.getSerializableExtra("picked_level_1");
                                        DepartmentHitDTOEntity level2 = (DepartmentHitDTOEntity) date.getSerializableExtra("picked_level_2");

                                        refreshItemEState(level2.thirdDepartName);
                                        request = new UpdateDocDepRequest();
                                        ((UpdateDocDepRequest) request).firstDepartmentId = level1.thirdDepartId;
                                        ((UpdateDocDepRequest) request).firstDepartmentName = level1.thirdDepartName;
                                        ((UpdateDocDepRequest) request).secondDepartmentId = level2.thirdDepartId;
                                        ((UpdateDocDepRequest) request).secondDepartmentName = level2.thirdDepartName;

                                    }
                                }
                            });
                        } else {
                            ToastUtils.show(context, "该信息正在审核，暂不可编辑");
                        }
                    }
                });


    }

    /**
     * Created only after the first successful title fetch. Later clicks reuse it without fetching
     * again.
     */
    BottomSheetDialogFragment zhichenBottom;

    /**
     * Same audit gate as the other fields, here with getAuditWait(2), before the title bottom
     * sheet is shown.
     */
    public void selectTitle() {
        docRepository.getAuditWait(2)
                .subscribe(new DefaultErrorHandlerSubscriber<Boolean>() {
                    @Override
                    public void onErrorCompleted() {

                    }

                    @Override
                    public void onNext(Boolean auditWait) {
                        if (!auditWait) {
                            if (zhichenBottom == null) {

                                ((BaseForResultActivity) context).showLoading("获取职称中...");
                                // The loading indicator is dismissed on both success and error. On
                                // error the bottom sheet stays null, so the next click fetches
                                // again.
                                commonRepository.queryDoctorTitleDTO()
                                        .subscribe(new DefaultErrorHandlerSubscriber<List<DoctorTitleEntity>>() {
                                            @Override
                                            public void onErrorCompleted() {
                                                ToastUtils.show(context, "获取职称信息失败");
                                                ((BaseForResultActivity) context).dismissLoading();
                                            }

                                            @Override
                                            public void onNext(List<DoctorTitleEntity> doctorTitles) {
                                                ((BaseForResultActivity) context).dismissLoading();
                                                zhichenBottom = new BottomSheetDialogFragment();
                                                // Rebuilds the shared static choice list from the
                                                // response. The picker's initial index is 0, the
                                                // first title returned.
                                                sZhichenChoices.clear();
                                                for (DoctorTitleEntity doctorTitle : doctorTitles) {
                                                    sZhichenChoices.add(new Choice(doctorTitle.id, doctorTitle.name));
                                                }

                                                zhichenBottom.setInput(new UniversalPickerDialog.Input(0, sZhichenChoices),
                                                                       new BottomSheetDialogFragment.OnSelectListener() {
                                                                           @Override
                                                                           public void onSelect(Object item) {
                                                                               Choice choice = (Choice) item;
                                                                               long titleId = choice.id;
                                                                               String titleName = choice.content;

                                                                               refreshItemEState(titleName);
                                                                               request = new UpdateDocTitRequest();
                                                                               ((UpdateDocTitRequest) request).titleId = titleId;
                                                                               ((UpdateDocTitRequest) request).titleName = titleName;
                                                                           }
                                                                       });
                                                // Checks visibility first so a second quick callback
                                                // does not show the same sheet twice.
                                                if (!zhichenBottom.isVisible()) {
                                                    zhichenBottom.show(((BaseForResultActivity) context).getFragmentManager(),
                                                                       "zhicheng");
                                                }

                                            }
                                        });
                            } else if (!zhichenBottom.isVisible()) {
                                zhichenBottom.show(((BaseForResultActivity) context).getFragmentManager(), "zhicheng");
                            }
                        } else {
                            ToastUtils.show(context, "该信息正在审核，暂不可编辑");
                        }
                    }
                });


    }

    /**
     * Used by all four field types. It sets hospitalIsE to true only when the new text differs
     * from oldName, ignoring case. For example, oldName "Surgery" and a pick of "surgery" give
     * false, which disables the button.
     */
    private void refreshItemEState(String name) {
        itemTv.setText(name);
        if (!oldName.equalsIgnoreCase(name)) {
            hospitalIsE = true;
        } else {
            hospitalIsE = false;
        }

        checkBtnable();
    }

    /**
     * Compresses the selected images, uploads them, puts the uploaded path on the pending request,
     * then submits it for audit. A pick, or init with the license's data, must already have set
     * request, because this chain only fills attachmentImg.
     */
    public Observable<Boolean> getStep2O() {
        // Runs immediately. The remaining steps run only when the returned Observable is
        // subscribed.
        step2data.pin = LoginSession.getPin();
        return commonRepository
                .compressImg(getZhiyeList())
                .flatMap(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> strings) {
                        return commonRepository.upload(strings);
                    }
                })
                .map(new Func1<String, UpdateDocInfoRequest>() {
                    @Override
                    public UpdateDocInfoRequest call(String path) {
                        // Reads the request field when this step runs, not when getStep2O was
                        // called. A pick made in between is the one that gets submitted.
                        request.attachmentImg = path;
                        return request;
                    }
                })
                .flatMap(new Func1<UpdateDocInfoRequest, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UpdateDocInfoRequest docInfoRequest) {
                        return docRepository.updateWithAudit(docInfoRequest);
                    }
                });
    }

    /**
     * With hasImgs it splits the stored comma-separated practiceImgs and converts each name
     * through JfsImgUtil.getHttpUrl. Otherwise it starts empty. The counter shows the number of
     * parts after the split, and the grid listener is installed again on each call.
     */
    public void initImgs(boolean hasImgs) {
        String[] paths;
        if (hasImgs) {
            paths = step2data.practiceImgs.split(",");
        } else {
            paths = new String[0];
        }
        ArrayList<String> urls = new ArrayList<>();
        for (String path : paths) {
            urls.add(JfsImgUtil.getHttpUrl(path));
        }
        refreshNumTv(paths.length);
        zhiyeImgContainer.preUploadImgContainer(urls);
        zhiyeImgContainer.setmPreviewOrPickerListener(new ImgContainerGridLayout.PreviewOrPickerListener() {
            @Override
            public void toPreview(ArrayList<String> paths, int pos) {
                ImgPreviewActivity.toImgPreview(context, paths, pos);
                StatisticsEngine.trackSimpleEvent(context, "Qualification_PracticeImgs");
            }

            @Override
            public void toPicker(ImageViewWithMark imageViewWithMark) {
                // Opens the picker with the current grid paths as the preselection and a cap of
                // ZHIYE_SIZE. The result replaces the whole grid rather than appending to it.
                onImgItemClick(
                        new CertifyLicensePanel.MiddleSuccessResultHandler() {

                            @Override
                            public void onRealResult(List<String> strings) {
                                renderImages(strings);
                                zhiyeImgE = true;
                                checkBtnable();
                                StatisticsEngine.trackSimpleEvent(context, "Qualification_PracticeImgs");
                            }
                        },
                        zhiyeImgContainer.getPaths(),
                        ZHIYE_SIZE);
            }

            @Override
            public void onDelToEmpty() {
                zhiyeImgE = false;
                checkBtnable();
            }

            @Override
            public void onDel(int size) {
                // Keeps the counter in step with the grid after each single deletion.
                refreshNumTv(size);
            }
        });
    }


    /**
     * Entries starting with "http:" or "https:" are kept as they are, and anything else goes
     * through JfsImgUtil.getLocalUrl. The counter then shows the total, so one remote URL plus one
     * file path gives 2.
     */
    private void renderImages(List<String> data) {
        ArrayList<String> urlPaths = new ArrayList<>();
        for (String netPath : data) {
            if (netPath.startsWith("http:") || netPath.startsWith("https:")) {
                urlPaths.add(netPath);
            } else {
                urlPaths.add(JfsImgUtil.getLocalUrl(netPath));
            }
        }
        zhiyeImgContainer.preUploadImgContainer(urlPaths);
        refreshNumTv(urlPaths.size());
    }

    private void refreshNumTv(int size) {
        numTv.setText(context.getString(R.string.has_selected_photo_num_template, size));
    }

    /**
     * Hands the config and current list to ImgSelActivity through the static Constant fields
     * rather than the intent. These fields are overwritten on every launch. The returned "result"
     * list is copied into a new list before the handler receives it.
     */
    private void onImgItemClick(final CertifyLicensePanel.MiddleSuccessResultHandler successResulthandler,
                                ArrayList<String> imgList,
                                int maxNum) {
        config.maxNum = maxNum;

        Constant.config = config;
        Constant.imageList = imgList;
        Intent intent = new Intent(context, ImgSelActivity.class);

        ((BaseForResultActivity) context).startActivityForResult(intent, BaseForResultActivity.RESULT_OK, new BaseForResultActivity.SuccessResultHandler() {
            @Override
            public void onResult(Intent data) {
                List<String> imgs = data.getStringArrayListExtra("result");
                List<String> _img = new ArrayList<>();
                for (String img : imgs) {
                    _img.add(img);
                }
                successResulthandler.onRealResult(_img);
            }
        });

    }

    private void manageList(List<String> list, int index, String value) {
        if (list == null) {
            list = new ArrayList<>();
            list.add("");
            list.add("");
        }
        list.set(index, value);
    }

    /**
     * Must be called before setRequestType, because initLabel writes the tip text into this view.
     */
    public void setTipTextView(TextView tipTextView) {
        this.tipTextView = tipTextView;
    }

    public boolean verify() {
        return true;
    }

    public static interface MiddleSuccessResultHandler {

        void onRealResult(List<String> strings);
    }
}
