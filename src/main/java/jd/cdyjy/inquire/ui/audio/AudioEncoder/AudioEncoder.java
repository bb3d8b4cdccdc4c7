/*
 * Base type for recording encoders. It holds the audio parameters, the output path and the
 * recorder whose callback hears about a finished file. Subclasses write destinationFile and supply
 * the duration.
 */
package jd.cdyjy.inquire.ui.audio.AudioEncoder;

import android.annotation.TargetApi;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.NonNull;

import com.jd.dh.app.utils.Logger;

import java.io.IOException;

import jd.cdyjy.inquire.ui.audio.AudioRecorder;

public abstract class AudioEncoder
{
	private final String TAG = AudioEncoder.class.getSimpleName();

	/**
	 * These defaults apply only until init overwrites them.
	 */
	protected int SAMPLE_RATE = 8000;

	protected String expandedName;

	protected AudioRecorder mAudioRecorder;

	protected int BIT_RATE = 64;
	protected int CHANNEL_COUNT = 1;

	public abstract void encode(String sourceFile);

	public abstract void release();

	public abstract int getDuration();

	protected String destinationFile;

	public void init(int samplerate, int bitrate, int channelCount){
		this.SAMPLE_RATE = samplerate;
		this.BIT_RATE = bitrate;
		this.CHANNEL_COUNT = channelCount;
	}

	public void setAudioRecorder(AudioRecorder audioEncodeThread)
	{
		mAudioRecorder = audioEncodeThread;
	}

	public String getDestFile()
	{
		return destinationFile;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@NonNull
	protected MediaFormat getMediaFormat(String pcmFile) throws IOException
	{
		MediaExtractor extractor = new MediaExtractor();
		try
		{
			// The extractor is released in finally, even when setDataSource throws. The caller
			// gets the format of track 0 only.
			extractor.setDataSource(pcmFile);
			return extractor.getTrackFormat(0);
		}
		finally
		{
			extractor.release();
		}
	}

	public void finishVioicFile()
	{
		// mAudioRecorder is dereferenced without a check, so setAudioRecorder must be called
		// before a subclass finishes encoding.
		if (mAudioRecorder.getCallBack() != null)
		{
			Logger.e(TAG, ">>> finishVioicFile:  getDestFile =" + getDestFile() +
					"  getDuration =" + getDuration());
			// getDuration runs twice, once for the log and once here. The reported value is capped
			// at 60 seconds.
			mAudioRecorder.getCallBack().onFinish(getDestFile(),
					Math.min(getDuration(), 60));
		}
	}
}
