/*
 * Application subclass that holds process-wide static handles (context, resources, the Dagger
 * component, a main-thread handler) and holds back SDK setup until privacy consent.
 * attachBaseContext registers a consent check with the base-info SDK before onCreate runs.
 * onCreate caches the instance, context and resources, then calls init only when
 * Settings.willShowPrivacy() returns false. In the main process, init sets up logging, toasts,
 * statistics, image loading, the notification channel, push, refresh defaults and the foreground
 * observer. The static resource helpers read the cached fields, so they need onCreate to have run.
 */
package com.jd.dh.app;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.jd.andcomm.app.AppInitial;
import com.jd.andcomm.app.Ext;
import com.jd.andcomm.image_load.GlideLoader;
import com.jd.andcomm.image_load.ImageUtils;
import com.jd.andcomm.utils.BaseInfoHelper;
import com.jd.dh.app.api.yz.inquire.YZInquireRepository;
import com.jd.dh.app.internal.di.components.ApplicationComponent;
import com.jd.dh.app.internal.di.components.DaggerApplicationComponent;
import com.jd.dh.app.push.JDPushReceiver;
import com.jd.dh.app.utils.AppUtils;
import com.jd.dh.app.utils.BadgeHelper;
import com.jd.dh.app.utils.ForegroundObserver;
import com.jd.dh.app.utils.JdhProcessUtils;
import com.jd.dh.app.utils.Utils;
import com.jd.dh.app.video_inquire.utils.ActivityManagerUtil;
import com.jd.dh.base.utils.ToastUtils;
import com.jd.dh.statistics.StatisticsEngine;
import com.jd.push.lib.MixPushManager;
import com.weltetia.sdk.baseinfo.IPrivacyCheck;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.tools.LogUtil;

public class DoctorHelperApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so context() and the helpers built on it return null or throw before then.
     */
    private static Context _context;
    /**
     * Refreshed in onConfigurationChanged so lookups follow the current configuration.
     */
    private static Resources _resources;
    /**
     * Set in onCreate; isAppAtForeground treats a null value as not in the foreground.
     */
    public static DoctorHelperApplication instance;
    private static ApplicationComponent applicationComponent;

    /**
     * Bound to the main looper when the class loads, so runnables posted from any thread run on
     * the UI thread.
     */
    public static Handler globalUIHandler = new Handler(Looper.getMainLooper());
    public YZInquireRepository yzInquireRepository;

    /**
     * Built in the constructor, before onCreate, so the repository exists even when init is
     * skipped for privacy.
     */
    public DoctorHelperApplication() {
        yzInquireRepository = new YZInquireRepository();
    }

    /**
     * The Dagger component, built once on first use (it needs no context).
     */
    public static synchronized ApplicationComponent getApplicationComponent() {
        // The class-level lock stops two threads from both seeing null and creating two
        // components.
        if (applicationComponent == null) {
            applicationComponent = DaggerApplicationComponent.create();
        }
        return applicationComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.shieldDetectedAPIDialog();
        instance = this;
        _context = getApplicationContext();
        _resources = _context.getResources();
        // While the privacy dialog is still due, only the cached handles above are set here; every
        // SDK below stays uninitialised until init is called.
        if (!Settings.willShowPrivacy()) {
            //点击同意后执行初始化操作
            init(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-read after a change such as locale or orientation, so string() and the other helpers
        // return values for the new configuration.
        _resources = _context.getResources();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, and the callback queries Settings on every call, so the SDK
        // sees consent as soon as the setting changes.
        super.attachBaseContext(base);
        BaseInfoHelper.initBaseInfoSDK(
                this,
                new IPrivacyCheck() {
                    @Override
                    public boolean isUserAgreed() {
                        return !Settings.willShowPrivacy();
                    }
                }
        );
    }

    /**
     * Returns true only if a running process named exactly as the package has
     * IMPORTANCE_FOREGROUND; a null instance or service gives false.
     */
    public static boolean isAppAtForeground() {
        if (instance == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> info = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo running : info) {
            // Only the process named exactly as the package can match; processes with suffixed
            // names never count.
            if (running.processName.equals(instance.getPackageName())) {
                if (running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public void init(Context context) {
        //检测到显示隐私弹窗的情况下，不执行第三方SDK的初始化操作
        App jimApp = new App(context);
        if (JdhProcessUtils.isMainProcess(this)) {
            LogUtil.DEBUG = false;
            LogUtil.LOG_FILE = false;
            ToastUtils.init(this);
            // Utils receives context(), the application context that onCreate stores before it
            // calls init.
            Utils.init(context());
            initDebug();
            AppInitial.initApp(this, false);
            initImageLoader();
            Ext.getLogger().d("DoctorHelperApplication", "in mainProcess and init");
            // On Android 8 and later, notifications need a channel, so the channel is created
            // before push is registered.
            setupNotificationChannel();
            initPush();
            MyInfo.loadMyInfo();
            initSmartRefreshLayout();
            initObserveForegroundStatus();
            ActivityManagerUtil.registerActivityLifecycleCallbacks(this);
        } else {
            Log.d("DoctorHelperApplication", "in otherProcess");
        }
    }

    /**
     * 检测是否用户切换了前台和后台
     */
    private void initObserveForegroundStatus() {
        // Each time the app returns to the foreground, the app badge is cleared.
        ForegroundObserver.observe(this, new ForegroundObserver.ForegroundStatusChangeListenerAdapter() {
            @Override
            public void onForeground() {
                BadgeHelper.clear(DoctorHelperApplication.this);
            }
        });
    }

    private void initSmartRefreshLayout() {
        // These defaults apply to every SmartRefreshLayout created later: no auto load-more, no
        // load-more when the content does not fill the view, and classic header and footer.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setEnableAutoLoadMore(false);
            layout.setEnableLoadMoreWhenContentNotFull(false);
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    private void setupNotificationChannel() {
        // Notification channels exist only from API 26, so older devices get no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not reset the user's settings for it, so
            // repeating this on each start is harmless.
            createNotificationChannel("com.jd.tfy.channel.id", "天中一医生", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(true);
        channel.enableVibration(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }


    private void initPush() {
        // Registers JDPushReceiver as the receiver class, then passes the application context that
        // onCreate cached.
        MixPushManager.register(this, JDPushReceiver.class);
        MixPushManager.attachBaseContext(DoctorHelperApplication.context());
    }

    private void initDebug() {
        StatisticsEngine.initMta(_context ,false);
    }

    private void initImageLoader() {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
        // but drops alpha; downsampling decodes large images at a reduced size.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(_context).setBitmapsConfig(Bitmap.Config.RGB_565).setDownsampleEnabled(true).build();
        Fresco.initialize(_context, config);
        // Glide is set up through ImageUtils in addition to Fresco.
        ImageUtils.init(this, new GlideLoader());
    }

    // ***********************帮助方法 资源访问 START********************** //

    public static Application context() {
        // Returns the cached application context as an Application; it is null before onCreate.
        return (Application) _context;
    }

    public static Resources resources() {
        return _resources;
    }

    public static String[] stringArray(int id) {
        // Like the helpers below, this goes through resources(), so a call before onCreate throws
        // NullPointerException.
        return resources().getStringArray(id);
    }

    public static float dimension(int id) {
        return resources().getDimension(id);
    }

    public static Drawable drawable(int id) {
        return resources().getDrawable(id);
    }

    public static Integer integer(int id) {
        return resources().getInteger(id);
    }

    public static AssetManager assets() {
        return context().getAssets();
    }

    public static String string(int id) {
        // Reads the field directly, which gives the same result as resources().
        return _resources.getString(id);
    }

    // ***********************帮助方法 资源访问 END********************** //

    //是否是主进程
    public static boolean isInMainProcess(Context context) {
        // This method tests the current pid rather than importance, so it returns true only when
        // this process runs under the bare package name.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
