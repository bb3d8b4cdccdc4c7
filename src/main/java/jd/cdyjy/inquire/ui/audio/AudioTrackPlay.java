/*
 * Plays a local voice file from the UI. The file extension picks one of two shared controller
 * singletons. The controller's start, stop and error callbacks are posted to
 * mPlayThreadMsgHandler, which updates the OnAudioTrackPlayListener and clears the held controller
 * on stop or error, so startPlay can run again. stopAudioPlay stops both singletons without
 * needing an instance.
 */
package jd.cdyjy.inquire.ui.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.jd.dh.app.utils.ToastUtils;
import com.jd.yz.R;

import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;
import jd.cdyjy.inquire.util.FileUtils;

/**
 * @ClassName AudioTrackPlay
 * @Description AudioTrack播放Controller 外部调用此类即可
 */

public class AudioTrackPlay
{

	/**
	 * These are message codes that the controller callbacks post to mPlayThreadMsgHandler.
	 */
	public static final int IS_RECORD_THREAD_ERROR = -1;
	public static final int IS_RECORD_THREAD_START = 1;
	public static final int IS_RECORD_THREAD_STOP = 0;

	public static int SPEAKER_MODE = 0;     // 扬声器
	public static int HEADSET_MODE = 1;     // 耳机
	private static final String TAG = "AudioTrackPlay";

	private int mAudioPlayMode = SPEAKER_MODE;

	private AudioTrackControllerAbstract mAudioTrackController = null;
	private Context mContext;
	private String mFilePath;
	private VisualizerView mVisualizerView;
	private ImageView mImageView;

	public AudioTrackPlay(Context context, View view, String filePath, VisualizerView visualizerView, int mode)
	{
		mContext = context;
		mFilePath = filePath;
		mVisualizerView = visualizerView;
		// The view passed in must be an ImageView, or this cast throws ClassCastException.
		mImageView = (ImageView)view;
		mAudioPlayMode = mode;
	}

	/**
	 * Playback starts only when no controller is held. The stop and error branches of
	 * mPlayThreadMsgHandler clear it, so a later call starts playback again.
	 */
	public void startPlay()
	{
		if(mAudioTrackController == null)
		{
			// 实例化对象
			mAudioTrackController = initAudioTrackControllerByExpandedName();
			// 空对象直接返回
			if(mAudioTrackController == null)
			{
				return;
			}
			// Callbacks are not delivered to the UI listener directly. They go through
			// mPlayThreadMsgHandler, so the UI work runs on the thread whose looper that Handler
			// was bound to.
			mAudioTrackController.initData(mFilePath, mVisualizerView, new AudioTrackControllerAbstract.OnAudioTrackControllerListener() {
				@Override
				public void onStart() {
					mPlayThreadMsgHandler.sendEmptyMessage(IS_RECORD_THREAD_START);
				}

				@Override
				public void onStop(String msg) {
					if(mAudioTrackController != null){
						mAudioTrackController.releaseAudioTrackController();
					}
					Message message = Message.obtain();
					message.what = IS_RECORD_THREAD_STOP;
					message.obj = msg;
					if (mPlayThreadMsgHandler != null) {
						mPlayThreadMsgHandler.sendMessage(message);
					}
				}

				@Override
				public void onError(Exception e) {
					// Unlike onStop, this does not release the controller. The handler's error
					// branch does that.
					Message message = Message.obtain();
					message.what = IS_RECORD_THREAD_ERROR;
					message.obj = e.toString();
					mPlayThreadMsgHandler.sendMessage(message);
				}
			});
			mAudioTrackController.audioTrackPlay();
		}
	}

	/**
	 * 停止本地音频播放
	 */
	public static void stopAudioPlay()
	{
		// Both singletons are stopped, because the caller does not know which format is playing.
		AudioTrackController.getInst().stopAudioPlay();
		AudioTrackARMController.getInst().stopAudioPlay();
	}

	/**
	 * 通过不同的编码类型实例化 线程对象
	 */
	private AudioTrackControllerAbstract initAudioTrackControllerByExpandedName()
	{
		// Example: a path ending in ".amr" selects AudioTrackARMController.
		final String expandedName = FileUtils.getExpandedName(mFilePath);
		switch (expandedName)
		{
			case "spx"://speex编码
				mAudioTrackController = AudioTrackController.getInst();

				break;
			case "amr"://amr编码

				mAudioTrackController = AudioTrackARMController.getInst();

				break;
			// For any other extension the user sees a toast, the field stays null, and startPlay
			// returns without playing.
			default:
				ToastUtils.show(mContext, R.string.app_chat_voice_unsupported_voice_play_format);
				break;
		}
		return mAudioTrackController;
	}

	//初始化回调函数
	private final AudioTrackControllerAbstract.OnAudioTrackControllerListener mPlayThreadListener = new AudioTrackControllerAbstract.OnAudioTrackControllerListener()
	{
		@Override
		public void onStart()
		{

		}

		@Override
		public void onStop(String url)
		{

		}

		@Override
		public void onError(Exception e)
		{

		}
	};
	/**
	 * 播放线程消息处理Handler
	 */
	public Handler mPlayThreadMsgHandler = new Handler() {
		// A no-argument Handler binds to the looper of the thread that constructs this object.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case IS_RECORD_THREAD_STOP: //结束
					// onStop has already released the controller, so only the reference is dropped.
					mAudioTrackController = null;
					if(mAudioPlayUiListener != null){
						mAudioPlayUiListener.onStop(mImageView);
					}
					break;
				case IS_RECORD_THREAD_START: //开始
					if(mAudioPlayUiListener != null){
						mAudioPlayUiListener.onStart(mImageView);
					}
					break;
				case IS_RECORD_THREAD_ERROR: // error
					if(mAudioPlayUiListener != null){
						mAudioPlayUiListener.onError(mImageView);
					}
					if (mAudioTrackController != null)
					{
						mAudioTrackController.releaseAudioTrackController();
						mAudioTrackController = null;
					}
					break;
				default:
					break;
			}
			// super.handleMessage is called after the switch for every message.
			super.handleMessage(msg);
		}
	};

	/**
	 * While this is null, start, stop and error events reach no UI.
	 */
	public OnAudioTrackPlayListener mAudioPlayUiListener;
	public interface OnAudioTrackPlayListener{
		void onStart(View view);
		void onStop(View view);
		void onError(View view);
	}

	public void setOnAudioTrackPlayListener(OnAudioTrackPlayListener listener){
		this.mAudioPlayUiListener = listener;

	}
}
