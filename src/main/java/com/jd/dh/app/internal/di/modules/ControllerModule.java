/*
 * Supplies Dagger with the networking objects for one controller scope: an OkHttpClient, a
 * Retrofit-backed implementation of each service interface, and a repository for each service.
 * Every service provider takes the OkHttpClient, so under @ControllerScope they all share one
 * client with its timeouts and three interceptors. Each service gets its own Retrofit instance
 * with RxJava call adaptation and Gson conversion; seven point at DoctorHelperApi.BASE_URL and ten
 * at a fixed base URL string. Every repository provider takes its service as a parameter, so
 * Dagger builds the service first and, within a scope, reuses it.
 */
package com.jd.dh.app.internal.di.modules;

import com.jd.dh.app.api.CertifyRepository;
import com.jd.dh.app.api.CertifyService;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.CommonService;
import com.jd.dh.app.api.DocRepository;
import com.jd.dh.app.api.DocService;
import com.jd.dh.app.api.DoctorHelperApi;
import com.jd.dh.app.api.InquireRepository;
import com.jd.dh.app.api.InquireService;
import com.jd.dh.app.api.MessageRepository;
import com.jd.dh.app.api.MessageService;
import com.jd.dh.app.api.OpenPlatformRepository;
import com.jd.dh.app.api.OpenPlatformService;
import com.jd.dh.app.api.OpenRpRepository;
import com.jd.dh.app.api.OpenRpService;
import com.jd.dh.app.api.RxRepository;
import com.jd.dh.app.api.RxService;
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
import com.jd.dh.app.internal.di.ControllerScope;
import com.jd.dh.app.ui.login.api.LoginRepository;
import com.jd.dh.app.ui.login.api.LoginService;
import com.jd.dh.base.http.NetworkConstant;
import com.jd.dh.base.http.interceptor.LogIntercept;
import com.jd.dh.base.http.interceptor.TokenInterceptor;
import com.jd.dh.base.http.interceptor.YZHttpInterceptor;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The provider methods read no instance fields, so one module instance can serve every
 * ControllerModule_Provide*Factory that calls into it.
 */
@dagger.Module
public class ControllerModule {
    private static final int CACHE_MAX_AGE = 3600;


    /**
     * Application interceptors run in the order added, so a request passes YZHttpInterceptor, then
     * LogIntercept, then TokenInterceptor, and the response returns through them in reverse.
     * LogIntercept therefore sees what YZHttpInterceptor changed but not what TokenInterceptor
     * adds, and reordering the calls changes that. Both timeouts come from NetworkConstant and are
     * read as seconds, so a constant of 15 means a 15 s limit.
     */
    @Provides
    @ControllerScope
    OkHttpClient provideOkHttpClient() {
        // Uses the platform's default certificate and hostname verification
        return new OkHttpClient.Builder()
                .connectTimeout(NetworkConstant.DEFAULT_HTTP_CONN_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(NetworkConstant.DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new  YZHttpInterceptor())
                .addInterceptor(new  LogIntercept())
                .addInterceptor(new  TokenInterceptor())
                .build();
    }

    /**
     * Builds a dedicated Retrofit on the shared client, so RxService calls inherit the client's
     * timeouts and interceptors.
     */
    @ControllerScope
    @Provides
    RxService provideRxService(OkHttpClient okHttpClient) {

        // Retrofit rejects a base URL whose path does not end in '/'. RxJavaCallAdapterFactory
        // lets interface methods return RxJava types, and Gson maps JSON bodies to and from
        // objects.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(RxService.class);
    }

    /**
     * Passes the scoped RxService into the repository, so repository calls travel over the client
     * built above.
     */
    @ControllerScope
    @Provides
    RxRepository provideRxRepository(RxService rxService) {
        return new RxRepository(rxService);
    }

    /**
     * Same construction as the RxService provider: shared client, DoctorHelperApi.BASE_URL, RxJava
     * adapter and Gson converter.
     */
    @Provides
    @ControllerScope
    OpenRpService provideOpenRpService(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(OpenRpService.class);
    }

    /**
     * Scoped, so one OpenRpRepository exists per controller scope.
     */
    @Provides
    @ControllerScope
    OpenRpRepository provideOpenRpRepository(OpenRpService openRpService) {
        return new OpenRpRepository();
    }

    /**
     * Same construction as the other BASE_URL services, bound here to CertifyService.
     */
    @ControllerScope
    @Provides
    CertifyService provideCertifyService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(CertifyService.class);
    }

    /**
     * Passes the scoped CertifyService into the repository's constructor.
     */
    @ControllerScope
    @Provides
    CertifyRepository provideCertifyRepository(CertifyService certifyService) {
        return new CertifyRepository(certifyService);
    }
    /**
     * DocService is built on the same client and base URL as the services above.
     */
    @ControllerScope
    @Provides
    DocService provideDocService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(DocService.class);
    }

    /**
     * Passes the scoped DocService into the repository.
     */
    @ControllerScope
    @Provides
    DocRepository provideDocRepository(DocService docService) {
        return new DocRepository(docService);
    }

    /**
     * Unlike the services above, this one targets the fixed base URL below rather than
     * DoctorHelperApi.BASE_URL, but it still goes through the shared client and all three
     * interceptors.
     */
    @ControllerScope
    @Provides
    CommonService provideCommonService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(CommonService.class);
    }

    /**
     * One CommonRepository per controller scope; Dagger still builds CommonService first because
     * it is a parameter.
     */
    @ControllerScope
    @Provides
    CommonRepository provideCommonRepository(CommonService commonService) {
        return new CommonRepository();
    }

    /**
     * InquireService uses DoctorHelperApi.BASE_URL with the shared client.
     */
    @ControllerScope
    @Provides
    InquireService provideInquireService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(InquireService.class);
    }

    /**
     * Passes the scoped InquireService into the repository.
     */
    @ControllerScope
    @Provides
    InquireRepository provideInquireRepository(InquireService inquireService) {
        return new InquireRepository(inquireService);
    }

    @Provides
    @ControllerScope
    MessageService provideMessageService(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(MessageService.class);
    }

    /**
     * OpenPlatformService uses DoctorHelperApi.BASE_URL with the shared client.
     */
    @ControllerScope
    @Provides
    OpenPlatformService provideOpenPlatformService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(OpenPlatformService.class);
    }

    /**
     * The YZ services from here on use the fixed base URL string instead of
     * DoctorHelperApi.BASE_URL.
     */
    @ControllerScope
    @Provides
    YZCommonService provideYZCommonService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(YZCommonService.class);
    }

    /**
     * One YZCommonRepository per controller scope.
     */
    @ControllerScope
    @Provides
    YZCommonRepository provideYZCommonRepository(YZCommonService yZCommonService) {
        return new YZCommonRepository();
    }

    /**
     * YZOpenRxService uses the fixed base URL and the shared client.
     */
    @ControllerScope
    @Provides
    YZOpenRxService provideYZOpenRxService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(YZOpenRxService.class);
    }

    @ControllerScope
    @Provides
    YZOpenRxRepository provideYZOpenRxRepository(YZOpenRxService yzOpenRxService) {
        return new YZOpenRxRepository();
    }

    /**
     * This comes before the YZInquireService provider; Dagger resolves that parameter from the
     * binding below, regardless of position.
     */
    @ControllerScope
    @Provides
    YZInquireRepository provideYZInquireRepository(YZInquireService yzInquireService) {
        return new YZInquireRepository();
    }
    /**
     * The parameter is a YZVideoInquireService even though it is named yzInquireService; Dagger
     * injects by type, so the video service binding is the one supplied.
     */
    @ControllerScope
    @Provides
    YZVideoInquireRepository provideYZVideoInquireRepository(YZVideoInquireService yzInquireService) {
        return new YZVideoInquireRepository();
    }

    /**
     * YZInquireService and YZVideoInquireService below are separate Retrofit instances on the same
     * client and fixed base URL.
     */
    @ControllerScope
    @Provides
    YZInquireService provideYZInquireService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(YZInquireService.class);
    }

    @ControllerScope
    @Provides
    YZVideoInquireService provideYZVideoInquireService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(YZVideoInquireService.class);
    }

    /**
     * YZDiagService uses the fixed base URL and the shared client.
     */
    @ControllerScope
    @Provides
    YZDiagService provideYZDiagService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(YZDiagService.class);
    }

    /**
     * One YZDiagRepository per controller scope.
     */
    @ControllerScope
    @Provides
    YZDiagRepository provideYZDiagRepository(YZDiagService yzDiagService) {
        return new YZDiagRepository();
    }

    /**
     * YZDoctorService uses the fixed base URL and the shared client.
     */
    @ControllerScope
    @Provides
    YZDoctorService provideYZDoctorService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(YZDoctorService.class);
    }

    @ControllerScope
    @Provides
    YZDoctorRepository provideYZDoctorRepository(YZDoctorService yzDoctorService) {
        return new YZDoctorRepository();
    }

    /**
     * YzRxTemplateService uses the fixed base URL and the shared client.
     */
    @ControllerScope
    @Provides
    YzRxTemplateService provideYzRxTemplateService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(YzRxTemplateService.class);
    }

    @ControllerScope
    @Provides
    YzRxTemplateRepository provideYzRxTemplateRepository(YzRxTemplateService service) {
        return new YzRxTemplateRepository();
    }
    /**
     * Passes the scoped MessageService, built by the provider above, into the repository.
     */
    @ControllerScope
    @Provides
    MessageRepository provideMessageRepository(MessageService messageService) {
        return new MessageRepository(messageService);
    }

    /**
     * Passes the scoped OpenPlatformService into the repository.
     */
    @ControllerScope
    @Provides
    OpenPlatformRepository provideOpenPlatformRepository(OpenPlatformService openPlatformService) {
        return new OpenPlatformRepository(openPlatformService);
    }

    /**
     * RxTemplateService targets the fixed base URL, unlike RxService, which uses
     * DoctorHelperApi.BASE_URL.
     */
    @ControllerScope
    @Provides
    RxTemplateService provideRxTemplateService(OkHttpClient okHttpClient) {

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(RxTemplateService.class);
    }

    @ControllerScope
    @Provides
    RxTemplateRepository provideRxTemplateRepository(RxTemplateService rxTemplateService) {
        return new RxTemplateRepository();
    }

    @Provides
    LoginRepository provideLoginRepository(LoginService loginService) {
        return new LoginRepository();
    }

    /**
     * LoginService uses the fixed base URL and shares the client, so login requests also pass
     * TokenInterceptor.
     */
    @ControllerScope
    @Provides
    LoginService provideLoginService(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(LoginService.class);
    }

}
