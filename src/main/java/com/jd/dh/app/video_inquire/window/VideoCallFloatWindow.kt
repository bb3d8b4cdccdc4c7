/*
 * Shows an ongoing video call as a small draggable overlay. It inflates window_video_call_float,
 * renders the patient video into vv_float, and hands the view to a WindowDragHelper that puts it
 * in its own overlay window of getDpi(94) by getDpi(134). Call-state callbacks go through
 * refreshCallStatus, which sets the status text and icon and closes the window on failure. Hang-up
 * events are also forwarded to the manager's normalModeListener. Tapping the draggable area asks
 * the manager for Normal mode. exit stops the video, detaches the drag helper and unregisters the
 * foreground listener; onExit ends the call before that.
 */
package com.jd.dh.app.video_inquire.window

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jd.dh.app.video_inquire.R
import com.jd.dh.app.video_inquire.manager.IVideoCallManager
import com.jd.dh.app.video_inquire.manager.IVideoCallView
import com.jd.dh.app.video_inquire.manager.VideoCallManager
import com.jd.dh.app.video_inquire.manager.VideoCallingState
import com.jd.dh.app.video_inquire.manager.state.IVideoCallState
import com.jd.dh.app.video_inquire.manager.state.VideoCallState
import com.jd.dh.app.video_inquire.utils.ActivityManagerUtil
import com.jd.dh.app.video_inquire.utils.DragHelper
import com.jd.dh.app.video_inquire.utils.WindowDragHelper
import com.jd.dh.app.video_inquire.utils.gone
import com.jd.dh.app.video_inquire.utils.getDpi
import com.jd.dh.app.video_inquire.utils.visible
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * The layout is inflated with a null parent because the view becomes the root of its own overlay
 * window rather than joining an existing hierarchy.
 */
@SuppressLint("InflateParams")
internal class VideoCallFloatWindow(
    private val context: Context,
    private val vcm: IVideoCallManager
) : IVideoCallView,
    DragHelper.OnDragListener, ActivityManagerUtil.ForegroundStatusChangeListener {

    /**
     * Property initializers run before init, so rootView is already inflated when the findViewById
     * calls below run.
     */
    private val rootView =
        LayoutInflater.from(context).inflate(R.layout.window_video_call_float, null)
    private var videoView: TXCloudVideoView
    private var viewDraggable: View
    private var tvState: TextView
    private var ivState: ImageView
    private var ivStateBackgroud: ImageView

    private var dragHelper: WindowDragHelper

    init {
        videoView = rootView.findViewById(R.id.vv_float)
        viewDraggable = rootView.findViewById(R.id.view_draggable)
        viewDraggable.setOnClickListener {
            vcm.switchMode(VideoCallingState.Mode.Normal)
        }
        tvState = rootView.findViewById(R.id.tv_video_call_state_float)
        ivState = rootView.findViewById(R.id.iv_video_call_state_float)
        ivStateBackgroud = rootView.findViewById(R.id.iv_video_call_background)

        // The empty Rect and true are passed as validRect and autoAttachEdge. The overlay window
        // itself is added inside WindowDragHelper's init.
        dragHelper = WindowDragHelper(
            rootView,
            viewDraggable,
            Rect(),
            this,
            true,
            getDpi(94),
            getDpi(134)
        )
        dragHelper.attach()

        // The registration is removed in exit, so every path that closes the window also stops
        // foreground updates.
        ActivityManagerUtil.registerForegroundStatusChangeListener(this)
    }

    /**
     * The call is cancelled and hung up before exit, so closing the overlay also ends the call.
     */
    override fun onExit() {
        super.onExit()
        // 关闭悬浮窗后，挂断通话功能
        vcm.cancel()
        vcm.hangUp()
        exit()

        ActivityManagerUtil.unregisterForegroundStatusChangeListener(this)
    }

    /**
     * This can run from onExit, refreshCallStatus with finish, and onHangUpSuccess, so it may run
     * more than once. WindowDragHelper.detach removes the window only while the view still has a
     * parent.
     */
    override fun exit() {
        ActivityManagerUtil.unregisterForegroundStatusChangeListener(this)
        videoView.stop(true)
        dragHelper.detach()
    }

    override fun onModeSwitched(mode: VideoCallingState.Mode) {
        super.onModeSwitched(mode)
    }

    override fun onVisualSwitched(visual: VideoCallingState.Visual) {
    }

    override fun onStuffVisibilitySwitched(visibility: Boolean) {
    }

    /**
     * 开始拖动時触发
     */
    override fun onDragStart(view: View, helper: DragHelper): Boolean {
        return false
    }

    /**
     * 拖动结束触发
     */
    override fun onDragEnd(view: View, helper: DragHelper): Boolean {
        return false
    }

    /**
     * 拖动过程中触发
     */
    override fun onDrag(view: View, helper: DragHelper): Boolean {
        return false
    }

    override fun onBackground() {
        super.onBackground()
    }

    override fun onForeground() {
        super.onForeground()
    }

    override fun onMuteSwitched(mute: VideoCallingState.Mute) {

    }

    /**
     * Two exact texts pick an icon over a dark background: "正在呼叫" shows the phone icon and "呼叫失败"
     * shows the fail icon. Any other text, including the one from onCallSuccess, hides both the
     * icon and its background. With finish set to true, the window exits after the text is shown,
     * as onError and onCallFail do.
     */
    private fun refreshCallStatus(msg: String, finish: Boolean = false) {
        tvState.visible()
        tvState.text = msg
        if (msg == "正在呼叫") {
            ivState.visible()
            ivState.setImageResource(R.drawable.shape_video_call_float_top_phone)
            ivStateBackgroud.setBackgroundResource(R.drawable.shape_video_call_float_drag_black)
        } else if (msg == "呼叫失败") {
            ivState.visible()
            ivState.setImageResource(R.drawable.shape_video_call_float_top_fail)
            ivStateBackgroud.setBackgroundResource(R.drawable.shape_video_call_float_drag_black)
        } else {
            ivState.gone()
            ivStateBackgroud.background = null
            ivStateBackgroud.gone()
        }
        if (finish) {
            exit()
        }
    }

    override fun showMessage(msg: String) {
        super.showMessage(msg)
    }

    override fun refreshStatus(status: IVideoCallState) {
        // Only Calling and HangingUp lead to a callback; other states change nothing here.
        when (status) {
            VideoCallState.Calling -> onStartCall()
            VideoCallState.Calling -> onStartCall()
            VideoCallState.HangingUp -> onStartHangUp()
        }
    }

    override fun onTalkTimeTicked(second: Int) {

    }

    override fun onCameraSwitched(camera: VideoCallingState.Camera) {

    }

    override fun onError() {
        refreshCallStatus("呼叫失败", true)
    }

    override fun onStartCall() {
        refreshCallStatus("正在呼叫")
    }

    override fun onCallSuccess() {
        refreshCallStatus("")
    }

    override fun onCallFail() {
        refreshCallStatus("呼叫失败", true)
    }

    /**
     * The normal-mode listener also gets onStartHangUp at the start of hang-up. It gets
     * onHangUpSuccess only if onHangUpSuccess later runs.
     */
    override fun onStartHangUp(msg: String?) {
        // A null msg falls back to "正在挂断" for the status text, while the listener still receives
        // the original msg.
        refreshCallStatus(msg ?: "正在挂断")
        // 让普通模式的监听者也接收到该事件
        if (vcm is VideoCallManager) {
            (vcm as VideoCallManager).normalModeListener?.onStartHangUp(msg)
        }
    }

    override fun onHangUpSuccess() {
        // exit runs before forwarding, so the overlay is already closed when the normal-mode
        // listener hears of the hang-up.
        exit()

        // 让普通模式的监听者也接收到该事件
        if (vcm is VideoCallManager) {
            (vcm as VideoCallManager).normalModeListener?.onHangUpSuccess()
        }
    }

    /**
     * Only the patient view comes from the overlay; the doctor and local views are null in this
     * mode.
     */
    override fun getPatientVideoView(): TXCloudVideoView = videoView

    override fun getDoctorVideoView(): TXCloudVideoView? = null

    override fun getInitLocalVideoView(): TXCloudVideoView? = null


    override fun onCancel() {
    }

    override fun onDisconnect() {
    }


    override fun onTalkTimeWillReach() {
    }

    override fun onCallWillTimeout() {
    }

    override fun onTalkTimeReached() {
    }

    override fun onCallTimeout() {
    }
}
