/*
 * Builds a dependency graph with Dagger's provider and members-injector types: one HTTP client
 * feeds a set of network services, each service feeds a repository, and the repositories fill the
 * fields of screens, fragments, view models, presenters and helper objects. The outer component
 * holds no state. Each call to newControllerComponent builds a fresh ControllerComponentImpl with
 * its own graph. Inside it, initialize and then initialize2 chain the providers in dependency
 * order, and every inject overload hands its argument to the injector prepared for that type.
 * Objects are built lazily on first request, and all of them except the login repository are
 * cached for the life of that controller component.
 */
package com.jd.dh.app.internal.di.components;

import com.jd.dh.app.MainActivity;
import com.jd.dh.app.MainActivity_MembersInjector;
import com.jd.dh.app.NotifyProxyActivity;
import com.jd.dh.app.NotifyProxyActivity_MembersInjector;
import com.jd.dh.app.account.DoctorBindPageActivity;
import com.jd.dh.app.account.DoctorBindPageActivity_MembersInjector;
import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CertifyService;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.api.DocRepository;
import com.jd.dh.app.api.DocService;
import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.api.InquireService;
import com.jd.dh.app.api.MessageRepository;
import com.jd.dh.app.api.MessageService;
import com.jd.dh.app.api.OpenRpRepository;
import com.jd.dh.app.api.OpenRpService;
import com.jd.dh.app.api.RxRepository;
import com.jd.dh.app.api.RxService;
import com.jd.dh.app.api.inquiry.VideoInquireHelper;
import com.jd.dh.app.api.inquiry.VideoInquireHelper_MembersInjector;
import com.jd.dh.app.api.template.RxTemplateRepository;
import com.jd.dh.app.api.template.RxTemplateService;
import com.jd.dh.app.api.yz.YZCommonRepository;
import com.jd.dh.app.api.yz.YZCommonService;
import com.jd.dh.app.api.yz.diag.YZDiagRepository;
import com.jd.dh.app.api.yz.diag.YZDiagService;
import com.jd.dh.app.api.yz.doctor.YZDoctorRepository;
import com.jd.dh.app.api.yz.doctor.YZDoctorService;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.api.yz.inquire.YZInquireService;
import com.jd.dh.app.api.yz.inquire.YZVideoInquireRepository;
import com.jd.dh.app.api.yz.inquire.YZVideoInquireService;
import com.jd.dh.app.api.yz.rx.YZOpenRxRepository;
import com.jd.dh.app.api.yz.rx.YZOpenRxService;
import com.jd.dh.app.api.yz.template.YzRxTemplateRepository;
import com.jd.dh.app.api.yz.template.YzRxTemplateService;
import com.jd.dh.app.data.DoctorBindInfoManager;
import com.jd.dh.app.data.DoctorBindInfoManager_MembersInjector;
import com.jd.dh.app.data.InquireSelectManager;
import com.jd.dh.app.data.InquireSelectManager_MembersInjector;
import com.jd.dh.app.data.InquiryDataManager;
import com.jd.dh.app.data.InquiryDataManager_MembersInjector;
import com.jd.dh.app.internal.di.modules.AppModule;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideCertifyRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideCertifyServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideCommonRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideCommonServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideDocRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideDocServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideInquireRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideInquireServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideLoginRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideLoginServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideMessageRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideMessageServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideOkHttpClientFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideOpenRpRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideOpenRpServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideRxRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideRxServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideRxTemplateRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideRxTemplateServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZCommonRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZCommonServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZDiagRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZDiagServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZDoctorRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZDoctorServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZInquireRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZInquireServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZOpenRxRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZOpenRxServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZVideoInquireRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYZVideoInquireServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYzRxTemplateRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideYzRxTemplateServiceFactory;
import com.jd.dh.app.login.web.WebViewActivity;
import com.jd.dh.app.login.web.WebViewActivity_MembersInjector;
import com.jd.dh.app.net.InquiryOrderRequest;
import com.jd.dh.app.net.InquiryOrderRequest_MembersInjector;
import com.jd.dh.app.ui.AdActivity;
import com.jd.dh.app.ui.AdActivity_MembersInjector;
import com.jd.dh.app.ui.BaseToolbarActivity;
import com.jd.dh.app.ui.BaseWhiteToolbarActivity;
import com.jd.dh.app.ui.PortalActivity;
import com.jd.dh.app.ui.UploadPictureProxyActivity;
import com.jd.dh.app.ui.UploadPictureProxyActivity_MembersInjector;
import com.jd.dh.app.ui.callout.activity.YzDoctorCallOutActivity;
import com.jd.dh.app.ui.callout.activity.YzDoctorCallOutActivity_MembersInjector;
import com.jd.dh.app.ui.certify.CertifyAdept;
import com.jd.dh.app.ui.certify.CertifyAdept_MembersInjector;
import com.jd.dh.app.ui.certify.CertifyFailedRepostActivity;
import com.jd.dh.app.ui.certify.CertifyFailedRepostActivity_MembersInjector;
import com.jd.dh.app.ui.certify.CertifyLicense;
import com.jd.dh.app.ui.certify.CertifyLicense_MembersInjector;
import com.jd.dh.app.ui.certify.CertifyOnline;
import com.jd.dh.app.ui.certify.CertifyOnline_MembersInjector;
import com.jd.dh.app.ui.certify.CertifyStep1;
import com.jd.dh.app.ui.certify.CertifyStep1_MembersInjector;
import com.jd.dh.app.ui.certify.CertifyStep2;
import com.jd.dh.app.ui.certify.CertifyStep2_MembersInjector;
import com.jd.dh.app.ui.certify.CertifySuccessPopActivity;
import com.jd.dh.app.ui.certify.CertifySuccessPopActivity_MembersInjector;
import com.jd.dh.app.ui.certify.DepartmentChooseActivity;
import com.jd.dh.app.ui.certify.DepartmentChooseActivity_MembersInjector;
import com.jd.dh.app.ui.certify.DepartmentChooseFragment;
import com.jd.dh.app.ui.certify.DepartmentChooseFragment_MembersInjector;
import com.jd.dh.app.ui.certify.SearchHospitalActivity;
import com.jd.dh.app.ui.certify.SearchHospitalActivity_MembersInjector;
import com.jd.dh.app.ui.certify.panel.CertifyAdeptPanel;
import com.jd.dh.app.ui.certify.panel.CertifyAdeptPanel_MembersInjector;
import com.jd.dh.app.ui.certify.panel.CertifyLicensePanel;
import com.jd.dh.app.ui.certify.panel.CertifyLicensePanel_MembersInjector;
import com.jd.dh.app.ui.certify.panel.CertifyOnlinePanel;
import com.jd.dh.app.ui.certify.panel.CertifyOnlinePanel_MembersInjector;
import com.jd.dh.app.ui.certify.panel.CertifyStep1Panel;
import com.jd.dh.app.ui.certify.panel.CertifyStep1Panel_MembersInjector;
import com.jd.dh.app.ui.certify.panel.CertifyStep2Panel;
import com.jd.dh.app.ui.certify.panel.CertifyStep2Panel_MembersInjector;
import com.jd.dh.app.ui.certify.panel.EditDoctorInfoItemPanel;
import com.jd.dh.app.ui.certify.panel.EditDoctorInfoItemPanel_MembersInjector;
import com.jd.dh.app.ui.home.fragment.HomeFragment;
import com.jd.dh.app.ui.home.fragment.HomeFragment_MembersInjector;
import com.jd.dh.app.ui.inquiry.activity.EditCommonUseActivity;
import com.jd.dh.app.ui.inquiry.activity.EditCommonUseActivity_MembersInjector;
import com.jd.dh.app.ui.inquiry.activity.ManageReplyGroupsActivity;
import com.jd.dh.app.ui.inquiry.activity.ManageReplyGroupsActivity_MembersInjector;
import com.jd.dh.app.ui.inquiry.activity.QuickInquiryDetailActivity;
import com.jd.dh.app.ui.inquiry.activity.QuickInquiryDetailActivity_MembersInjector;
import com.jd.dh.app.ui.inquiry.activity.QuickInquiryListActivity;
import com.jd.dh.app.ui.inquiry.activity.QuickInquiryListActivity_MembersInjector;
import com.jd.dh.app.ui.inquiry.activity.ResponseSpeechActivity;
import com.jd.dh.app.ui.inquiry.activity.ResponseSpeechActivity_MembersInjector;
import com.jd.dh.app.ui.inquiry.activity.WelfareSendingActivity;
import com.jd.dh.app.ui.inquiry.activity.WelfareSendingActivity_MembersInjector;
import com.jd.dh.app.ui.inquiry.adapter.ChattingMessageAdapter;
import com.jd.dh.app.ui.inquiry.dialog.QuickChangePhoneDiagTimeDialog;
import com.jd.dh.app.ui.inquiry.fragment.ChattingCureRecordFragment;
import com.jd.dh.app.ui.inquiry.fragment.ChattingDialogueFragment;
import com.jd.dh.app.ui.inquiry.fragment.PatientCasesFragment;
import com.jd.dh.app.ui.inquiry.fragment.PatientCasesFragment_MembersInjector;
import com.jd.dh.app.ui.inquiry.fragment.ChattingDialogueFragment_MembersInjector;
import com.jd.dh.app.ui.inquiry.fragment.RecentConversationListFragment;
import com.jd.dh.app.ui.login.FindPasswordContractor;
import com.jd.dh.app.ui.login.FindPasswordContractor_Presenter_MembersInjector;
import com.jd.dh.app.ui.login.LoginContractor;
import com.jd.dh.app.ui.login.LoginContractor_Presenter_MembersInjector;
import com.jd.dh.app.ui.login.ModifyPasswordContractor;
import com.jd.dh.app.ui.login.ModifyPasswordContractor_Presenter_MembersInjector;
import com.jd.dh.app.ui.login.SettingPasswordContractor;
import com.jd.dh.app.ui.login.SettingPasswordContractor_Presenter_MembersInjector;
import com.jd.dh.app.ui.login.api.LoginRepository;
import com.jd.dh.app.ui.login.api.LoginService;
import com.jd.dh.app.ui.message_center.MessageCenterActivity;
import com.jd.dh.app.ui.message_center.MessageCenterActivity_MembersInjector;
import com.jd.dh.app.ui.message_list.MessageListActivity;
import com.jd.dh.app.ui.message_list.MessageListActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.AvatarEditActivity;
import com.jd.dh.app.ui.mine.activity.AvatarEditActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.BaseQrcodeActivity;
import com.jd.dh.app.ui.mine.activity.BaseQrcodeActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.EditDoctorInfoItemActivity;
import com.jd.dh.app.ui.mine.activity.EditDoctorInfoItemActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.GoodAtEditActivity;
import com.jd.dh.app.ui.mine.activity.GoodAtEditActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.ManagePatientActivity;
import com.jd.dh.app.ui.mine.activity.ManagePatientActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.MyCardActivity;
import com.jd.dh.app.ui.mine.activity.MyCardActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.MyQrcodeActivity;
import com.jd.dh.app.ui.mine.activity.MyQrcodeActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.NewDocInfoActivity;
import com.jd.dh.app.ui.mine.activity.NewDocInfoActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.PatientReinquiryActivity;
import com.jd.dh.app.ui.mine.activity.PatientReinquiryActivity_MembersInjector;
import com.jd.dh.app.ui.mine.activity.SetInquriyPriceActivity;
import com.jd.dh.app.ui.mine.activity.SetInquriyPriceActivity_MembersInjector;
import com.jd.dh.app.ui.mine.fragment.MineFragment;
import com.jd.dh.app.ui.mine.fragment.MineFragmentYzy;
import com.jd.dh.app.ui.mine.fragment.MineFragmentYzy_MembersInjector;
import com.jd.dh.app.ui.mine.fragment.MineFragment_MembersInjector;
import com.jd.dh.app.ui.phone.YzPhoneInquireViewModel;
import com.jd.dh.app.ui.phone.YzPhoneInquireViewModel_MembersInjector;
import com.jd.dh.app.ui.prescription.activity.PrescriptionEditActivity;
import com.jd.dh.app.ui.prescription.activity.PrescriptionEditActivity_MembersInjector;
import com.jd.dh.app.ui.prescription.activity.RpDetailActivity;
import com.jd.dh.app.ui.prescription.activity.RpDetailActivity_MembersInjector;
import com.jd.dh.app.ui.prescription.activity.SearchRpActivity;
import com.jd.dh.app.ui.prescription.activity.SearchRpActivity_MembersInjector;
import com.jd.dh.app.ui.prescription.activity.SearchRxActivity;
import com.jd.dh.app.ui.prescription.activity.SearchRxActivity_MembersInjector;
import com.jd.dh.app.ui.prescription.fragment.SinglePrescriptionListFragment;
import com.jd.dh.app.ui.prescription.fragment.SinglePrescriptionListFragment_MembersInjector;
import com.jd.dh.app.ui.prescription.template.MedicineKeyboard;
import com.jd.dh.app.ui.prescription.template.activity.AddDrugToPrescriptionContractor;
import com.jd.dh.app.ui.prescription.template.activity.AddDrugToPrescriptionContractor_Presenter_MembersInjector;
import com.jd.dh.app.ui.rx.activity.YzMedicalUsageActivity;
import com.jd.dh.app.ui.rx.activity.YzMedicalUsageActivity_MembersInjector;
import com.jd.dh.app.ui.rx.activity.YzSearchMedicalActivity;
import com.jd.dh.app.ui.rx.activity.YzSearchMedicalActivity_MembersInjector;
import com.jd.dh.app.ui.rx.fragment.YzSearchRxTemplateFragment;
import com.jd.dh.app.ui.rx.fragment.YzSearchRxTemplateFragment_MembersInjector;
import com.jd.dh.app.ui.rx.fragment.YzSelectRxHistoryFragment;
import com.jd.dh.app.ui.rx.fragment.YzSelectRxHistoryFragment_MembersInjector;
import com.jd.dh.app.ui.rx.fragment.YzSelectRxTemplateFragment;
import com.jd.dh.app.ui.rx.fragment.YzSelectRxTemplateFragment_MembersInjector;
import com.jd.dh.app.ui.rx.viewmodel.YzOpenRxViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzOpenRxViewModel_MembersInjector;
import com.jd.dh.app.ui.rx.viewmodel.YzOrViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzOrViewModel_MembersInjector;
import com.jd.dh.app.ui.rx.viewmodel.YzPatientRxListViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzPatientRxListViewModel_MembersInjector;
import com.jd.dh.app.ui.rx.viewmodel.YzReviewRxViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzReviewRxViewModel_MembersInjector;
import com.jd.dh.app.ui.rx.viewmodel.YzRxDetailViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzRxDetailViewModel_MembersInjector;
import com.jd.dh.app.ui.rx.viewmodel.YzSelectPharmacyViewModel;
import com.jd.dh.app.ui.rx.viewmodel.YzSelectPharmacyViewModel_MembersInjector;
import com.jd.dh.app.ui.view.YzRxWmItemView;
import com.jd.dh.app.ui.view.YzRxWmItemView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jd.cdyjy.inquire.ui.BaseActivityHandleWithReason;
import jd.cdyjy.inquire.ui.BaseActivityHandleWithReason_MembersInjector;
import jd.cdyjy.inquire.ui.BaseInquireListFragment;
import jd.cdyjy.inquire.ui.BaseInquireListFragment_MembersInjector;
import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment;
import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment_MembersInjector;
import jd.cdyjy.inquire.ui.FragmentCompleteInquire;
import jd.cdyjy.inquire.ui.FragmentCompleteInquire_MembersInjector;
import jd.cdyjy.inquire.ui.FragmentInquiring;
import jd.cdyjy.inquire.ui.FragmentInquiring_MembersInjector;
import jd.cdyjy.inquire.ui.FragmentInquiryHistoryDetail;
import jd.cdyjy.inquire.ui.FragmentInquiryHistoryDetail_MembersInjector;
import jd.cdyjy.inquire.ui.FragmentWaitingInquire;
import jd.cdyjy.inquire.ui.FragmentWaitingInquire_MembersInjector;
import jd.cdyjy.inquire.ui.InquirePageFragment;
import jd.cdyjy.inquire.ui.RejectReasonActivity;
import jd.cdyjy.inquire.ui.RejectReasonActivity_MembersInjector;
import jd.cdyjy.inquire.ui.adapter.InquireBaseRecyclerAdapter2;
import jd.cdyjy.inquire.ui.adapter.InquireBaseRecyclerAdapter2_MembersInjector;
import jd.cdyjy.inquire.ui.adapter.InquireListRecyclerAdapter;
import jd.cdyjy.inquire.ui.adapter.InquireListRecyclerAdapter_MembersInjector;

import okhttp3.OkHttpClient;

/**
 * Top-level component. Its own instance copies nothing from the Builder, so every cached object
 * lives in the controller components it creates, not here.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * No field is read from the builder, so any two instances made through builder() or create()
   * behave the same.
   */
  private DaggerApplicationComponent(Builder builder) {
  }

  /**
   * Entry point for callers who want to pass an AppModule first. That module is only null-checked,
   * so the component returned in the end matches one from create().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for builder().build(). It needs no module because nothing at this level consumes
   * one.
   */
  public static ApplicationComponent create() {
    return builder().build();
  }

  @Override
  public ControllerComponent newControllerComponent(ControllerModule controllerModule) {
    return new ControllerComponentImpl(controllerModule);
  }

  /**
   * Builder with a private constructor, reachable only through builder(). It carries no state into
   * the component it builds.
   */
  public static final class Builder {
    private Builder() {
    }

    /**
     * Modules passed earlier are not forwarded, so the returned component is equivalent to one
     * from create().
     */
    public ApplicationComponent build() {
      return new DaggerApplicationComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // A null argument is rejected here even though a non-null one is then dropped, so the bad
      // call fails at this line and not later.
      Preconditions.checkNotNull(appModule);
      // Returning the same builder lets the call chain straight into build().
      return this;
    }
  }

  /**
   * Holds the whole provider graph for one ControllerModule. As a non-static inner class it keeps
   * a reference to the enclosing component. Every field below is assigned during construction by
   * initialize or initialize2 and is afterwards only read by the inject overloads.
   */
  private final class ControllerComponentImpl implements ControllerComponent {
    /**
     * Injector for the bind page. It reads only the shared common repository provider, so it can
     * be created only after that provider is assigned, as initialize does.
     */
    private MembersInjector<DoctorBindPageActivity> doctorBindPageActivityMembersInjector;

    /**
     * Root of the network graph: every service provider below is built from this one. Because it
     * is wrapped in DoubleCheck, it yields a single OkHttpClient per controller component, created
     * on the first request that reaches it.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * The service and repository fields come in pairs of the same shape. The service provider
     * wraps the shared client and the repository provider wraps that service. So the first request
     * for a repository pulls the client, then the service, then the repository, each built at most
     * once.
     */
    private Provider<CommonService> provideCommonServiceProvider;

    private Provider<CommonRepository> provideCommonRepositoryProvider;

    private Provider<InquireService> provideInquireServiceProvider;

    private Provider<InquireRepository> provideInquireRepositoryProvider;

    private Provider<RxService> provideRxServiceProvider;

    private Provider<RxRepository> provideRxRepositoryProvider;

    private Provider<YZInquireService> provideYZInquireServiceProvider;

    private Provider<YZInquireRepository> provideYZInquireRepositoryProvider;

    /**
     * Adapter injector fed by three repositories (inquire, rx and Yz inquire), all cached, so
     * every adapter injected by this component shares the same three objects.
     */
    private MembersInjector<InquireListRecyclerAdapter> inquireListRecyclerAdapterMembersInjector;

    private MembersInjector<InquireBaseRecyclerAdapter2> inquireBaseRecyclerAdapter2MembersInjector;

    private Provider<YZDiagService> provideYZDiagServiceProvider;

    private Provider<YZDiagRepository> provideYZDiagRepositoryProvider;

    private Provider<YZDoctorService> provideYZDoctorServiceProvider;

    private Provider<YZDoctorRepository> provideYZDoctorRepositoryProvider;

    /**
     * MainActivity's injector combines the common, Yz diag and Yz doctor repositories. The same
     * providers also serve many other screens, so those screens end up with identical instances.
     */
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<QuickInquiryListActivity> quickInquiryListActivityMembersInjector;

    private MembersInjector<QuickInquiryDetailActivity> quickInquiryDetailActivityMembersInjector;

    private MembersInjector<DepartmentChooseActivity> departmentChooseActivityMembersInjector;

    private MembersInjector<SearchHospitalActivity> searchHospitalActivityMembersInjector;

    private Provider<CertifyService> provideCertifyServiceProvider;

    private Provider<CertifyRepository> provideCertifyRepositoryProvider;

    private MembersInjector<CertifyStep1> certifyStep1MembersInjector;

    private MembersInjector<CertifyStep2> certifyStep2MembersInjector;

    private MembersInjector<CertifyAdept> certifyAdeptMembersInjector;

    private MembersInjector<CertifyLicense> certifyLicenseMembersInjector;

    private MembersInjector<CertifyOnline> certifyOnlineMembersInjector;

    private Provider<DocService> provideDocServiceProvider;

    private Provider<DocRepository> provideDocRepositoryProvider;

    private MembersInjector<CertifySuccessPopActivity> certifySuccessPopActivityMembersInjector;

    private MembersInjector<CertifyFailedRepostActivity> certifyFailedRepostActivityMembersInjector;

    private MembersInjector<PrescriptionEditActivity> prescriptionEditActivityMembersInjector;

    private Provider<OpenRpService> provideOpenRpServiceProvider;

    private Provider<OpenRpRepository> provideOpenRpRepositoryProvider;

    private MembersInjector<RpDetailActivity> rpDetailActivityMembersInjector;

    private MembersInjector<SearchRpActivity> searchRpActivityMembersInjector;

    private MembersInjector<SearchRxActivity> searchRxActivityMembersInjector;

    private MembersInjector<GoodAtEditActivity> goodAtEditActivityMembersInjector;

    private MembersInjector<SetInquriyPriceActivity> setInquriyPriceActivityMembersInjector;

    private MembersInjector<MyQrcodeActivity> myQrcodeActivityMembersInjector;

    private MembersInjector<NewDocInfoActivity> newDocInfoActivityMembersInjector;

    private MembersInjector<AvatarEditActivity> avatarEditActivityMembersInjector;

    private MembersInjector<BaseQrcodeActivity> baseQrcodeActivityMembersInjector;

    private MembersInjector<PatientReinquiryActivity> patientReinquiryActivityMembersInjector;

    private MembersInjector<MyCardActivity> myCardActivityMembersInjector;

    /**
     * Serves a base activity from the inquire UI package, fed only by the Yz diag repository.
     * Subclasses reach it only when passed through an overload typed as this base class.
     */
    private MembersInjector<BaseActivityHandleWithReason> baseActivityHandleWithReasonMembersInjector;

    private MembersInjector<RejectReasonActivity> rejectReasonActivityMembersInjector;

    private MembersInjector<WebViewActivity> webViewActivityMembersInjector;

    private MembersInjector<AdActivity> adActivityMembersInjector;

    private MembersInjector<CertifyStep1Panel> certifyStep1PanelMembersInjector;

    private MembersInjector<CertifyStep2Panel> certifyStep2PanelMembersInjector;

    private MembersInjector<CertifyLicensePanel> certifyLicensePanelMembersInjector;

    private MembersInjector<CertifyOnlinePanel> certifyOnlinePanelMembersInjector;

    private MembersInjector<CertifyAdeptPanel> certifyAdeptPanelMembersInjector;

    private MembersInjector<EditDoctorInfoItemPanel> editDoctorInfoItemPanelMembersInjector;

    private MembersInjector<InquiryOrderRequest> inquiryOrderRequestMembersInjector;

    private MembersInjector<WelfareSendingActivity> welfareSendingActivityMembersInjector;

    private Provider<MessageService> provideMessageServiceProvider;

    private Provider<MessageRepository> provideMessageRepositoryProvider;

    private Provider<YZCommonService> provideYZCommonServiceProvider;

    private Provider<YZCommonRepository> provideYZCommonRepositoryProvider;

    private MembersInjector<HomeFragment> homeFragmentMembersInjector;

    private MembersInjector<MineFragment> mineFragmentMembersInjector;

    private MembersInjector<SinglePrescriptionListFragment> singlePrescriptionListFragmentMembersInjector;

    private MembersInjector<FragmentWaitingInquire> fragmentWaitingInquireMembersInjector;

    private MembersInjector<FragmentInquiring> fragmentInquiringMembersInjector;

    private MembersInjector<FragmentCompleteInquire> fragmentCompleteInquireMembersInjector;

    private MembersInjector<BaseInquireListFragment> baseInquireListFragmentMembersInjector;

    private MembersInjector<FragmentInquiryHistoryDetail> fragmentInquiryHistoryDetailMembersInjector;

    private MembersInjector<ChattingPanelQuickReplyFragment> chattingPanelQuickReplyFragmentMembersInjector;

    private Provider<YZOpenRxService> provideYZOpenRxServiceProvider;

    private Provider<YZOpenRxRepository> provideYZOpenRxRepositoryProvider;

    private MembersInjector<ChattingDialogueFragment> chattingDialogueFragmentMembersInjector;

    private MembersInjector<DepartmentChooseFragment> departmentChooseFragmentMembersInjector;

    private MembersInjector<EditCommonUseActivity> editCommonUseActivityMembersInjector;

    private MembersInjector<ResponseSpeechActivity> responseSpeechActivityMembersInjector;

    private MembersInjector<ManageReplyGroupsActivity> manageReplyGroupsActivityMembersInjector;

    private MembersInjector<InquiryDataManager> inquiryDataManagerMembersInjector;

    private MembersInjector<DoctorBindInfoManager> doctorBindInfoManagerMembersInjector;

    private MembersInjector<UploadPictureProxyActivity> uploadPictureProxyActivityMembersInjector;

    private MembersInjector<MessageCenterActivity> messageCenterActivityMembersInjector;

    private MembersInjector<MessageListActivity> messageListActivityMembersInjector;

    private MembersInjector<NotifyProxyActivity> notifyProxyActivityMembersInjector;

    private MembersInjector<InquireSelectManager> inquireSelectManagerMembersInjector;

    /**
     * Cached like the other services, so every login-related object in one controller component
     * works over a single LoginService.
     */
    private Provider<LoginService> provideLoginServiceProvider;

    /**
     * Unlike every other repository provider in this class, this one is not wrapped in
     * DoubleCheck. Each get() therefore asks the module again, while the LoginService beneath it
     * stays cached.
     */
    private Provider<LoginRepository> provideLoginRepositoryProvider;

    private MembersInjector<MineFragmentYzy> mineFragmentYzyMembersInjector;

    private MembersInjector<YzReviewRxViewModel> yzReviewRxViewModelMembersInjector;

    private Provider<RxTemplateService> provideRxTemplateServiceProvider;

    private Provider<RxTemplateRepository> provideRxTemplateRepositoryProvider;

    /**
     * The numbered presenter injectors (this one and the ones suffixed 2 to 5) serve different
     * contractor Presenter classes. The suffix only keeps the names distinct, so match each to its
     * inject overload by type. This one serves AddDrugToPrescriptionContractor.Presenter.
     */
    private MembersInjector<AddDrugToPrescriptionContractor.Presenter> presenterMembersInjector;

    private MembersInjector<YzSelectPharmacyViewModel> yzSelectPharmacyViewModelMembersInjector;

    private MembersInjector<YzOrViewModel> yzOrViewModelMembersInjector;

    private MembersInjector<YzOpenRxViewModel> yzOpenRxViewModelMembersInjector;

    private MembersInjector<YzRxDetailViewModel> yzRxDetailViewModelMembersInjector;

    private MembersInjector<YzPatientRxListViewModel> yzPatientRxListViewModelMembersInjector;

    private Provider<YzRxTemplateService> provideYzRxTemplateServiceProvider;

    private Provider<YzRxTemplateRepository> provideYzRxTemplateRepositoryProvider;

    private MembersInjector<YzSelectRxTemplateFragment> yzSelectRxTemplateFragmentMembersInjector;

    private MembersInjector<YzSearchRxTemplateFragment> yzSearchRxTemplateFragmentMembersInjector;

    private MembersInjector<YzSelectRxHistoryFragment> yzSelectRxHistoryFragmentMembersInjector;

    /**
     * Serves LoginContractor.Presenter. Together with the ModifyPassword, FindPassword and
     * SettingPassword presenter injectors, it is fed only by the uncached login repository
     * provider.
     */
    private MembersInjector<LoginContractor.Presenter> presenterMembersInjector2;

    private MembersInjector<ModifyPasswordContractor.Presenter> presenterMembersInjector3;

    private MembersInjector<YzPhoneInquireViewModel> yzPhoneInquireViewModelMembersInjector;

    private MembersInjector<FindPasswordContractor.Presenter> presenterMembersInjector4;

    private MembersInjector<SettingPasswordContractor.Presenter> presenterMembersInjector5;

    private MembersInjector<YzSearchMedicalActivity> yzSearchMedicalActivityMembersInjector;

    private MembersInjector<YzMedicalUsageActivity> yzMedicalUsageActivityMembersInjector;

    private MembersInjector<YzRxWmItemView> yzRxWmItemViewMembersInjector;

    private MembersInjector<YzDoctorCallOutActivity> yzDoctorCallOutActivityMembersInjector;

    /**
     * Video-inquire service and repository pair. Its only consumer in this class is the
     * VideoInquireHelper injector, and both are assigned in initialize2 rather than initialize.
     */
    private Provider<YZVideoInquireService> provideYZVideoInquireServiceProvider;

    private Provider<YZVideoInquireRepository> provideYZVideoInquireRepositoryProvider;

    private MembersInjector<VideoInquireHelper> videoInquireHelperMembersInjector;

    private MembersInjector<PatientCasesFragment> patientCasesFragmentMembersInjector;

    private MembersInjector<EditDoctorInfoItemActivity> editDoctorInfoItemActivityMembersInjector;

    private MembersInjector<ManagePatientActivity> managePatientActivityMembersInjector;

    /**
     * Kept so that the factories created in initialize and initialize2 can call the module's
     * provide methods. It is assigned before either of them runs.
     */
    private final ControllerModule controllerModule;

    private ControllerComponentImpl(ControllerModule controllerModuleParam) {
      // The module is checked before anything else, so a null fails here with a
      // NullPointerException instead of being captured by the dozens of factories that follow.
      this.controllerModule = Preconditions.checkNotNull(controllerModuleParam);
      // The order matters. initialize2 reads providers that initialize assigns, such as the Yz
      // template, login and open-rx repository providers. Calling initialize2 first would pass
      // still-null fields into those injector factories.
      initialize();
      initialize2();
    }

    /**
     * Assignment order here is dependency order. Each factory keeps the provider references it
     * receives at create time, so a provider field must be assigned before any line that passes
     * it. Trace: the client provider on the first line feeds the common service, which feeds the
     * common repository, which the bind-page injector then takes.
     */
    private void initialize() {
      // DoubleCheck.provider makes the first get() call into the module factory and makes later
      // calls return that same client. It uses locking, so concurrent first requests still build
      // only one client.
      this.provideOkHttpClientProvider = DoubleCheck.provider(ControllerModule_ProvideOkHttpClientFactory.create(controllerModule));
      // The service factory receives the client provider, not a client, so this line builds
      // nothing over the network stack yet. The first real object appears only when some injector
      // asks for it.
      this.provideCommonServiceProvider = DoubleCheck.provider(ControllerModule_ProvideCommonServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // Cached, so every screen injected by this component that asks for CommonRepository receives
      // the very same object.
      this.provideCommonRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideCommonRepositoryFactory.create(controllerModule, provideCommonServiceProvider));
      // First consumer of the common repository provider. Later lines hand the same provider field
      // to more than a dozen other injectors.
      this.doctorBindPageActivityMembersInjector = DoctorBindPageActivity_MembersInjector.create(provideCommonRepositoryProvider);
      this.provideInquireServiceProvider = DoubleCheck.provider(ControllerModule_ProvideInquireServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The older inquire repository. Quick inquiry screens, the list adapters, the reject-reason
      // screen, the order request, welfare sending, patient cases and the data manager all share
      // it.
      this.provideInquireRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideInquireRepositoryFactory.create(controllerModule, provideInquireServiceProvider));
      this.provideRxServiceProvider = DoubleCheck.provider(ControllerModule_ProvideRxServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The rx repository, shared by both list adapters, the prescription edit, detail and search
      // screens, the history detail fragment and the single-prescription list.
      this.provideRxRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideRxRepositoryFactory.create(controllerModule, provideRxServiceProvider));
      this.provideYZInquireServiceProvider = DoubleCheck.provider(ControllerModule_ProvideYZInquireServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The Yz inquire repository. It is set up before the adapter injector on the next line,
      // which is its first consumer.
      this.provideYZInquireRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideYZInquireRepositoryFactory.create(controllerModule, provideYZInquireServiceProvider));
      // With all three arguments assigned just above, this line is the earliest point where the
      // adapter injector can be made.
      this.inquireListRecyclerAdapterMembersInjector = InquireListRecyclerAdapter_MembersInjector.create(provideInquireRepositoryProvider, provideRxRepositoryProvider, provideYZInquireRepositoryProvider);
      // Same shape as the line above minus the Yz inquire repository, so this second adapter type
      // never receives that one.
      this.inquireBaseRecyclerAdapter2MembersInjector = InquireBaseRecyclerAdapter2_MembersInjector.create(provideInquireRepositoryProvider, provideRxRepositoryProvider);
      this.provideYZDiagServiceProvider = DoubleCheck.provider(ControllerModule_ProvideYZDiagServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The Yz diag repository later reaches MainActivity, the history detail and dialogue
      // fragments, the data manager, the base reason activity and the phone-inquire view model.
      this.provideYZDiagRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideYZDiagRepositoryFactory.create(controllerModule, provideYZDiagServiceProvider));
      this.provideYZDoctorServiceProvider = DoubleCheck.provider(ControllerModule_ProvideYZDoctorServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      this.provideYZDoctorRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideYZDoctorRepositoryFactory.create(controllerModule, provideYZDoctorServiceProvider));
      // MainActivity trace: injecting one asks the common, Yz diag and Yz doctor repository
      // providers. On the very first such call each of them builds its service, and all three
      // services share the one client from the top of this method.
      this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideCommonRepositoryProvider, provideYZDiagRepositoryProvider, provideYZDoctorRepositoryProvider);
      this.quickInquiryListActivityMembersInjector = QuickInquiryListActivity_MembersInjector.create(provideInquireRepositoryProvider);
      // The list and detail quick-inquiry screens both take only the inquire repository, so a
      // detail screen opened from a list works over the same repository object.
      this.quickInquiryDetailActivityMembersInjector = QuickInquiryDetailActivity_MembersInjector.create(provideInquireRepositoryProvider);
      this.departmentChooseActivityMembersInjector = DepartmentChooseActivity_MembersInjector.create(provideCommonRepositoryProvider);
      this.searchHospitalActivityMembersInjector = SearchHospitalActivity_MembersInjector.create(provideCommonRepositoryProvider);
      this.provideCertifyServiceProvider = DoubleCheck.provider(ControllerModule_ProvideCertifyServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The certify pair is assigned here because the certify step injectors on the following
      // lines are its first consumers.
      this.provideCertifyRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideCertifyRepositoryFactory.create(controllerModule, provideCertifyServiceProvider));
      // CertifyStep1 and CertifyStep2 receive the same two repositories in opposite argument
      // order. Each line follows the parameter order of its own injector's create method, so check
      // that signature before reordering.
      this.certifyStep1MembersInjector = CertifyStep1_MembersInjector.create(provideCertifyRepositoryProvider, provideCommonRepositoryProvider);
      this.certifyStep2MembersInjector = CertifyStep2_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider);
      this.certifyAdeptMembersInjector = CertifyAdept_MembersInjector.create(provideCertifyRepositoryProvider);
      this.certifyLicenseMembersInjector = CertifyLicense_MembersInjector.create(provideCertifyRepositoryProvider);
      // CertifyOnline and every certify panel below take the common provider first and the certify
      // provider second, matching the CertifyStep2 order rather than CertifyStep1's.
      this.certifyOnlineMembersInjector = CertifyOnline_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider);
      this.provideDocServiceProvider = DoubleCheck.provider(ControllerModule_ProvideDocServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The doc pair feeds the success pop-up, the price screen, MineFragment and the doctor-info
      // edit panel.
      this.provideDocRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideDocRepositoryFactory.create(controllerModule, provideDocServiceProvider));
      this.certifySuccessPopActivityMembersInjector = CertifySuccessPopActivity_MembersInjector.create(provideDocRepositoryProvider);
      // The failed-repost screen takes only the certify repository, while the success pop-up on
      // the line above takes only the doc repository.
      this.certifyFailedRepostActivityMembersInjector = CertifyFailedRepostActivity_MembersInjector.create(provideCertifyRepositoryProvider);
      this.prescriptionEditActivityMembersInjector = PrescriptionEditActivity_MembersInjector.create(provideRxRepositoryProvider);
      this.provideOpenRpServiceProvider = DoubleCheck.provider(ControllerModule_ProvideOpenRpServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The open-rp pair has only one consumer besides the rp search screen: RpDetailActivity,
      // which also gets the rx repository.
      this.provideOpenRpRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideOpenRpRepositoryFactory.create(controllerModule, provideOpenRpServiceProvider));
      this.rpDetailActivityMembersInjector = RpDetailActivity_MembersInjector.create(provideOpenRpRepositoryProvider, provideRxRepositoryProvider);
      this.searchRpActivityMembersInjector = SearchRpActivity_MembersInjector.create(provideOpenRpRepositoryProvider);
      this.searchRxActivityMembersInjector = SearchRxActivity_MembersInjector.create(provideRxRepositoryProvider);
      this.goodAtEditActivityMembersInjector = GoodAtEditActivity_MembersInjector.create(provideYZDoctorRepositoryProvider);
      this.setInquriyPriceActivityMembersInjector = SetInquriyPriceActivity_MembersInjector.create(provideDocRepositoryProvider);
      // The QR code, card, web view, patient re-inquiry and patient management screens get the raw
      // CommonService as well as the repository. Both come from cached providers, so every such
      // screen sees the same CommonService instance.
      this.myQrcodeActivityMembersInjector = MyQrcodeActivity_MembersInjector.create(provideCommonServiceProvider, provideCommonRepositoryProvider);
      this.newDocInfoActivityMembersInjector = NewDocInfoActivity_MembersInjector.create(provideYZDoctorRepositoryProvider);
      this.avatarEditActivityMembersInjector = AvatarEditActivity_MembersInjector.create(provideYZDoctorRepositoryProvider);
      this.baseQrcodeActivityMembersInjector = BaseQrcodeActivity_MembersInjector.create(provideCommonServiceProvider, provideCommonRepositoryProvider);
      this.patientReinquiryActivityMembersInjector = PatientReinquiryActivity_MembersInjector.create(provideCommonServiceProvider, provideCommonRepositoryProvider);
      this.myCardActivityMembersInjector = MyCardActivity_MembersInjector.create(provideCommonServiceProvider, provideCommonRepositoryProvider);
      // Fed by the Yz diag provider assigned earlier in this method. If this line moved above that
      // assignment, the injector would capture a null provider.
      this.baseActivityHandleWithReasonMembersInjector = BaseActivityHandleWithReason_MembersInjector.create(provideYZDiagRepositoryProvider);
      this.rejectReasonActivityMembersInjector = RejectReasonActivity_MembersInjector.create(provideInquireRepositoryProvider);
      this.webViewActivityMembersInjector = WebViewActivity_MembersInjector.create(provideCommonServiceProvider, provideCommonRepositoryProvider);
      this.adActivityMembersInjector = AdActivity_MembersInjector.create(provideCommonRepositoryProvider);
      this.certifyStep1PanelMembersInjector = CertifyStep1Panel_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider);
      this.certifyStep2PanelMembersInjector = CertifyStep2Panel_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider);
      this.certifyLicensePanelMembersInjector = CertifyLicensePanel_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider);
      this.certifyOnlinePanelMembersInjector = CertifyOnlinePanel_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider);
      this.certifyAdeptPanelMembersInjector = CertifyAdeptPanel_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider);
      // Needs the doc repository as well as the common and certify ones, so it must stay below the
      // doc pair's assignment.
      this.editDoctorInfoItemPanelMembersInjector = EditDoctorInfoItemPanel_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider, provideDocRepositoryProvider);
      this.inquiryOrderRequestMembersInjector = InquiryOrderRequest_MembersInjector.create(provideInquireRepositoryProvider);
      this.welfareSendingActivityMembersInjector = WelfareSendingActivity_MembersInjector.create(provideInquireRepositoryProvider);
      this.provideMessageServiceProvider = DoubleCheck.provider(ControllerModule_ProvideMessageServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The message pair is assigned just before the fragment injectors, because HomeFragment
      // consumes it first. The message center, message list and notify proxy screens reuse it
      // later.
      this.provideMessageRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideMessageRepositoryFactory.create(controllerModule, provideMessageServiceProvider));
      this.provideYZCommonServiceProvider = DoubleCheck.provider(ControllerModule_ProvideYZCommonServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      this.provideYZCommonRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideYZCommonRepositoryFactory.create(controllerModule, provideYZCommonServiceProvider));
      // HomeFragment pulls the widest set, five repositories. The message and Yz common pairs are
      // assigned on the lines just above, which is why this line cannot move earlier.
      this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider, provideYZDoctorRepositoryProvider, provideMessageRepositoryProvider, provideYZCommonRepositoryProvider);
      // MineFragment takes the doc and certify repositories. MineFragmentYzy, further down, takes
      // Yz doctor and login instead.
      this.mineFragmentMembersInjector = MineFragment_MembersInjector.create(provideDocRepositoryProvider, provideCertifyRepositoryProvider);
      this.singlePrescriptionListFragmentMembersInjector = SinglePrescriptionListFragment_MembersInjector.create(provideRxRepositoryProvider);
      // The waiting, inquiring, completed and base inquire-list fragments take identical
      // providers. So all of them share one Yz inquire repository and one certify repository per
      // controller component.
      this.fragmentWaitingInquireMembersInjector = FragmentWaitingInquire_MembersInjector.create(provideYZInquireRepositoryProvider, provideCertifyRepositoryProvider);
      this.fragmentInquiringMembersInjector = FragmentInquiring_MembersInjector.create(provideYZInquireRepositoryProvider, provideCertifyRepositoryProvider);
      this.fragmentCompleteInquireMembersInjector = FragmentCompleteInquire_MembersInjector.create(provideYZInquireRepositoryProvider, provideCertifyRepositoryProvider);
      this.baseInquireListFragmentMembersInjector = BaseInquireListFragment_MembersInjector.create(provideYZInquireRepositoryProvider, provideCertifyRepositoryProvider);
      // The history detail fragment mixes the older inquire and rx repositories with the Yz
      // inquire and Yz diag ones. All four are cached, so it shares them with the list adapters
      // and MainActivity.
      this.fragmentInquiryHistoryDetailMembersInjector = FragmentInquiryHistoryDetail_MembersInjector.create(provideInquireRepositoryProvider, provideRxRepositoryProvider, provideYZInquireRepositoryProvider, provideYZDiagRepositoryProvider);
      this.chattingPanelQuickReplyFragmentMembersInjector = ChattingPanelQuickReplyFragment_MembersInjector.create(provideYZInquireRepositoryProvider);
      this.provideYZOpenRxServiceProvider = DoubleCheck.provider(ControllerModule_ProvideYZOpenRxServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The Yz open-rx pair is assigned immediately before its first consumer, the dialogue
      // fragment. The rx view models, the medical usage screen and the item view reuse the same
      // cached repository later.
      this.provideYZOpenRxRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideYZOpenRxRepositoryFactory.create(controllerModule, provideYZOpenRxServiceProvider));
      // The argument order is open-rx, Yz inquire, Yz diag. It follows this injector's own create
      // parameters, not the order in which the providers were assigned.
      this.chattingDialogueFragmentMembersInjector = ChattingDialogueFragment_MembersInjector.create(provideYZOpenRxRepositoryProvider, provideYZInquireRepositoryProvider, provideYZDiagRepositoryProvider);
      this.departmentChooseFragmentMembersInjector = DepartmentChooseFragment_MembersInjector.create(provideCommonRepositoryProvider);
      // The common-use, speech-response and reply-group screens each take only the Yz inquire
      // repository, so edits made through one are made on the same repository object the others
      // use.
      this.editCommonUseActivityMembersInjector = EditCommonUseActivity_MembersInjector.create(provideYZInquireRepositoryProvider);
      this.responseSpeechActivityMembersInjector = ResponseSpeechActivity_MembersInjector.create(provideYZInquireRepositoryProvider);
      this.manageReplyGroupsActivityMembersInjector = ManageReplyGroupsActivity_MembersInjector.create(provideYZInquireRepositoryProvider);
      // This injector serves a data manager rather than a screen. It gets the same inquire, Yz
      // inquire and Yz diag objects that the UI classes receive, so manager and screens share
      // state held in those repositories.
      this.inquiryDataManagerMembersInjector = InquiryDataManager_MembersInjector.create(provideInquireRepositoryProvider, provideYZInquireRepositoryProvider, provideYZDiagRepositoryProvider);
      this.doctorBindInfoManagerMembersInjector = DoctorBindInfoManager_MembersInjector.create(provideCommonRepositoryProvider);
      this.uploadPictureProxyActivityMembersInjector = UploadPictureProxyActivity_MembersInjector.create(provideCommonRepositoryProvider);
      this.messageCenterActivityMembersInjector = MessageCenterActivity_MembersInjector.create(provideMessageRepositoryProvider);
      this.messageListActivityMembersInjector = MessageListActivity_MembersInjector.create(provideMessageRepositoryProvider);
      this.notifyProxyActivityMembersInjector = NotifyProxyActivity_MembersInjector.create(provideMessageRepositoryProvider);
      // The select manager, like the bind-info manager and the upload proxy above, needs only the
      // common repository.
      this.inquireSelectManagerMembersInjector = InquireSelectManager_MembersInjector.create(provideCommonRepositoryProvider);
      this.provideLoginServiceProvider = DoubleCheck.provider(ControllerModule_ProvideLoginServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // Left without DoubleCheck. Trace: a login presenter injected and then a password-modify
      // presenter injected build LoginService once, but call the module's repository method once
      // for each injection.
      this.provideLoginRepositoryProvider = ControllerModule_ProvideLoginRepositoryFactory.create(controllerModule, provideLoginServiceProvider);
      // First consumer of the login repository provider, paired with the cached Yz doctor
      // repository.
      this.mineFragmentYzyMembersInjector = MineFragmentYzy_MembersInjector.create(provideYZDoctorRepositoryProvider, provideLoginRepositoryProvider);
      this.yzReviewRxViewModelMembersInjector = YzReviewRxViewModel_MembersInjector.create(provideYZOpenRxRepositoryProvider);
      this.provideRxTemplateServiceProvider = DoubleCheck.provider(ControllerModule_ProvideRxTemplateServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The older rx template pair. It feeds the add-drug presenter here and
      // YzSearchMedicalActivity in initialize2.
      this.provideRxTemplateRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideRxTemplateRepositoryFactory.create(controllerModule, provideRxTemplateServiceProvider));
      // The add-drug presenter combines the older rx template repository with the Yz open-rx one,
      // and both are already assigned above.
      this.presenterMembersInjector = AddDrugToPrescriptionContractor_Presenter_MembersInjector.create(provideRxTemplateRepositoryProvider, provideYZOpenRxRepositoryProvider);
      // The select-pharmacy, or, open-rx, rx-detail and patient rx list view models each take only
      // the open-rx repository. So in one component they all work over one shared object.
      this.yzSelectPharmacyViewModelMembersInjector = YzSelectPharmacyViewModel_MembersInjector.create(provideYZOpenRxRepositoryProvider);
      this.yzOrViewModelMembersInjector = YzOrViewModel_MembersInjector.create(provideYZOpenRxRepositoryProvider);
      this.yzOpenRxViewModelMembersInjector = YzOpenRxViewModel_MembersInjector.create(provideYZOpenRxRepositoryProvider);
      this.yzRxDetailViewModelMembersInjector = YzRxDetailViewModel_MembersInjector.create(provideYZOpenRxRepositoryProvider);
      this.yzPatientRxListViewModelMembersInjector = YzPatientRxListViewModel_MembersInjector.create(provideYZOpenRxRepositoryProvider);
      this.provideYzRxTemplateServiceProvider = DoubleCheck.provider(ControllerModule_ProvideYzRxTemplateServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The Yz template pair is assigned at the end of this method. Its remaining consumers, the
      // template search and rx history fragments, are created in initialize2 and rely on this
      // assignment having happened first.
      this.provideYzRxTemplateRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideYzRxTemplateRepositoryFactory.create(controllerModule, provideYzRxTemplateServiceProvider));
      this.yzSelectRxTemplateFragmentMembersInjector = YzSelectRxTemplateFragment_MembersInjector.create(provideYzRxTemplateRepositoryProvider);
    }

    /**
     * Continues the chain begun by initialize. Apart from the video-inquire pair it sets up
     * itself, it only reads providers that initialize has already assigned, so it must run second.
     */
    private void initialize2() {
      // The select-template, search-template and rx history fragments all read the single cached
      // Yz template repository.
      this.yzSearchRxTemplateFragmentMembersInjector = YzSearchRxTemplateFragment_MembersInjector.create(provideYzRxTemplateRepositoryProvider);
      this.yzSelectRxHistoryFragmentMembersInjector = YzSelectRxHistoryFragment_MembersInjector.create(provideYzRxTemplateRepositoryProvider);
      // The four password and login presenter injectors all take the uncached login repository
      // provider. Each injection can therefore go back to the module for its repository.
      this.presenterMembersInjector2 = LoginContractor_Presenter_MembersInjector.create(provideLoginRepositoryProvider);
      this.presenterMembersInjector3 = ModifyPasswordContractor_Presenter_MembersInjector.create(provideLoginRepositoryProvider);
      // The phone-inquire view model reuses the cached Yz diag repository from initialize. No new
      // network object is created for it.
      this.yzPhoneInquireViewModelMembersInjector = YzPhoneInquireViewModel_MembersInjector.create(provideYZDiagRepositoryProvider);
      this.presenterMembersInjector4 = FindPasswordContractor_Presenter_MembersInjector.create(provideLoginRepositoryProvider);
      this.presenterMembersInjector5 = SettingPasswordContractor_Presenter_MembersInjector.create(provideLoginRepositoryProvider);
      // Uses the older RxTemplateRepository from initialize, not the Yz template repository
      // assigned at the end of that method.
      this.yzSearchMedicalActivityMembersInjector = YzSearchMedicalActivity_MembersInjector.create(provideRxTemplateRepositoryProvider);
      this.yzMedicalUsageActivityMembersInjector = YzMedicalUsageActivity_MembersInjector.create(provideYZOpenRxRepositoryProvider);
      this.yzRxWmItemViewMembersInjector = YzRxWmItemView_MembersInjector.create(provideYZOpenRxRepositoryProvider);
      // The call-out screen shares the Yz doctor repository with MainActivity, HomeFragment, the
      // profile edit screens and MineFragmentYzy.
      this.yzDoctorCallOutActivityMembersInjector = YzDoctorCallOutActivity_MembersInjector.create(provideYZDoctorRepositoryProvider);
      this.provideYZVideoInquireServiceProvider = DoubleCheck.provider(ControllerModule_ProvideYZVideoInquireServiceFactory.create(controllerModule, provideOkHttpClientProvider));
      // The only service and repository pair set up in this method, placed just before its only
      // consumer on the next line.
      this.provideYZVideoInquireRepositoryProvider = DoubleCheck.provider(ControllerModule_ProvideYZVideoInquireRepositoryFactory.create(controllerModule, provideYZVideoInquireServiceProvider));
      this.videoInquireHelperMembersInjector = VideoInquireHelper_MembersInjector.create(provideYZVideoInquireRepositoryProvider);
      // Patient cases take the older inquire repository, the same object used by the quick inquiry
      // screens.
      this.patientCasesFragmentMembersInjector = PatientCasesFragment_MembersInjector.create(provideInquireRepositoryProvider);
      this.editDoctorInfoItemActivityMembersInjector = EditDoctorInfoItemActivity_MembersInjector.create(provideCommonRepositoryProvider, provideCertifyRepositoryProvider);
      // Same pair of providers as the QR code and card screens, so patient management shares their
      // CommonService and CommonRepository.
      this.managePatientActivityMembersInjector = ManagePatientActivity_MembersInjector.create(provideCommonServiceProvider, provideCommonRepositoryProvider);
    }

    /**
     * Each inject overload forwards its argument to the injector built for that type. Java picks
     * the overload from the argument's compile-time type, so an object passed under a listed base
     * type only gets that base type's fields filled.
     */
    @Override
    public void inject(DoctorBindPageActivity activity) {
      doctorBindPageActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The no-op injector sets nothing on the adapter. Giving it injected fields would require
     * replacing noOp with a real injector created in initialize.
     */
    @Override
    public void inject(ChattingMessageAdapter adapter) {
      MembersInjectors.<ChattingMessageAdapter>noOp().injectMembers(adapter);
    }

    @Override
    public void inject(InquireListRecyclerAdapter adapter) {
      // Trace: the first adapter injected in a fresh component causes the inquire, rx and Yz
      // inquire repositories to be built, and later adapters get the same three.
      inquireListRecyclerAdapterMembersInjector.injectMembers(adapter);
    }

    @Override
    public void inject(InquireBaseRecyclerAdapter2 adapter) {
      inquireBaseRecyclerAdapter2MembersInjector.injectMembers(adapter);
    }

    @Override
    public void inject(MainActivity activity) {
      // Called with the activity instance. The repositories it receives live as long as this
      // controller component, not as long as the activity.
      mainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(QuickInquiryListActivity activity) {
      quickInquiryListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(QuickInquiryDetailActivity activity) {
      quickInquiryDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BaseWhiteToolbarActivity activity) {
      // No dependencies reach this toolbar base. Screens passed here under this type get nothing
      // from the graph.
      MembersInjectors.<BaseWhiteToolbarActivity>noOp().injectMembers(activity);
    }

    @Override
    public void inject(BaseToolbarActivity activity) {
      // Same as the white-toolbar overload: the call leaves the activity unchanged.
      MembersInjectors.<BaseToolbarActivity>noOp().injectMembers(activity);
    }

    @Override
    public void inject(DepartmentChooseActivity activity) {
      departmentChooseActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchHospitalActivity activity) {
      searchHospitalActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CertifyStep1 certifyStep1) {
      // Fills CertifyStep1 from the certify and common providers. Because both are cached, going
      // back and forth between steps keeps the same repository objects within one component.
      certifyStep1MembersInjector.injectMembers(certifyStep1);
    }

    @Override
    public void inject(CertifyStep2 certifyStep2) {
      certifyStep2MembersInjector.injectMembers(certifyStep2);
    }

    @Override
    public void inject(CertifyAdept certifyAdept) {
      certifyAdeptMembersInjector.injectMembers(certifyAdept);
    }

    @Override
    public void inject(CertifyLicense certifyLicense) {
      certifyLicenseMembersInjector.injectMembers(certifyLicense);
    }

    @Override
    public void inject(CertifyOnline certifyOnline) {
      certifyOnlineMembersInjector.injectMembers(certifyOnline);
    }

    @Override
    public void inject(CertifySuccessPopActivity certifySuccessPopActivity) {
      // The success pop-up receives only the doc repository, the same one the price screen and
      // MineFragment use.
      certifySuccessPopActivityMembersInjector.injectMembers(certifySuccessPopActivity);
    }

    @Override
    public void inject(CertifyFailedRepostActivity certifyFailedRepostActivity) {
      certifyFailedRepostActivityMembersInjector.injectMembers(certifyFailedRepostActivity);
    }

    @Override
    public void inject(PrescriptionEditActivity activity) {
      prescriptionEditActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RpDetailActivity activity) {
      // The rp detail screen gets both the open-rp and the rx repositories, and it is the only
      // place in this class where the open-rp pair meets the rx pair.
      rpDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchRpActivity activity) {
      searchRpActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SearchRxActivity activity) {
      searchRxActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(GoodAtEditActivity activity) {
      goodAtEditActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SetInquriyPriceActivity activity) {
      setInquriyPriceActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyQrcodeActivity activity) {
      // Gives the QR screen both the common service and the common repository, each shared with
      // the card, web, re-inquiry and patient-management screens.
      myQrcodeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(NewDocInfoActivity activity) {
      newDocInfoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AvatarEditActivity activity) {
      avatarEditActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BaseQrcodeActivity activity) {
      baseQrcodeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PatientReinquiryActivity activity) {
      patientReinquiryActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyCardActivity activity) {
      myCardActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BaseActivityHandleWithReason activity) {
      // Only callers that pass an object typed as this base class reach this injector; a subclass
      // with its own overload here gets that overload instead.
      baseActivityHandleWithReasonMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RejectReasonActivity activity) {
      rejectReasonActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WebViewActivity activity) {
      webViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PortalActivity activity) {
      // The portal screen is accepted but receives nothing from the graph.
      MembersInjectors.<PortalActivity>noOp().injectMembers(activity);
    }

    @Override
    public void inject(AdActivity activity) {
      adActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CertifyStep1Panel certifyStep1Panel) {
      // The certify panels mirror the certify steps. Each panel receives the same cached common
      // and certify repositories as the step screens in the same component.
      certifyStep1PanelMembersInjector.injectMembers(certifyStep1Panel);
    }

    @Override
    public void inject(CertifyStep2Panel certifyStep2Panel) {
      certifyStep2PanelMembersInjector.injectMembers(certifyStep2Panel);
    }

    @Override
    public void inject(CertifyLicensePanel certifyLicensePanel) {
      certifyLicensePanelMembersInjector.injectMembers(certifyLicensePanel);
    }

    @Override
    public void inject(CertifyOnlinePanel certifyOnlinePanel) {
      certifyOnlinePanelMembersInjector.injectMembers(certifyOnlinePanel);
    }

    @Override
    public void inject(CertifyAdeptPanel certifyAdeptPanel) {
      certifyAdeptPanelMembersInjector.injectMembers(certifyAdeptPanel);
    }

    @Override
    public void inject(EditDoctorInfoItemPanel editDoctorInfoItemPanel) {
      // The edit panel's injector also takes the doc repository, so it shares profile data access
      // with the success pop-up and MineFragment.
      editDoctorInfoItemPanelMembersInjector.injectMembers(editDoctorInfoItemPanel);
    }

    @Override
    public void inject(InquiryOrderRequest inquiryOrderRequest) {
      // The order request object is injected like a screen, with the same inquire repository the
      // quick inquiry screens use.
      inquiryOrderRequestMembersInjector.injectMembers(inquiryOrderRequest);
    }

    @Override
    public void inject(WelfareSendingActivity activity) {
      welfareSendingActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(HomeFragment fragment) {
      // Trace: injecting a HomeFragment after MainActivity in the same component reuses the common
      // and Yz doctor repositories. Only the certify, message and Yz common pairs are built fresh
      // on that call.
      homeFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(MineFragment fragment) {
      mineFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(RecentConversationListFragment fragment) {
      // The recent-conversation list receives nothing from the graph.
      MembersInjectors.<RecentConversationListFragment>noOp().injectMembers(fragment);
    }

    @Override
    public void inject(SinglePrescriptionListFragment fragment) {
      singlePrescriptionListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FragmentWaitingInquire fragment) {
      // The four inquiry-list overloads share providers, so a waiting, an inquiring and a
      // completed fragment shown together use one Yz inquire repository.
      fragmentWaitingInquireMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FragmentInquiring fragment) {
      fragmentInquiringMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FragmentCompleteInquire fragment) {
      fragmentCompleteInquireMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(BaseInquireListFragment fragment) {
      baseInquireListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FragmentInquiryHistoryDetail fragment) {
      // Hands over four cached repositories; none of them is created anew if MainActivity or the
      // adapters already requested it.
      fragmentInquiryHistoryDetailMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(InquirePageFragment fragment) {
      // The inquire page fragment is left as it is; only its child list fragments, passed through
      // their own overloads, get repositories.
      MembersInjectors.<InquirePageFragment>noOp().injectMembers(fragment);
    }

    @Override
    public void inject(ChattingPanelQuickReplyFragment fragment) {
      chattingPanelQuickReplyFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ChattingDialogueFragment fragment) {
      // Supplies the dialogue fragment with open-rx, Yz inquire and Yz diag repositories. The
      // first call in a component creates the open-rx service if no view model has done so
      // already.
      chattingDialogueFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ChattingCureRecordFragment fragment) {
      // The cure-record fragment is left untouched.
      MembersInjectors.<ChattingCureRecordFragment>noOp().injectMembers(fragment);
    }

    @Override
    public void inject(DepartmentChooseFragment fragment) {
      departmentChooseFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(EditCommonUseActivity activity) {
      editCommonUseActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ResponseSpeechActivity activity) {
      responseSpeechActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ManageReplyGroupsActivity activity) {
      manageReplyGroupsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(InquiryDataManager inquiryDataManager) {
      // The data manager ends up holding the same repository objects as the inquiry screens, since
      // all of them read the same cached providers.
      inquiryDataManagerMembersInjector.injectMembers(inquiryDataManager);
    }

    @Override
    public void inject(DoctorBindInfoManager doctorBindInfoManager) {
      doctorBindInfoManagerMembersInjector.injectMembers(doctorBindInfoManager);
    }

    @Override
    public void inject(UploadPictureProxyActivity activity) {
      uploadPictureProxyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MessageCenterActivity activity) {
      messageCenterActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MessageListActivity activity) {
      messageListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(NotifyProxyActivity activity) {
      // The notify proxy shares the message repository with the message center and list screens.
      notifyProxyActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(InquireSelectManager inquireSelectManager) {
      inquireSelectManagerMembersInjector.injectMembers(inquireSelectManager);
    }

    @Override
    public void inject(MineFragmentYzy mineFragmentYzy) {
      // The first repository-holding object to receive a LoginRepository; that repository is not
      // shared with the login presenters, because its provider is not cached.
      mineFragmentYzyMembersInjector.injectMembers(mineFragmentYzy);
    }

    @Override
    public void inject(YzReviewRxViewModel yzReviewRxViewModel) {
      yzReviewRxViewModelMembersInjector.injectMembers(yzReviewRxViewModel);
    }

    @Override
    public void inject(AddDrugToPrescriptionContractor.Presenter presenter) {
      // Fills the add-drug presenter from the older rx template repository and the Yz open-rx one.
      presenterMembersInjector.injectMembers(presenter);
    }

    @Override
    public void inject(YzSelectPharmacyViewModel yzSelectPharmacyViewModel) {
      yzSelectPharmacyViewModelMembersInjector.injectMembers(yzSelectPharmacyViewModel);
    }

    @Override
    public void inject(YzOrViewModel yzOrViewModel) {
      yzOrViewModelMembersInjector.injectMembers(yzOrViewModel);
    }

    @Override
    public void inject(YzOpenRxViewModel yzOpenRxViewModel) {
      // All rx view models passed through these overloads share one open-rx repository within a
      // component.
      yzOpenRxViewModelMembersInjector.injectMembers(yzOpenRxViewModel);
    }

    @Override
    public void inject(YzRxDetailViewModel yzRxDetailViewModel) {
      yzRxDetailViewModelMembersInjector.injectMembers(yzRxDetailViewModel);
    }

    @Override
    public void inject(YzPatientRxListViewModel yzPatientRxListViewModel) {
      yzPatientRxListViewModelMembersInjector.injectMembers(yzPatientRxListViewModel);
    }

    @Override
    public void inject(MedicineKeyboard medicineKeyboard) {
      // The medicine keyboard receives nothing from the graph.
      MembersInjectors.<MedicineKeyboard>noOp().injectMembers(medicineKeyboard);
    }

    @Override
    public void inject(YzSelectRxTemplateFragment fragment) {
      yzSelectRxTemplateFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(YzSearchRxTemplateFragment yzSearchRxTemplateFragment) {
      // Fed by the Yz template provider assigned at the end of initialize.
      yzSearchRxTemplateFragmentMembersInjector.injectMembers(yzSearchRxTemplateFragment);
    }

    @Override
    public void inject(YzSelectRxHistoryFragment yzSelectRxHistoryFragment) {
      yzSelectRxHistoryFragmentMembersInjector.injectMembers(yzSelectRxHistoryFragment);
    }

    @Override
    public void inject(LoginContractor.Presenter loginPresenter) {
      // Trace: injecting two login presenters calls the login repository provider once for each.
      // The module decides whether those two calls return distinct objects, while the LoginService
      // below them is shared.
      presenterMembersInjector2.injectMembers(loginPresenter);
    }

    @Override
    public void inject(ModifyPasswordContractor.Presenter modifyPasswordPresenter) {
      // The modify-password presenter goes through the same uncached login repository provider as
      // the login presenter.
      presenterMembersInjector3.injectMembers(modifyPasswordPresenter);
    }

    @Override
    public void inject(YzPhoneInquireViewModel viewModel) {
      yzPhoneInquireViewModelMembersInjector.injectMembers(viewModel);
    }

    @Override
    public void inject(FindPasswordContractor.Presenter presenter) {
      presenterMembersInjector4.injectMembers(presenter);
    }

    @Override
    public void inject(SettingPasswordContractor.Presenter presenter) {
      presenterMembersInjector5.injectMembers(presenter);
    }

    @Override
    public void inject(QuickChangePhoneDiagTimeDialog dialog) {
      // The phone diagnosis time dialog receives nothing from the graph.
      MembersInjectors.<QuickChangePhoneDiagTimeDialog>noOp().injectMembers(dialog);
    }

    @Override
    public void inject(YzSearchMedicalActivity activity) {
      // Supplies the medical search screen with the older rx template repository.
      yzSearchMedicalActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(YzMedicalUsageActivity activity) {
      yzMedicalUsageActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(YzRxWmItemView view) {
      // A view object filled like a screen, with the cached Yz open-rx repository.
      yzRxWmItemViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(YzDoctorCallOutActivity activity) {
      yzDoctorCallOutActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(VideoInquireHelper helper) {
      // The first call in a component builds the video-inquire service and repository, reusing the
      // shared client. Later helpers get those same objects.
      videoInquireHelperMembersInjector.injectMembers(helper);
    }

    @Override
    public void inject(PatientCasesFragment fragment) {
      patientCasesFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(EditDoctorInfoItemActivity activity) {
      // The doctor-info edit screen takes the common and certify repositories, like the certify
      // panels.
      editDoctorInfoItemActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ManagePatientActivity activity) {
      // Last overload. It shares both the common service and the common repository with the QR and
      // card screens.
      managePatientActivityMembersInjector.injectMembers(activity);
    }
  }
}
