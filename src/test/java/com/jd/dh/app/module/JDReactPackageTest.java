/*
 * Checks that the screens hosting the patient-management React module point it at the module's
 * bundle with the right launch properties, and that the package's native modules start native
 * screens and upload a photo. setUp starts the app through TestApp and creates the module's
 * directory under the app's files dir; tearDown stops everything TestApp started. The second test
 * walks one chain: main screen, patient fragment, second page, upload proxy, gallery result, back
 * to the page and then back home. Native modules are called directly, their JS callbacks written
 * as lambdas.
 */
package com.jd.dh.app.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableNativeMap;
import com.jd.dh.app.MainActivity;
import com.jd.dh.app.Navigater;
import com.jd.dh.app.TestApp;
import com.jd.dh.app.ui.UploadPictureProxyActivity;
import com.jd.dh.app.ui.inquiry.activity.ChattingActivity;
import com.jd.dh.app.ui.patient.activity.ChoosePatientActivity;
import com.jd.dh.app.ui.patient.activity.PatientManageOtherPageActivity;
import com.jd.dh.app.ui.patient.fragment.PatientManagerFragment;
import com.jd.dh.base.web.WebActivity;
import com.jd.yz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import jd.cdyjy.inquire.util.ImageSelectUtils;

/** The React Native hosts of patient management and the package's native modules. */
@RunWith(RobolectricTestRunner.class)
public class JDReactPackageTest {
    private static final String MODULE = "JDReactPatientManagement";
    private Application app;
    private File bundleDir;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        app = RuntimeEnvironment.getApplication();
        bundleDir = new File(app.getFilesDir(), "jdreact/" + MODULE); // the module's plugin is installed
        // mkdirs returns false if the directory already exists, so this fails unless the test
        // starts from a fresh files dir.
        assertTrue(bundleDir.mkdirs());
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** The web page's followUpPlanMassMessage opens the patient chooser with its data (DHJSBridge's intent). */
    @Test
    public void choosePatientHostStartsModuleWithBundleAndPlanData() {
        Intent intent = new Intent(app, ChoosePatientActivity.class);
        Bundle bundle = new Bundle();
        // The key is spelled as the host reads it; the JSON string must arrive unchanged among the
        // root view's properties.
        bundle.putString("fllowUpRequestParaFromNative", "{\"toolId\":9}");
        intent.putExtras(bundle);
        ChoosePatientActivity choose = TestApp.launch(ChoosePatientActivity.class, intent);
        // The host's ReactRootView is the content's first child; its content description names the
        // module it runs.
        ReactRootView root = (ReactRootView) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MODULE, root.getContentDescription());
        // The path is the module's directory plus MODULE.jsbundle, e.g.
        // <files>/jdreact/JDReactPatientManagement/JDReactPatientManagement.jsbundle.
        assertEquals(bundleDir + "/" + MODULE + ".jsbundle", root.getReactInstanceManager().getJSBundleFile());
        // controllerType arrives here as an int, while the patient tab page below gets it as the
        // string "0".
        assertEquals(6, root.getAppProperties().getInt("controllerType"));
        assertEquals("{\"toolId\":9}", root.getAppProperties().getString("fllowUpRequestParaFromNative"));
        assertEquals(TestApp.server().store.doctor().get("pin").getAsString(), root.getAppProperties().getString("userPin"));
    }

    /** The patient page (in the main screen) opens its second page, which uploads a photo and returns. */
    @Test
    public void modulesOpenNativeScreensAndUploadPhoto() throws Exception {
        // The intent is the one Navigater.gotoMainTab builds for the patient tab, captured through
        // TestApp.intentOf rather than written by hand.
        MainActivity main = TestApp.launch(MainActivity.class, TestApp.intentOf(a -> Navigater.gotoMainTab(a, MainActivity.TAB_ID_PATIENT)));
        PatientManagerFragment page = new PatientManagerFragment();
        // commitNow makes the fragment's view, and the React frame within it, exist before the
        // next line reads them.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ReactRootView pageRoot = (ReactRootView) ((ViewGroup) page.requireView().findViewById(R.id.fl_react_frame)).getChildAt(0);
        assertEquals(MODULE, pageRoot.getContentDescription());
        assertEquals("0", pageRoot.getAppProperties().getString("controllerType"));
        assertEquals(bundleDir + "/" + MODULE + ".jsbundle", pageRoot.getReactInstanceManager().getJSBundleFile());
        // The modules start screens from the context's current activity, so the main screen is set
        // as current before they are made.
        ReactApplicationContext js = new ReactApplicationContext(app);
        js.setCurrentActivity(main);
        List<NativeModule> modules = new JDReactPackage().createNativeModules(js);
        JDApplicationModule application = (JDApplicationModule) module(modules, "JDApplicationModule");
        JDPhotoModule photo = (JDPhotoModule) module(modules, "JDPhotoModule");

        // A lambda can only write into an effectively final holder, so each callback fills a
        // one-element array.
        Object[][] params = new Object[1][];
        application.getNativeParams(args -> params[0] = args);
        assertEquals(TestApp.server().store.doctor().get("pin").getAsString(),
                ((ReadableNativeMap) params[0][0]).toHashMap().get("userPin"));
        // The follow-up page is started within the call, so the intent is read at once without
        // waiting.
        application.pushFllowUpH5PageWithPageType("followUpPlan");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://doctor.example/docfollow/follow_up_list?single=false", web.getStringExtra("web_url"));
        // Unlike the web page, the chat screen is not started within the call, so its intent is
        // awaited.
        application.showChatViewWithPatientId("20001", "", "");
        Intent[] chat = new Intent[1];
        TestApp.await(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ChattingActivity.class.getName(), chat[0].getComponent().getClassName());

        // The flag "5", given as a string, must become controllerType 5 as an int on the second
        // page, which is started for a result.
        application.navigateToPatientManagePageWithFlag("5");
        ShadowActivity.IntentForResult second = shadowOf(main).getNextStartedActivityForResult();
        PatientManageOtherPageActivity other = TestApp.launch(PatientManageOtherPageActivity.class, second.intent);
        ReactRootView root = (ReactRootView) ((ViewGroup) other.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, root.getAppProperties().getInt("controllerType"));
        assertEquals(bundleDir + "/" + MODULE + ".jsbundle", root.getReactInstanceManager().getJSBundleFile());

        // The photo module starts its picker from the current activity, so the second page is made
        // current first.
        js.setCurrentActivity(other);
        String[] picUrl = new String[1];
        // JS numbers arrive as doubles, hence 2.0; the first callback takes the uploaded URL, the
        // second fails the test with the reported error.
        photo.pickPhoto(new ReadableNativeMap() {{ values.put("source", 2.0); }}, args -> picUrl[0] = (String) args[0], args -> {
            throw new AssertionError("upload failed: " + args[1]);
        });
        ShadowActivity.IntentForResult upload = shadowOf(other).getNextStartedActivityForResult();
        assertEquals(UploadPictureProxyActivity.class.getName(), upload.intent.getComponent().getClassName());
        // Granted before the proxy starts, as in the gallery upload test, so it goes on to the
        // gallery request read next.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadPictureProxyActivity proxy = TestApp.launch(UploadPictureProxyActivity.class, upload.intent);
        ShadowActivity.IntentForResult gallery = shadowOf(proxy).getNextStartedActivityForResult();
        File image = new File(app.getCacheDir(), "pick.png");
        // A real 8x8 PNG; its bytes are kept to compare with what the server later serves.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        byte[] bytes = Files.readAllBytes(image.toPath());
        ArrayList<ImageSelectUtils.ImageInfo> images = new ArrayList<>();
        images.add(new ImageSelectUtils.ImageInfo("", image.getPath(), "", "", image.getPath(), 1, 0));
        // Delivers the gallery's pick to the proxy as onActivityResult would, which starts the
        // upload.
        shadowOf(proxy).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES, images));
        // The proxy finishes once the upload answers; the toast text is the assertion message, so
        // a failed upload shows its reason.
        TestApp.await(proxy::isFinishing);
        assertEquals(TestApp.toast(), UploadPictureProxyActivity.RESULT_CODE, shadowOf(proxy).getResultCode());
        // Hands the proxy's result back to the second page, which passes the URL to the JS success
        // callback.
        shadowOf(other).receiveResult(upload.intent, shadowOf(proxy).getResultCode(), shadowOf(proxy).getResultIntent());
        String served = picUrl[0].replace("https://", "http://"); // the proxy turns http into https; the stand-in serves http
        assertTrue(picUrl[0], served.startsWith(TestApp.server().baseUrl() + "/files/"));
        try (InputStream in = new URL(served).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes()); // the server holds the photo
        }

        // Going back to the patient view must finish the second page with RESULT_OK for the screen
        // that started it.
        application.emitBackToPatientViewEvent();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }

    /**
     * Searches by getName; an absent module fails the test rather than giving null.
     */
    private static NativeModule module(List<NativeModule> modules, String name) {
        for (NativeModule m : modules) {
            if (name.equals(m.getName())) return m;
        }
        throw new AssertionError("no native module " + name);
    }
}
