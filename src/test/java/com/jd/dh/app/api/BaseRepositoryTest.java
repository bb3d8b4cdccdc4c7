/*
 * Checks how the app's repositories turn server answers into entities or a BusinessException, and
 * how an expired token is refreshed, by calling them against a StubServer on a free port. setUp
 * starts the server, sets its URL as app.server, makes Rx main-thread delivery immediate, builds
 * CertifyRepository through the ControllerModule factory methods and logs the seeded account in.
 * tearDown undoes each of these. Each test blocks on an Observable with toBlocking, which works
 * because results arrive on the calling thread. error() turns a failing call into the exception it
 * ends with.
 */
package com.jd.dh.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.certify.DocCerInfoEntity;
import com.jd.dh.app.api.certify.DocCerStep1Entity;
import com.jd.dh.app.internal.di.modules.ControllerModule;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideCertifyRepositoryFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideCertifyServiceFactory;
import com.jd.dh.app.internal.di.modules.ControllerModule_ProvideOkHttpClientFactory;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.login.api.LoginRepository;
import com.jd.dh.app.ui.login.api.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * BaseRepository's unwrapping and the token refresh, through the app's repositories as the app
 * builds them, against the backend stand-in. The app's Application runs (it only keeps its context
 * until the privacy consent), so the login session has its preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DoctorHelperApplication.class)
public class BaseRepositoryTest {

    private StubServer server;
    private CertifyRepository certifyRepository;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, so its base URL is read back and set as
        // app.server before the repository and the login call are made.
        server = StubServer.start(0);
        System.setProperty("app.server", server.baseUrl());
        // results are delivered on the main thread; here on the calling one, so the tests can block
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers keeps its main-thread scheduler once made, so it is reset to make the
        // next mainThread() call ask the new hook.
        AndroidSchedulers.reset();
        ControllerModule module = new ControllerModule();
        // The OkHttp client, the service on it and the repository on the service are built in the
        // module's own order, without a component to wire them.
        certifyRepository = ControllerModule_ProvideCertifyRepositoryFactory.proxyProvideCertifyRepository(module,
                ControllerModule_ProvideCertifyServiceFactory.proxyProvideCertifyService(module,
                        ControllerModule_ProvideOkHttpClientFactory.proxyProvideOkHttpClient(module)));
        // Blocking on the login works only because of the hook above; the session then holds the
        // token and pin the tests rely on.
        UserInfo user = new LoginRepository().loginByAccount("13800000001", "Passw0rd").toBlocking().single();
        LoginSession.login(user);
    }

    @After
    public void tearDown() {
        LoginSession.logout();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        // The property is cleared after the server stops, so a later test cannot reach this port
        // through it.
        server.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void successUnwrapsGatewayAndBusinessEnvelopes() {
        DocCerInfoEntity info = certifyRepository.getCertifyInfo(LoginSession.getPin()).toBlocking().single();
        assertEquals("110101198001010011", info.idCard);
        assertEquals(Integer.valueOf(2), info.qualificationStatus);
    }

    @Test
    public void gatewayStatusFalseCarriesTheGatewayCode() {
        // Logging out first makes the gateway refuse the call; mBusinessCode must then carry the
        // gateway's code, 4002, not a business code.
        LoginSession.logout();
        BusinessException e = error(certifyRepository.getCertifyInfo("doctor_li"));
        assertEquals("4002", e.mBusinessCode);
    }

    @Test
    public void innerCodeNotSuccessCarriesTheBusinessCode() {
        // An empty step-1 entity passes the gateway but fails the business check, so the code,
        // 6001, comes from the inner result.
        BusinessException e = error(certifyRepository.saveCertifyStep1(new DocCerStep1Entity()));
        assertEquals("6001", e.mBusinessCode);
        assertTrue(e.mBusinessMsg.startsWith("请完善认证信息"));
    }

    @Test
    public void missingDataIsAnError() {
        // Removing the signature from the stored doctor leaves the answer without data, which must
        // end as a BusinessException whose message is ERROR_GATEWAY_DATA.
        server.store.doctor().getAsJsonObject("certify").remove("handWrittenSignature");
        BusinessException e = error(new CommonRepository().getDoctorSignForHeartCenter());
        assertEquals(BusinessException.ERROR_GATEWAY_DATA, e.mBusinessMsg);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRepeated() {
        String oldToken = LoginSession.getToken();
        // The server stops accepting the current token; the repository must refresh it, store the
        // new one in LoginSession and repeat the call, so the same entity still arrives.
        server.expireToken(oldToken);
        DocCerInfoEntity info = certifyRepository.getCertifyInfo(LoginSession.getPin()).toBlocking().single();
        assertEquals("110101198001010011", info.idCard);
        assertNotEquals(oldToken, LoginSession.getToken());
        // The refresh must retire the old token on the server as well as issue a new one.
        assertTrue(server.validToken(LoginSession.getToken()));
        assertFalse(server.validToken(oldToken));
    }

    @Test
    public void failedRefreshGivesTheRefreshError() {
        UserInfo user = LoginSession.userInfo();
        user.refreshToken = "no-such-refresh-token";
        // Logging the changed user in stores a refresh token the server does not know, so the
        // refresh after the expiry fails and its code, 4004, must reach the caller.
        LoginSession.login(user);
        server.expireToken(user.token);
        BusinessException e = error(certifyRepository.getCertifyInfo(LoginSession.getPin()));
        assertEquals("4004", e.mBusinessCode);
    }

    /**
     * Any other exception propagates and fails the test; a value in place of an error fails it
     * through fail().
     */
    private static BusinessException error(Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (BusinessException e) {
            return e;
        }
        // fail throws, so the return is never reached and only completes the method.
        fail("no BusinessException");
        return null;
    }
}
