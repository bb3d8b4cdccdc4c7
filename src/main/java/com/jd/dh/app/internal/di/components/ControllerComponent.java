/*
 * Declares a Dagger subcomponent whose methods perform members injection. A screen, fragment,
 * adapter, presenter, view model or helper passes itself to the matching inject overload. The
 * generated implementation then fills that object's @Inject fields and calls its @Inject methods,
 * using bindings from ControllerModule plus those visible from the parent component. Objects
 * scoped with @ControllerScope are shared by every target injected through the same component
 * instance, so the instance a caller holds decides which state it shares. Injection must happen
 * before the target reads any injected field.
 */
package com.jd.dh.app.internal.di.components;

import com.jd.dh.app.MainActivity;
import com.jd.dh.app.NotifyProxyActivity;
import com.jd.dh.app.account.DoctorBindPageActivity;
import com.jd.dh.app.api.inquiry.VideoInquireHelper;
import com.jd.dh.app.data.DoctorBindInfoManager;
import com.jd.dh.app.data.InquireSelectManager;
import com.jd.dh.app.data.InquiryDataManager;
import com.jd.dh.app.internal.di.ControllerScope;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.login.web.WebViewActivity;
import com.jd.dh.app.net.InquiryOrderRequest;
import com.jd.dh.app.ui.AdActivity;
import com.jd.dh.app.ui.BaseToolbarActivity;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.PortalActivity;
import com.jd.dh.app.ui.UploadPictureProxyActivity;
import com.jd.dh.app.ui.callout.activity.YzDoctorCallOutActivity;
import com.jd.dh.app.ui.certify.CertifyAdept;
import com.jd.dh.app.ui.certify.CertifyFailedRepostActivity;
import com.jd.dh.app.ui.certify.CertifyLicense;
import com.jd.dh.app.ui.certify.CertifyOnline;
import com.jd.dh.app.ui.certify.CertifyStep1;
import com.jd.dh.app.ui.certify.CertifyStep2;
import com.jd.dh.app.ui.certify.CertifySuccessPopActivity;
import com.jd.dh.app.ui.certify.DepartmentChooseActivity;
import com.jd.dh.app.ui.certify.DepartmentChooseFragment;
import com.jd.dh.app.ui.certify.SearchHospitalActivity;
import com.jd.dh.app.ui.certify.panel.CertifyAdeptPanel;
import com.jd.dh.app.ui.certify.panel.CertifyLicensePanel;
import com.jd.dh.app.ui.certify.panel.CertifyOnlinePanel;
import com.jd.dh.app.ui.certify.panel.CertifyStep1Panel;
import com.jd.dh.app.ui.certify.panel.CertifyStep2Panel;
import com.jd.dh.app.ui.certify.panel.EditDoctorInfoItemPanel;
import com.jd.dh.app.ui.home.fragment.HomeFragment;
import com.jd.dh.app.ui.inquiry.activity.EditCommonUseActivity;
import com.jd.dh.app.ui.inquiry.activity.ManageReplyGroupsActivity;
import com.jd.dh.app.ui.inquiry.activity.QuickInquiryDetailActivity;
import com.jd.dh.app.ui.inquiry.activity.QuickInquiryListActivity;
import com.jd.dh.app.ui.inquiry.activity.ResponseSpeechActivity;
import com.jd.dh.app.ui.inquiry.activity.WelfareSendingActivity;
import com.jd.dh.app.ui.inquiry.adapter.ChattingMessageAdapter;
import com.jd.dh.app.ui.inquiry.dialog.QuickChangePhoneDiagTimeDialog;
import com.jd.dh.app.ui.inquiry.fragment.ChattingCureRecordFragment;
import com.jd.dh.app.ui.inquiry.fragment.ChattingDialogueFragment;
import com.jd.dh.app.ui.inquiry.fragment.PatientCasesFragment;
import com.jd.dh.app.ui.inquiry.fragment.RecentConversationListFragment;
import com.jd.dh.app.ui.login.FindPasswordContractor;
import com.jd.dh.app.ui.login.LoginContractor;
import com.jd.dh.app.ui.login.ModifyPasswordContractor;
import com.jd.dh.app.ui.login.SettingPasswordContractor;
import com.jd.dh.app.ui.message_center.MessageCenterActivity;
import com.jd.dh.app.ui.message_list.MessageListActivity;
import com.jd.dh.app.ui.mine.activity.AvatarEditActivity;
import com.jd.dh.app.ui.mine.activity.BaseQrcodeActivity;
import com.jd.dh.app.ui.mine.activity.EditDoctorInfoItemActivity;
import com.jd.dh.app.ui.mine.activity.GoodAtEditActivity;
import com.jd.dh.app.ui.mine.activity.ManagePatientActivity;
import com.jd.dh.app.ui.mine.activity.MyCardActivity;
import com.jd.dh.app.ui.mine.activity.MyQrcodeActivity;
import com.jd.dh.app.ui.mine.activity.NewDocInfoActivity;
import com.jd.dh.app.ui.mine.activity.PatientReinquiryActivity;
import com.jd.dh.app.ui.mine.activity.SetInquriyPriceActivity;
import com.jd.dh.app.ui.mine.fragment.MineFragment;
import com.jd.dh.app.ui.mine.fragment.MineFragmentYzy;
import com.jd.dh.app.ui.phone.YzPhoneInquireViewModel;
import com.jd.dh.app.ui.prescription.activity.PrescriptionEditActivity;
import com.jd.dh.app.ui.prescription.activity.RpDetailActivity;
import com.jd.dh.app.ui.prescription.activity.SearchRpActivity;
import com.jd.dh.app.ui.prescription.activity.SearchRxActivity;
import com.jd.dh.app.ui.prescription.fragment.SinglePrescriptionListFragment;
import com.jd.dh.app.ui.prescription.template.MedicineKeyboard;
import com.jd.dh.app.ui.prescription.template.activity.AddDrugToPrescriptionContractor;
import com.jd.dh.app.ui.rx.activity.YzMedicalUsageActivity;
import com.jd.dh.app.ui.rx.activity.YzSearchMedicalActivity;
import com.jd.dh.app.ui.rx.fragment.YzSearchRxTemplateFragment;
import com.jd.dh.app.ui.rx.fragment.YzSelectRxHistoryFragment;
import com.jd.dh.app.ui.rx.fragment.YzSelectRxTemplateFragment;
import com.jd.dh.app.ui.rx.viewmodel.YzOpenRxViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzOrViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzPatientRxListViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzReviewRxViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzRxDetailViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzSelectPharmacyViewModel;
import com.jd.dh.app.ui.view.YzRxWmItemView;

import dagger.Subcomponent;

import jd.cdyjy.inquire.ui.BaseActivityHandleWithReason;
import jd.cdyjy.inquire.ui.BaseInquireListFragment;
import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment;
import jd.cdyjy.inquire.ui.FragmentCompleteInquire;
import jd.cdyjy.inquire.ui.FragmentInquiring;
import jd.cdyjy.inquire.ui.FragmentInquiryHistoryDetail;
import jd.cdyjy.inquire.ui.FragmentWaitingInquire;
import jd.cdyjy.inquire.ui.InquirePageFragment;
import jd.cdyjy.inquire.ui.RejectReasonActivity;
import jd.cdyjy.inquire.ui.adapter.InquireBaseRecyclerAdapter2;
import jd.cdyjy.inquire.ui.adapter.InquireListRecyclerAdapter;

/**
 * Bindings in ControllerModule that carry this scope are built once per ControllerComponent
 * instance and reused by every inject call on it. Unscoped bindings yield a new object per
 * injection. A scoped binding with a different scope that no ancestor component declares makes
 * Dagger fail at compile time.
 */
@ControllerScope
@Subcomponent(modules = { ControllerModule.class })
public interface ControllerComponent {

  // Dagger injects superclass members before this class's own, and fields before @Inject methods.
  // An @Inject method can therefore rely on injected fields already being set.
  void inject(MainActivity activity);

  void inject(NotifyProxyActivity activity);

  void inject(DoctorBindPageActivity activity);

  // Helpers and managers like this one are injected after they are constructed, so their injected
  // fields stay null until this method is called on them.
  void inject(VideoInquireHelper helper);

  void inject(DoctorBindInfoManager manager);

  void inject(InquireSelectManager manager);

  void inject(InquiryDataManager manager);

  void inject(WebViewActivity webViewActivity);

  void inject(InquiryOrderRequest request);

  void inject(AdActivity activity);

  // Java picks the most specific overload at compile time. If a subclass of this activity has no
  // more specific overload, a call with it binds here, and only fields declared in this class and
  // its superclasses get values; the subclass's own @Inject fields stay unset. Adding an overload
  // for such a subclass changes which method existing calls resolve to.
  void inject(BaseToolbarActivity activity);

  void inject(BaseWhiteToolbarActivity activity);

  void inject(PortalActivity activity);

  void inject(UploadPictureProxyActivity activity);

  void inject(YzDoctorCallOutActivity activity);

  // Injecting an activity does not reach objects it builds itself with new, such as a panel. Those
  // objects rely on their own overload, like the panel methods further down.
  void inject(CertifyAdept activity);

  void inject(CertifyFailedRepostActivity activity);

  void inject(CertifyLicense activity);

  void inject(CertifyOnline activity);

  void inject(CertifyStep1 activity);

  void inject(CertifyStep2 activity);

  void inject(CertifySuccessPopActivity activity);

  void inject(DepartmentChooseActivity activity);

  void inject(DepartmentChooseFragment fragment);

  void inject(SearchHospitalActivity activity);

  void inject(CertifyAdeptPanel panel);

  void inject(CertifyLicensePanel panel);

  void inject(CertifyOnlinePanel panel);

  void inject(CertifyStep1Panel panel);

  void inject(CertifyStep2Panel panel);

  void inject(EditDoctorInfoItemPanel panel);

  void inject(HomeFragment fragment);

  void inject(EditCommonUseActivity activity);

  void inject(ManageReplyGroupsActivity activity);

  void inject(QuickInquiryDetailActivity activity);

  void inject(QuickInquiryListActivity activity);

  void inject(ResponseSpeechActivity activity);

  void inject(WelfareSendingActivity activity);

  // Adapters, dialogs and views are not created by Dagger, so each instance must be passed to
  // inject explicitly before its injected fields hold values.
  void inject(ChattingMessageAdapter adapter);

  void inject(QuickChangePhoneDiagTimeDialog dialog);

  void inject(ChattingCureRecordFragment fragment);

  void inject(ChattingDialogueFragment fragment);

  void inject(RecentConversationListFragment fragment);

  // The parameter is the nested Presenter type, so members declared only in a subtype of Presenter
  // are not injected through this method.
  void inject(FindPasswordContractor.Presenter presenter);

  void inject(LoginContractor.Presenter presenter);

  void inject(ModifyPasswordContractor.Presenter presenter);

  void inject(SettingPasswordContractor.Presenter presenter);

  void inject(MessageCenterActivity activity);

  void inject(MessageListActivity activity);

  void inject(AvatarEditActivity activity);

  void inject(BaseQrcodeActivity activity);

  void inject(GoodAtEditActivity activity);

  void inject(MyCardActivity activity);

  void inject(MyQrcodeActivity activity);

  void inject(NewDocInfoActivity activity);

  void inject(PatientReinquiryActivity activity);

  void inject(SetInquriyPriceActivity activity);

  void inject(MineFragment fragment);

  void inject(MineFragmentYzy fragment);

  void inject(YzPhoneInquireViewModel model);

  void inject(PrescriptionEditActivity activity);

  void inject(RpDetailActivity activity);

  void inject(SearchRpActivity activity);

  void inject(SearchRxActivity activity);

  void inject(SinglePrescriptionListFragment fragment);

  void inject(MedicineKeyboard keyboard);

  void inject(AddDrugToPrescriptionContractor.Presenter presenter);

  void inject(YzMedicalUsageActivity activity);

  void inject(YzSearchMedicalActivity activity);

  void inject(YzSearchRxTemplateFragment fragment);

  void inject(YzSelectRxHistoryFragment fragment);

  void inject(YzSelectRxTemplateFragment fragment);

  // Passing the same view model again re-runs injection. Unscoped fields are replaced with fresh
  // objects, while scoped ones receive the same instances as before.
  void inject(YzOpenRxViewModel model);

  void inject(YzOrViewModel model);

  void inject(YzPatientRxListViewModel model);

  void inject(YzReviewRxViewModel model);

  void inject(YzRxDetailViewModel model);

  void inject(YzSelectPharmacyViewModel model);

  void inject(YzRxWmItemView view);

  void inject(PatientCasesFragment fragment);

  void inject(EditDoctorInfoItemActivity activity);

  void inject(ManagePatientActivity activity);

  // These targets come from the jd.cdyjy.inquire.ui package but draw on the same ControllerModule
  // bindings and scope as the app's own screens.
  void inject(BaseActivityHandleWithReason baseActivityHandleWithReason);

  void inject(BaseInquireListFragment baseInquireListFragment);

  void inject(ChattingPanelQuickReplyFragment chattingPanelQuickReplyFragment);

  void inject(FragmentCompleteInquire fragmentCompleteInquire);

  void inject(FragmentInquiring fragmentInquiring);

  void inject(FragmentInquiryHistoryDetail fragmentInquiryHistoryDetail);

  // Dagger ignores the parameter name; only the declared type FragmentWaitingInquire decides which
  // members are injected.
  void inject(FragmentWaitingInquire fragmentCompleteInquire);

  void inject(InquirePageFragment inquirePageFragment);

  void inject(RejectReasonActivity rejectReasonActivity);

  void inject(InquireBaseRecyclerAdapter2 inquireBaseRecyclerAdapter2);

  // If one listed adapter extends another, a call with the subclass type resolves to the subclass
  // overload. That overload also injects the superclass's members, so calling the superclass
  // overload as well would inject those fields twice.
  void inject(InquireListRecyclerAdapter inquireListRecyclerAdapter);
}
