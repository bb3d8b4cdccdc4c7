/*
 * Builds Retrofit service proxies for the app's HTTP APIs on top of one OkHttpClient, configured
 * once when the object is first used. Every service property goes through create with the default
 * base URL. Each read therefore builds a new Retrofit instance and a new proxy, while all of them
 * share the same client, timeouts and interceptors. Calls are adapted to RxJava types and bodies
 * are mapped with Gson.
 */
package com.jd.dh.app.api

import com.jd.dh.app.api.template.RxTemplateService
import com.jd.dh.app.api.yz.YZCommonService
import com.jd.dh.app.api.yz.diag.YZDiagService
import com.jd.dh.app.api.yz.doctor.YZDoctorService
import com.jd.dh.app.api.yz.inquire.YZInquireService
import com.jd.dh.app.api.yz.inquire.YZVideoInquireService
import com.jd.dh.app.api.yz.patient.PatientManagerService
import com.jd.dh.app.api.yz.rx.YZOpenRxService
import com.jd.dh.app.api.yz.template.YzRxTemplateService
import com.jd.dh.app.ui.login.api.LoginService
import com.jd.dh.base.http.NetworkConstant
import com.jd.dh.base.http.interceptor.LogIntercept
import com.jd.dh.base.http.interceptor.TokenInterceptor
import com.jd.dh.base.http.interceptor.YZHttpInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiManager {
    private var okHttpClient: OkHttpClient? = null

    /**
     * Runs once on first access, before any property getter, so create always receives the built
     * client. Timeouts come from NetworkConstant in seconds, and the interceptors run in the order
     * added: YZHttpInterceptor, then LogIntercept, then TokenInterceptor.
     */
    init {
        // 使用系统默认的证书校验与主机名校验
        okHttpClient = OkHttpClient.Builder()
                .connectTimeout(NetworkConstant.DEFAULT_HTTP_CONN_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(NetworkConstant.DEFAULT_HTTP_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .addInterceptor(YZHttpInterceptor())
                .addInterceptor(LogIntercept())
                .addInterceptor(TokenInterceptor())
                .build()
    }

    /**
     * A caller may pass another base URL, but none of the properties below does; Retrofit rejects
     * a base URL whose path does not end in a slash.
     */
    private fun <T> create(baseUrl: String = "https://api.example/", service: Class<T>): T {
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(service)

    }

    /**
     * This is a getter, not a stored value, so two reads return two different proxy objects.
     */
    val commonService: CommonService get() = create(service = CommonService::class.java)

    val yZCommonService: YZCommonService get() = create(service = YZCommonService::class.java)

    val yZOpenRxService: YZOpenRxService get() = create(service = YZOpenRxService::class.java)

    val yZInquireService: YZInquireService get() = create(service = YZInquireService::class.java)

    val yZDiagService: YZDiagService get() = create(service = YZDiagService::class.java)

    val yZDoctorService:YZDoctorService get() = create(service = YZDoctorService::class.java)

    val yzRxTemplateService:YzRxTemplateService get() = create(service = YzRxTemplateService::class.java)

    val rxTemplateService: RxTemplateService get() = create(service = RxTemplateService::class.java)

    val loginService: LoginService get() = create(service = LoginService::class.java)

    val patientManagerService: PatientManagerService get() = create(service = PatientManagerService::class.java)

    val openRpService: OpenRpService get() = create(service = OpenRpService::class.java)

    val videoInquireService: YZVideoInquireService get() = create(service = YZVideoInquireService::class.java)
}
