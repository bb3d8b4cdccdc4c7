/*
 * Turns a tapped push notification into a stack of screens. On resume, the JSON push comes out of
 * the intent. Unless the push has a nonzero centerMsgId, an array of intents is built from the
 * login state and the redirect tag, started together, and this activity finishes. startActivities
 * stacks the intents in order, so the last one is shown and the earlier ones sit beneath it for
 * back navigation. The appForeground flag chooses between opening the target alone and putting
 * MainActivity under it.
 */
package com.jd.dh.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.dh.app.api.MessageRepository;
import com.jd.dh.app.push.JDPushMessage;
import com.jd.dh.app.ui.inquiry.activity.IMProxyActivity;
import com.jd.dh.app.ui.login.LoginSession;
import com.jd.dh.app.ui.mine.activity.NewDocInfoActivity;

import jd.cdyjy.inquire.ui.BaseActivity;

public class NotifyProxyActivity extends BaseActivity {

    /**
     * Passed as the push_type extra to the IM screen, but only for
     * VIDEO_INQUIRY_APPOINTMENT_BEGIN.
     */
    public static final String PUSH_TYPE_VIDEO_CALL = "video_call";   //来自后台的视频电话推送;

    private Dialog dialog;
    // set by NotifyProxyActivity_MembersInjector
    MessageRepository messageRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jd.yz.R.layout.activity_notify_proxy);
    }

    @Override
    protected void onResume() {
        // This runs on every resume and reads the same intent each time. A push with a nonzero
        // centerMsgId leaves this activity open, because finish() is skipped.
        super.onResume();

        String msgJson = getIntent().getStringExtra("msgJson");
        // If the extra is missing, this is false, which picks the longer stack with MainActivity
        // underneath.
        boolean appForeground = getIntent().getBooleanExtra("appForeground", false);

        JDPushMessage message = new Gson().fromJson(msgJson, JDPushMessage.class);

        // 带 centerMsgId 的消息不在此处跳转
        if (message.extras == null || message.extras.centerMsgId == 0) {
            customStartActivities(message, appForeground);
            finish();
        }

    }

    /**
     * 处理不同的跳转逻辑
     */
    private void customStartActivities(JDPushMessage message, boolean appForeground) {
        Intent[] intents = buildTargetIntents(message, appForeground);
        // An empty array starts nothing, but onResume still calls finish(), so the tap only closes
        // this screen.
        if (intents.length > 0) {
            startActivities(intents);
        }
    }

    /**
     * 构造跳转链加入的intent
     */
    private Intent[] buildTargetIntents(JDPushMessage message, boolean appForeground) {
        // The login check comes first, so a logged-out user gets only the login screen and the
        // redirect tag is ignored. That screen is named by an explicit package and class, and
        // NEW_TASK|CLEAR_TOP is set on it.
        if (!LoginSession.isLogin()) {
            Intent accountIntent = new Intent();
            accountIntent.setClassName("com.jd.tfy", "com.jd.dh.app.ui.login.LoginActivity");
            accountIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return new Intent[]{accountIntent};
        }
        // A push with no extras or no redirect tag leads nowhere.
        if (message.extras == null || message.extras.redirectTag == null) {
            return new Intent[]{};
        }
        String tag = message.extras.redirectTag;
        switch (tag) {
            // Both tags open MainActivity on tab 1 at position 0.
            case "DIAG_PAY_FINISHED":
            case "WAIT_2REPLY_DIAG_LIST": {
                return new Intent[]{
                        buildMainIntent(1, 0),
                };
            }
            case "DIAGING_LIST": {
                return new Intent[]{
                        buildMainIntent(1, 1),
                };
            }
            case "DOCTOR_INFO_CHG_APPROVE_NOT_PASS": {
                // In the foreground, only the doctor-info screen opens. Otherwise MainActivity on
                // tab 2 sits beneath it.
                if (appForeground) {
                    return new Intent[]{
                            buildDocInfoIntent()
                    };
                } else {
                    return new Intent[]{
                            buildMainIntent(2, 0),
                            buildDocInfoIntent()
                    };
                }
            }
            case "VIDEO_INQUIRY_APPOINTMENT_WILL_BEGIN":
            case "RX_VERIFY_FAILED":
            case "VIDEO_INQUIRY_APPOINTMENT_BEGIN":
            case "VIDEO_INQUIRY_APPOINTMENT_DOCTOR_NOT_RESPONSE": {
                // The diagnosis id travels as the docId parameter and is stored under the key
                // "diagId".
                long docId = message.extras.diagId;
                long patientId = message.extras.patientId;
                String type = null;
                // Only the BEGIN tag sets a type. The other three tags leave it null, so the IM
                // intent carries no push_type.
                if (tag.equals("VIDEO_INQUIRY_APPOINTMENT_BEGIN")) {
                    type = PUSH_TYPE_VIDEO_CALL;
                }
                if (appForeground) {
                    return new Intent[]{
                            buildIMIntent(docId, patientId,type),
                    };
                } else {
                    // MainActivity (tab 1, position 0) sits under the IM screen, which gets the
                    // same push type as in the foreground.
                    return new Intent[]{
                            buildMainIntent(1, 0),
                            buildIMIntent(docId, patientId, type)
                    };
                }
            }
            default:
                // An unknown tag produces an empty array, so nothing opens.
                return new Intent[]{};
        }
    }

    private Intent buildMainIntent(int tabId, int tabPos) {
        Intent intent = new Intent(this, MainActivity.class);
        // Each extra is added only when its value is in range: tabId 0 to 3, tabPos 0 to 2. For
        // example, buildMainIntent(5, 1) adds only KEY_TAB_POS=1.
        if (tabId == 0 || tabId == 1 ||
                tabId == 3 || tabId == 2) {
            intent.putExtra("tabId", tabId);
        }
        if (tabPos == 0 ||
                tabPos == 1 || tabPos == 2) {
            intent.putExtra("KEY_TAB_POS", tabPos);
        }
        return intent;
    }

    private Intent buildDocInfoIntent() {
        return new Intent(this, NewDocInfoActivity.class);
    }

    private Intent buildIMIntent(long docId, long patientId) {
        // Delegates with a null type, so no push_type extra is added.
        return buildIMIntent(docId,patientId,null);
    }

    private Intent buildIMIntent(long docId, long patientId,String type){
        Intent intent = new Intent(this, IMProxyActivity.class);
        Bundle data = new Bundle();
        data.putLong("diagId", docId);
        data.putLong("patientId", patientId);
        // A null or empty type adds no push_type key.
        if(!TextUtils.isEmpty(type)) {
            data.putString("push_type", type);
        }
        intent.putExtras(data);
        return intent;
    }

}
