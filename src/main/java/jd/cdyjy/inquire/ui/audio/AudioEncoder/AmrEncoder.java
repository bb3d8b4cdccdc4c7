/*
 * Encodes a raw PCM recording into an AMR file with an Android MediaCodec "audio/3gpp" encoder,
 * then works out the file's length in seconds by walking its frames. init must run first, because
 * it sets the rate, bit rate and channel values and creates destinationFile. encode writes the
 * six-byte header and then feeds PCM chunks into the codec while draining encoded frames into the
 * output file, until the codec reports end of stream. It then closes both streams and passes the
 * path and duration to the recorder's callback through finishVioicFile. Only after that does it
 * delete the PCM source.
 */
package jd.cdyjy.inquire.ui.audio.AudioEncoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import jd.cdyjy.inquire.util.FileUtils;

public class AmrEncoder extends AudioEncoder
{
	/**
	 * getAmrDuration starts its frame scan at offset 6 to step past these six bytes.
	 */
	private static byte[] header = new byte[]{'#', '!', 'A', 'M', 'R', '\n'};

	@Override
	public void init(int sampleRate, int bitRate, int channelCount)
	{
		// The base init stores the values that encode puts into the MediaFormat. destinationFile
		// is only assigned here, so encode and getDuration depend on init having been called.
		super.init(sampleRate, bitRate, channelCount);
		//扩展名
		expandedName = "amr";
		//目标文件
		destinationFile = FileUtils.creatAudioCachePath(expandedName);
	}

	@SuppressLint("WrongConstant")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void encode(String sourceFile)
	{
		MediaCodec encoder = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try
		{
			//创建编码器
			encoder = MediaCodec.createEncoderByType("audio/3gpp");
			//文件格式
			MediaFormat format = new MediaFormat();

			format.setString(MediaFormat.KEY_MIME, "audio/3gpp");
			format.setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLE_RATE);
			format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, CHANNEL_COUNT);
			format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
			//设置参数，配置成编码器
			encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

			//原始录音文件
			File rawFile = new File(sourceFile);
			//原始语音文件输入流
			fis = new FileInputStream(rawFile);
			//目标文件
			File encodedFile = new File(destinationFile);
			//目标文件输出流
			fos = new FileOutputStream(encodedFile);
			//写入amr文件头
			fos.write(header);
			//开始编码
			encoder.start();
			//编码器输入输出流
			ByteBuffer[] inputBuffers = encoder.getInputBuffers();
			ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
			int totalBytes = 0;
			// Each read is capped at inputBuffer.limit(), so this array must be at least as large
			// as any codec input buffer, or read would throw.
			byte buf[] = new byte[88200];
			// Each chunk is stamped with the time of all bytes queued before it, taking 2 bytes
			// per sample. With SAMPLE_RATE 8000, after 16000 bytes the next stamp is
			// 1000000*8000/8000 = 1,000,000 µs.
			double presentationTimeUs = 0;
			//创建buffer
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

			// This stays true until the end-of-stream buffer is queued. After that the loop only
			// drains output.
			boolean hasFeedMoreEncoder = true;
			// Each pass first fills every free input buffer, then drains every ready output
			// buffer. It repeats until the last dequeued output's flags equal END_OF_STREAM.
			do
			{
				int inputBufIndex = 0;
				// With a zero timeout, dequeueInputBuffer returns -1 when no buffer is free, which
				// ends this pass of feeding.
				while (inputBufIndex != -1 && hasFeedMoreEncoder)
				{
					//从空闲状态的buffer缓冲区中查询可用的buffer
					inputBufIndex = encoder.dequeueInputBuffer(0);
					if (inputBufIndex >= 0)
					{
						//返回可用的buffer
						ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
						//将buffer缓冲区状态重置
						inputBuffer.clear();
						//读取文件
						int bytesRead = fis.read(buf, 0, inputBuffer.limit());
						// At end of input, an empty buffer carrying the end-of-stream flag is
						// queued, so the codec flushes its remaining frames to the output side.
						if (bytesRead == -1)
						{
							//读取到了文件结尾
							// 我们不停止编码器，但是排队输入缓冲区添加一个EOS
							encoder.queueInputBuffer(inputBufIndex, 0, 0, (long) presentationTimeUs, MediaCodec
									.BUFFER_FLAG_END_OF_STREAM);
							hasFeedMoreEncoder = false;
						} else
						{
							//未读取到文件结尾
							totalBytes += bytesRead;
							//将读取的数据放入到inputBuffer中
							inputBuffer.put(buf, 0, bytesRead);
							//数据加入编码队列
							encoder.queueInputBuffer(inputBufIndex, 0, bytesRead, (long) presentationTimeUs, 0);
							//计算编码时长
							presentationTimeUs = 1000000l * (totalBytes / 2) / SAMPLE_RATE;//声音时长
						}
					}
				}
				//查询编码好的数据
				int outputBufferIndex = 0;
				// A return of -1 means nothing is ready yet. Other negative status codes simply
				// loop again.
				while (outputBufferIndex != -1)
				{
					outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0);
					if (outputBufferIndex >= 0)
					{
						//返回已经编码好的输出buffer
						ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
						//buffer转成byte数组
						outputBuffer.position(bufferInfo.offset);
						// The limit is narrowed to the valid byte range, so get copies exactly
						// bufferInfo.size bytes of encoded data.
						outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
						byte data[] = new byte[bufferInfo.size];
						outputBuffer.get(data, 0, bufferInfo.size);
						//将转换好的byte数组写入目标文件输出流
						fos.write(data, 0, data.length);
						//回收buffer
						encoder.releaseOutputBuffer(outputBufferIndex, false);

					}
				}
			} while (bufferInfo.flags != MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			// The streams are closed before finishVioicFile, because getDuration reads the
			// finished output file from disk.
			fis.close();
			fos.flush();
			fos.close();

			finishVioicFile();

			//删除pcm原始文件
			File oldFile = new File(sourceFile);
			// The PCM source is deleted only on the success path. If any step throws, the catch
			// skips this and the file stays.
			if (oldFile.exists())
			{
				oldFile.delete();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// The codec is released on both paths. Streams already closed above are closed a
			// second time here, with any IOException only printed.
			if (encoder != null)
			{
				encoder.release();
			}
			try
			{
				if (fis != null)
				{
					fis.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				if (fos != null)
				{
					fos.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void release()
	{
	}

	@Override
	public int getDuration()
	{
		try {
			// Any failure while scanning is printed and reported as 0 seconds.
			return getAmrDuration(new File(destinationFile));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Scans frame headers from offset 6. Bits 3–6 of each header byte index packedSize, and the
	 * next frame starts packedSize+1 bytes later. Each frame counts 20 ms. Example: 100 frames
	 * whose entry is 12 give a length of 6+1300 = 1306. The read at pos 1306 comes up short, so
	 * duration = 1300/650 = 2, plus 2000 ms, which is 2002 ms, returned as 2.
	 */
	public static int getAmrDuration(File file) throws IOException {
		int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
		long duration = -1;
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(file, "rw");
			long length = file.length();//文件的长度
			int pos = 6;//设置初始位置
			int frameCount = 0;//初始帧数
			int packedHeader = 1;
			byte[] datas = new byte[packedHeader];
			// Using <= makes the scan attempt a read at pos == length. That short read takes the
			// branch that replaces the -1 start value.
			while (pos <= length) {
				randomAccessFile.seek(pos);
				if (randomAccessFile.read(datas, 0, packedHeader) != packedHeader) {
					duration = length > 0 ? ((length - 6) / 650) : 0;
					break;
				}
				// Entries of 0 advance pos by just the one header byte.
				int packedSize1 = packedSize[(datas[0] >> 3) & 0x0F];
				pos += packedSize1 + 1;
				frameCount++;
			}
			duration += frameCount * 20;
		} finally {
			if (randomAccessFile != null) {
				randomAccessFile.close();
			}
		}
		// Integer division truncates milliseconds to whole seconds.
		return (int) (duration / 1000);
	}
}
