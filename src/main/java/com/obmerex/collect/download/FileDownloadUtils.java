/*
 * Downloads one URL into a file under an app-private directory on a background thread, and reports
 * progress, success, failure and cancellation to a DownloadView and an optional DownloadListener
 * through a Handler. The worker thread posts only message codes and byte counts, and the Handler
 * turns them into view and listener calls. The Activity is held in a static field shared by every
 * instance, so getInstance or getDefaultDownloadDir(Activity) must run before any directory
 * lookup. A run is set up with getInstance, then setData, then optional setDownloadView or
 * setDownloadListener, and is launched with start; cancel only raises a flag the worker checks.
 */
package com.obmerex.collect.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.obmerex.collect.download.inter.DownloadListener;
import com.obmerex.collect.download.inter.DownloadView;
import com.obmerex.collect.download.view.DefaultDownloadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@Instrumented
public class FileDownloadUtils {
	/**
	 * The message codes below are the values of Message.what that mHandler switches on.
	 */
	private static final int DOWN_LOAD_COMPLETE = 3;
	private static final int DOWN_LOAD_ERROR = 2;
	private static final int UPDATA_SIZE = 1;
	private static final int DOWN_LOAD_CANCEL = 4;
	// 最小20kb更新一次
	public static final int UPDATA_NUMBER_SIZE = 1024 * 20;
	private DownloadView downloadView;
	private DownloadListener listener;
	private String url;
	private File downloadFile;
	private String fileName;

	public final static  String TAG = FileDownloadUtils.class
			.getSimpleName();
	/**
	 * getInstance builds a new object on every call, and each call also replaces the shared static
	 * Activity.
	 */
	static FileDownloadUtils fileUtils;
	static Activity activity;

	private FileDownloadUtils(Activity activity) {
		FileDownloadUtils.activity = activity;
	}

	public static FileDownloadUtils getInstance(Activity activity) {
		fileUtils = new FileDownloadUtils(activity);
		return fileUtils;
	}

	public void setDownloadListener(DownloadListener listener) {
		this.listener = listener;
	}

	public String downloadFilePath = "downAppStoreDir";
	public static final String DEFAULT_DOWNLOAD_DIR = "downAppStoreDir";

	private File getDownloadDir() {
		return getDownLoadDirFile(downloadFilePath);
	}

	public static File getDefaultDownloadDir() {
		return getDownLoadDirFile(DEFAULT_DOWNLOAD_DIR);
	}

	/**
	 * 获取默认下载地址目录
	 */
	public static File getDefaultDownloadDir(Activity activity) {
		FileDownloadUtils.activity = activity;
		return getDownLoadDirFile(DEFAULT_DOWNLOAD_DIR);
	}

	/**
	 * Uses a "pdf" subdirectory of the app's external files directory when external storage is
	 * mounted, and the internal files directory otherwise. If mkdirs fails, it returns the
	 * internal path without creating it; downloadUpdataFile creates missing parent directories
	 * before it writes.
	 */
	public static File getDownLoadDirFile(String dirName) {
		String sdState = Environment.getExternalStorageState();
		File file;
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			Log.e("dl", "挂载了SD卡::");
			file = new File(activity.getExternalFilesDir("pdf"), dirName);
		} else {
			Log.e("dl", "未挂载SD卡::");
			file = new File(activity.getFilesDir(), dirName);
		}
		if (!file.exists()) {
			boolean isMakeDirs = file.mkdirs();
			Log.e("dl", "文件夹是否创建" + isMakeDirs);
			if (!isMakeDirs) {
				Log.e("dl", "是否有上下文" + activity);

				file = new File(activity.getFilesDir(), dirName);
			}
		}
		return file;
	}

	/**
	 * The target file is resolved against the current downloadFilePath. A default dialog is
	 * created only when no view is set, so call setDownloadView before setData to keep a custom
	 * view.
	 */
	public FileDownloadUtils setData(String url, String fileName) {
		this.url = url;
		this.fileName = fileName;
		downloadFile = new File(getDownloadDir(), fileName);
		if (downloadView == null) {
			downloadView = new DefaultDownloadDialog(FileDownloadUtils.activity,
					this);
		}
		return this;
	}

	public FileDownloadUtils setData(Activity activity, String url,
			String fileName, String downloadDir) {
		this.url = url;
		this.fileName = fileName;
		// A null downloadDir keeps whichever directory was set before.
		if (downloadDir != null) {
			this.downloadFilePath = downloadDir;
		}
		this.downloadFile = new File(getDownloadDir(), fileName);
		if (downloadView == null) {
			downloadView = new DefaultDownloadDialog(activity, this);
		}
		return this;
	}

	public FileDownloadUtils setDownloadView(DownloadView downloadView) {
		this.downloadView = downloadView;
		return this;
	}

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATA_SIZE:
				double allSize = msg.arg1;
				double curSize = msg.arg2;
				// 获取 下载百分比，总大小未知(-1)时为0
				float pro = allSize > 0 ? Math.abs((float) ((curSize * 100) / allSize)) : 0;
				downloadView.setCurrentDown(pro);
				if (listener != null) {
					listener.updataDownload(pro);
				}

				break;
			case DOWN_LOAD_ERROR:
				downloadView.downFail();
				if (listener != null) {
					listener.failDownload();
				}
				// a partly written file must not pass for a downloaded one
				if (downloadFile.exists()) {
					downloadFile.delete();
				}
				// Clearing the view after a final event makes the next setData build a fresh
				// default dialog; a custom view has to be set again.
				downloadView = null;
				break;
			case DOWN_LOAD_COMPLETE:
				Log.e("dl",downloadFile.getAbsolutePath()+downloadFile.exists());
				downloadView.downSuccess(downloadFile);
				if (listener != null) {
					listener.endDownload(downloadFile.getAbsolutePath());
				}
				downloadView = null;
				break;
			case DOWN_LOAD_CANCEL:
				if (listener != null) {
					listener.cancelDownload();
				}
				// downloadFile.exists()判断存在此才可以删除文件，
				if (downloadFile.exists()) {
					downloadFile.delete();
				}
				downloadView = null;
				break;
			}
		};
	};

	private void sendProgressMessage(Handler mHandler, int allSize, int curSize) {
		Message msg = mHandler.obtainMessage();
		msg.what = UPDATA_SIZE;
		msg.arg1 = allSize;
		msg.arg2 = curSize;
		mHandler.sendMessage(msg);
	};

	/**
	 * setData must run first. Resetting isCancel keeps a cancel from an earlier run from stopping
	 * this one.
	 */
	public void start() {
		if (url == null || fileName == null) {
			throw new IllegalArgumentException(
					"download url or file name can't be null");
		}
		if (isRunning) {
			Toast.makeText(activity, "正在下载，请稍后...", Toast.LENGTH_SHORT).show();
		} else {
			isCancel = false;
			downloadThread = new DownloadThread();
			downloadThread.start();
			isRunning = true;
		}

	}

	DownloadThread downloadThread;
	boolean isRunning;

	public boolean isRunning() {
		return isRunning;
	}

	boolean isCancel;

	/**
	 * The worker sees the flag before its next write, so at most one more 4096-byte chunk is read
	 * after this call.
	 */
	public void cancel() {
		isCancel = true;
	}

	final class DownloadThread extends Thread {

		@Override
		public void run() {
			super.run();
			// The inner method catches its own failures and posts DOWN_LOAD_ERROR. This catch sees
			// only the argument check, which throws before any message is sent, and exceptions
			// from the close calls in its finally block.
			try {

				downloadUpdataFile(url, downloadFile);
			} catch (Exception e) {
				e.printStackTrace();
				isRunning = false;
			}
		}

	}

	public void downloadUpdataFile(String downloadUrl, File file)
			throws Exception {
		if (downloadUrl == null || file == null) {
			throw new IllegalArgumentException(
					"activity or downloadUrl or file can't be null");
		}
		int updateTotalSize = 0;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
			conn.setConnectTimeout(1000 * 20);
			conn.setReadTimeout(1000 * 20);
			// A non-200 response is thrown here and handled by the generic catch below, which
			// posts DOWN_LOAD_ERROR.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("下载失败");
			}
			updateTotalSize = conn.getContentLength();
			// An existing file whose length matches Content-Length is reported as complete without
			// a new download. A length of -1, meaning unknown, never matches, so such a file is
			// deleted and fetched again.
			if (file.exists()) {
				if (updateTotalSize == file.length()) {
					mHandler.sendEmptyMessage(DOWN_LOAD_COMPLETE);
					return;
				}
				file.delete();
			}
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			Log.e("dl",file.getParentFile().getAbsolutePath()+"::"+file
					.getParentFile().exists()+"::"+Environment.getExternalStorageState());
			file.createNewFile();
			
			is = conn.getInputStream();
			fos = new FileOutputStream(file, false);
			byte[] buffer = new byte[4096];
			int len = -1;
			int curSize = 0;// 记录当前下载的大小
			int notifyOkSize = 0;// 当前下载的最小更新的大小
			while ((len = is.read(buffer)) > 0) {
				if (isCancel) {
					mHandler.sendEmptyMessage(DOWN_LOAD_CANCEL);
					return;
				}
				fos.write(buffer, 0, len);
				curSize += len;
				notifyOkSize += len;
				// 下载大小万大于更新大小 更新
				if (notifyOkSize > UPDATA_NUMBER_SIZE) {
					sendProgressMessage(mHandler, updateTotalSize, curSize);
					notifyOkSize = 0;
				}
			}
			if (!isCancel) {
				mHandler.sendEmptyMessage(DOWN_LOAD_COMPLETE);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(DOWN_LOAD_ERROR);
			isRunning = false;
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(DOWN_LOAD_ERROR);
			isRunning = false;
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(DOWN_LOAD_ERROR);
			isRunning = false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
			// Runs on every exit, including the early returns for cancel and for an already
			// complete file, so start can launch a new run afterwards.
			isRunning = false;
		}
	}
}
