/*
 * Embeds the JDReactPatientManagement module in a fragment and keeps it updated with chat
 * activity. The framework delivers a ReactRootView through initView, and the fragment places it in
 * its fl_react_frame container. Incoming chat messages, from an IMCoreClient listener and from
 * EventBus, are turned into an onReceiveMessage event holding the sid, preview text and type code.
 * A ClearPatientUnreadEvent becomes clearPatientUnreadMessageStatus. These events go out through
 * sendReactNativeEvent, which silently drops them until a React context exists. The fragment also
 * opens PatientManageOtherPageActivity with request code 22 and calls back when that page returns
 * RESULT_OK.
 */
package com.jd.dh.app.ui.patient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.config.Contants;
import com.jd.dh.app.data.IMCoreClient;
import com.jd.dh.app.module.JDReactPackage;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.patient.PatientManageOtherPageCallback;
import com.jd.dh.app.ui.patient.activity.PatientManageOtherPageActivity;
import com.jd.dh.app.utils.DeviceUtil;
import com.jd.dh.app.utils.eventBus.ClearPatientUnreadEvent;
import com.jd.yz.R;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeFragment;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import de.greenrobot.event.EventBus;

import java.io.File;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class PatientManagerFragment extends JDReactNativeFragment {
    private static final String MODULE_NAME = "JDReactPatientManagement";
    /**
     * Set by initView and read both for attaching the view and for reaching the React context when
     * emitting events.
     */
    ReactRootView reactRootView;
    @BindView(R.id.fl_react_frame)
    protected FrameLayout frameRootView;
    private IMCoreClient imCoreClient;
    /**
     * Set by startPatientManageOtherPageActivity and used only in onActivityResult for request 22.
     */
    private PatientManageOtherPageCallback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_patient_manager_fragment, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The guard avoids a double registration when the view is created again for the same
        // fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A recreated view would otherwise leave the earlier client listening, and every message
        // would be delivered twice.
        if (imCoreClient != null) {
            imCoreClient.destroy();
        }
        imCoreClient = new IMCoreClient(getActivity());
        imCoreClient.registerChatMessageEvent("all_chat_session", new IMCoreClient.OnChatMessageEventListener() {
            @Override
            public void onReceiveChatMessage(@NonNull TbChatMessages tbChatMessages) {
                // Messages rendered as "sys" are not passed on as chat previews.
                if (TextUtils.equals(tbChatMessages.render, "sys")) {
                    return;
                }
                // Messages with no session id, or with a type getLastMessage does not map (for
                // example prescriptions are mapped, others are not), are dropped.
                if (TextUtils.isEmpty(tbChatMessages.sid) || TextUtils.isEmpty(getLastMessage(tbChatMessages))) {
                    return;
                }

                WritableMap map = Arguments.createMap();
                map.putString("sid", tbChatMessages.sid);
                map.putString("lastMessage", getLastMessage(tbChatMessages));
                map.putString("messageType", String.valueOf(getLastMessageType(tbChatMessages)));
                sendReactNativeEvent("onReceiveMessage", map);
            }

            @Override
            public void onSendChatMessage(@NonNull BaseMessage baseMessage) {

            }

            @Override
            public void onUpdateChatMessageState(@NonNull String s, long l, int i) {

            }
        });
        // Covers the case where initView ran before the view existed. The root view saved then is
        // attached now.
        if (reactRootView != null) {
            frameRootView.addView(reactRootView);
        }
    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        // Built from scratch, so the intent extras are not passed on as they are in the
        // activities. controllerType is also sent as the string "0" here rather than as an int.
        Bundle bundle = new Bundle();
        bundle.putString("userPin", LoginSession.getPin());
        bundle.putString("deviceId", DeviceUtil.getDeviceId());
        bundle.putString("controllerType", "0");
        // Department ids are sent only when the doctor profile has already been loaded.
        if (Contants.docInfo != null) {
            bundle.putString("firstDepartmentId", String.valueOf(Contants.docInfo.firstDepartmentId));
            bundle.putString("secondDepartmentId", String.valueOf(Contants.docInfo.secondDepartmentId));
        }

        JDReactModuleEntity entity = new JDReactModuleEntity(MODULE_NAME, MODULE_NAME, bundle);
        return entity;
    }

    @Override
    protected Intent getCreateIntent() {
        Intent intent = new Intent();
        // react native 加载参数
        intent.putExtra("type", 4);
        intent.putExtra("forceCheckUpdate", false);
        intent.putExtra("forceLoadAfterUpdateCheck", true);
        return intent;
    }

    @Override
    public void initView(ReactRootView reactRootView, String moduleName, boolean isMAinModuleName, String cacheDepartmentId, String cacheHospitalDepartmentId) {
        // The root view is always kept so events can still be sent. It is only shown when both
        // cached department ids are non-empty.
        this.reactRootView = reactRootView;
        // 只有有部门,才能添加
        if (!TextUtils.isEmpty(cacheDepartmentId) && !TextUtils.isEmpty(cacheHospitalDepartmentId)) {
            // When the frame is not bound yet, onViewCreated adds the saved root view later.
            if (frameRootView != null) {
                frameRootView.addView(this.reactRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public ReactPackage getReactPackage() {
        return new JDReactPackage();
    }

    @Override
    public String getBundlePath() {
        // Uses the application context, so the lookup does not depend on the fragment being
        // attached.
        PluginVersion pluginVerion = ReactNativeFileManager.getPluginDir(DoctorHelperApplication.instance, MODULE_NAME);
        if (pluginVerion != null && pluginVerion.pluginDir != null) {
            return pluginVerion.pluginDir + File.separator + MODULE_NAME + ".jsbundle";
        }
        return null;
    }

    /**
     * Called by EventBus on the main thread. The sid alone is sent as the event payload.
     */
    public void onEventMainThread(ClearPatientUnreadEvent event) {
        if (event != null) {
            sendReactNativeEvent("clearPatientUnreadMessageStatus", event.sid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both registrations made in onViewCreated are released here.
        imCoreClient.destroy();
    }


    //跳转患者管理二级页面
    public void startPatientManageOtherPageActivity(String controllerType, PatientManageOtherPageCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(getActivity(), PatientManageOtherPageActivity.class);
        // The string must be numeric. For example, "5" becomes 5, while "abc" throws
        // NumberFormatException before anything is launched.
        intent.putExtra("controller_type", Integer.parseInt(controllerType));
        startActivityForResult(intent, 22);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 22 notifies the stored callback.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK){
            callback.onPatientManageOtherPageReturned();
        }
    }

    /**
     * Builds the same payload as the IMCoreClient listener for messages posted on EventBus. Unlike
     * that listener, it does not skip "sys" messages.
     */
    public void onEventMainThread(TbChatMessages event) {
        if (event == null) {
            return;
        }

        if (TextUtils.isEmpty(event.sid) || TextUtils.isEmpty(getLastMessage(event))) {
            return;
        }

        WritableMap map = Arguments.createMap();
        map.putString("sid", event.sid);
        map.putString("lastMessage", getLastMessage(event));
        map.putString("messageType", String.valueOf(getLastMessageType(event)));
        sendReactNativeEvent("onReceiveMessage", map);
    }

    private void sendReactNativeEvent(@NonNull String eventName, @Nullable Object params) {
        // Events sent before the root view or its instance manager exists are dropped, not queued.
        if (reactRootView == null || reactRootView.getReactInstanceManager() == null) {
            return;
        }
        ReactContext reactContext = reactRootView.getReactInstanceManager().getCurrentReactContext();
        // The context is null until the JS bundle has loaded, and in that case the event is also
        // lost.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    /**
     * The checks run in a fixed order and the first match wins. Types not listed return null,
     * which makes both callers discard the message.
     */
    private String getLastMessage(@NonNull TbChatMessages tbChatMessages) {
        if (CoreCommonUtils.isTextChatMsg(tbChatMessages)) {
            return tbChatMessages.content;
        } else if (CoreCommonUtils.isImageChatMsg(tbChatMessages)) {
            return "[图片]";
        } else if (CoreCommonUtils.isDiagMsg(tbChatMessages)) {
            return "[患者详情]";
        } else if (CoreCommonUtils.isRxMsg(tbChatMessages)) {
            return "[开具处方]";
        } else if (CoreCommonUtils.isVoiceMsg(tbChatMessages)) {
            return "[语音消息]";
        }

        return null;
    }

    /**
     * Text maps to 0, voice to 1, image to 2, a free-inquiry template to 3, and everything else to
     * 4. For example, an image message is sent with lastMessage "[图片]" and messageType "2".
     * Diagnosis and prescription messages have a preview text but fall through to 4.
     */
    private int getLastMessageType(@NonNull TbChatMessages tbChatMessages) {
        if (CoreCommonUtils.isTextChatMsg(tbChatMessages)) {
            return 0;
        } else if (CoreCommonUtils.isImageChatMsg(tbChatMessages)) {
            return 2;
        } else if (CoreCommonUtils.isVoiceMsg(tbChatMessages)) {
            return 1;
        } else if (CoreCommonUtils.isFreeInquiryTemplateMsg(tbChatMessages)) {
            return 3;
        }

        return 4;
    }
}
