/*
 * Downloads a chat voice or document file into a cache directory, using an AsyncTask, and reports
 * the result through OnDownloadListener. Calling download cancels the running task, records
 * fileType and starts a new task. The task's background step picks the audio or file cache
 * directory from fileType and names the file after the last URL segment. It rejects paths that
 * resolve outside that directory and returns a file that already exists without fetching.
 * Otherwise it streams into a ".tmp" file and renames it. The main-thread callbacks then turn the
 * result into onSuccess, onError, onStart or onCancell.
 */
package jd.cdyjy.inquire.ui.audio;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * @ClassName DownloadChatFileUtils
 * @Description 文件下载
 */

public class DownloadChatFileUtils
{
	private final String TAG = DownloadChatFileUtils.class.getName();
	/**
	 * 下载回调
	 */
	private OnDownloadListener onDownloadListener = null;
	/**
	 * 下载任务
	 */
	private DownloadTask downloadTask = null;
	/**
	 * 语音保存文件夹
	 */
	private final File audioDirFile;
	/**
	 * 文件保存文件夹
	 */
	private final File fileDirFile;
	/**
	 * This field is shared with DownloadTask, which reads it on the background thread to choose
	 * the target directory.
	 */
	public String fileType;//文件扩展名

	/**
	 * Both cache directories are resolved once, here, and reused by every download.
	 */
	public DownloadChatFileUtils()
	{
		audioDirFile = FileUtils.getAudioCacheDir();
		fileDirFile = FileUtils.getFileCacheDir();
	}

	/**
	 * 设置下载
	 *
	 * @param onDownloadListener 下载回调
	 */
	public void setDownloadListener(OnDownloadListener onDownloadListener)
	{
		this.onDownloadListener = onDownloadListener;
	}

	/**
	 * 下载音频
	 *
	 * @param url 音频url
	 */
	public void download(String url, ImageView imageView, String fileType)
	{
		// 取消尚未结束的下载任务
		if (downloadTask != null)
		{
			// A cancelled AsyncTask delivers onCancelled instead of onPostExecute, so the old
			// request reports onCancell rather than a result.
			downloadTask.cancel(true);
		}
		this.fileType = fileType;
		downloadTask = new DownloadTask(imageView);
		downloadTask.execute(url);
	}

	/**
	 * 下载类
	 */
	class DownloadTask extends AsyncTask<String, Void, String>
	{

		/**
		 * Every listener callback receives this strong reference.
		 */
		private ImageView imageView = null;
		private WeakReference<ImageView> imageViewReference;

		private DownloadTask(ImageView imageView)
		{
			LogUtils.d(TAG, "DownloadTask() ---->");
			this.imageView = imageView;
			this.imageViewReference = new WeakReference<>(imageView);
		}

		/**
		 * 下载结束回调
		 *
		 * @param filePath 结果文件
		 */
		@Override
		protected void onPostExecute(String filePath)
		{
			// This runs on the main thread. A null path, meaning any failure or rejection in
			// download, becomes onError.
			LogUtils.d(TAG, "onPostExecute() ---->");
			if (onDownloadListener != null)
			{
				if (filePath != null)
				{
					onDownloadListener.onSuccess(filePath, imageView);
				} else
				{
					onDownloadListener.onError("onPostExecute: null == filePath ");
				}
			}
		}

		/**
		 * 下载进度更新
		 *
		 * @param values 进度
		 */
		@Override
		protected void onProgressUpdate(Void... values)
		{
			// Progress updates serve only as a start signal. publishProgress is called just before
			// a network fetch, so cached files never trigger onStart.
			LogUtils.d(TAG, "onProgressUpdate() ---->");
			if (onDownloadListener != null)
			{
				onDownloadListener.onStart(imageView);
			}
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled()
		{
			LogUtils.d(TAG, "onCancelled() ---->");
			if(onDownloadListener != null){
				onDownloadListener.onCancell(imageView);
			}
			super.onCancelled();
		}

		/**
		 * 具体下载执行部分
		 *
		 * @param voiceUrl 音频url
		 * @return 文件
		 */
		@Override
		protected String doInBackground(String... voiceUrl)
		{
			LogUtils.d(TAG, "doInBackground() ---->");
			// Only the first URL argument is used.
			return download(voiceUrl[0]);
		}

		private String download(String fileUrl)
		{
			LogUtils.d(TAG, "download() ---->");
			if (TextUtils.isEmpty(fileUrl))
			{
				return null;
			}

			// The file is named after the text following the last '/'. For example, a URL ending
			// in "/v/123.spx" saves as "123.spx". Only docx, xls and jpg go to the file directory;
			// every other type goes to the audio directory.
			String filePath ;
			File baseDir;
			if("spx".equals(fileType)){
				baseDir = audioDirFile;
				filePath = audioDirFile.getAbsolutePath() + File.separator
						+ fileUrl.substring(fileUrl.lastIndexOf('/') + 1);

			}else if("docx".equals(fileType) || "xls".equals(fileType) |"jpg".equals(fileType)){
				baseDir = fileDirFile;
				filePath = fileDirFile.getAbsolutePath() + File.separator
						+ fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
			}else{
				baseDir = audioDirFile;
				filePath = audioDirFile.getAbsolutePath() + File.separator
						+ fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
			}

			LogUtils.i(TAG, filePath);
			File file = new File(filePath);
			// Canonical paths resolve segments such as "..". A URL ending in "/.." would point at
			// the cache's parent, so it is refused here.
			if (!isInsideDir(baseDir, file))
			{
				LogUtils.e(TAG, "download: file path outside of cache dir");
				return null;
			}
			//如果文件已经下载过，直接返回文件路径
			if (file.exists())
			{
				LogUtils.i(TAG, "file exists filePath=" + file.getAbsolutePath() + "  file length=" +
						file.length());
				return filePath;
			}

			//开始下载
			publishProgress();
			URL url_audio_resource = null;
			try
			{
				url_audio_resource = new URL(fileUrl);
			} catch (MalformedURLException e)
			{
				LogUtils.e(TAG, "downloadAudio: new URL(url) e");
				e.printStackTrace();
				return null;
			}
			HttpURLConnection urlConn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try
			{
				urlConn = (HttpURLConnection) url_audio_resource.openConnection();
				urlConn.setDoInput(true);
				urlConn.connect();

				is = urlConn.getInputStream(); //获得音频的输入流
				LogUtils.i(TAG, file.getAbsolutePath());

				//创建临时文件
				File audioTempFile = new File(file.getAbsolutePath() + ".tmp");
				// Writing to a ".tmp" sibling and renaming afterwards keeps unfinished data away
				// from the final name that the exists() check looks at.
				fos = new FileOutputStream(audioTempFile);

				byte[] buff = new byte[4096];

				int readLen;
				// The loop stops when read returns -1 at end of stream, or 0.
				while ((readLen = is.read(buff, 0, buff.length)) > 0)
				{
					fos.write(buff, 0, readLen);
					fos.flush();
				}
				fos.flush();
				fos.close();
				is.close();
				//文件下载完之后，临时文件转正式文件
				audioTempFile.renameTo(file);
			} catch (IOException e)
			{
				LogUtils.e(TAG, "DownloadAudioUtils:Exception: " + e.toString());
				e.printStackTrace();
				return null;
			} finally
			{
				// These closes repeat the ones above. closeQuietly ignores streams that are null
				// or already closed, so this also covers the exception path.
				closeQuietly(fos);
				closeQuietly(is);
				if (urlConn != null)
				{
					urlConn.disconnect();
				}
			}
			return filePath;
		}

		private void closeQuietly(Closeable c)
		{
			if (c == null)
			{
				return;
			}
			try
			{
				c.close();
			} catch (IOException ignored)
			{
			}
		}

		/**
		 * A separator is appended to the prefix so that a sibling such as "audio2/x" does not
		 * match a base of "audio".
		 */
		private boolean isInsideDir(File dir, File file)
		{
			try
			{
				String base = dir.getCanonicalPath();
				String path = file.getCanonicalPath();
				String prefix = base.endsWith(File.separator) ? base : base + File.separator;
				return path.startsWith(prefix);
			} catch (IOException e)
			{
				return false;
			}
		}
	}

	/**
	 * 下载接口
	 */
	public interface OnDownloadListener
	{
		/**
		 * This is called only when a network download actually starts, not for cached files.
		 */
		void onStart(ImageView imageView);

		/**
		 * 下载成功
		 *
		 * @param filePath 文件完整路径
		 */
		void onSuccess(String filePath, ImageView imageView);

		/**
		 * 下载失败
		 *
		 * @param error 错误信息
		 */
		void onError(String error);

		void onCancell(ImageView imageView);
	}
}
