/*
 * Runs a single doctor-to-patient video call on the TRTC SDK as a state machine centred on
 * refreshCallingState. Idle moves to Calling, which rings, fetches a signature and room id, enters
 * the room and starts a call timer. Once in the room, the manager polls the meeting status for a
 * rejection. Calling moves to Success when the expected patient joins, which starts a talk timer,
 * and HangingUp reports the status and tears the room down before the exit callbacks return to
 * Idle. All per-call data lives in the shared config object, and the active view is whichever
 * listener is set; switchMode swaps it between the activity view and float windows. context must
 * be assigned before ringing, relaunching or the first use of mTRTCCloud.
 */
package com.jd.dh.app.video_inquire.manager

import android.app.Application
import android.content.Intent
import android.util.Log
import com.jd.dh.app.video_inquire.R
import com.jd.dh.app.video_inquire.VideoCallActivity
import com.jd.dh.app.video_inquire.bean.ResponseSingAndRoomId
import com.jd.dh.app.video_inquire.core.CallingConfig
import com.jd.dh.app.video_inquire.core.IVideoServiceRepository
import com.jd.dh.app.video_inquire.manager.state.IVideoCallState
import com.jd.dh.app.video_inquire.manager.state.MeetingStatus
import com.jd.dh.app.video_inquire.manager.state.VideoCallState
import com.jd.dh.app.video_inquire.net.bean.ResponseMeetingStatus
import com.jd.dh.app.video_inquire.player.IPlayer
import com.jd.dh.app.video_inquire.player.VideoRingPlayer
import com.jd.dh.app.video_inquire.utils.AudioFocusHelper
import com.jd.dh.app.video_inquire.utils.RxHelper
import com.jd.dh.app.video_inquire.utils.TelephonyHelper
import com.jd.dh.app.video_inquire.utils.subscribeAndEatException
import com.jd.dh.app.video_inquire.window.DummyFloatWindow
import com.jd.dh.app.video_inquire.window.VideoCallFloatWindow
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import java.util.concurrent.TimeUnit
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

/**
 * describe:IVideoCallManager 实现类
 */
object VideoCallManager : IVideoCallManager, TelephonyHelper.CallListener,
        AudioFocusHelper.OnRequestFocusResultListener {
    /**
     * Ringing is treated as an interruption. If config is null or the state is already HangingUp,
     * refreshCallingState makes this a no-op.
     */
    override fun onPhoneRing() {
        Log.i(TAG, "onPhoneRing")
        refreshCallingState(VideoCallState.HangingUp, "通话中断")
    }


    /**
     * Flips only during a Success-state call outside Mode.Float; the DummyFloat and Background
     * modes still toggle. stuffVisible also decides whether startTalkTicked forwards each second
     * to the view.
     */
    override fun toggleStuffVisibility() {
        if (isTalking() && !isFloat()) {
            stuffVisible = !stuffVisible
            getVideoListener()?.onStuffVisibilitySwitched(stuffVisible)
        }
    }

    /**
     * The stored camera value is read back by redirectStream to pick the preview side. If it is
     * currently Front, the SDK gets false and the value becomes Back.
     */
    override fun switchCamera() {
        val forNullPointException = config ?: return
        if (isTalking()) {
            if (forNullPointException.camera == VideoCallingState.Camera.Front) {
                mTRTCCloud.deviceManager.switchCamera(false)
                forNullPointException.camera = VideoCallingState.Camera.Back
            } else {
                mTRTCCloud.deviceManager.switchCamera(true)
                forNullPointException.camera = VideoCallingState.Camera.Front
            }
        } else {
            return
        }
    }

    /**
     * The mute state is recorded in config and echoed to the view so the UI matches what the SDK
     * was told.
     */
    override fun toggleMute() {
        val forNullPointException = config ?: return
        if (isTalking()) {
            if (forNullPointException.mute == VideoCallingState.Mute.On) {
                mTRTCCloud.muteLocalAudio(false)
                forNullPointException.mute = VideoCallingState.Mute.Off
            } else {
                mTRTCCloud.muteLocalAudio(true)
                forNullPointException.mute = VideoCallingState.Mute.On
            }
            getVideoListener()?.onMuteSwitched(forNullPointException.mute)
        }
    }

    /**
     * Only the Success state counts as talking here; Calling plus this make up isCallingOrTalking.
     */
    private fun isTalking(): Boolean {
        return config?.state == VideoCallState.Success
    }

    private fun isCalling(): Boolean {
        return config?.state == VideoCallState.Calling
    }

    private fun isIdle(): Boolean =
            config?.state == VideoCallState.Idle

    private fun isFloat(): Boolean = config?.float == VideoCallingState.Mode.Float

    /**
     * Called from the status polling in rollingPatientCallingStatus. It hangs up only when both a
     * call state and a view are present.
     */
    override fun onPatientReject() {
        Log.i(TAG, "onPatientReject")
        if (config == null) {
            return
        }
        if (listener == null) {
            return
        }
        refreshCallingState(VideoCallState.HangingUp, "对方拒绝了您的视频请求")
    }

    /**
     * Rebinding the view re-attaches local and remote video to the new listener's surfaces, then
     * pushes the current state. The !! requires config to be set before this is called.
     */
    override fun setVideoListener(listener: IVideoCallView) {
        this.listener = listener
        redirectStream(config?.callingConfig?.toUserId)
        listener.refreshStatus(config?.state!!)
    }

    override fun getVideoListener(): IVideoCallView? {
        return listener
    }

    /**
     * Swaps which party is marked as visual, only while talking and with a view attached; the view
     * receives the new value to lay itself out.
     */
    override fun toggleVisual() {
        val listener = getVideoListener() ?: return
        val forNullPointException = config ?: return
        if (isTalking()) {
            if (forNullPointException.visual == VideoCallingState.Visual.Patient) {
                forNullPointException.visual = VideoCallingState.Visual.Doctor
            } else {
                forNullPointException.visual = VideoCallingState.Visual.Patient
            }
            listener.onVisualSwitched(forNullPointException.visual)
        }
    }

    /**
     * The view hears about the disconnect before the HangingUp teardown starts.
     */
    override fun onConnectionLost() {
        Log.i(TAG, "onConnectionLost")
        getVideoListener()?.onDisconnect()
        refreshCallingState(VideoCallState.HangingUp, "连接已断开")
    }

    /**
     * The ring stops first on any join. The state changes only while Calling and only for the
     * configured toUserId, so another user entering the room changes nothing. stuffVisible is set
     * so talk ticks show from the first second.
     */
    override fun onPatientAccept(userId: String?) {
        stopRing()
        val forNullPointException = config ?: return
        getVideoListener() ?: return
        if (!isCalling()) {
            return
        }
        if (userId != forNullPointException.callingConfig.toUserId) {
            return
        }
        stuffVisible = true
        refreshCallingState(VideoCallState.Success)
        redirectStream(userId)
        mTRTCCloud.startLocalAudio(2)
    }

    /**
     * Restarts the local preview on the doctor view and then binds the patient stream. It does
     * nothing unless a call is Calling or Success and a view is attached.
     */
    private fun redirectStream(userId: String?) {
        Log.i(TAG, "redirectStream")
        if (!isCallingOrTalking()) {
            return
        }
        val forNullPointException = config ?: return
        val listener = getVideoListener() ?: return
        mTRTCCloud.stopLocalPreview()
        mTRTCCloud.stopAllRemoteView()
        val localVideoView = listener.getDoctorVideoView()
        mTRTCCloud.startLocalPreview(
                forNullPointException.camera == VideoCallingState.Camera.Front, localVideoView
        )
        localVideoView?.setRenderMode(1)
        val remoteVideoView = listener.getPatientVideoView()
        // The remote binding runs after 1000 ms. The lambda reads float from config at that
        // moment, so a mode switch inside the delay changes the stream argument (0 in Normal, 1
        // otherwise).
        remoteVideoView?.postDelayed({
            remoteVideoView.setRenderMode(0)
            mTRTCCloud.startRemoteView(
                    userId, if (forNullPointException.float == VideoCallingState.Mode.Normal) {
                0
            } else {
                1
            }, remoteVideoView
            )
        }, 1000L)
    }

    /**
     * Both exit outcomes end the same way: the view is told and the state becomes Idle, which
     * stops the ring. config is kept, and call() accepts a new call from Idle.
     */
    override fun onExitRoomFailed() {
        Log.i(TAG, "onExitRoomFailed")
        listener?.onHangUpSuccess()
        refreshCallingState(VideoCallState.Idle)
    }

    override fun onExitRoomSuccess() {
        Log.i(TAG, "onExitRoomSuccess")
        listener?.onHangUpSuccess()
        refreshCallingState(VideoCallState.Idle)
    }

    /**
     * userId and reason are not used. Any patient hang-up with a state and a view present starts
     * HangingUp.
     */
    override fun onPatientHangUp(userId: String?, reason: Int) {
        Log.i(TAG, "onPatientHangUp")
        if (config == null) {
            return
        }
        if (getVideoListener() == null) {
            return
        }
        refreshCallingState(VideoCallState.HangingUp, "对方已挂断")
    }

    /**
     * Writes the state without any transition work. refreshCallingState calls this only after its
     * duplicate check.
     */
    override fun setState(state: IVideoCallState) {
        config?.state = state
    }

    /**
     * Throws when no call state exists, for example before the first call or after release.
     */
    override fun getState(): IVideoCallState {
        return config?.state ?: throw IllegalStateException("null")
    }

    /**
     * No-op when the mode is unchanged or no call is active. Background modes save the current
     * view in normalModeListener so a later Normal switch can restore it. Plain Float and
     * DummyFloat drop that saved view. A new window becomes the listener. The old and new views
     * both get onModeSwitched, and the new one only if it differs so nothing hears it twice.
     */
    override fun switchMode(mode: VideoCallingState.Mode) {
        if (mode == config?.float) {
            return
        }
        if (!isCallingOrTalking()) {
            return
        }
        val oldMode = config?.float
        config?.run {
            float = mode
        }
        val oldVideoListener = getVideoListener()
        when (mode) {
            VideoCallingState.Mode.Normal -> {
                floatWindow?.exit()
                floatWindow = null
                normalModeListener?.let {
                    setVideoListener(it)
                }
            }
            VideoCallingState.Mode.Float -> {
                floatWindow = VideoCallFloatWindow(context, this)
                normalModeListener = null
            }
            VideoCallingState.Mode.DummyFloat -> {
                floatWindow = DummyFloatWindow(context, this)
                normalModeListener = null
            }
            VideoCallingState.Mode.BackgroundFloat -> {
                normalModeListener = getVideoListener()
                floatWindow = VideoCallFloatWindow(context, this)
            }
            VideoCallingState.Mode.BackgroundDummyFloat -> {
                normalModeListener = getVideoListener()
                floatWindow = DummyFloatWindow(context, this)
            }
        }
        floatWindow?.let { setVideoListener(it) }
        oldVideoListener?.onModeSwitched(mode)
        val newListener = getVideoListener()
        if (newListener != oldVideoListener) {
            newListener?.onModeSwitched(mode)
        }
        checkReEnter(mode, oldMode)
    }

    /**
     * Only leaving Float or DummyFloat for Normal relaunches the activity. Leaving a Background
     * mode instead reuses the saved normalModeListener set in switchMode.
     */
    private fun checkReEnter(now: VideoCallingState.Mode, old: VideoCallingState.Mode?) {
        if (old == VideoCallingState.Mode.Float || old == VideoCallingState.Mode.DummyFloat
        ) {
            if (now == VideoCallingState.Mode.Normal) {
                onReEnter()
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because context is an Application, not an Activity.
     */
    override fun onReEnter() {
        val intent = Intent(context, VideoCallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Drops the view and the call state so the next call() starts fresh. The room, timers and ring
     * player are not touched here.
     */
    override fun release() {
        listener = null
        config = null
    }

    /**
     * Idempotent: a ring already playing is left alone, so repeated Calling entries do not stack
     * players.
     */
    override fun startRing() {
        if (ringPlayer == null) {
            val player = VideoRingPlayer(context)
            player.prepare(R.raw.audio_default_ring)
            player.play()
            ringPlayer = player
        }
    }

    override fun stopRing() {
        ringPlayer?.release()
        ringPlayer = null
    }

    /**
     * A new call request is allowed when nothing is active, or when it targets the patient already
     * being called or talked to.
     */
    fun isAvailableForNewCalling(userId: String?): Boolean {
        return if (isCallingOrTalking()) {
            userId == config?.callingConfig?.toUserId
        } else {
            true
        }
    }

    /**
     * With an active call, the existing room is reused. The config is updated, Normal mode and
     * Patient visual are forced, any float window is closed and the new view is bound. Otherwise a
     * fresh state is created only when there is none or it is Idle, and willCall moves it to
     * Calling. A call arriving during HangingUp is ignored.
     */
    override fun call(params: CallingConfig, listener: IVideoCallView) {
        if (isCallingOrTalking()) {
            config?.run {
                callingConfig = params
            }
            config?.run {
                float = VideoCallingState.Mode.Normal
            }
            floatWindow?.exit()
            floatWindow = null
            config?.run {
                visual = VideoCallingState.Visual.Patient
            }
            setVideoListener(listener)
            AudioFocusHelper.addListener(this)
            AudioFocusHelper.requestFocus()
        } else {
            if (config == null || isIdle()) {
                val videoCallingState = VideoCallingState()
                videoCallingState.callingConfig = params
                config = videoCallingState
                setVideoListener(listener)
                willCall()
                AudioFocusHelper.addListener(this)
                AudioFocusHelper.requestFocus()
            }
        }
    }

    fun isCallingOrTalking(): Boolean {
        return isCalling() || isTalking()
    }

    /**
     * Only a Calling state is handed to its own cancel logic. In any other state, onExitRoomFailed
     * forces Idle and tells the view the hang-up completed.
     */
    override fun cancel() {
        if (config?.state == VideoCallState.Calling) {
            config?.run {
                state?.cancel(this@VideoCallManager)
            }
        } else {
            onExitRoomFailed()
        }
    }

    /**
     * Mirrors cancel for the Success state; outside a call, the view is still released through
     * onExitRoomFailed.
     */
    override fun hangUp() {
        if (config?.state == VideoCallState.Success) {
            config?.run {
                state?.hangUp(this@VideoCallManager)
            }
        } else {
            onExitRoomFailed()
        }
    }

    lateinit var context: Application
    /**
     * Per-call state shared by every step. It is null before the first call and after release, and
     * most methods return early on null.
     */
    var config: VideoCallingState? = null
    /**
     * Holds the activity view while a background float window is the listener, so switching back
     * to Normal can reattach it.
     */
    var normalModeListener: IVideoCallView? = null
    /**
     * Every network step calls through ?., so a null repository skips the signature fetch, status
     * reports and polling.
     */
    var inquireServiceRepository: IVideoServiceRepository? = null

    private const val TAG = "VideoCallManager"
    private var floatWindow: IVideoCallView? = null
    private var listener: IVideoCallView? = null
    private var ringPlayer: IPlayer? = null
    /**
     * These subscriptions are registered under SUBSCRIPTION_TAG so doHangUp can dispose them all
     * in one call.
     */
    private var rollingPatientCallingStatusSubscription: Subscription? = null
    private val SUBSCRIPTION_TAG = "VideoCallManager"
    private var callTimer: Subscription? = null
    private var talkingTimer: Subscription? = null
    private var getSignAndRoomIdSubscription: Subscription? = null
    /**
     * Created on first access, which also registers the TRTC listener, routes audio to the speaker
     * and starts phone-state listening.
     */
    private val mTRTCCloud by lazy {
        TRTCCloud.sharedInstance(context.applicationContext).apply {
            setListener(VideoCallTrtcListener(this@VideoCallManager))
            setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
            TelephonyHelper.startListen(this@VideoCallManager)
        }
    }
    /**
     * Set true on patient accept. It gates the per-second talk-time updates to the view.
     */
    private var stuffVisible = false
    override fun willCall() {
        config ?: return
        refreshCallingState(VideoCallState.Calling)
    }

    /**
     * The service time becomes the talk timeout, and the reminder fires 60 seconds before it. For
     * example, 600 gives a reminder at tick 540. A null response is handled like an error.
     */
    private fun getSignAndRoomId() {
        val forNullPointException = config ?: return
        getSignAndRoomIdSubscription =
                inquireServiceRepository?.getSignAndRoomId(
                        forNullPointException.callingConfig.diagId,
                        forNullPointException.callingConfig.fromUserId
                )
                        ?.subscribe(object : Subscriber<ResponseSingAndRoomId>() {
                            override fun onNext(t: ResponseSingAndRoomId?) {
                                if (t == null) {
                                    handleGetSignAndRoomIdFailed(null)
                                    return
                                }
                                forNullPointException.callingConfig.talkingTimeout =
                                        t.videoServiceTime
                                forNullPointException.callingConfig.talkingTimeoutReminder =
                                        t.videoServiceTime - 60
                                doEnterRoom(t.userSig, t.meetingId)
                            }

                            override fun onError(e: Throwable?) {
                                handleGetSignAndRoomIdFailed(e)
                            }

                            override fun onCompleted() {

                            }

                        })
        RxHelper.addSubscription(SUBSCRIPTION_TAG, getSignAndRoomIdSubscription)
    }

    /**
     * roomId and signature are stored in config because the status reports and polling read them
     * later. The record id joins diagId, roomId and 3; diagId 42 and room 1001 give "42_1001_3".
     */
    private fun doEnterRoom(sign: String, roomId: Int) {
        val forNullPointException = config ?: return
        forNullPointException.roomId = roomId
        forNullPointException.signature = sign
        val params = TRTCCloudDef.TRTCParams().apply {
            sdkAppId = forNullPointException.callingConfig.appId // 腾讯云账号sdkappId
            userId = forNullPointException.callingConfig.fromUserId // 用户名
            this.roomId = roomId// 房间号
            userSig = sign // userSig
            userDefineRecordId = "${forNullPointException.callingConfig.diagId}_${roomId}_3"
        }
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
        // Phone-state listening is restarted with this manager after entering the room.
        TelephonyHelper.stopListen()
        TelephonyHelper.startListen(this@VideoCallManager)
    }

    /**
     * Tears the room down and goes straight to Idle, so the HangingUp branch and its meeting
     * status report are skipped.
     */
    private fun handleGetSignAndRoomIdFailed(e: Throwable?) {
        e?.printStackTrace()
        doHangUp()
        getVideoListener()?.onCallFail()
        refreshCallingState(VideoCallState.Idle)
    }

    /**
     * Ignored unless still Calling. After previewing on the initial view, it reports CallSuccess
     * to the server. Polling for a rejection starts only after that report succeeds, and a failed
     * report hangs up.
     */
    override fun onEnterRoomSuccess() {
        val forNullPointException = config ?: return
        if (!isCalling()) {
            return
        }
        getVideoListener()?.let {
            it.getInitLocalVideoView()?.let { view ->
                mTRTCCloud.startLocalPreview(true, view)
            }
        }
        inquireServiceRepository?.updateMeetingStatus(
                forNullPointException.callingConfig.diagId,
                forNullPointException.roomId, MeetingStatus.CallSuccess
        )?.subscribe(object : Subscriber<Boolean>() {
            override fun onError(e: Throwable?) {
                refreshCallingState(VideoCallState.HangingUp, "呼叫失败")
            }

            override fun onNext(t: Boolean?) {
                rollingPatientCallingStatus()
            }

            override fun onCompleted() {
            }

        })
    }

    /**
     * Same outcome as a failed signature fetch: teardown, failure notice, Idle.
     */
    override fun onEnterRoomFailed() {
        doHangUp()
        getVideoListener()?.onCallFail()
        refreshCallingState(VideoCallState.Idle)
    }

    /**
     * Disposing both timers first means only one timer runs at a time. Each emitted value is
     * compared to the reminder, then the timeout. With a timeout of 60 and a reminder of 50, tick
     * 50 warns and tick 60 hangs up with CallTimeout.
     */
    private fun startCallTicked() {
        val forNullPointException = config ?: return
        RxHelper.dispose(callTimer, talkingTimer)
        callTimer = RxHelper.tickBySecond(forNullPointException.callingConfig.callingTimeout)
                .subscribe(object : Action1<Int?> {
                    override fun call(integer: Int?) {
                        val reminder = forNullPointException.callingConfig.callingTimeoutReminder
                        if (integer != null && integer == reminder) {
                            getVideoListener()?.onCallWillTimeout()
                            return
                        }
                        val timeout = forNullPointException.callingConfig.callingTimeout
                        if (integer != null && integer == timeout) {
                            refreshCallingState(
                                    VideoCallState.HangingUp,
                                    config?.callingConfig?.callingTimeoutText,
                                    MeetingStatus.CallTimeout
                            )
                            return
                        }
                    }
                })
        RxHelper.addSubscription(SUBSCRIPTION_TAG, callTimer)
    }

    /**
     * Runs after Success and replaces the call timer. Each tick is shown while stuffVisible. The
     * reminder and timeout ticks then warn or hang up with the configured talking text.
     */
    private fun startTalkTicked() {
        val forNullPointException = config ?: return
        RxHelper.dispose(callTimer, talkingTimer)
        talkingTimer = RxHelper.tickBySecond(forNullPointException.callingConfig.talkingTimeout)
                .subscribe(object : Action1<Int?> {
                    override fun call(integer: Int?) {
                        if (stuffVisible) {
                            getVideoListener()?.onTalkTimeTicked(integer!!)
                        }
                        val reminder = forNullPointException.callingConfig.talkingTimeoutReminder
                        if (integer != null && integer == reminder) {
                            getVideoListener()?.onTalkTimeWillReach()
                            return
                        }
                        val timeout = forNullPointException.callingConfig.talkingTimeout
                        if (integer != null && integer == timeout) {
                            refreshCallingState(
                                    VideoCallState.HangingUp,
                                    forNullPointException.callingConfig.talkingTimeoutText
                            )
                            return
                        }
                    }
                })
        RxHelper.addSubscription(SUBSCRIPTION_TAG, talkingTimer)
    }

    /**
     * Cancelling reports Cancel instead of the default Hangup status.
     */
    override fun willCancel() {
        refreshCallingState(VideoCallState.HangingUp, "取消呼叫", MeetingStatus.Cancel)
    }

    override fun willHangUp() {
        refreshCallingState(VideoCallState.HangingUp)
    }

    /**
     * Phone listening and every tagged subscription (timers, polling, signature request) are
     * stopped before the media and room are shut down, so no late tick or poll result starts a
     * second hang-up. Idle is set only when the exit result is reported through onExitRoomSuccess
     * or onExitRoomFailed.
     */
    private fun doHangUp() {
        Log.i(TAG, "doHangUp")
        TelephonyHelper.stopListen()
        RxHelper.dispose(SUBSCRIPTION_TAG)
        mTRTCCloud.stopLocalAudio()
        mTRTCCloud.stopLocalPreview()
        mTRTCCloud.stopAllRemoteView()
        mTRTCCloud.muteAllRemoteAudio(true)
        mTRTCCloud.exitRoom()
    }

    /**
     * Single place where states change. A repeat of the current state is ignored, so overlapping
     * triggers such as a phone ring during a connection loss run the teardown once. Returns
     * silently with no config.
     */
    private fun refreshCallingState(
            state: IVideoCallState,
            msg: String? = null,
            meetingStatus: MeetingStatus? = null
    ) {
        Log.i(TAG, "refreshCallingState: $state")
        val forNullPointException = config ?: return
        if (state == forNullPointException.state) {
            return
        }
        setState(state)
        when (state) {
            VideoCallState.Idle -> {
                stopRing()
            }

            // Order matters: the view hears onStartCall before the signature request that leads to
            // entering the room, and the call timer starts alongside it.
            VideoCallState.Calling -> {
                startRing()
                getVideoListener()?.onStartCall()
                getSignAndRoomId()
                startCallTicked()
            }
            VideoCallState.Talking -> {
                stopRing()
            }
            VideoCallState.HangingUp -> {
                stopRing()
                // Reports Hangup unless the caller passed a more specific status such as Cancel or
                // CallTimeout.
                updateMeetingStatus(meetingStatus ?: MeetingStatus.Hangup)
                doHangUp()
                getVideoListener()?.onStartHangUp(msg)
            }
            // Stops rejection polling, since the patient has joined, then starts the talk timer,
            // which also disposes the call timer.
            VideoCallState.Success -> {
                RxHelper.dispose(rollingPatientCallingStatusSubscription)
                getVideoListener()?.onCallSuccess()
                startTalkTicked()
            }
        }
    }

    /**
     * The report uses the current diagId and roomId and is not awaited; the hang-up proceeds at
     * once.
     */
    private fun updateMeetingStatus(status: MeetingStatus) {
        val forNullPointException = config ?: return
        subscribeAndEatException(
                inquireServiceRepository?.updateMeetingStatus(
                        forNullPointException.callingConfig.diagId,
                        forNullPointException.roomId, status
                )
        )
    }

    /**
     * Skipped entirely when no roomId has been stored. Each round waits 3 seconds on the main
     * thread after a response, then repeat resubscribes. Only a Reject for the current room acts.
     * An error reports UnExpected and then hangs up.
     */
    private fun rollingPatientCallingStatus() {
        rollingPatientCallingStatusSubscription = inquireServiceRepository?.getMeetingStatus(
                config?.callingConfig?.diagId, config?.roomId ?: return
        )
                ?.delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                ?.repeat()
                ?.subscribe(object : Subscriber<ResponseMeetingStatus?>() {
                    override fun onNext(t: ResponseMeetingStatus?) {
                        if (t == null) {
                            return
                        }
                        if (t.meetingId == config?.roomId
                                && t.meetingStatus == MeetingStatus.Reject.code) {
                            onPatientReject()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        updateMeetingStatus(MeetingStatus.UnExpected)
                        refreshCallingState(VideoCallState.HangingUp, "呼叫出错")
                    }

                    override fun onCompleted() {

                    }

                })
        RxHelper.addSubscription(SUBSCRIPTION_TAG, rollingPatientCallingStatusSubscription)
    }

}
