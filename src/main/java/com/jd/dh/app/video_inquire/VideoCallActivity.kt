/*
 * Runs the full-screen screen for a video consultation call: it loads a calling config, asks for
 * microphone and camera permissions, then hands itself to the shared VideoCallManager, which
 * drives the screen through the IVideoCallView callbacks. Button taps go to the manager, and the
 * manager's state, mode and visual callbacks update the status text, the talk timer and the two
 * video containers, whose sizes, stacking order and drag handlers change places. Going to the
 * background, leaving full screen or coming back ask the manager to switch between full-screen and
 * floating modes, and the overlay permission result picks the real or the dummy float. A flag
 * links exitAndShowFloat with onForeground and onBackground, so that a trip to the overlay
 * permission screen is not handled as ordinary backgrounding. Every teardown path goes through
 * clearListener before the activity finishes.
 */
package com.jd.dh.app.video_inquire

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.jd.dh.app.video_inquire.core.CallingConfig
import com.jd.dh.app.video_inquire.core.VideoInquiry
import com.jd.dh.app.video_inquire.manager.IVideoCallView
import com.jd.dh.app.video_inquire.manager.VideoCallManager
import com.jd.dh.app.video_inquire.manager.VideoCallingState
import com.jd.dh.app.video_inquire.manager.state.IVideoCallState
import com.jd.dh.app.video_inquire.manager.state.VideoCallState
import com.jd.dh.app.video_inquire.utils.ActivityManagerUtil
import com.jd.dh.app.video_inquire.utils.DragHelper
import com.jd.dh.app.video_inquire.utils.PermissionChecker
import com.jd.dh.app.video_inquire.utils.VideoCallUtils
import com.jd.dh.app.video_inquire.utils.ViewDragHelper
import com.jd.dh.app.video_inquire.utils.ViewHelper
import com.jd.dh.app.video_inquire.utils.formatTime
import com.jd.dh.app.video_inquire.utils.dp
import com.jd.dh.app.video_inquire.utils.dpi
import com.jd.dh.app.video_inquire.utils.offsetScreenLeft
import com.jd.dh.app.video_inquire.utils.gone
import com.jd.dh.app.video_inquire.utils.goneDelay
import com.jd.dh.app.video_inquire.utils.updateMargin
import com.jd.dh.app.video_inquire.utils.updateMarginAll
import com.jd.dh.app.video_inquire.utils.updateWH
import com.jd.dh.app.video_inquire.utils.visible
import com.jd.dh.app.video_inquire.utils.visibleRect
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlinx.android.synthetic.main.activity_video_call.*
import java.util.concurrent.TimeUnit

@SuppressLint("SetTextI18n", "CheckResult")
class VideoCallActivity : AppCompatActivity(), IVideoCallView, ActivityManagerUtil.ForegroundStatusChangeListener,
    DragHelper.OnDragListener {

    /**
     * Set to true by exitAndShowFloat before the overlay permission flow starts. While it is set,
     * onBackground does not start its own float switch and onForeground does not switch back to
     * Normal. onForeground then resets it, so only one return to the foreground is skipped.
     */
    private var isTriggerBackgroundByCheckingOverlayPermission = false

    /**
     * Assigned in initData, which onCreate calls before initViews. initViews reads toUserGender
     * and toUserName from it, so any read before initData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callingConfig: CallingConfig

    /**
     * Read when the activity is constructed and passed to the manager the first time videoManager
     * is accessed.
     */
    private var yzInquireRepository = VideoInquiry.getServiceRepository()

    /**
     * The doctor feed renders into vvBig and the patient feed into vvMini; vvBig also serves as
     * the first local preview.
     */
    override fun getDoctorVideoView(): TXCloudVideoView {
        return vvBig
    }

    override fun getPatientVideoView(): TXCloudVideoView {
        return vvMini
    }

    override fun getInitLocalVideoView(): TXCloudVideoView? {
        return vvBig
    }

    /**
     * The Success branch hides the status text right after onCallSuccess has shown it, while
     * Talking builds the same talking layout without hiding it. Error changes nothing on screen.
     */
    override fun refreshStatus(status: IVideoCallState) {
        when (status) {
            VideoCallState.Calling -> onStartCall()
            VideoCallState.Success -> {
                onCallSuccess()
                tvVideoCallStatus.gone()
            }
            VideoCallState.Talking -> {
                onCallSuccess()
            }
            VideoCallState.Error -> {
            }
            VideoCallState.HangingUp -> {
                onStartHangUp()
            }
        }
    }

    override fun onDisconnect() {
        refreshCallStatus(text = "连接已断开", finish = true)
    }

    /**
     * When the manager already reports a call in progress, its config is reused and the task is
     * brought to the front; otherwise the config is read from the launch intent. Either !! throws
     * NullPointerException if no config is found.
     */
    private fun initData(intent: Intent) {
        if (videoManager.isCallingOrTalking()) {
            callingConfig = videoManager.config!!.callingConfig!!
            bringTaskToForeground()
        } else {
            callingConfig = VideoCallUtils.retrieveCallingConfig(intent)!!
        }
    }

    /**
     * Lazy, so flRoot.visibleRect() is taken when the helper is first used in refreshVisual or
     * clearListener, not at construction; the drag bounds stay fixed at that snapshot.
     */
    private val doctorDragHelper by lazy {
        ViewDragHelper(flLargeVideoContainer, viewDraggableLarge, flRoot.visibleRect(), this)
    }

    private val patientDragHelper by lazy {
        ViewDragHelper(flSmallVideoContainer, viewDraggableMini, flRoot.visibleRect(), this)
    }

    /**
     * The same manager instance is shared. On first access it receives the repository and the
     * application context, not this activity.
     */
    private val videoManager by lazy {
        val manager = VideoCallManager
        manager.inquireServiceRepository = yzInquireRepository
        manager.context = application
        manager
    }

    /**
     * The layout must be set before initViews touches views, and initData must run before
     * initViews reads callingConfig.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_call)
        initData(intent)
        initViews()
    }

    /**
     * 请求录音和摄像头权限
     */
    private fun checkCameraAndAudioPermission() {
        // Request code 1000 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), 1000)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The call is placed only after the dialog for request 1000 returns with both permissions granted.
        if (requestCode == 1000) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                videoManager.call(callingConfig, this)
            } else {
                // A denied permission, or an empty result, which happens when the request is
                // interrupted, closes the screen without calling.
                finish()
            }
        }
    }

    /**
     * At first the hang-up button cancels the outgoing call; onCallSuccess later rebinds it to
     * hangUp. The permission request comes last, so the call can start only after the listener is
     * registered and the views are filled.
     */
    private fun initViews() {
        clController.setOnClickListener { videoManager.toggleStuffVisibility() }
        tvHangUp.setOnClickListener { videoManager.cancel() }
        tvMuteSwitcher.setOnClickListener { videoManager.toggleMute() }
        tvCameraSwitcher.setOnClickListener { videoManager.switchCamera() }
        ivExitFullScreen.setOnClickListener {
            exitAndShowFloat()
        }
        // Gender 1 shows the male avatar; every other value shows the female one.
        ivPatientAvatar.setImageResource(if (callingConfig.toUserGender == 1) R.drawable.img_avatar_male else R.drawable.img_avatar_female)

        ActivityManagerUtil.registerForegroundStatusChangeListener(this)
        tvPatientName.text = callingConfig.toUserName
        fullScreen()
        checkCameraAndAudioPermission()
    }

    /**
     * Does nothing unless a call is in progress. The flag is raised before the permission check
     * because that check may send this activity to the background. A granted overlay leads to
     * Float mode, a refused one to DummyFloat.
     */
    private fun exitAndShowFloat() {
        if (videoManager.isCallingOrTalking()) {
            vvBig.stop(true)
            vvMini.stop(true)
            isTriggerBackgroundByCheckingOverlayPermission = true
            PermissionChecker.checkOrRequestOverlayPermission(this, { r ->
                videoManager.switchMode(if (r) VideoCallingState.Mode.Float else VideoCallingState.Mode.DummyFloat)
            }, true)
        }
    }

    override fun onError() {
    }

    override fun onCancel() {
        refreshCallStatus("取消呼叫", finish = true)
    }

    override fun showMessage(msg: String) {
        refreshCallStatus(text = msg, gone = true)
    }

    override fun onStuffVisibilitySwitched(visibility: Boolean) {
        ViewHelper.allVisileOrInvisible(visibility, tvMuteSwitcher, tvHangUp, tvCameraSwitcher, tvVideoCallTime, ivExitFullScreen)
    }

    /**
     * Switches from the ringing layout to the talking layout: the avatar and name go away, the
     * controls appear, the timer starts at 0, the large container shrinks to 110 by 195 and the
     * small container takes sizes of -1 with zero margins, so the patient feed becomes the main
     * view.
     */
    override fun onCallSuccess() {
        tvHangUp.text = "挂断"
        tvHangUp.setOnClickListener { videoManager.hangUp() }
        ViewHelper.allGone(ivPatientAvatar, tvPatientName, tvPatientCalling)
        ViewHelper.allVisible(tvMuteSwitcher, tvCameraSwitcher, vvBig, tvVideoCallStatus, flSmallVideoContainer)
        refreshCallStatus(text = "已接通", gone = true)
        onTalkTimeTicked(0)

        flLargeVideoContainer.updateWH(110.dpi, 195.dpi)
        flLargeVideoContainer.updateMargin(110.dp.offsetScreenLeft, 60.dpi)

        flSmallVideoContainer.updateWH(-1, -1)
        flSmallVideoContainer.updateMarginAll(0)

        // Throws NullPointerException if the manager has no config or no mute value.
        onMuteSwitched(videoManager.config?.mute!!)

        refreshVisual(VideoCallingState.Visual.Patient)
    }

    override fun onCallFail() {
        refreshCallStatus("呼叫失败", finish = true)
    }

    override fun onStartCall() {
    }

    /**
     * A null or empty message falls back to the default text. Listeners are cleared at once, but
     * the activity stays open until onHangUpSuccess finishes it.
     */
    override fun onStartHangUp(msg: String?) {
        clearListener()
        refreshCallStatus(if (msg.isNullOrEmpty()) "通话结束" else msg)
    }

    override fun onHangUpSuccess() {
        refreshCallStatus(finish = true)
    }

    override fun onBackPressed() {
        // do nothing
    }

    override fun exit() {
        // do nothing
    }

    /**
     * The SDK 16 check guards the system UI flags, and on SDK 28 and later the short-edges cutout
     * mode lets the content draw into the display cutout.
     */
    private fun fullScreen() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= 16) {
            val decorView = window.decorView

            val uiOptions: Int = ((View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE) or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.systemUiVisibility = uiOptions
        }

        val layoutParams = window.attributes
        if (Build.VERSION.SDK_INT >= 28)
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = layoutParams
    }

    /**
     * Float and DummyFloat both close this screen; Normal brings the task back to the front. All
     * other modes, such as the background ones, are ignored here.
     */
    override fun onModeSwitched(mode: VideoCallingState.Mode) {
        when (mode) {
            VideoCallingState.Mode.Float -> {
                finish()
                clearListener()
            }
            VideoCallingState.Mode.Normal -> {
                bringTaskToForeground()
            }
            VideoCallingState.Mode.DummyFloat -> {
                finish()
                clearListener()
            }
            else -> {
            }
        }
    }

    /**
     * moveTaskToFront needs the REORDER_TASKS permission. The intent that follows has no extras,
     * so an instance it creates gets its config from the manager branch of initData, as long as
     * the manager still reports a call.
     */
    private fun bringTaskToForeground() {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.moveTaskToFront(taskId, 0)
        Log.d("VideoCallActivity", "bringTaskToForeground")
        val intent = Intent(this, VideoCallActivity::class.java)
        startActivity(intent)
    }

    /**
     * Accessing the lazy drag helpers here creates them if they do not exist yet, so that flRoot
     * is measured at that moment.
     */
    private fun clearListener() {
        tvHangUp.setOnClickListener(null)
        viewDraggableLarge.setOnClickListener(null)
        viewDraggableMini.setOnClickListener(null)
        clController.setOnClickListener(null)
        tvMuteSwitcher.setOnClickListener(null)
        tvCameraSwitcher.setOnClickListener(null)
        ivExitFullScreen.setOnClickListener(null)
        doctorDragHelper.detach()
        patientDragHelper.detach()
    }

    override fun onMuteSwitched(mute: VideoCallingState.Mute) {
        tvMuteSwitcher.isSelected = mute == VideoCallingState.Mute.On
    }

    /**
     * In each visual exactly one container is draggable and tappable: tapping its overlay asks the
     * manager to toggle the visual. clController is raised first and the draggable container
     * second, so the draggable one ends up on top. The two views also exchange render modes.
     */
    private fun refreshVisual(visual: VideoCallingState.Visual) {
        if (visual == VideoCallingState.Visual.Doctor) {
            patientDragHelper.attach()
            doctorDragHelper.detach()

            clController.bringToFront()
            flSmallVideoContainer.bringToFront()

            vvBig.setRenderMode(1)
            vvMini.setRenderMode(0)

            viewDraggableLarge.setOnClickListener(null)
            viewDraggableMini.setOnClickListener { videoManager.toggleVisual() }
        } else {
            doctorDragHelper.attach()
            patientDragHelper.detach()

            clController.bringToFront()
            flLargeVideoContainer.bringToFront()

            vvBig.setRenderMode(0)
            vvMini.setRenderMode(1)

            viewDraggableMini.setOnClickListener(null)
            viewDraggableLarge.setOnClickListener { videoManager.toggleVisual() }
        }
    }

    /**
     * Drag helpers, stacking order and click targets are updated before the two containers
     * exchange layout params and positions.
     */
    override fun onVisualSwitched(visual: VideoCallingState.Visual) {
        refreshVisual(visual)

        ViewHelper.swapLpAndPosition(flLargeVideoContainer, flSmallVideoContainer)
    }

    /**
     * Both timeout texts come from callingConfig; only the reminder hides itself.
     */
    override fun onCallWillTimeout() {
        refreshCallStatus(callingConfig.callingTimeoutReminderText, gone = true)
    }

    override fun onCallTimeout() {
        refreshCallStatus(callingConfig.callingTimeoutText)
    }

    override fun onTalkTimeTicked(second: Int) {
        tvVideoCallTime.visible()
        tvVideoCallTime.text = formatTime(second, TimeUnit.SECONDS)
    }

    override fun onTalkTimeWillReach() {
        refreshCallStatus(callingConfig.talkingTimeoutReminderText, gone = true)
    }

    override fun onTalkTimeReached() {
    }

    /**
     * For example, onHangUpSuccess passes finish=true and no text: listeners are cleared, the
     * hang-up message stays visible, and finish() runs 800 ms later. With gone=true the text is
     * shown and then hidden again by goneDelay(10).
     */
    private fun refreshCallStatus(text: String? = null, finish: Boolean = false, gone: Boolean = false) {
        if (finish) {
            clearListener()
        }
        tvVideoCallStatus.visible()
        if (text != null) {
            tvVideoCallStatus.text = text
        }
        if (gone) {
            tvVideoCallStatus.goneDelay(10)
        }
        if (finish) {
            tvVideoCallStatus.postDelayed({ finish() }, 800)
        }
    }

    /**
     * The flag is reset whether or not the switch was skipped.
     */
    override fun onForeground() {
        if (!isTriggerBackgroundByCheckingOverlayPermission) {
            videoManager.switchMode(VideoCallingState.Mode.Normal)
        }
        isTriggerBackgroundByCheckingOverlayPermission = false
    }

    override fun onBackground() {
        // Acts only during a call and when the background was not caused by the overlay permission
        // check; the result picks BackgroundFloat or BackgroundDummyFloat.
        if (!isTriggerBackgroundByCheckingOverlayPermission && videoManager.isCallingOrTalking()) {
            PermissionChecker.checkOrRequestOverlayPermission(this, { r ->
                videoManager.switchMode(if (r) VideoCallingState.Mode.BackgroundFloat else VideoCallingState.Mode.BackgroundDummyFloat)
            }, false)
        }
    }

    /**
     * Handles the return from the overlay permission screen during a call: if permission is
     * granted, the call moves to Float mode, and if not, no mode switch happens here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (videoManager.isCallingOrTalking()) {
            PermissionChecker.checkOverlayRequestResult(this, requestCode, { r ->
                if (r) videoManager.switchMode(VideoCallingState.Mode.Float)
            })
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCameraSwitched(camera: VideoCallingState.Camera) {
    }

    /**
     * Matches the registration made in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityManagerUtil.unregisterForegroundStatusChangeListener(this)
    }
}
